/*
 * Wraps file and network steps of the editing feature as RxJava Observables: Qiniu image upload,
 * conversion status checks, text file writing, downloads, base64 upload, picture-to-text
 * recognition and bitmap saving. Each method does its work only when subscribed and signals its
 * result through the emitter. applySchedulers gives callers one transformer that runs this work on
 * the io scheduler and delivers results on the Android main thread.
 */
package com.model.recording.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.recording.network.TextInQueryNet;
import com.model.recording.network.entity.RecordingBean;
import com.model.recording.network.entity.TextInBean;
import com.model.recording.network.url.RecordingApiService;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FileEditUtils {

    /**
     * 统一的线程调度
     *
     * @param <T> 数据类型
     * @return 转换器
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn runs the create lambdas on io threads, which covers blocking work such as
        // the file write and bitmap save below; observeOn delivers onNext and onError on the main
        // thread.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getQiNiuUrl(Context context, LifecycleOwner lifecycleOwner, String imagePath) {
        // Two steps in one stream: first a token and domain are fetched from the server, then the
        // local image is uploaded under a new key. The emitted url joins the domain from the first
        // step with the key from the second.
        return Observable.create(emitter -> RetrofitHelper.create(RecordingApiService.class)
                .uploadToken()
                .enqueue(lifecycleOwner, new NetWorkCallback<RecordingBean>(context) {
                    @Override
                    protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                        // The upload is skipped if the subscriber disposed while the token request
                        // was in flight.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // The key is the current millisecond count plus ".png": 12345 gives
                        // "12345.png".
                        String key = System.currentTimeMillis() + ".png";
                        new UploadManager(Constants.qiniuConfig()).put(imagePath, key, response.token, (key1, info, response1) -> {
                            if (info.isOK()) {
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                // Domain d and key "12345.png" give "d/12345.png".
                                emitter.onNext(response.domain + "/" + key1);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable("上传图片失败"));
                            }
                        }, null);
                    }

                    @Override
                    protected void onError(int code, String errMessage) {
                        // The server's message is replaced with a fixed text, so every token
                        // failure looks the same to the caller.
                        emitter.onError(new Throwable("验证信息失败"));
                    }
                }));
    }

    public static Observable<String> getChangeResult(Context context, String assignId) {
        return Observable.create(emitter -> RetrofitHelper.create(RecordingApiService.class)
                .getChangeResult(assignId)
                .enqueue(new NetWorkCallback<RecordingBean>(context) {
                    @Override
                    protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                        // Only status 4 counts as finished; any other status, including work still
                        // in progress, arrives as onError rather than as a value.
                        if (response.content.status == 4) {
                            emitter.onNext("转换完成");
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable("还没完成哦"));
                        }
                    }

                    @Override
                    protected void onError(int code, String errMessage) {
                        emitter.onError(new Throwable(errMessage));
                    }
                }));
    }

    /**
     * 保存文件到手机路径
     *
     * @param savePath 保存路径
     * @param string   需要保存的string
     */
    public static Observable<String> word2Text(String savePath, String string) {
        return Observable.create(emitter -> {
            try {
                // FileWriter opened without append replaces any existing content at savePath; the
                // flush before writing does not change what is written.
                FileWriter fileWriter = new FileWriter(savePath);
                fileWriter.flush();
                fileWriter.write(string);
                fileWriter.close();
                emitter.onNext(savePath);
                emitter.onComplete();
            } catch (Exception e) {
                // Any exception, such as a path that cannot be opened, is replaced by a fixed
                // message, and its cause is dropped.
                emitter.onError(new Exception("保存失败"));
            }
        });
    }

    /**
     * 下载文件
     *
     * @param savePath  保存路径
     * @param fileName  文件名称
     * @param filePaths 网络路径
     * @return 存储路径
     */
    public static Observable<List<String>> downloadFile(String savePath, String fileName, String suffix, List<String> filePaths) {
        return Observable.create(emitter -> {
            List<String> sortPath = new ArrayList<>();
            for (int i = 0; i < filePaths.size(); i++) {
                Log.e("AAAA1558", "url:" + filePaths.get(i));
                // finalI captures this pass's index for use inside the callback.
                int finalI = i;
                FileUtils.downloadFile(savePath, fileName, filePaths.get(i), suffix, new FileUtils.downloadListener() {
                    @Override
                    public void success(String downLoadPath) {
                        Log.e("AAAA1558", "filePath:" + downLoadPath);
                        // Paths are added as downloads finish, so their order can differ from the
                        // order of filePaths.
                        sortPath.add(downLoadPath);
                        // The list is emitted from the success callback of the last index, holding
                        // whatever paths have been collected by then.
                        if (finalI == filePaths.size() - 1) {
                            emitter.onNext(sortPath);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void error(String errorInformation) {
                        emitter.onError(new Exception(errorInformation));
                    }
                });
            }
        });
    }

    /**
     * 下载文件
     */
    public static Observable<String> downloadFile(String savePath, String fileName, String filePath) {
        return Observable.create(emitter -> {
            // Unlike the upload helper, the suffix here drops the dot: "a.wav" gives "wav". Only a
            // dot after the last "/" counts, so a dot in a directory or host part gives "mp3".
            int dot = filePath.lastIndexOf(".");
            String suffix;
            if (dot > filePath.lastIndexOf("/")) {
                suffix = filePath.substring(dot + 1);
            } else {
                suffix = "mp3";
            }
            FileUtils.downloadFile(savePath, fileName, filePath, suffix, new FileUtils.downloadListener() {
                @Override
                public void success(String downLoadPath) {
                    Log.e("AAAA", "success");
                    // A true value is posted on the "DownloadSuccess" event before emitting, so
                    // observers of that event are notified in addition to this subscriber.
                    LiveEventBus.get("DownloadSuccess", Boolean.class).post(true);
                    emitter.onNext(downLoadPath);
                    emitter.onComplete();
                }

                @Override
                public void error(String errorInformation) {
                    emitter.onError(new Exception(errorInformation));
                }
            });
        });
    }

    /**
     * 下载文件
     */
    public static Observable<String> downloadFile(String savePath, String fileName, String suffix, String filePath) {
        // The caller supplies the suffix, and unlike the overload above no event is posted on
        // success.
        return Observable.create(emitter -> FileUtils.downloadFile(savePath, fileName, filePath, suffix, new FileUtils.downloadListener() {
            @Override
            public void success(String downLoadPath) {
                emitter.onNext(downLoadPath);
                emitter.onComplete();
            }

            @Override
            public void error(String errorInformation) {
                emitter.onError(new Exception(errorInformation));
            }
        }));
    }

    /**
     * base64图片转化url
     */
    public static Observable<String> base64ToUrl(Context context, String base, String fileName) {
        return Observable.create(emitter -> {
            // The base64 content and file name are sent in one request, and the url from the
            // response is emitted.
            RetrofitHelper.create(RecordingApiService.class).baseToUrl(base, fileName).enqueue(new NetWorkCallback<RecordingBean>(context) {
                @Override
                protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                    emitter.onNext(response.url);
                    emitter.onComplete();
                }

                @Override
                protected void onError(int code, String errMessage) {
                    emitter.onError(new Exception(errMessage));
                }
            });
        });
    }

    /**
     * 图片转文字
     *
     * @param localImagePath 本地图片url
     * @return 文字
     */
    public static Observable<TextInBean> picture2Word(String localImagePath) {
        return Observable.create(emitter -> {
            // The local file is sent for picture-to-text recognition, and the full TextInBean is
            // emitted rather than only its text.
            TextInQueryNet.textInRequest(TextInQueryNet.TypeContent.PIC_TO_WORD, new File(localImagePath), new TextInQueryNet.QueryNetCallback() {
                @Override
                public void success(TextInBean queryResponse) {
                    emitter.onNext(queryResponse);
                    emitter.onComplete();
                }

                @Override
                public void error(int errorCode, String errorContent) {
                    // errorCode is dropped; only the message reaches the subscriber.
                    emitter.onError(new Exception(errorContent));
                }
            });
        });
    }

    public static Observable<String> saveBitmap2Image(Bitmap bitmap, String filePath) {
        return Observable.create(emitter -> {
            // The boolean from FileUtils.save decides the outcome; the image is always encoded as
            // PNG, whatever extension filePath has.
            if (FileUtils.save(bitmap, filePath, Bitmap.CompressFormat.PNG)) {
                emitter.onNext(filePath);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("保存图片失败"));
            }
        });
    }
}
