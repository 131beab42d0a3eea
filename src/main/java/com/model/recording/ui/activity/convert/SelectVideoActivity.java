/*
 * Lets the user pick one video from the device and submits its sound for transcription. The chosen
 * file's first audio track is copied into an MP4 on external storage and uploaded through
 * VoiceWordNet. On success the returned id is saved, app events are posted and the screen closes.
 * initAdapter must run before searchFile, which fills the shared fileList and refreshes the
 * adapter. Item clicks keep at most one entry chosen, and the confirm button checks login and, for
 * non-VIP users, duration before videoToWord runs extraction and upload on a background thread.
 */
package com.model.recording.ui.activity.convert;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.LoginApplication;
import com.login.create.activity.LoginActivity;
import com.model.common.R;
import com.model.common.base.activity.BaseActivity;
import com.model.network.utils.SharedPreferencesUtil;
import com.model.network.utils.ToastUtils;
import com.model.recording.databinding.ActivitySelectVideoBinding;
import com.model.recording.network.VoiceWordNet;
import com.model.recording.network.entity.HomeEvent;
import com.model.recording.network.entity.VoiceInfoBean;
import com.model.recording.ui.adapter.SelectFileVideoAdapter;
import com.model.recording.utils.AudioUtils;
import com.model.vip.activity.VipActivity;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectVideoActivity extends BaseActivity<ActivitySelectVideoBinding> {

    private SelectFileVideoAdapter fileAdapter;
    private final List<VoiceInfoBean> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Copies the first audio track of filePath into a fixed file at the root of external storage,
     * overwriting it on each run, and returns that path. Any exception returns an empty string,
     * which videoToWord reports as a video without audio.
     */
    private String getAudioPath(String filePath) {
        try {
            String outputFile = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "no_video_audio.mp4";
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(filePath);
            MediaMuxer mediaMuxer = new MediaMuxer(outputFile,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            int audioTrackIndex = -1;
            int maxSize = 0;

            int trackCount = extractor.getTrackCount();
            // Only the first track whose MIME type starts with audio/ is selected and added to the
            // muxer; its KEY_MAX_INPUT_SIZE sets the sample buffer size.
            for (int i = 0; i < trackCount; i++) {
                MediaFormat mediaFormat = extractor.getTrackFormat(i);
                String mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
                Log.e(Thread.currentThread().getStackTrace()[2] + "", "track" + i + ":" + mimeType);
                if (mimeType.startsWith("audio/")) {
                    maxSize = mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                    extractor.selectTrack(i);
                    audioTrackIndex = mediaMuxer.addTrack(mediaFormat);
                    break;
                }
            }

            // The muxer is started only after the track is added, as MediaMuxer requires.
            mediaMuxer.start();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            // Copies one sample per pass with its flags and timestamp; readSampleData returns -1
            // after the last sample, which ends the loop.
            while (true) {
                int sampleSize = extractor.readSampleData(buffer, 0);
                if (sampleSize <= 0) {
                    break;
                }
                info.offset = 0;
                info.size = sampleSize;
                info.flags = extractor.getSampleFlags();
                info.presentationTimeUs = extractor.getSampleTime();
                mediaMuxer.writeSampleData(audioTrackIndex, buffer, info);
                extractor.advance();
            }
            extractor.release();
            mediaMuxer.stop();
            mediaMuxer.release();
            // Scanning the output makes the new file visible to the media store.
            MediaScannerConnection.scanFile(this, new String[]{outputFile}, null, null);
            Log.e("AAAA", outputFile);
            return outputFile;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shows a loading dialog, then runs extraction and upload on a new thread so the file and
     * network work stays off the main thread.
     */
    private void videoToWord(String filePath) {
        showLoading("文件转换中...");
        Log.e("AAAA", "startTime:" + System.currentTimeMillis());
        new Thread() {
            @Override
            public void run() {
                super.run();
                String path = getAudioPath(filePath);
                Log.e("AAAA", "afterTime:" + System.currentTimeMillis());
                Log.e("AAAA", "path:" + path);
                // An empty path means extraction threw, including when no usable audio track was
                // found.
                if (path.equals("")) {
                    hideLoading();
                    showToast("该视频没有音频文件");
                } else {
                    Log.e("Video", "Video-startTime:" + System.currentTimeMillis());
                    new VoiceWordNet(mContext, path, 1)
                            .queryTokenUpload(new VoiceWordNet.QiNiuInterface() {
                                @Override
                                public void querySuccess(String audioId) {
                                    hideLoading();
                                    showToast("提交成功,稍后可在文件库查看~");
                                    // The id is saved as a one-item list under audioId.
                                    List<String> list = new ArrayList<>();
                                    list.add(audioId);
                                    SharedPreferencesUtil.saveListData(mContext, "audioId", list);
                                    // Posts finish and a HomeEvent for other screens, then closes
                                    // this one; the fileClick event follows 200 ms later through a
                                    // Handler.
                                    LiveEventBus.get("finish", Boolean.class).post(true);
                                    EventBus.getDefault().post(new HomeEvent(101));

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            LiveEventBus.get("fileClick", Boolean.class).post(true);
                                        }
                                    }, 200);

                                    finish();
                                }

                                @Override
                                public void queryError(String error) {
                                    hideLoading();
                                    showToast(error);
                                }
                            });
                }
            }
        }.start();
    }

    @Override
    protected void initViewsAndEvents() {
        // Non-VIP users see the VIP image, which opens VipActivity.
        if (LoginApplication.isVip()) {
            binding.imageVip.setVisibility(View.GONE);
        } else {
            binding.imageVip.setVisibility(View.VISIBLE);
        }
        binding.imageVip.setOnClickListener(view -> go(VipActivity.class));
        // initAdapter runs first because searchFile calls notifyDataSetChanged on fileAdapter.
        initAdapter();
        searchFile();
        binding.sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is required before any conversion.
                if (!LoginApplication.isLogin()) {
                    go(LoginActivity.class);
                    return;
                }
                // A non-empty list with nothing chosen passes through the loop and does nothing.
                if (fileList.size() != 0) {
                    for (int i = 0; i < fileList.size(); i++) {
                        if (fileList.get(i).isChoose()) {
                            // The duration is divided by 1000 and compared with 60; a value of
                            // 75000 gives 75, so a non-VIP user is sent to VipActivity instead of
                            // converting.
                            int duration = (int) (AudioUtils.getAudioFileDuration(fileList.get(i).getFilePath()) / 1000);
                            Log.d(TAG, "addListener: ---" + duration);
                            if (duration >= 60 && !LoginApplication.isVip()) {
                                go(VipActivity.class);
                                return;
                            }
                            // Only the first chosen entry is converted; break stops the search.
                            videoToWord(fileList.get(i).getFilePath());
                            break;
                        }
                    }
                } else {
                    ToastUtils.showMessage(getApplicationContext(), "请先选择一个文件");
                }
            }
        });
    }

    private void searchFile() {
        // Replaces fileList's contents in place, so the adapter keeps working on the same list
        // object.
        List<VoiceInfoBean> result = SelectFileVideoAdapter.getRecordFiles(mContext);
        fileList.clear();
        if (!result.isEmpty()) {
            fileList.addAll(result);
        }
        fileAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        binding.recyclerVideo.setLayoutManager(new LinearLayoutManager(mContext));
        fileAdapter = new SelectFileVideoAdapter(fileList);
        binding.recyclerVideo.setAdapter(fileAdapter);
        // Shown by the adapter when fileList is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.root_nodata_empty, null);
        fileAdapter.setEmptyView(emptyView);

        fileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears every entry and then marks the tapped one, so at most one file is chosen.
                for (int i = 0; i < fileList.size(); i++) {
                    fileList.get(i).setChoose(false);
                }
                fileList.get(position).setChoose(true);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
