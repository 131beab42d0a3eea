/*
 * Lists the files returned by FileVideoAdapter.getRecordFiles and, when the user taps one, copies
 * its first audio track into a local MPEG-4 file. That file then goes to one of two remote flows,
 * chosen by the videoTo extra. In "word" mode, VoiceWordNet returns an id, which is saved under
 * "audioId"; a HomeEvent(101) is then posted and the screen closes. In every other mode, the code
 * requests an upload token whose policy asks for an mp3 copy, uploads the file, looks up the
 * converted key and downloads it; the DownloadSuccess bus event then shows a confirmation dialog.
 * Extraction and uploads run on plain new threads, while fileList is shared by the adapter and the
 * click handler.
 */
package com.model.recording.ui.activity.convert;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.LoginApplication;
import com.login.create.dialog.LoginDialog;
import com.model.common.R;
import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.CheckPermissions;
import com.model.common.utils.weight.dialog.DialogOnClickListener;
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.SharedPreferencesUtil;
import com.model.network.utils.ToastUtils;
import com.model.recording.databinding.ActivityVideoWordBinding;
import com.model.recording.network.VoiceWordNet;
import com.model.recording.network.entity.HomeEvent;
import com.model.recording.network.entity.RecordingBean;
import com.model.recording.network.entity.VoiceInfoBean;
import com.model.recording.network.url.PolicyDTO;
import com.model.recording.network.url.PolicyDTOX;
import com.model.recording.network.url.RecordingApiService;
import com.model.recording.ui.adapter.FileVideoAdapter;
import com.model.recording.utils.AudioUtils;
import com.model.recording.utils.FileUtils;
import com.model.vip.activity.VipActivity;
import com.model.vip.network.entity.GetUrlBean;
import com.model.vip.network.url.VipApiService;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class VideoToWordActivity extends BaseActivity<ActivityVideoWordBinding> {

    /**
     * Mode passed in by the launching intent. Only "word" and "voice" are checked, and it must be
     * non-null because a switch on a null String throws NullPointerException. Any other value
     * leaves the title unset and sends clicks down the videoToVoice path.
     */
    private String videoTo;
    /**
     * Backing list given to fileAdapter once; searchFile refills it in place so the adapter keeps
     * the same object, and click positions index straight into it.
     */
    private final List<VoiceInfoBean> fileList = new ArrayList<>();
    private FileVideoAdapter fileAdapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        videoTo = extras.getString("videoTo");
    }

    @Override
    protected void initViewsAndEvents() {
        CheckPermissions.INSTANCE.checkStorage(mContext, binding.recyclerVideo);//权限

        switch (videoTo) {
            case "word":
                setCustomTitle("视频转文字");
                break;
            case "voice":
                setCustomTitle("视频转语音");
                break;
        }

        // initAdapter must come before searchFile, because searchFile calls notifyDataSetChanged
        // on fileAdapter, which is assigned only inside initAdapter.
        initAdapter();
        searchFile();

        // The VIP badge shows only for users who are not VIP; tapping it opens VipActivity.
        if (LoginApplication.isVip()) {
            binding.imageVip.setVisibility(View.GONE);
        } else {
            binding.imageVip.setVisibility(View.VISIBLE);
        }

        // The observer is bound to this activity's lifecycle and is triggered by the download
        // success in videoToVoice. It clears the loading dialog and shows a confirmation whose
        // button posts HomeEvent(101) and closes the screen.
        LiveEventBus.get("DownloadSuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                hideLoading();
                new NormalDialog.Builder().setDialogType(NormalDialog.DIALOG_CONFIRM)
                        .setTitle("温馨提示")
                        .setTip("文件保存成功")
                        .setCenterListener(new DialogOnClickListener() {
                            @Override
                            public void onClick(NormalDialog dialog, View v) {
                                EventBus.getDefault().post(new HomeEvent(101));
                                dialog.dismiss();
                                finish();
                            }
                        }).build(mContext).show();
            }
        });
    }

    @SuppressLint("InflateParams")
    private void initAdapter() {
        binding.recyclerVideo.setLayoutManager(new LinearLayoutManager(mContext));
        fileAdapter = new FileVideoAdapter(fileList, videoTo);
        binding.recyclerVideo.setAdapter(fileAdapter);

        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.root_nodata_empty, null);
        // Shown whenever fileList has no entries, for example when getRecordFiles returns an empty
        // list.
        fileAdapter.setEmptyView(view);
        // Registering this id is what lets the item child click listener in addListener receive
        // taps on the convert button.
        fileAdapter.addChildClickViewIds(com.model.recording.R.id.video_change);

    }

    @Override
    protected void addListener() {
        binding.imageVip.setOnClickListener(v -> go(VipActivity.class));

        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            VoiceInfoBean bean = fileList.get(position);
            if (view.getId() == com.model.recording.R.id.video_change) {
                // Converting needs a logged-in user; otherwise the login dialog opens and no
                // conversion starts.
                if (!LoginApplication.isLogin()) {
                    new LoginDialog(this, this).loginWeChat();
                } else {
                    // The duration is divided by 1000 with integer division before the 60 check,
                    // so 59999 gives 59 and passes for anyone, while 60000 gives 60 and needs VIP.
                    int duration = (int) (AudioUtils.getAudioFileDuration(bean.getFilePath()) / 1000L);

                    Log.d(TAG, "addListener: ---" + duration);
                    // Files of 60 or more units require VIP, and users without it are sent to
                    // VipActivity. Shorter files convert for any logged-in user: "word" goes to
                    // videoToWord and every other mode to videoToVoice.
                    if (duration >= 60) {
                        if (!LoginApplication.isVip()) {
                            go(VipActivity.class);
                        } else {
                            if (videoTo.equals("word")) {
                                videoToWord(bean.getFilePath());
                            } else {
                                videoToVoice(bean.getFilePath());
                            }
                        }
                    } else {
                        if (videoTo.equals("word")) {
                            videoToWord(bean.getFilePath());
                        } else {
                            videoToVoice(bean.getFilePath());
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the URL-safe Base64 form of data with no line breaks, so the result can sit inside a
     * command string. A null or empty charset falls back to UTF-8, and an unsupported charset
     * returns an empty string.
     */
    private String base64Encode(String data, String charset) {
        String result = "";
        charset = TextUtils.isEmpty(charset) ? "UTF-8" : charset;
        try {
            result = Base64.encodeToString(data.getBytes(charset), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 转音频
     *
     * @param filePath filePath
     */
    private void videoToVoice(String filePath) {
        // The loading dialog opened here is closed in each branch below that ends the flow,
        // whether it succeeds or fails.
        showLoading("文件转换中...");
        Log.e("AAAA", "startTime:" + System.currentTimeMillis());
        // Extraction copies every sample in a blocking loop, so it runs on a new thread, and the
        // network steps continue from that thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String path = getAudioPath(filePath);
                Log.e("AAAA", "afterTime:" + System.currentTimeMillis());
                Log.e("AAAA", "path:" + path);
                // An empty string is how getAudioPath reports failure, whether the video has no
                // audio track or extraction threw for another reason.
                if (path.equals("")) {
                    hideLoading();
                    showToast("该视频没有音频文件");
                } else {
                    File file = new File(path);
                    Log.e("AAAA", "Name:" + file.getName());
                    String name = file.getName();
                    // Example: for "no_video_audio.mp4", lastIndexOf(".") splits the name into
                    // suffix "mp4" and prefix "no_video_audio".
                    String suffix = name.substring(name.lastIndexOf(".") + 1);
                    Log.e("AAAA", "suffix:" + suffix);
                    String prefix = name.substring(0, name.lastIndexOf("."));
                    Log.e("AAAA", "Name:" + prefix);

                    String time = String.valueOf(System.currentTimeMillis());
                    // With time T, fileName becomes T + "no_video_audio.mp3", the name asked for
                    // the converted copy. finalName becomes T + "no_video_audio.mp4", the upload
                    // key of the raw file. The shared T ties the two together.
                    String fileName = time + prefix + ".mp3";
                    String finalName = time + file.getName();

                    String saveAsKey = "img-bl:" + fileName;
                    // The save target is encoded so it fits in the persistentOps command without
                    // '+', '/' or line breaks.
                    final String encodedKey = base64Encode(saveAsKey, "");

                    PolicyDTO policyDTO = new PolicyDTO();
                    policyDTO.setType("img");
                    PolicyDTOX policyDTOX = new PolicyDTOX();
                    // The policy asks the storage side to transcode the uploaded file to mp3 with
                    // libmp3lame and save it under encodedKey, which is why the later download is
                    // typed as mp3.
                    String persistentOps = "avthumb/mp3/acodec/libmp3lame|saveas/" + encodedKey;
                    policyDTOX.setPersistentOps(persistentOps);
                    policyDTO.setPolicy(policyDTOX);
                    // Step one of three: get an upload token that carries this policy. The
                    // response also supplies the domain used later to build the download URL.
                    RetrofitHelper.create(RecordingApiService.class)
                            .uploadToken(policyDTO)
                            .enqueue(new NetWorkCallback<RecordingBean>(mContext) {
                                @Override
                                protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                                    Log.e("response", "response.domain:" + response.domain);
                                    final String domain = response.domain;
                                    new Thread(() -> {

                                        // Without a token nothing is uploaded; the user sees a
                                        // message and the loading dialog closes.
                                        if (response.token == null) {
                                            ToastUtils.showMessage(VideoToWordActivity.this, "获取token失败");
                                            hideLoading();
                                        } else {
                                            UploadManager uploadManager = new UploadManager(Constants.qiniuConfig());
                                            Log.e("domain1212", "path:" + path);
                                            Log.e("domain1212", "finalNameKey:" + finalName);
                                            // Uploads the extracted file under finalName, and info
                                            // reports whether that succeeded. The trailing null
                                            // passes no extra upload options.
                                            uploadManager.put(path, finalName, response.token,
                                                    (key, info, uploadResponse) -> {
                                                        if (info.isOK()) {
                                                            // Step two: look up the converted result by the
                                                            // upload key finalName.
                                                            RetrofitHelper.create(VipApiService.class)
                                                                    .getChangeUrl(finalName)
                                                                    .enqueue(VideoToWordActivity.this,
                                                                            new NetWorkCallback<GetUrlBean>(mContext) {
                                                                                @Override
                                                                                protected void onSuccess(Call<GetUrlBean> call, GetUrlBean response) {
                                                                                    // Only the first result entry is used. When the
                                                                                    // result list is empty, nothing is downloaded and
                                                                                    // the failure is shown.
                                                                                    if (response.getResult().size() != 0) {
                                                                                        // Only the first result entry is used; with domain D
                                                                                        // and key K the URL is "D/K".
                                                                                        Log.e("AAAA", "onSuccess:" + domain + "/" + response.getResult().get(0).getKey());
                                                                                        String url = domain + "/" + response.getResult().get(0).getKey();

                                                                                        // Step three: download into the root save directory.
                                                                                        // Success posts DownloadSuccess, and its observer in
                                                                                        // initViewsAndEvents shows the saved dialog.
                                                                                        FileUtils.downloadFile(FileUtils.getRootSaveFile().getAbsolutePath(),
                                                                                                "提取音频", url, "mp3", new FileUtils.downloadListener() {
                                                                                                    @Override
                                                                                                    public void success(String path) {
                                                                                                        hideLoading();
                                                                                                        Log.e("AAAA", "success");
                                                                                                        LiveEventBus.get("DownloadSuccess", Boolean.class)
                                                                                                                .post(true);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void error(String msg) {
                                                                                                        // The failure message and the dismissal of the
                                                                                                        // loading dialog are posted to the main thread
                                                                                                        // through runOnUiThread.
                                                                                                        runOnUiThread(new Runnable() {
                                                                                                            @Override
                                                                                                            public void run() {
                                                                                                                hideLoading();
                                                                                                                ToastUtils.showMessage(mContext, msg);
                                                                                                            }
                                                                                                        });
                                                                                                    }
                                                                                                });
                                                                                    } else {
                                                                                        hideLoading();
                                                                                        showToast("获取文件失败");
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                protected void onError(int code, String msg) {
                                                                                    hideLoading();
                                                                                    showToast(msg);
                                                                                }
                                                                            });
                                                        } else {
                                                            // Logs the full upload info as JSON before reporting
                                                            // the failure.
                                                            Log.e("domain", "获取文件失败：" + com.alibaba.fastjson.JSONObject.toJSON(info));
                                                            hideLoading();
                                                            ToastUtils.showMessage(VideoToWordActivity.this, "获取文件失败");
                                                        }
                                                    }, null);

                                        }
                                    }).start();
                                }

                                @Override
                                protected void onError(int code, String msg) {
                                    Log.e("response", "message:" + msg);
                                    // A failed token request ends the flow here, before any upload
                                    // is tried.
                                    hideLoading();
                                    showToast(msg);
                                }
                            });
                }
            }
        }.start();
    }

    /**
     * 提取视频音频文件
     */
    private String getAudioPath(String videoPath) {
        try {
            // Every extraction writes to this one fixed path in external storage, so a later call
            // replaces the previous file. The container is MPEG-4, as set on the muxer.
            String mp3Path = Environment.getExternalStorageDirectory().getPath() + File.separator + "no_video_audio.mp4";
            //分离出音频的类
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(videoPath);

            //输出文件Muxer
            MediaMuxer muxer = new MediaMuxer(mp3Path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            //需要分割的音频track索引，与Muxer的索引
            int audioIndex = -1, audioTrackIdx = -1;
            //需要分割的音频track的最大输入大小
            int audioMaxInputSize = 0;

            // Only the first track whose MIME type starts with "audio/" is used, and its
            // KEY_MAX_INPUT_SIZE sizes the copy buffer. With no audio track, audioIndex stays -1,
            // and the track calls below reject it; the exception ends in the catch that returns
            // "".
            int trackCount = extractor.getTrackCount();
            //获取第一个音频track的索引及MaxInputSize
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                Log.e(Thread.currentThread().getStackTrace()[2] + "", "track" + i + ":" + mime);
                //音频
                if (mime.startsWith("audio/")) {
                    audioMaxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                    audioIndex = i;
                    break;
                }
            }


            //设置需要分割的track索引
            extractor.selectTrack(audioIndex);
            //在创建的Muxer中添加对应的track，获得自己的Track索引
            audioTrackIdx = muxer.addTrack(extractor.getTrackFormat(audioIndex));


            // The muxer can only start after addTrack, because tracks cannot be added once it is
            // running.
            muxer.start();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // One heap buffer is reused for every sample; its size comes from the track's largest
            // declared input, so each sample fits.
            ByteBuffer byteBuffer = ByteBuffer.allocate(audioMaxInputSize);


            // Copies samples without re-encoding. Each sample is read, described by offset 0, its
            // size, flags and timestamp, then written to the muxer track. The loop stops when
            // readSampleData returns a size of zero or less, which marks the end of the selected
            // track.
            while (true) {

                int sampleSize = extractor.readSampleData(byteBuffer, 0);

                if (sampleSize <= 0) {
                    break;
                }

                info.offset = 0;
                info.size = sampleSize;

                info.flags = extractor.getSampleFlags();


                info.presentationTimeUs = extractor.getSampleTime();


                // audioTrackIdx is the muxer's own index for the track, which can differ from
                // audioIndex in the extractor.
                muxer.writeSampleData(audioTrackIdx, byteBuffer, info);
                //将提取器移动至另一个采样
                extractor.advance();

            }


            //释放提取器
            extractor.release();


            //停止Muxer
            muxer.stop();
            //释放Muxer
            muxer.release();

            // Asks the media scanner to index the new file so media browsers can see it.
            MediaScannerConnection.scanFile(this, new String[]{mp3Path}, null, null);
            Log.e("AAAA", mp3Path);

            return mp3Path;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 提取文字
     *
     * @param filePath filePath
     */
    private void videoToWord(String filePath) {
        // The loading dialog stays open until VoiceWordNet reports back or extraction fails.
        showLoading("文件转换中...");
        Log.e("AAAA", "startTime:" + System.currentTimeMillis());
        new Thread() {
            public void run() {
                super.run();
                String path = getAudioPath(filePath);
                Log.e("AAAA", "afterTime:" + System.currentTimeMillis());
                Log.e("AAAA", "path:" + path);
                // Same empty-path check as in videoToVoice: no audio means no upload.
                if (path.equals("")) {
                    hideLoading();
                    showToast("该视频没有音频文件");
                } else {
                    Log.e("Video", "Video-startTime:" + System.currentTimeMillis());
                    // Hands the extracted path to VoiceWordNet.queryTokenUpload. The argument 1 is
                    // passed through as given, and the result arrives through QiNiuInterface.
                    new VoiceWordNet(mContext, path, 1)
                            .queryTokenUpload(new VoiceWordNet.QiNiuInterface() {
                                @Override
                                public void querySuccess(String content) {
                                    Log.e("1111", "videoTo:" + videoTo);
                                    Log.e("1111", "backContent:" + content);
                                    // In "word" mode the returned content goes into a one-element
                                    // list under "audioId". HomeEvent(101) is then posted and the
                                    // screen closes. Any other mode passes content to queryWords
                                    // as the upload id.
                                    if (videoTo.equals("word")) {
                                        Log.e("Video", "Video-endTime:" + System.currentTimeMillis());

                                        hideLoading();
                                        showToast("提交成功,稍后可在文件库查看~");
                                        List<String> audio = new ArrayList<>();
                                        audio.add(content);
                                        SharedPreferencesUtil.saveListData(mContext, "audioId", audio);
                                        EventBus.getDefault().post(new HomeEvent(101));
                                        finish();
                                    } else {
                                        queryWords(content);
                                    }
                                }

                                @Override
                                public void queryError(String error) {
                                    // Any error from VoiceWordNet closes the loading dialog and
                                    // shows its message.
                                    hideLoading();
                                    showToast(error);
                                }
                            });
                }
            }
        }.start();

    }

    /**
     * 查询结果
     */
    private void queryWords(String uploadId) {
        // Fetches the conversion result for uploadId. Status 4 opens WordToAudioActivity with
        // orderResult under "fileWords". Any other status saves orderId under "audioId", posts
        // HomeEvent(101) and fileClick, and closes the screen.
        Log.e("queryWords", "queryWords");
        RetrofitHelper.create(RecordingApiService.class)
                .getChangeResult(uploadId)
                .enqueue(this, new NetWorkCallback<RecordingBean>(mContext) {
                    @Override
                    protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                        // The loading dialog closes before either branch, so neither outcome
                        // leaves it open.
                        hideLoading();
                        if (response.content.status == 4) {
                            Bundle bundle = new Bundle();
                            bundle.putString("fileWords", response.orderResult);
                            go(WordToAudioActivity.class, bundle);
                        } else {
                            showToast("提交成功,稍后可在文件库查看~");
                            List<String> audio = new ArrayList<>();
                            audio.add(response.content.orderId);
                            SharedPreferencesUtil.saveListData(mContext, "audioId", audio);
                            EventBus.getDefault().post(new HomeEvent(101));
                            LiveEventBus.get("fileClick", boolean.class).post(true);
                            finish();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        hideLoading();
                        showToast(msg);
                    }
                });
    }

    /**
     * Refills fileList in place rather than replacing it, because fileAdapter holds this list
     * object. An empty result leaves the list empty, and the empty view registered in initAdapter
     * appears.
     */
    private void searchFile() {
        List<VoiceInfoBean> audioFiles = FileVideoAdapter.getRecordFiles(mContext);
        fileList.clear();

        if (!audioFiles.isEmpty()) {
            fileList.addAll(audioFiles);
        }

        fileAdapter.notifyDataSetChanged();
    }

}
