/*
 * Runs live dictation with the iFlytek recognizer behind one start/stop button, with isLoading
 * marking a running session. Starting creates a fresh recognizer and a one-second Timer. The timer
 * thread counts seconds and messages a Handler, which updates the clock and, for non-VIP users,
 * ends the session at 60 seconds and opens VipActivity. Each recognizer result is parsed with Gson
 * and appended to a shared buffer that fills the text field and the character count. A tap, a
 * copy, the limit, an error and onDestroy each end a session with the same cancel, destroy and
 * timer-cancel steps.
 */
package com.model.recording.ui.activity.convert;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.login.create.LoginApplication;
import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.StringUtils;
import com.model.recording.R;
import com.model.recording.databinding.ActivityRealAudioWordBinding;
import com.model.recording.network.entity.DictationResult;
import com.model.vip.activity.VipActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RealAudioWordActivity extends BaseActivity<ActivityRealAudioWordBinding> {

    /**
     * True while mIat and timer belong to a live session; both click branches rely on it before
     * cancelling them.
     */
    private boolean isLoading = false;
    private SpeechRecognizer mIat;
    /**
     * Never cleared here, so text from a new session is appended after the text of earlier ones.
     */
    private final SpannableStringBuilder resultWord = new SpannableStringBuilder();

    @Override
    protected void initViewsAndEvents() {
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
        if (LoginApplication.isVip()) binding.imageVip.setVisibility(View.GONE);
        else binding.imageVip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addListener() {
        binding.imageStart.setOnClickListener(this);
        binding.imageVip.setOnClickListener(view -> go(VipActivity.class));
        binding.tvCopy.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_copy) {
            // Copying first stops a running session, so the copied text is not overtaken by later
            // results.
            if (isLoading) {
                binding.waveView.setVisibility(View.INVISIBLE);
                binding.imageStart.setImageResource(R.drawable.ic_voice_loading);
                mIat.cancel();
                mIat.destroy();
                timer.cancel();
                isLoading = false;
            }
            String editString = StringUtils.getEditString(binding.tvWord);
            if (StringUtils.isEmpty(editString)) {
                showToast("未识别到内容哦~");
                return;
            }

            StringUtils.copyText(editString);
            showToast("复制成功");
        }

        if (id == R.id.image_start) {
            if (isLoading) {
                binding.waveView.setVisibility(View.INVISIBLE);
                binding.imageStart.setImageResource(R.drawable.ic_voice_loading);
                mIat.cancel();
                mIat.destroy();
                timer.cancel();
            } else {
                binding.waveView.setVisibility(View.VISIBLE);
                initSpeech();
                binding.imageStart.setImageResource(R.drawable.ic_voice_pause);
                start();
            }
            // Flipped after either branch, so one button alternates between start and stop.
            isLoading = !isLoading;
        }
    }

    private void initSpeech(){
        // A new recognizer is created on each start because every stop path destroys the previous
        // one.
        mIat = SpeechRecognizer.createRecognizer(mContext, null);
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");// 设置中文
        mIat.setParameter("accent", "mandarin");// 设置普通话
        mIat.setParameter("vad_bos", "4000");//前端点：静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_eos", "1000");//后端点：后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("asr_ptt","1");//标点符号设置
        mIat.startListening(mReconListener);// 开始听写
    }

    private Timer timer;
    /**
     * Not reset by start, so the shown time and the 60-second limit count the total of all
     * sessions.
     */
    private int second = 0;

    private void start() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                second++;
                handler.sendEmptyMessage(1);
            }
        };
        timer = new Timer();
        // The first tick comes after one second and then one each second. It runs on the Timer's
        // own thread, so it only increments and posts message 1 for the UI work.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Built as a field initializer without a Looper argument, so it uses the looper of the thread
     * that constructs the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            binding.voiceTimer.setText(FormatMiss(second));//格式化时分秒
            // The check runs on every tick, so a non-VIP session is stopped on the tick where
            // second reaches 60.
            if (second >= 60 && !LoginApplication.isVip()) {
                showToast("开通会员体验完整功能");
                binding.waveView.setVisibility(View.INVISIBLE);
                binding.imageStart.setImageResource(R.drawable.ic_voice_loading);
                mIat.cancel();
                mIat.destroy();
                timer.cancel();
                isLoading = false;
                go(VipActivity.class);
            }
        }
    };

    /**
     * Zero-pads each part to two digits. For example, 3725 gives 3725/3600 = 1, then 125/60 = 2
     * and 125%60 = 5, so the result is "01:02:05".
     */
    public String FormatMiss(int second) {
        String hh = second / 3600 > 9 ? second / 3600 + "" : "0" + second / 3600;
        String mm = (second % 3600) / 60 > 9 ? (second % 3600) / 60 + "" : "0" + (second % 3600) / 60;
        String ss = (second % 3600) % 60 > 9 ? (second % 3600) % 60 + "" : "0" + (second % 3600) % 60;
        return hh + ":" + mm + ":" + ss;
    }

    private final RecognizerListener mReconListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            binding.waveView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(SpeechError error) {
            showToast(error.getPlainDescription(true));
            binding.waveView.setVisibility(View.INVISIBLE);
            // The failed session ends as a tap on stop would end it, so the next tap starts anew.
            binding.imageStart.setImageResource(R.drawable.ic_voice_loading);
            timer.cancel();
            isLoading = false;
        }

        @Override
        public void onEndOfSpeech() {
            binding.waveView.setVisibility(View.INVISIBLE);
            // Listening restarts after every end-of-speech pause. Dictation therefore keeps going
            // until it is stopped by a tap, a copy, the time limit, an error or onDestroy.
            mIat.stopListening();
            mIat.startListening(mReconListener);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.w(TAG, "调用onResult方法:"+ results.getResultString());
            DictationResult dictationResult = jsonToBean(results.getResultString());
            // Each result adds the text form from DictationResult.toString to the running buffer.
            resultWord.append(dictationResult.toString());

            Log.v(TAG, "结果：" + dictationResult);

            binding.tvWord.setText(resultWord);
            // The cursor goes after the newest text, and the count is the buffer's character
            // length, including punctuation.
            binding.tvWord.setSelection(resultWord.length());
            binding.tvWordNumber.setText(resultWord.length() + "字");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int v, byte[] data) {
        }
    };

    /**
     * A new Gson parses each result JSON string into a DictationResult.
     */
    private static DictationResult jsonToBean(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, DictationResult.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are null if dictation was never started, so each is checked before it is released.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
