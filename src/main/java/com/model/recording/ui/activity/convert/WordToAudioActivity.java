/*
 * Turns typed or imported text into speech, either as a short spoken preview or as a saved audio
 * file. onWidgetClick routes each tap by view id, and the picker screens send their choices back
 * through onActivityResult. The settings popup writes voice speed, volume, pitch, background-music
 * level and output format into fields that changeToVoice reads. changeToVoice passes those fields
 * and the chosen voice and music to WordToVoiceNet. Its callbacks either stream a returned path
 * through one reused MediaPlayer (openUrlVideo) or download a file (downloadUrl), which on success
 * notifies other screens and closes this one.
 */
package com.model.recording.ui.activity.convert;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.LoginApplication;
import com.login.create.activity.LoginActivity;
import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.CheckPermissions;
import com.model.common.utils.common.StringUtils;
import com.model.network.utils.ToastUtils;
import com.model.recording.R;
import com.model.recording.databinding.ActivityWordToAudioBinding;
import com.model.recording.network.WordToVoiceNet;
import com.model.recording.network.entity.HomeEvent;
import com.model.recording.network.entity.VoiceTypeBean;
import com.model.recording.ui.activity.ImportFileActivity;
import com.model.recording.ui.activity.audio.BackMusicActivity;
import com.model.recording.ui.activity.audio.WordTempActivity;
import com.model.recording.utils.FileEditUtils;
import com.model.recording.utils.FileUtils;
import com.model.vip.activity.VipActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 文字转语音
 */
public class WordToAudioActivity extends BaseActivity<ActivityWordToAudioBinding> {

    private View popupView;
    private PopupWindow popupWindow;
    private TranslateAnimation animation;
    private MediaPlayer mediaPlayer;
    /**
     * Starts as the default voice built in initItemVoice and is replaced by the result of
     * ChooseVoiceActivity. Its voiceType is sent with every synthesis request, and its id marks
     * the current choice when the picker opens.
     */
    private VoiceTypeBean itemVoice;
    /**
     * Either "lame" or "raw", set by the popup's format buttons. Besides being sent to the
     * request, "raw" makes downloadUrl save the file with a pcm extension; any other value gives
     * mp3.
     */
    private String audioEncoding = "lame";
    /**
     * Speed, volume, pitch and bgm all start at 50 and track the popup's seek bars through their
     * change listeners.
     */
    private int speed = 50;
    private int volume = 50;
    private int pitch = 50;
    /**
     * Sent as bgm - 100, so the default 50 goes out as -50, and a level of 100 would go out as 0.
     */
    private int bgm = 50;
    /**
     * Null until a background track comes back from BackMusicActivity. It is passed to the request
     * as it stands.
     */
    private String bgmUrl;
    /**
     * Optional text handed in by the launching screen. initViewsAndEvents puts it in the editor
     * only when it is not empty.
     */
    private String fileWords;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        fileWords = bundle.getString("fileWords");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance closes at once instead of restoring, since none of the settings
        // fields are written to saved state.
        if (savedInstanceState != null) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the VIP badge disappears after a purchase made in
        // VipActivity.
        if (LoginApplication.isVip()) {
            binding.imageVip.setVisibility(View.GONE);
        } else {
            binding.imageVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        setCustomTitle("文字转语音");
        binding.titielBar.titleRight.setVisibility(View.VISIBLE);
        binding.titielBar.titleRight.setText("导入文档");
        initItemVoice();

        if (!StringUtils.isEmpty(fileWords)) {
            binding.editWord.setText(fileWords);
        }
    }

    /**
     * Builds the voice used until the user picks another. Its id of 1 is what ChooseVoiceActivity
     * receives as the current selection.
     */
    private void initItemVoice() {
        itemVoice = new VoiceTypeBean();
        itemVoice.id = 1;
        itemVoice.name = "小露-标准女声";
        itemVoice.voiceType = "x4_yezi";
        itemVoice.des = "游戏影视解说";
        binding.voiceType.setText(itemVoice.name);
    }

    @Override
    protected void addListener() {
        binding.clearWord.setOnClickListener(this);
        binding.voiceType.setOnClickListener(this);
        binding.titielBar.titleRight.setOnClickListener(this);
        binding.voiceSetting.setOnClickListener(this);
        binding.listenTest.setOnClickListener(this);
        binding.changeAll.setOnClickListener(this);
        binding.imageVip.setOnClickListener(this);
        binding.wordTemp.setOnClickListener(this);
        binding.backMusic.setOnClickListener(this);

        binding.editWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the characters in the editor's contents, whitespace included. Lines that
                // set the text by code also set this label directly.
                binding.wordNumber.setText(s.length() + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onWidgetClick(View view) {
        // Each branch below compares against a distinct id, so at most one of them runs per tap.
        // The bundle is used only by the voice picker branch.
        int id = view.getId();
        Bundle bundle = new Bundle();
        if (id == R.id.image_vip) {
            go(VipActivity.class);
        }
        if (id == R.id.back_music) {
            goForResult(BackMusicActivity.class, BackMusicActivity.CHOOSE_MUSIC);
        }
        if (id == R.id.word_temp) {
            goForResult(WordTempActivity.class, WordTempActivity.CHOOSE_WORD_TEMP);
        }
        if (id == R.id.change_all) {
            // Full conversion checks in this order: text present, then VIP, then storage
            // permission, then length. A failed check stops it before any request is sent.
            String editString = StringUtils.getEditString(binding.editWord);
            if (StringUtils.isEmpty(editString)) {
                showToast("请先输入文字哦~");
                return;
            }

            if (!LoginApplication.isVip()) {
                go(VipActivity.class);
                return;
            }

            if (CheckPermissions.INSTANCE.checkStorageOutside(this, binding.changeAll, this, R.id.change_all)) {
                Log.e("AAAA1637", "binding.editWord.getText().length():" + binding.editWord.getText().length());
                // The limit is measured on the raw editor length, not on editString. 4999
                // characters pass, and 5000 or more only show the limit message.
                if (binding.editWord.getText().length() >= 5000)
                    ToastUtils.showMessage(getApplicationContext(), "此功能限制转换5000字以内");
                else
                    changeToVoice(true, editString);
            }

        }
        if (id == R.id.listen_test) {
            // The preview needs a login but not VIP. Text longer than 300 characters is cut to its
            // first 300, so a 450-character text sends characters 0 to 299.
            if (LoginApplication.isLogin()) {
                String editString = StringUtils.getEditString(binding.editWord);
                if (StringUtils.isEmpty(editString)) {
                    showToast("请先输入文字哦~");
                    return;
                }

                if (editString.length() >= 300) {
                    editString = editString.substring(0, 300);
                }
                if (CheckPermissions.INSTANCE.checkStorageOutside(this, binding.listenTest, this, R.id.listen_test))
                    changeToVoice(false, editString);
            } else {
                go(LoginActivity.class);
            }
        }
        if (id == R.id.voice_setting) {
            showPopWindow();
        }
        // The title bar comes from the common module's layout, so its button id is taken from that
        // module's R class.
        if (id == com.model.common.R.id.title_right) {
            if (CheckPermissions.INSTANCE.checkStorage(mContext, view))
                goForResult(ImportFileActivity.class, ImportFileActivity.IMPORT_FILE);
        }
        if (id == R.id.voice_type) {
            bundle.putInt("itemVoiceId", itemVoice.id);
            goForResult(ChooseVoiceActivity.class, bundle, ChooseVoiceActivity.CHOOSE_VOICE_TYPE);
        }
        // Both the counter and the editor are reset. The watcher would also write "0字" on its own.
        if (id == R.id.clear_word) {
            binding.wordNumber.setText("0字");
            binding.editWord.setText("");
        }

    }

    //转换为语音
    private void changeToVoice(boolean isChange, String editString) {
        // The loading dialog stays up until querySuccess, queryError or the end of downloadUrl
        // hides it. canDownload leaves it showing while the file downloads.
        showLoading("语音合成中...");
        // The name is the prefix plus the value of FileUtils.getNowTimer, so two conversions get
        // different names only if that value has changed.
        String fileName = "文字转语音_" + FileUtils.getNowTimer();//通过时间戳作为文件名进行识别
        // isChange is true for a full conversion and false for the 300-character preview. The
        // background level is shifted down by 100 here.
        WordToVoiceNet wordToVoiceNet = new WordToVoiceNet(mContext, editString, itemVoice.voiceType, speed,
                volume, pitch, audioEncoding, WordToVoiceNet.WORD_TO_AUDIO, fileName, bgmUrl, bgm - 100);//创建网络请求类
        wordToVoiceNet.uploadWordToVoice(isChange, new WordToVoiceNet.WordToVoiceInterface() {
            @Override
            public void querySuccess(String filePath) {//请求成功回调
                hideLoading();
                openUrlVideo(filePath);//打开可外链播放
                Log.v(TAG, "音频链接：" + filePath);
            }

            @Override
            public void canDownload(String title) {//合成成功回调，下载文件保存本地
                // Does not hide the loading dialog; downloadUrl does that when the download ends
                // either way.
                downloadUrl(title);
            }

            @Override
            public void queryError(String error) {//请求失败回调
                hideLoading();
                showToast(error);
            }
        });
    }


    private void downloadUrl(String url) {
        String rootPath = FileUtils.getRootSaveFile().getAbsolutePath();
        // Wraps the URL in an Observable so the download from FileEditUtils runs on the schedulers
        // from applySchedulers. The result is saved under the root save folder with the "文字转语音"
        // name. The subscription goes into the base class's compositeDisposable.
        Disposable disposable = Observable.just(url)
                .flatMap(s -> FileEditUtils.downloadFile(rootPath, "文字转语音", "raw".equals(audioEncoding) ? "pcm" : "mp3", s))
                .compose(FileEditUtils.applySchedulers()).subscribe(savedPath -> {
                    hideLoading();
                    showToast("转换成功");
                    // Posts a HomeEvent with code 101 on EventBus and false on the "fileClick"
                    // LiveEventBus channel for whatever subscribers listen to them.
                    EventBus.getDefault().post(new HomeEvent(101));
                    LiveEventBus.get("fileClick", Boolean.class).post(false);
                    Handler handler = new Handler();
                    // The screen closes 500 ms after the success toast is shown.
                    handler.postDelayed(WordToAudioActivity.this::finish, 500);
                }, throwable -> {
                    hideLoading();
                    // A failure without a message only hides the loading dialog and shows nothing.
                    if (throwable.getMessage() != null) {
                        showToast(throwable.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result below needs RESULT_OK, its own request code and non-null data. A missing
        // bgmUrl extra sets the field to null, while the button label changes only when a name
        // came back.
        if (resultCode == RESULT_OK && requestCode == BackMusicActivity.CHOOSE_MUSIC && data != null) {
            bgmUrl = data.getStringExtra("bgmUrl");
            String bgmName = data.getStringExtra("bgmName");
            if (bgmName != null) binding.backMusic.setText(bgmName);
        }
        if (resultCode == RESULT_OK && requestCode == WordTempActivity.CHOOSE_WORD_TEMP && data != null) {
            String wordTemp = data.getStringExtra("wordTemp");
            if (wordTemp != null) {
                binding.editWord.setText(wordTemp);
                binding.wordNumber.setText(wordTemp.length() + "字");
            }
        }
        if (resultCode == RESULT_OK && requestCode == ChooseVoiceActivity.CHOOSE_VOICE_TYPE && data != null) {
            // The label is updated only when a voice object actually came back.
            VoiceTypeBean chosenVoice = (VoiceTypeBean) data.getSerializableExtra("itemChoose");
            itemVoice = chosenVoice;
            if (chosenVoice != null) {
                binding.voiceType.setText(chosenVoice.name);
            }
        }
        if (resultCode == RESULT_OK && requestCode == ImportFileActivity.IMPORT_FILE && data != null) {
            // This local variable hides the field of the same name, so the imported text goes to
            // the editor and the field is left as it was.
            String fileWords = data.getStringExtra("fileWords");
            if (fileWords != null) {
                binding.editWord.setText(fileWords);
                binding.wordNumber.setText(fileWords.length() + "字");
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting on pause stops playback and any load still under way. openUrlVideo sets the
        // source again before any reuse.
        if (mediaPlayer != null)
            mediaPlayer.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native player. The field still points to it afterwards.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    //手机播放
    private void openUrlVideo(String url) {
        // 加载网络音频
        if (mediaPlayer == null) {
            // Created on first playback and reused after that. On later calls reset returns it to
            // the idle state, which setDataSource requires before a new source can be set.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(url);
            // The source loads off the main thread; playback starts once it has loaded, and a
            // failed load is shown as a toast.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                showToast("音频加载失败");
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Thrown by setDataSource when the source cannot be opened. The toast matches the one
            // for a failed asynchronous load.
            showToast("音频加载失败");
        }
    }

    /**
     * Builds the settings popup on the first call only. Later calls reuse the same views and
     * listeners, so values chosen earlier stay on the bars. Each path that dismisses it calls
     * lightOn to pair with the lightOff here.
     */
    private void showPopWindow() {
        lightOff();
        if (popupWindow == null) {
            popupView = View.inflate(this, R.layout.popup_voice_setting, null);
            // item对应布局，指定宽，高
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup takes no focus and ignores touches outside it, so it closes only through
            // its own two buttons or through a new call to this method.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            // Slides the content up from one full parent height below its place to its final
            // position in 200 ms, speeding up as it goes.
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);

            //音频格式
            TextView outMp3 = popupView.findViewById(R.id.out_mp3);
            TextView outRaw = popupView.findViewById(R.id.out_raw);
            // The selected format gets the bg_out_mp3 background with white text, and the other
            // button gets bg_out_raw with the main color. The raw button below does the same with
            // the roles swapped.
            outMp3.setOnClickListener(v -> {
                outMp3.setBackgroundResource(R.drawable.bg_out_mp3);
                outMp3.setTextColor(getResources().getColor(com.model.common.R.color.colorWhite));
                outRaw.setBackgroundResource(R.drawable.bg_out_raw);
                outRaw.setTextColor(getResources().getColor(com.model.common.R.color.colorMain));
                audioEncoding = "lame";
            });
            outRaw.setOnClickListener(v -> {
                outMp3.setBackgroundResource(R.drawable.bg_out_raw);
                outMp3.setTextColor(getResources().getColor(com.model.common.R.color.colorMain));
                outRaw.setBackgroundResource(R.drawable.bg_out_mp3);
                outRaw.setTextColor(getResources().getColor(com.model.common.R.color.colorWhite));
                audioEncoding = "raw";
            });

            //语调
            SeekBar seekPitch = popupView.findViewById(R.id.seek_pitch);
            TextView pitchNumber = popupView.findViewById(R.id.pitch_number);
            ImageView minusPitch = popupView.findViewById(R.id.image_pitch_reduce);
            ImageView addPitch = popupView.findViewById(R.id.image_pitch_add);
            minusPitch.setOnClickListener(v -> {
                // setProgress fires onProgressChanged whenever the bar's value changes, and that
                // listener writes the bar's value back into pitch. At either end the bar stays
                // put, and so does pitch.
                seekPitch.setProgress(pitch - 1);
                pitchNumber.setText(pitch + "");
            });
            addPitch.setOnClickListener(v -> {
                seekPitch.setProgress(pitch + 1);
                pitchNumber.setText(pitch + "");
            });
            // Fires for drags and for setProgress calls alike, and it is the only code that copies
            // the bar's value into pitch.
            seekPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    pitchNumber.setText(seekBar.getProgress() + "");
                    pitch = seekBar.getProgress();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            //音量
            SeekBar seekVolume = popupView.findViewById(R.id.seek_volume);
            TextView volumeNumber = popupView.findViewById(R.id.volume_number);
            ImageView minusVolume = popupView.findViewById(R.id.image_volume_reduce);
            ImageView addVolume = popupView.findViewById(R.id.image_volume_add);
            // Volume, speed and background level use the same pattern as pitch: the buttons move
            // the bar by one, and the bar's listener updates the field.
            minusVolume.setOnClickListener(v -> {
                seekVolume.setProgress(volume - 1);
                volumeNumber.setText(volume + "");
            });
            addVolume.setOnClickListener(v -> {
                seekVolume.setProgress(volume + 1);
                volumeNumber.setText(volume + "");
            });
            seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    volumeNumber.setText(seekBar.getProgress() + "");
                    volume = seekBar.getProgress();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            //语速
            SeekBar seekSpeed = popupView.findViewById(R.id.seek_speed);
            TextView speedNumber = popupView.findViewById(R.id.speed_number);
            ImageView minusSpeed = popupView.findViewById(R.id.image_speed_reduce);
            ImageView addSpeed = popupView.findViewById(R.id.image_speed_add);
            minusSpeed.setOnClickListener(v -> {
                seekSpeed.setProgress(speed - 1);
                speedNumber.setText(speed + "");
            });
            addSpeed.setOnClickListener(v -> {
                seekSpeed.setProgress(speed + 1);
                speedNumber.setText(speed + "");
            });
            seekSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    speedNumber.setText(seekBar.getProgress() + "");
                    speed = seekBar.getProgress();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            //背景乐音量
            SeekBar seekBgm = popupView.findViewById(R.id.seek_bgm);
            TextView bgmNumber = popupView.findViewById(R.id.bgm_number);
            ImageView minusBgm = popupView.findViewById(R.id.image_bgm_reduce);
            ImageView addBgm = popupView.findViewById(R.id.image_bgm_add);
            minusBgm.setOnClickListener(v -> {
                seekBgm.setProgress(bgm - 1);
                bgmNumber.setText(bgm + "");
            });
            addBgm.setOnClickListener(v -> {
                seekBgm.setProgress(bgm + 1);
                bgmNumber.setText(bgm + "");
            });
            seekBgm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    bgmNumber.setText(seekBar.getProgress() + "");
                    bgm = seekBar.getProgress();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Keeps every value chosen in the popup and only closes it.
            popupView.findViewById(R.id.choose_over).setOnClickListener(v -> {
                lightOn();
                popupWindow.dismiss();
            });
            // Restores speed, volume, pitch and the mp3 format to their defaults before closing.
            // The background-music level keeps its current value.
            popupView.findViewById(R.id.close_popup).setOnClickListener(v -> {
                lightOn();
                //恢复默认属性
                speed = 50;
                // setProgress also fires the listener, which writes the same 50 back into the
                // field.
                seekSpeed.setProgress(50);
                speedNumber.setText(speed + "");
                volume = 50;
                seekVolume.setProgress(50);
                volumeNumber.setText(volume + "");
                pitch = 50;
                seekPitch.setProgress(50);
                pitchNumber.setText(pitch + "");
                audioEncoding = "lame";
                outMp3.setBackgroundResource(R.drawable.bg_out_mp3);
                outMp3.setTextColor(getResources().getColor(com.model.common.R.color.colorWhite));
                outRaw.setBackgroundResource(R.drawable.bg_out_raw);
                outRaw.setTextColor(getResources().getColor(com.model.common.R.color.colorMain));
                popupWindow.dismiss();
            });
        }
        //如果 PopupWindow 正在显示, 则先关闭
        if (popupWindow.isShowing()) {
            lightOn();
            popupWindow.dismiss();
        }
        //在底部显示
        popupWindow.showAtLocation((View) findViewById(R.id.layout_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The animation is started on the popup's content every time it is shown.
        popupView.startAnimation(animation);
    }

}
