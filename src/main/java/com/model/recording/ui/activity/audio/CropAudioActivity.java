/*
 * Plays an audio file and lets the user pick a time range on an AudioEditView, then either crops
 * or splits the file. voiceType "crop" picks cropping; any other value picks splitting. While
 * playing, a Runnable on a main-thread Handler ticks every 20 ms. Each tick adds 20 to
 * virtualPosition and sends it as a message's what, so the cursor follows. When the range end is
 * passed, playback jumps back to the range start. Crop and split first require login and VIP. Then
 * they upload the file, have it split at millisecond points, download the result under the save
 * root and post LiveEventBus events. The play button's tag, "1" for playing and "0" for stopped,
 * and isRun carry the playback state.
 */
package com.model.recording.ui.activity.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.LoginApplication;
import com.login.create.activity.LoginActivity;
import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.StringUtils;
import com.model.recording.R;
import com.model.recording.databinding.ActivityCropAudioBinding;
import com.model.recording.utils.CommonApiUtils;
import com.model.recording.utils.FileEditUtils;
import com.model.recording.utils.FileUtils;
import com.model.recording.utils.TimeUtils;
import com.model.recording.utils.weight.AudioEditView;
import com.model.vip.activity.VipActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CropAudioActivity extends BaseActivity<ActivityCropAudioBinding> {

    /**
     * Local path or link of the source. It is the player's data source and the upload input, and
     * its last dot gives the upload suffix.
     */
    private String voiceUrl;//文件链接
    /**
     * Must not be null: initViewsAndEvents and onWidgetClick call equals on it.
     */
    private String voiceType;//类型
    //播放器
    private MediaPlayer voicePlayer;//播放器
    private AudioEditView audioEditView;
    private TextView tvStartTimer;
    private TextView tvEndTimer;
    //音频时长
    private int voiceDuration;
    //裁剪后的片段开始时间
    private int currentStartTime;
    //裁剪后的片段结束时间
    private int currentEndTime;
    /**
     * Gates the tick loop. Clearing it stops the loop at its next tick, because the runnable then
     * stops re-posting itself.
     */
    private boolean isRun;
    /**
     * Estimated play position in ms. It is counted by ticks instead of read from the player, and
     * set again on every seek.
     */
    private int virtualPosition;//播放位置

    private final int refreshInterval = 20;//时间

    /**
     * msg.what carries the position in ms. A positive value moves the cursor to that time; 0 or
     * less calls the float overload with 1.0F.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.e("AAAA", "handleMessage:" + msg.what);
            if (msg.what > 0) {
                audioEditView.updateCursor(msg.what);
            } else {
                audioEditView.updateCursor(1.0F);
            }
        }
    };

    /**
     * Ends on its own once isRun is false or the player is null, since only a live tick posts the
     * next one.
     */
    private final Runnable runnable = new Runnable() {


        @Override
        public void run() {
            if (isRun) {
                if (voicePlayer != null) {
                    // After 50 ticks, for example, the position has moved 1000 ms past where it
                    // began.
                    virtualPosition += refreshInterval;

                    handler.sendEmptyMessage(virtualPosition);
                    //循环调用
                    handler.postDelayed(this, refreshInterval);

                    // currentEndTime stays 0 until the player is prepared. At the end the piece
                    // plays again from its start; startPlayVoice removes the callback posted just
                    // above and posts a new one, so only one loop stays pending.
                    if (currentEndTime > 0 && virtualPosition >= currentEndTime) {
                        virtualPosition = currentStartTime;
                        voicePlayer.seekTo(currentStartTime);
                        startPlayVoice();
                    }
                    Log.w(TAG, "run: " + virtualPosition);
                    Log.w(TAG, "run: " + currentEndTime);
                }
            }
        }
    };

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both extras are read without a default, so the caller must supply them.
        voiceUrl = extras.getString("voiceUrl");
        voiceType = extras.getString("voiceType");
    }

    @Override
    protected void initViewsAndEvents() {
        audioEditView = findViewById(R.id.edit_audio);
        tvStartTimer = findViewById(R.id.tv_played_timer);
        tvEndTimer = findViewById(R.id.tv_duration);

        // Loading starts before the title is set, so it does not depend on the mode.
        playVoice();

        if (voiceType.equals("crop")) {
            setCustomTitle("音频裁剪");
            binding.tvCrop.setText("裁剪");
        } else {
            setCustomTitle("音频分割");
            // Split mode turns off ShowEdit on the view and labels the button for splitting.
            binding.editAudio.setShowEdit(false);
            binding.tvCrop.setText("分割");
        }
    }

    @Override
    protected void addListener() {
        binding.editAudio.setOnScrollListener(
                new AudioEditView.OnScrollListener() {
                    @Override
                    public void onScrollThumb(AudioEditView.ScrollInfo info) {
                        Log.d(TAG, info.toString());
                        // Thumb times are in ms. The labels divide by 1000 before formatting, so
                        // 65400 ms shows as 65 s.
                        currentStartTime = info.getStartTime();
                        currentEndTime = info.getEndTime();

                        tvStartTimer.setText(TimeUtils.longToTime(currentStartTime / 1000));
                        tvEndTimer.setText(TimeUtils.longToTime(currentEndTime / 1000));

                        // When the cursor sits at the end thumb, the position and the player both
                        // move to the range start.
                        if (info.getIndexPx() == info.getEndPx()) {
                            virtualPosition = info.getStartTime();
                            if (voicePlayer != null) {
                                voicePlayer.seekTo(info.getStartTime());
                            }
                        }
                    }

                    @Override
                    public void onScrollCursor(AudioEditView.ScrollInfo info) {
                        // Seeking the player and setting the tick counter together keeps the
                        // cursor on the dragged time.
                        if (voicePlayer != null) {
                            voicePlayer.seekTo(info.getIndexTime());
                            virtualPosition = info.getIndexTime();
                        }
                    }
                });
        binding.imagePlay.setOnClickListener(this);
        binding.tvCrop.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_crop) {
            Log.v(TAG, "开始时间:" + TimeUtils.longToTime(currentStartTime / 1000));
            Log.v(TAG, "结束时间:" + TimeUtils.longToTime(currentEndTime / 1000));

            // Each gate opens its screen and returns, so no work starts for a guest or a non-VIP.
            if (!LoginApplication.isLogin()) {
                go(LoginActivity.class);
                return;
            }
            if (!LoginApplication.isVip()) {
                go(VipActivity.class);
                return;
            }

            if (voiceType.equals("crop")) {
                cropAudio();
            } else {
                cutAudio();
            }
        }
        if (id == R.id.image_play) {
            // Tag "1" means playing, so this click pauses. Any other tag starts playback.
            if ("1".equals(binding.imagePlay.getTag())) {
                stopPlay();
            } else {
                startPlayVoice();
            }
        }
    }

    //音频分割
    private void cutAudio() {
        showLoading("音频分割中...");

        //文件后缀
        String suffix = ".wav";
        // "rec.mp3" gives ".mp3". A path without a dot keeps ".wav".
        int index = voiceUrl.lastIndexOf(".");
        if (index != -1) {
            suffix = voiceUrl.substring(index);
        }
        Log.w(TAG, "cutAudio: " + suffix);

        // The split points are the current cursor position and the range end. For example, 3000
        // and 10000 become "3000" and "10000", joined by StringUtils.listToString.
        List<String> list = new ArrayList<>();
        list.add(String.valueOf(virtualPosition));
        list.add(String.valueOf(currentEndTime));

        String intervalsString = StringUtils.listToString(list);
        //保存的路径
        String filePath = FileUtils.getRootSaveFile().getAbsolutePath();
        String finalSuffix = suffix;
        // Upload, split and download run in sequence; each step starts only after the previous one
        // emits. Threads are set by FileEditUtils.applySchedulers. All resulting files are saved
        // as mp3 under "音频分割".
        Disposable disposable = Observable.just(voiceUrl)
                .flatMap(voicePath -> CommonApiUtils.upload2QiNiu(mContext, voicePath, 2, finalSuffix))
                .flatMap(url -> CommonApiUtils.audioSplit(mContext, url, intervalsString))
                //下载链接
                .flatMap(urlList -> FileEditUtils.downloadFile(filePath, "音频分割", "mp3", urlList))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(urlList -> {
                    hideLoading();
                    // Observers elsewhere learn that editing finished; fileClick is posted false.
                    LiveEventBus.get("cropFinish", Boolean.class).post(true);
                    LiveEventBus.get("fileClick", Boolean.class).post(false);
                    showToast("分割完成");
                    finish();
                }, throwable -> {
                    hideLoading();
                    if (throwable.getMessage() != null) {
                        showToast(throwable.getMessage());
                    }
                });
        // The subscription is kept in the base class's compositeDisposable.
        compositeDisposable.add(disposable);
    }

    //音频裁剪
    private void cropAudio() {
        showLoading("音频裁剪中...");

        //文件后缀
        String suffix = ".wav";
        int index = voiceUrl.lastIndexOf(".");
        if (index != -1) {
            suffix = voiceUrl.substring(index);
        }

        Log.w(TAG, "cutAudio: " + suffix);

        // For a 60000 ms file with range 5000 to 20000, the points are "5000", "20000" and
        // "60000". With start 0, the first point is dropped. With the end at the full length, the
        // last point is dropped. Whether 0 was dropped decides which returned URL is kept below.
        List<String> list = new ArrayList<>();
        if (currentStartTime > 0) {
            list.add(String.valueOf(currentStartTime));
        }
        list.add(String.valueOf(currentEndTime));
        if (voiceDuration > currentEndTime) {
            list.add(String.valueOf(voiceDuration));
        }

        String intervalsString = StringUtils.listToString(list);
        //保存的路径
        String filePath = FileUtils.getRootSaveFile().getAbsolutePath();
        String finalSuffix = suffix;
        Disposable disposable = Observable.just(voiceUrl)
                .flatMap(voicePath -> CommonApiUtils.upload2QiNiu(mContext, voicePath, 2, finalSuffix))
                .flatMap(url -> CommonApiUtils.audioSplit(mContext, url, intervalsString))
                .subscribe(urlList -> {
                    if (currentStartTime > 0) {
                        // With a leading cut the kept piece is the second URL, which needs at
                        // least two results. Otherwise the first URL is used.
                        if (urlList.size() > 1) {
                            downloadUrl(filePath, "mp3", urlList.get(1));
                        } else {
                            hideLoading();
                            showToast("源文件解析失败");
                        }
                    } else {
                        if (urlList.isEmpty()) {
                            hideLoading();
                            showToast("源文件解析失败");
                        } else {
                            downloadUrl(filePath, "mp3", urlList.get(0));
                        }
                    }
                }, throwable -> {
                    hideLoading();
                    if (throwable.getMessage() != null) {
                        showToast(throwable.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Saves one piece into filePath under the name "音频裁剪" with the given suffix. Its callbacks
     * switch to the UI thread before touching views or finishing.
     */
    private void downloadUrl(String filePath, String suffix, String fileUrl) {
        Log.w(TAG, "downloadUrl: " + fileUrl);

        FileUtils.downloadFile(filePath, "音频裁剪", fileUrl, suffix, new FileUtils.downloadListener() {
            @Override
            public void success(String downloadPath) {
                runOnUiThread(() -> {
                    hideLoading();
                    showToast("裁剪完成");
                    LiveEventBus.get("fileClick", Boolean.class).post(false);
                    LiveEventBus.get("cropFinish", Boolean.class).post(true);
                    finish();
                });
            }

            @Override
            public void error(String error) {
                runOnUiThread(() -> {
                    hideLoading();
                    showToast("源文件解析失败");
                });
            }
        });
    }

    /**
     * Resumes the existing player. The callback is removed before it is posted again, so repeated
     * calls never stack two tick loops.
     */
    private void startPlayVoice() {
        if (voicePlayer != null) {
            voicePlayer.start();
        }
        isRun = true;

        binding.imagePlay.setTag("1");
        binding.imagePlay.setImageResource(R.drawable.ic_voice_pause);

        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshInterval);
    }

    /**
     * Creates the player once and, on later calls, stops and resets it for reuse. prepareAsync
     * returns at once. Playback starts and the duration reaches the edit view in the prepared
     * listener.
     */
    private void playVoice() {
        if (voicePlayer == null) {
            voicePlayer = new MediaPlayer();
            voicePlayer.setVolume(0.5f, 0.5f);
        } else {
            voicePlayer.stop();
            voicePlayer.reset();
        }
        voicePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            voicePlayer.setDataSource(voiceUrl);
            voicePlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // Without a source nothing can play: the player is dropped and the tick loop not started.
            voicePlayer.release();
            voicePlayer = null;
            return;
        }
        voicePlayer.setOnPreparedListener(mp -> {
            mp.start();
            voiceDuration = mp.getDuration();
            binding.editAudio.setDuration(voiceDuration);

            Log.w(TAG, "playVoice: 音频时长--->" + voiceDuration);
        });

        // The tick loop starts now and does not wait for the prepared callback.
        isRun = true;

        binding.imagePlay.setTag("1");
        binding.imagePlay.setImageResource(R.drawable.ic_voice_pause);

        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshInterval);
    }

    /**
     * Pauses and sets tag "0" with the play icon, so the next click on the button starts playback.
     */
    private void stopPlay() {
        stopVoice();

        binding.imagePlay.setTag("0");
        binding.imagePlay.setImageResource(R.drawable.ic_home_file);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面暂停时，停止当前播放
        stopPlay();
    }

    private void stopVoice() {
        // Pauses only while marked as running, then marks it stopped in every case.
        if (voicePlayer != null && isRun) {
            voicePlayer.pause();
        }
        isRun = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //音频播放器
        if (voicePlayer != null) {
            // Frees the player.
            voicePlayer.release();
        }
        //使用Handler，当Activity销毁时，请确保在onDestroy方法中移除Handler的回调，以避免内存泄漏。
        if (handler != null) {
            // Drops both the pending tick and any queued cursor messages.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
