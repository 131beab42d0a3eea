/*
 * Records microphone audio as AMR segment files in the cache directory, starting a new file on
 * each start or resume. On save it joins the segments into one file, uploads it, has it converted
 * to mp3, and downloads the result into the root save directory. A Timer thread increments a
 * seconds counter once a second and posts to the main-thread handler, which shows the count as
 * hh:mm:ss. The flags isPause, inThePause and isStopRecord and the list of segment paths carry
 * state between the click handlers, pauseVoice and recodeStop. start must run before pause or
 * save, because both cancel the timer that start creates.
 */
package com.model.recording.ui.activity.tools;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.CheckPermissions;
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.recording.R;
import com.model.recording.databinding.ActivityVoiceRecorderBinding;
import com.model.recording.utils.AudioUtils;
import com.model.recording.utils.CommonApiUtils;
import com.model.recording.utils.FileEditUtils;
import com.model.recording.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorderActivity extends BaseActivity<ActivityVoiceRecorderBinding> {
    /**
     * Paths of finished segment files in recording order; cleared on each fresh start and appended
     * on each pause and on save.
     */
    private ArrayList<String> list;
    private File saveAudioDir;
    private MediaRecorder mMediaRecorder;// 音频捕获对象
    /*是否停止录音*/
    private boolean isStopRecord, isPause, inThePause;
    /*显示时间*/
    private Timer timer;
    /**
     * File the current recorder writes to; replaced on every start, so each resume produces a
     * separate segment.
     */
    private File recordFile;
    private final String endName = "amr";
    /**
     * Elapsed seconds shown on screen; incremented on the Timer thread and read on the main
     * thread. start never resets it, so counting continues across pause and resume.
     */
    private int second = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewsAndEvents() {
        isPause = false;
        inThePause = false;
        list = new ArrayList<>();
        saveAudioDir = FileUtils.getRootSaveFile();
    }

    @Override
    protected void addListener() {
        binding.layoutVoiceTips.imageStart.setOnClickListener(this);
        binding.imageVoiceStatus.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        // Each id is tested in its own if; a click matches at most one of them.
        if (view.getId() == R.id.tv_cancel) {
            onBackPressed();
        }
        if (view.getId() == R.id.tv_save) {
            pauseVoice();
        }
        if (view.getId() == R.id.image_start) {//开始录音
            // The recording screen appears and recording starts only when the audio permission
            // check returns true.
            if (CheckPermissions.INSTANCE.checkAudio(mContext, view, VoiceRecorderActivity.this, view.getId())) {
                binding.layoutTips.setVisibility(View.GONE);
                binding.layoutVoice.setVisibility(View.VISIBLE);
                list.clear();
                start();
            }
        }
        if (view.getId() == R.id.image_voice_status) {//暂停录音
            // Once set, isPause sends pauseVoice down the branch that joins several segments.
            isPause = true;
            // inThePause true means recording is paused: a click resumes into a new segment file.
            // Otherwise the current segment's path is stored and its recorder is stopped.
            if (inThePause) {
                binding.imageVoiceStatus.setImageResource(R.drawable.ic_voice_pause);
                start();
                inThePause = false;
            } else {
                binding.imageVoiceStatus.setImageResource(R.drawable.ic_voice_loading);
                list.add(recordFile.getPath());
                inThePause = true;
                recodeStop();
                timer.cancel();
            }
        }
    }

    /*结束录音并保存*/
    private void pauseVoice() {
        timer.cancel();
        // Three cases: paused (the list already holds every segment), recording again after a
        // pause (the current segment is appended, then all are joined), or never paused (a single
        // file).
        if (isPause) {
            if (inThePause) {
                getInputCollection(list, false);
            } else {
                list.add(recordFile.getPath());
                recodeStop();
                getInputCollection(list, true);
            }
            isPause = false;
            inThePause = false;
        } else {
            //释放资源
            if (recordFile != null) {
                if (mMediaRecorder != null) {
                    mMediaRecorder.stop();
                    //释放资源
                    mMediaRecorder.release();
                }
                mMediaRecorder = null;
                // Worked sizes: 512000 bytes gives "500.000K", and 2097152 bytes gives "2.000M";
                // exactly 1048576 bytes still takes the K branch, giving "1024.000K".
                DecimalFormat df = new DecimalFormat("#.000");
                String fileSize = null;
                if (recordFile.length() <= 1024 * 1024) {
                    fileSize = df.format((double) recordFile.length() / 1024) + "K";
                } else {
                    fileSize = df.format((double) recordFile.length() / 1024 / 1024) + "M";
                }
                Log.i(TAG, "尺寸大小：" + fileSize);
                list.add(recordFile.getPath());
                getInputCollection(list, true);
            }
        }
        // With isStopRecord true, recodeStop and onStop no longer stop the recorder.
        isStopRecord = true;
    }

    /**
     * Each flatMap feeds the next step: the segments are joined in the cache directory, the joined
     * file is uploaded, the returned url is converted to mp3, and the converted file is downloaded
     * into the root save directory.
     */
    private void getInputCollection(ArrayList<String> list, boolean isConnect) {
        showLoading("保存中...");
        File cacheFile = FileUtils.getCacheFile(mContext);
        String target = FileUtils.getRootSaveFile().getAbsolutePath();
        Disposable disposable = Observable.just(list)
                .flatMap(paths -> AudioUtils.getInputCollection(cacheFile.getAbsolutePath(), "录音笔", "amr", paths))//1.拼接
                .flatMap(file -> CommonApiUtils.upload2QiNiu(mContext, file, 2, "." + endName))//2.上传文件
                .flatMap(url -> CommonApiUtils.changeFormat(mContext, url, "mp3"))//3.文件格式转换
                .flatMap(url -> FileEditUtils.downloadFile(target, "录音笔", url))//4.下载文件
                .compose(FileEditUtils.applySchedulers())
                .subscribe(s -> {
                    hideLoading();
                    // The cache is emptied only on success; after an error the segment files stay
                    // in the cache.
                    FileUtils.deleteAllInDir(FileUtils.getCacheFile(mContext));
                    new NormalDialog.Builder()
                            .setDialogType(NormalDialog.DIALOG_CONFIRM)
                            .setTitle("温馨提示")
                            .setTip("文件保存成功")
                            .setCenterListener((dialog, view) -> {
                                go("/app/MainActivity");
                                finish();
                            }).build(mContext).show();
                }, throwable -> {
                    Log.e("AAAA1615", "源文件解析失败:" + throwable.toString());
                    hideLoading();
                    showToast("源文件解析失败");
                });
        // Stored in compositeDisposable from the base class so it can be disposed together with
        // the other subscriptions.
        compositeDisposable.add(disposable);
    }

    /**
     * Stops and releases the recorder only while isStopRecord is false, but always cancels the
     * timer, so start must already have created one.
     */
    protected void recodeStop() {
        if (mMediaRecorder != null) {
            if (!isStopRecord) {
                mMediaRecorder.stop();
                //释放资源
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
        timer.cancel();
    }

    @Override
    protected void onStop() {
        // Releases the recorder when the screen is no longer visible. Afterwards mMediaRecorder is
        // null, so later stop paths skip the recorder.
        if (mMediaRecorder != null) {
            if (!isStopRecord) {
                mMediaRecorder.stop();
                //释放资源
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The timer runs on its own thread and would go on ticking after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        // Drops queued tick messages so the handler does not update views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A new Timer is created on every call, because a cancelled java.util.Timer cannot schedule
     * again; the first tick comes after one second.
     */
    private void start() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                second++;
                // The tick runs on the Timer thread, so the text is updated through the handler on
                // the main thread.
                handler.sendEmptyMessage(1);
            }
        };
        timer = new Timer();
        timer.schedule(task, 1000, 1000);

        try {
            String name = "录音笔";
            String endName = "amr";
            String saveAudioPath = FileUtils.getCacheFile(mContext).getAbsolutePath();
            // Each segment gets a newly created file name in the cache directory, which is also
            // where joining reads from.
            saveAudioPath = FileUtils.createFileName(saveAudioPath, name, endName).getAbsolutePath();
            recordFile = new File(saveAudioPath);
            //实例化MediaRecorder
            mMediaRecorder = new MediaRecorder();
            //设置麦克风
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置多媒体录制声音文件格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            //设置录制音频编码
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            //设置录音文件输出的文件地址
            mMediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            // MediaRecorder requires source, format, encoder and output file to be set before
            // prepare, and prepare before start.
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mMediaRecorder.setOnInfoListener((mediaRecorder, what, extra) -> showToast(mediaRecorder.getMaxAmplitude() + ""));
            // Cleared only after a successful start, so recodeStop will stop exactly this
            // recorder.
            isStopRecord = false;
        } catch (Exception e) {
            e.printStackTrace();
            // The recorder did not start (e.g. the microphone is busy): the timer stops and the
            // recorder is let go, so a later pause or save does not stop a recorder never started.
            timer.cancel();
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            showToast("录音启动失败");
        }
    }

    /**
     * The message's what value is not checked; any message refreshes the timer text from second.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            binding.voiceTimer.setText(FormatMiss(second));
        }
    };

    @Override
    public void onBackPressed() {
        // Asks for confirmation only once the recording layout is shown, that is after recording
        // has started.
        if (binding.layoutVoice.getVisibility() == View.VISIBLE) {
            new NormalDialog.Builder()
                    .setDialogType(NormalDialog.DIALOG_SELECT)
                    .setTitle("温馨提示")
                    .setTip("当前录音未保存，确定要退出吗？")
                    .setPositiveListener((dialog, view) -> {
                        // Marks the recording as paused before stopping it and cancelling the
                        // timer, then leaves without saving.
                        inThePause = true;
                        recodeStop();
                        timer.cancel();
                        super.onBackPressed();
                    }).build(mContext).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Example: 3725 gives hours 1, then 3725 % 3600 = 125, so minutes 2 and seconds 5, giving
     * "01:02:05". Hours above 99 print in full, so 360000 gives "100:00:00".
     */
    public String FormatMiss(int totalSeconds) {
        String hour, minute, second;

        /*--小时--*/
        int hours = totalSeconds / 3600;
        if (hours > 9) hour = hours + "";
        else hour = "0" + hours;

        /*--分钟--*/
        int minutes = (totalSeconds % 3600) / 60;
        if (minutes > 9) minute = minutes + "";
        else minute = "0" + minutes;

        /*--秒钟--*/
        int seconds = (totalSeconds % 3600) % 60;
        if (seconds > 9) second = seconds + "";
        else second = "0" + seconds;

        return hour + ":" + minute + ":" + second;
    }
}
