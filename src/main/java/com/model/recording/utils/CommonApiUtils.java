/*
 * Wraps the recording feature's server calls and Qiniu uploads as RxJava Observables. Each method
 * builds its request only inside Observable.create, so nothing is sent until a subscriber arrives,
 * and every subscription sends its own request. A success callback becomes onNext followed by
 * onComplete, and a failure callback becomes onError carrying only the message text. Methods that
 * take a list start one request per item without waiting, collect results in a list local to that
 * subscription, and emit the list once its size reaches the input size. The methods share no state
 * with one another.
 */
package com.model.recording.utils;

import android.content.Context;
import android.util.Log;

import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.recording.network.VoiceWordNet;
import com.model.recording.network.WordToVoiceNet;
import com.model.recording.network.entity.EditAudioBean;
import com.model.recording.network.entity.MergeAudioBody;
import com.model.recording.network.entity.RecordingBean;
import com.model.recording.network.url.RecordingApiService;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Holds only static factories and no fields, so calls do not depend on each other or on call
 * order.
 */
public class CommonApiUtils {

    /**
     * 合并音频
     */
    public static Observable<String> mergeAudio(Context mActivity, List<String> urlList) {
        // The merge request is created and enqueued on subscribe, so subscribing twice sends two
        // merge requests.
        return Observable.create(emitter -> {
            // This loop only logs each url before sending; it has no effect on the request or the
            // result.
            for (int i = 0; i < urlList.size(); i++) {
                Log.e("20241024", "urls:" + urlList.get(i));
            }

            MergeAudioBody body = new MergeAudioBody();
            // The body holds the caller's list object itself, so the server receives the urls in
            // the caller's order.
            body.urls = urlList;

            RetrofitHelper.create(RecordingApiService.class).mergeAudio(body).enqueue(new NetWorkCallback<EditAudioBean>(mActivity) {
                @Override
                protected void onSuccess(Call<EditAudioBean> call, EditAudioBean response) {
                    Log.e("AAAA", "response.url:" + response.url);
                    // One successful response yields exactly one value, the merged url, and then
                    // completion.
                    emitter.onNext(response.url);
                    emitter.onComplete();
                }

                @Override
                protected void onError(int code, String errMessage) {
                    // Only the message reaches the subscriber; the numeric code is dropped here
                    // and in every other error callback in this class.
                    emitter.onError(new Throwable(errMessage));
                }
            });
        });
    }

    /**
     * 音频分割
     *
     * @param mActivity               上下文
     * @param newSplitTime            新分割的位置
     * @param needSplitMergeAudioPath 网络音频路径
     * @return 音频分割信息
     */
    public static Observable<List<String>> audioSplit(Context mActivity, String needSplitMergeAudioPath, String newSplitTime) {
        // This log runs when the method is called, not when it is subscribed, unlike the request
        // below.
        Log.e("AAAA1546", "url:" + needSplitMergeAudioPath);
        return Observable.create(emitter -> {
            RetrofitHelper.create(RecordingApiService.class).splitAudio(needSplitMergeAudioPath, newSplitTime).enqueue(new NetWorkCallback<EditAudioBean>(mActivity) {
                @Override
                protected void onSuccess(Call<EditAudioBean> call, EditAudioBean response) {
                    // A non-empty list of pieces is passed on whole; an empty list becomes an
                    // error, so subscribers never receive an empty result.
                    if (!response.list.isEmpty()) {
                        emitter.onNext(response.list);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable("音频为空"));
                    }
                }

                @Override
                protected void onError(int code, String errMessage) {
                    emitter.onError(new Throwable(errMessage));
                }
            });
        });
    }

    /**
     * 文件转文字
     * @param context 上下文
     * @param url 网络地址
     * @param startTime 起始时间
     * @param duration 转换时长
     * @param baseName 文件名称
     * @return 转换任务的orderId
     */
    public static Observable<String> voice2Word(Context context,String url,long startTime,long duration,String baseName){
        return Observable.create(emitter -> {
            // Strips the last extension from baseName: "talk.v1.mp3" gives "talk.v1". A name with
            // no dot, or whose only dot is at index 0 such as ".mp3", leaves the empty string
            // because pos must be above 0.
            int pos  = baseName.lastIndexOf(".");
            String baseNameString = "";
            if (pos > 0){
                baseNameString = baseName.substring(0,pos);
            }

            RetrofitHelper.create(RecordingApiService.class)
                    .voiceToWord(url,startTime,duration,baseNameString)
                    .enqueue(new NetWorkCallback<RecordingBean>(context) {
                        @Override
                        protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                            // Only the orderId from the response content is emitted, not any
                            // converted text.
                            emitter.onNext(response.content.orderId);
                            emitter.onComplete();
                        }

                        @Override
                        protected void onError(int code, String errMessage) {
                            emitter.onError(new Throwable(errMessage));
                        }
                    });
        });
    }

    /**
     * 获取七牛云token
     *
     * @param mActivity 上下文
     * @return 七牛云上传信息
     */
    public static Observable<RecordingBean> queryQiNiuToken(Context mActivity) {
        return Observable.create(emitter -> {
            RetrofitHelper.create(RecordingApiService.class).uploadToken().enqueue(new NetWorkCallback<RecordingBean>(mActivity) {
                @Override
                protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                    // The whole response bean is emitted unchanged, so the caller reads the token
                    // and domain from it.
                    emitter.onNext(response);
                    emitter.onComplete();
                }

                @Override
                protected void onError(int code, String errMessage) {
                    emitter.onError(new Throwable(errMessage));
                }
            });
        });
    }

    /**
     * 七牛云上传文件
     *
     * @param token    七牛云上传token
     * @param domain   七牛云域名
     * @param sortPath 等待上传的文件地址
     * @param suffix   上传后url后缀
     * @return url地址
     */
    public static Observable<List<String>> upload2QiNiu(String token, String domain, List<String> sortPath, String suffix) {
        // The uploads are started from a plain new thread created on subscribe, so the subscribing
        // thread returns at once; every upload callback shares this one emitter.
        return Observable.create(emitter -> new Thread(() -> {
            List<String> urlList = new ArrayList<>();
            // All uploads are started in this loop without waiting for the previous one to finish.
            for (int i = 0; i < sortPath.size(); i++) {
                // The key is the current millisecond count, the file's index and the suffix: 12345,
                // index 0 and ".mp3" give "12345-0.mp3".
                String fileName = System.currentTimeMillis() + "-" + i + suffix;
                // A new UploadManager is built for each file with the shared config; the last
                // argument passes no extra upload options, and the callback receives the key the
                // file was stored under.
                new UploadManager(Constants.qiniuConfig()).put(sortPath.get(i), fileName, token, (key, info, response) -> {
                    if (info.isOK()) {
                        // The public url is domain + "/" + key: domain d and key "12345-0.mp3" give
                        // "d/12345-0.mp3".
                        String url = domain + "/" + key;
                        urlList.add(url);
                        // Emits once every file's url is in, in the order the uploads finished.
                        if (urlList.size() == sortPath.size()) {
                            emitter.onNext(urlList);
                            emitter.onComplete();
                        }
                    } else {
                        // A single failed upload ends the stream with an error, and the urls
                        // already collected are never emitted.
                        emitter.onError(new Exception("获取文件失败"));
                    }
                }, null);
            }
        }).start());
    }

    /**
     * 上传文件
     * @param type 上传类型
     */
    public static Observable<List<String>> upload2QiNiu(Context context,List<String> sortPath,int type) {
        // The second overload delegates token lookup and upload to VoiceWordNet, one instance per
        // file, with each url reported back through QiNiuInterface.
        return Observable.create(emitter -> {
            Log.e("1542TEXT","filePath.size():" + sortPath.size());
            String suffix = "";
            // backUrls is filled by the callbacks as uploads finish, so its order is completion
            // order rather than input order.
            List<String> backUrls = new ArrayList<>();
            for (int i = 0; i < sortPath.size(); i++) {
                // The suffix keeps the dot from the file name: "/a/b.m4a" gives ".m4a", and a name
                // with no dot falls back to ".mp3". suffix is reassigned on every pass, so each
                // file uses its own.
                int dot = new File(sortPath.get(i)).getName().lastIndexOf(".");
                if (dot != -1) {
                    suffix = new File(sortPath.get(i)).getName().substring(dot);
                }else {
                    suffix = ".mp3";
                }
                // Each file gets its own token query and upload, with its own suffix and the
                // shared type. The index goes before the suffix so that uploads started in the same
                // millisecond get different keys: "12345-0.m4a".
                new VoiceWordNet(context,sortPath.get(i),type,"-" + i + suffix).queryTokenUpload(new VoiceWordNet.QiNiuInterface() {
                    @Override
                    public void querySuccess(String backContent) {
                        Log.e("1542TEXT","backContent:" + backContent);
                        backUrls.add(backContent);
                        Log.e("1542TEXT","backUrls.size():" + backUrls.size());
                        // The list is emitted once, when every path has returned a url.
                        if (backUrls.size() == sortPath.size()){
                            emitter.onNext(backUrls);
                            emitter.onComplete();
                            Log.d("querySuccess", "onComplete ");
                            Log.d("querySuccess", "onComplete: "+backContent);
                        }
                    }

                    @Override
                    public void queryError(String errorContent) {
                        // An error from any single file fails the whole list; urls from files that
                        // succeeded are not emitted.
                        emitter.onError(new Throwable(errorContent));
                    }
                });
            }
        });
    }


    /**
     * Single-file form: the caller passes the whole suffix, and the one url VoiceWordNet reports
     * is emitted.
     */
    public static Observable<String> upload2QiNiu(Context context,String sortPath,int type,String suffix) {
        return Observable.create(emitter -> {
            new VoiceWordNet(context,sortPath,type,suffix).queryTokenUpload(new VoiceWordNet.QiNiuInterface() {
                    @Override
                    public void querySuccess(String backContent) {
                        Log.e("AAAA1548","backContent:" + backContent);
                        // The url is emitted as VoiceWordNet returns it, with no further changes.
                        emitter.onNext(backContent);
                        emitter.onComplete();
                    }

                    @Override
                    public void queryError(String errorContent) {
                        emitter.onError(new Throwable(errorContent));
                    }
                });
        });
    }

    /**
     * 转换格式
     */
    public static Observable<List<String>> changeFormat(Context context, List<String> oldUrlList) {
        // Each ".amr" url is sent for conversion to mp3 while every other url is kept as is, and
        // one list is emitted when all urls are accounted for.
        return Observable.create(emitter -> {
            List<String> newUrlList = new ArrayList<>();
            for (int i = 0; i < oldUrlList.size(); i++) {
                // Only urls containing ".amr" anywhere are sent for mp3 conversion. All others go
                // into the result unchanged. The list is emitted once every url is in, converted
                // ones in the order their conversions finish.
                if (oldUrlList.get(i).contains(".amr")){
                    RetrofitHelper.create(RecordingApiService.class).changeFormat(oldUrlList.get(i),"mp3").enqueue(new NetWorkCallback<RecordingBean>(context) {
                        @Override
                        protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                            // The converted url comes from the response and is appended when its
                            // conversion finishes.
                            newUrlList.add(response.url);
                            if (newUrlList.size() == oldUrlList.size()) {
                                emitter.onNext(newUrlList);
                                emitter.onComplete();
                            }
                        }

                        @Override
                        protected void onError(int code, String errMessage) {
                            // One failed conversion fails the whole list, even if others succeed.
                            emitter.onError(new Throwable(errMessage));
                        }
                    });
                }else {
                    newUrlList.add(oldUrlList.get(i));
                }
            }
            // This check covers the case where no url needed conversion: the list is then already
            // full after the loop and is emitted here. With an empty input, 0 equals 0, so an
            // empty list is emitted.
            if (newUrlList.size() == oldUrlList.size()) {
                emitter.onNext(newUrlList);
                emitter.onComplete();
            }
        });
    }

    /**
     * 转换文件格式
     *
     * @param mActivity 上下文
     * @param oldPath   转换前的路径
     * @param newSuffix 转换后的后缀
     * @return 转换后的路径
     */
    public static Observable<String> changeFormat(Context mActivity, String oldPath, String newSuffix) {
        return Observable.create(emitter -> {
            // The server converts the remote file at oldPath to newSuffix, for example "mp3", and
            // the single new url from the response is emitted.
            RetrofitHelper.create(RecordingApiService.class).changeFormat(oldPath, newSuffix).enqueue(new NetWorkCallback<RecordingBean>(mActivity) {
                @Override
                protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                    emitter.onNext(response.url);
                    emitter.onComplete();
                }

                @Override
                protected void onError(int code, String errMessage) {
                    emitter.onError(new Throwable(errMessage));
                }
            });
        });
    }

    /**
     * 上传到自己服务器
     *
     * @param fieldType 说话的一方：0 源语言，1 目标语言
     */
    public static Observable<String> uploadServer(Context mActivity, String input, String output, String fileName, String useType, String inputLanguage, String outputLanguage, int fieldType) {
        return Observable.create(emitter -> {
            // The input and output texts, file name, use type, language pair and fieldType are
            // sent together in one request.
            RetrofitHelper.create(RecordingApiService.class).uploadToServiceNew(useType,fileName,input,output, inputLanguage, outputLanguage,fieldType).enqueue(new NetWorkCallback<Object>(mActivity) {
                @Override
                protected void onSuccess(Call<Object> call, Object response) {
                    // The response body is ignored; a fixed success message is emitted instead of
                    // any server data.
                    emitter.onNext("上传成功");
                    emitter.onComplete();
                }

                @Override
                protected void onError(int code, String errMessage) {
                    Log.e("AAAA1618","message:" + errMessage);
                    emitter.onError(new Throwable(errMessage));
                }
            });
        });
    }

    /**
     * 文字转语音
     *
     * @param content   转化内容
     */
    public static Observable<String> word2Voice(Context mActivity, String content, String voiceType) {
        return Observable.create(emitter -> {
            //配置语音合成参数
            WordToVoiceNet wordToVoiceNet = new WordToVoiceNet(mActivity, content, voiceType, 50, 50, 50, 50, WordToVoiceNet.VOICE_TRANSLATE, "lame");
            // false is passed as the first argument, and the result string arrives through
            // querySuccess.
            wordToVoiceNet.uploadWordToVoice(false, new WordToVoiceNet.WordToVoiceInterface() {
                @Override
                public void querySuccess(String queryResponse) {
                    emitter.onNext(queryResponse);
                    emitter.onComplete();
                }

                @Override
                public void queryError(String errorMessage) {
                    emitter.onError(new Throwable(errorMessage));
                }

                @Override
                public void canDownload(String downloadUrl) {

                }
            });
        });
    }

    /**
     * 文字翻译
     */
    public static Observable<String> wordTranslate(Context mActivity, String query, String from, String to) {
        return Observable.create(emitter -> {
            RetrofitHelper.create(RecordingApiService.class).translateWord(query, from, to).enqueue(new NetWorkCallback<RecordingBean>(mActivity) {
                @Override
                protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                    // Joins each segment's dst with a trailing newline: segments "a" and "b" give
                    // "a\nb\n". An empty trans_result leaves an empty string, which is still
                    // emitted as a success.
                    StringBuilder transSb = new StringBuilder();
                    if (!response.result.trans_result.isEmpty()) {
                        for (int i = 0; i < response.result.trans_result.size(); i++) {
                            transSb.append(response.result.trans_result.get(i).dst).append("\n");
                        }
                    }

                    emitter.onNext(transSb.toString());
                    emitter.onComplete();
                }

                @Override
                protected void onError(int code, String errMessage) {
                    emitter.onError(new Throwable(errMessage));
                }
            });
        });
    }
}
