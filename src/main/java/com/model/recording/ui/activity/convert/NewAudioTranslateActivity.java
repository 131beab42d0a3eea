/*
 * Records speech with the iFlytek cloud recognizer, translates the recognized text, and saves each
 * source/translation pair to a server history that is listed in a RecyclerView. A tap on either
 * speak button reloads the language table from the translate.json asset, starts a recognizer for
 * one side, and sets fromCode/toCode by matching display names. The listener's onResult hands
 * resultWord to translateAudio, which calls word2Voice for playback and queryServer for upload;
 * queryServer then calls queryHistory to refresh the list. LiveEventBus events "delete", "voice"
 * and "Dismiss" trigger a server delete, a replay of given text, and re-enabling of the language
 * controls.
 */
package com.model.recording.ui.activity.convert;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.LoginApplication;
import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.GsonUtils;
import com.model.common.utils.common.StringUtils;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.ToastUtils;
import com.model.recording.R;
import com.model.recording.databinding.ActivityAudioTranslateBinding;
import com.model.recording.network.WordToVoiceNet;
import com.model.recording.network.entity.ChooseTranslateBean;
import com.model.recording.network.entity.DictationResult;
import com.model.recording.network.entity.NewHistoryFileBean;
import com.model.recording.network.url.RecordingApiService;
import com.model.recording.ui.adapter.TranslateAdapter;
import com.model.recording.ui.popup.ListChoosePopup;
import com.model.recording.utils.AudioUtils;
import com.model.recording.utils.CommonApiUtils;
import com.model.recording.utils.FileEditUtils;
import com.model.recording.utils.FileUtils;
import com.model.vip.activity.VipActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NewAudioTranslateActivity extends BaseActivity<ActivityAudioTranslateBinding> {

    /**
     * Created anew by initSpeech on each speak tap. It is destroyed in onResult after the first
     * result, and again in onDestroy.
     */
    private SpeechRecognizer mIat;
    private TranslateAdapter translateAdapter;
    /**
     * Language table parsed from translate.json; each entry pairs a display name with a language
     * code. It stays empty until a queryJson call, and popup positions index straight into it.
     */
    private final List<ChooseTranslateBean> infoList = new ArrayList<>();

    /**
     * Display names shown in the language bar and on the two speak buttons; change_translate swaps
     * them together with the codes below.
     */
    private String fromName = "中文";
    private String toName = "英文";

    /**
     * Codes sent to the translate and upload calls; speak taps overwrite them by looking up the
     * current labels in infoList.
     */
    private String fromCode = "zh";
    private String toCode = "en";

    private MediaPlayer mediaPlayer;
    /**
     * Collects recognized text across onResult calls. It is passed by reference to translateAudio
     * and cleared there after the translation succeeds or fails.
     */
    private final SpannableStringBuilder resultWord = new SpannableStringBuilder();
    /**
     * Backing list owned by the adapter; queryHistory refills it in place, so the adapter keeps
     * the same list reference.
     */
    private final List<NewHistoryFileBean.ListDTO> translateBeans = new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
        // Keeps the screen on so it does not lock while the user is speaking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sets up the iFlytek SDK once, before initSpeech creates any recognizer.
        SpeechUtility.createUtility(this, "appid=" + "YOUR_IFLYTEK_APP_ID");
        initAdapter();
        queryHistory();
        if (LoginApplication.isVip()) {
            binding.vipTips.setVisibility(View.GONE);
        } else {
            binding.vipTips.setVisibility(View.VISIBLE);
        }


        // Each "delete" event carries a history record id, which is removed on the server.
        LiveEventBus.get("delete", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                deleteServer(integer);
            }
        });

        // Each "voice" event carries text that is synthesized and played through word2Voice.
        LiveEventBus.get("voice", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                word2Voice(s);
            }
        });

        // Sets up the animated bar pattern: the header, body and footer values are bar heights.
        // The listener shows the view when speech begins and hides it on a result or an error.
        binding.waveView.setLineWidth(15f);
        binding.waveView.setLineSpace(30f);
        binding.waveView.setDuration(200);
        binding.waveView.setLineColor(Color.parseColor("#91B9FF"));
        binding.waveView.addHeader(4);
        binding.waveView.addHeader(14);
        binding.waveView.addBody(27);
        binding.waveView.addBody(17);
        binding.waveView.addBody(38);
        binding.waveView.addBody(91);
        binding.waveView.addBody(38);
        binding.waveView.addBody(24);
        binding.waveView.addBody(8);
        binding.waveView.addBody(60);
        binding.waveView.addBody(38);
        binding.waveView.addBody(14);
        binding.waveView.addBody(8);
        binding.waveView.addFooter(4);
        binding.waveView.addFooter(2);
        binding.waveView.start();


    }

    private void initAdapter() {
        translateAdapter = new TranslateAdapter(translateBeans);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(translateAdapter);
    }

    /**
     * Deletes one history record on the server. On success it reloads the list so the removed row
     * disappears, and on failure it shows the server message.
     */
    private void deleteServer(int id) {
        showLoading("删除中...");
        RetrofitHelper.create(RecordingApiService.class).deleteServer(id).enqueue(this, new NetWorkCallback<Object>(mContext) {
            @Override
            protected void onSuccess(Call<Object> call, Object result) {
                hideLoading();
                queryHistory();
            }

            @Override
            protected void onError(int code, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Tells which button started the recording: 0 for the source-side button, 1 for the
     * target-side button. It is passed to uploadServer and saved with the record.
     */
    private int fieldType = 0;

    /**
     * Maps a display name to a recognizer locale. A name outside the seven cases sets no LANGUAGE
     * parameter. VAD_BOS and VAD_EOS are the silence limits, in milliseconds, before and after
     * speech; the 1000 ms trailing limit ends a session one second after the user stops.
     */
    private void initSpeech(String language) {
        Log.e("AAAA", "language:" + language);
        mIat = SpeechRecognizer.createRecognizer(mContext, null);
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        switch (language) {
            case "中文":
                mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
                break;
            case "日语":
                mIat.setParameter(SpeechConstant.LANGUAGE, "ja_jp");
                break;
            case "英文":
                mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
                break;
            case "韩语":
                mIat.setParameter(SpeechConstant.LANGUAGE, "ko_kr");
                break;
            case "法语":
                mIat.setParameter(SpeechConstant.LANGUAGE, "fr_fr");
                break;
            case "俄语":
                mIat.setParameter(SpeechConstant.LANGUAGE, "ru-ru");
                break;
            case "西班牙语":
                mIat.setParameter(SpeechConstant.LANGUAGE, "es_es");
                break;
        }
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        mIat.setParameter(SpeechConstant.SAMPLE_RATE, "16000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // Results and errors for this session arrive in mReconListener.
        mIat.startListening(mReconListener);
    }

    /**
     * Translates the given text from fromCode to toCode off the main thread. On success it may
     * play the result, uploads the pair and clears the buffer. On error it clears the buffer and
     * shows the error message, or a fallback text when the message is null.
     */
    private void translateAudio(SpannableStringBuilder translateString) {
        Disposable disposable = Observable.just(translateString).flatMap(s -> CommonApiUtils.wordTranslate(mContext, s.toString(), fromCode, toCode)).compose(FileEditUtils.applySchedulers()).subscribe(result -> {
            hideLoading();
            // Only English and Chinese targets are spoken aloud; for other targets the text is
            // only saved.
            if (toCode.equals("en") || toCode.equals("zh")) {
                word2Voice(result);
            }
            // translateString is resultWord itself, so toString must run here before the clear on
            // the next line empties it.
            queryServer(translateString.toString(), result);
            resultWord.clear();
        }, throwable -> {
            hideLoading();
            resultWord.clear();
            if (throwable.getMessage() != null) {
                showToast(throwable.getMessage());
            } else {
                showToast("音频格式不正确");
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Sends the text to the voice-synthesis call with voice "x4_yezi" and gets back a URL, which
     * AudioUtils plays through a fresh MediaPlayer.
     */
    private void word2Voice(String result) {
        Disposable disposable = Observable.just(result).flatMap(s -> CommonApiUtils.word2Voice(mContext, s, "x4_yezi")).compose(FileEditUtils.applySchedulers()).subscribe(url -> {
            hideLoading();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // Each synthesised clip gets a new player. The previous one, playing or finished, is
            // released first.
            mediaPlayer = new MediaPlayer();
            AudioUtils.openUrlVideo(mediaPlayer, url);
            Log.v(TAG, "音频链接：" + url);
        }, throwable -> {
            hideLoading();
            if (throwable.getMessage() != null) {
                showToast(throwable.getMessage());
            } else {
                showToast("音频格式不正确");
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Uploads one translation record. Its title is "语音翻译_" plus the current time, and it carries
     * the VOICE_TRANSLATE type, both language codes and fieldType. On success the history list is
     * reloaded, so the new entry appears at the top.
     */
    private void queryServer(String input, String output) {
        Log.e("1101", "input:" + input);
        Log.e("1101", "output:" + output);
        Disposable disposable = Observable.just(input).flatMap(s -> CommonApiUtils.uploadServer(mContext, input, output, "语音翻译_" + FileUtils.getNowTimer(), WordToVoiceNet.VOICE_TRANSLATE, fromCode, toCode, fieldType)).compose(FileEditUtils.applySchedulers()).subscribe(s -> {
            Log.w(TAG, "queryServer: 语音翻译上传云端成功");
            queryHistory();
        }, throwable -> showToast(throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    /**
     * Parses one recognizer result; DictationResult.toString supplies the text that is appended to
     * resultWord.
     */
    private static DictationResult jsonToBean(String json) {
        return new Gson().fromJson(json, DictationResult.class);
    }

    /**
     * 听写监听器。
     */
    private final RecognizerListener mReconListener = new RecognizerListener() {
        // 听写结果回调接口
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every call appends to resultWord and then cancels and destroys the recognizer,
            // whatever isLast is. The first result delivered therefore ends the session, and
            // translation starts only if the collected text is not empty.
            Log.w(TAG, "调用onResult方法:" + results.getResultString());
            DictationResult dictationResult = jsonToBean(results.getResultString());
            resultWord.append(dictationResult.toString());
            Log.v(TAG, "结果：" + dictationResult);
            binding.waveView.setVisibility(View.INVISIBLE);
            mIat.cancel();
            mIat.destroy();
            if (!StringUtils.isEmpty(resultWord.toString())) {
                translateAudio(resultWord);
            }
        }

        public void onEndOfSpeech() {
        }

        public void onBeginOfSpeech() {
            binding.waveView.setVisibility(View.VISIBLE);
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        public void onVolumeChanged(int v, byte[] data) {
        }

        // 错误提醒
        public void onError(SpeechError error) {
            error.getPlainDescription(true);
            binding.waveView.setVisibility(View.INVISIBLE);
            // Error code 11200 gets its own message, that this language is not supported yet; any
            // other code is shown with its number.
            if (error.getErrorCode() == 11200) {
                ToastUtils.showMessage(getApplicationContext(), "暂不支持识别此语种");
            } else {
                ToastUtils.showMessage(getApplicationContext(), "听写出错，错误码：" + error.getErrorCode());
            }
            Log.e("11031608", "error:" + error.getErrorCode());
        }
    };

    /**
     * 查询历史列表
     */
    private void queryHistory() {
        // Loads the first 50 voice-translation records on page 1. onSuccess empties the list
        // first, so an empty or null result shows an empty list.
        RetrofitHelper.create(RecordingApiService.class).getServiceFileNew(1, 50, WordToVoiceNet.VOICE_TRANSLATE)
                .enqueue(this, new NetWorkCallback<NewHistoryFileBean>(mContext) {
                    @Override
                    protected void onSuccess(Call<NewHistoryFileBean> call, NewHistoryFileBean result) {
                        translateBeans.clear();
                        if (result.getList() != null && !result.getList().isEmpty()) {
                            translateBeans.addAll(result.getList());
                            for (int i = 0; i < translateBeans.size(); i++) {
                                // A stored fieldType of -1 is shown as 0, that is, as if the
                                // source-side button had recorded it.
                                if (translateBeans.get(i).getFieldType() == -1) {
                                    translateBeans.get(i).setFieldType(0);
                                }
                            }
                        }
                        translateAdapter.notifyDataSetChanged();
                        // Runs 200 ms later so the scroll happens after the RecyclerView has laid
                        // out the refreshed data; the layout manager is taken now, as the screen
                        // may be gone by then.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutManager.scrollToPositionWithOffset(0, 0);
                            }
                        }, 200);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        showToast(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the recognizer and the player so neither outlives the screen.
        super.onDestroy();
        if (mIat != null) {
            mIat.stopListening();
            mIat.cancel();
            mIat.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void addListener() {
        // Registers the six clickable views; their clicks are handled in onWidgetClick.
        binding.vipTips.setOnClickListener(this);
        binding.layoutLanguage.translateFrom.setOnClickListener(this);
        binding.layoutLanguage.translateTo.setOnClickListener(this);
        binding.layoutLanguage.changeTranslate.setOnClickListener(this);
        binding.speakChinese.setOnClickListener(this);
        binding.speakEnglish.setOnClickListener(this);
        // "Dismiss" re-enables the three language controls that the translate_from and
        // translate_to branches disable while the popup is open.
        LiveEventBus.get("Dismiss", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                binding.layoutLanguage.translateFrom.setEnabled(true);
                binding.layoutLanguage.translateTo.setEnabled(true);
                binding.layoutLanguage.changeTranslate.setEnabled(true);
            }
        });
    }

    @Override
    protected void onWidgetClick(View v) {
        // Each branch is a separate if, so only the block whose id matches runs, apart from the
        // popup construction below, which runs on every click.
        int id = v.getId();
        if (id == R.id.speak_chinese) {
            // Reloads infoList so the name-to-code lookups below can find the labels.
            queryJson();
            if (mIat != null) {
                mIat.stopListening();
            }
            // Records in the source language, and the codes follow the labels directly. With 中文 →
            // 英文, the recognizer uses zh_cn, fromCode is the code of the 中文 entry and toCode the
            // code of the 英文 entry.
            initSpeech(binding.layoutLanguage.translateFrom.getText().toString());
            fieldType = 0;
            Log.e("11010923", "from：" + binding.layoutLanguage.translateFrom.getText().toString());
            Log.e("11010923", "to：" + binding.layoutLanguage.translateTo.getText().toString());
            String fromWord = binding.layoutLanguage.translateFrom.getText().toString();
            String toWord = binding.layoutLanguage.translateTo.getText().toString();
            // When no entry matches a label, the code keeps its previous value; when several
            // match, the last one wins.
            for (int i = 0; i < infoList.size(); i++) {
                if (infoList.get(i).name.equals(fromWord)) {
                    fromCode = infoList.get(i).language;
                }
            }
            for (int i = 0; i < infoList.size(); i++) {
                if (infoList.get(i).name.equals(toWord)) {
                    toCode = infoList.get(i).language;
                }
            }
            Log.e("11010923", "ChineseFromCode：" + fromCode);
            Log.e("11010923", "ChineseToCode：" + toCode);
        }
        // Records in the target language and swaps the lookups, so the speech is translated back
        // into the source language. With 中文 → 英文, the recognizer uses en_us, fromCode becomes the
        // 英文 code and toCode the 中文 code.
        if (id == R.id.speak_english) {
            queryJson();
            initSpeech(binding.layoutLanguage.translateTo.getText().toString());
            fieldType = 1;
            String fromWord = binding.layoutLanguage.translateFrom.getText().toString();
            String toWord = binding.layoutLanguage.translateTo.getText().toString();
            for (int i = 0; i < infoList.size(); i++) {
                if (infoList.get(i).name.equals(toWord)) {
                    fromCode = infoList.get(i).language;
                }
            }
            for (int i = 0; i < infoList.size(); i++) {
                if (infoList.get(i).name.equals(fromWord)) {
                    toCode = infoList.get(i).language;
                }
            }
            Log.e("11031558", "EnglishFromCode：" + fromCode);
            Log.e("11031558", "EnglishToCode：" + toCode);

        }
        ListChoosePopup listChoosePopup = new ListChoosePopup(mContext, this, R.id.parent_contain, "选择场景");
        // Swaps both names and codes so they stay paired, then refreshes every label.
        if (id == R.id.change_translate) {
            String temp = fromName;
            fromName = toName;
            toName = temp;
            String fromTemp = fromCode;
            fromCode = toCode;
            toCode = fromTemp;
            changeWord();
        }
        if (id == R.id.vip_tips) {
            go(VipActivity.class);
        }
        if (id == R.id.translate_from) {

            // The callback runs later, when an entry is picked, and reads infoList at that
            // position. queryJson(listChoosePopup) fills that list and hands it to the popup right
            // after the popup opens.
            listChoosePopup.showPopupWindow(position -> {
                fromName = infoList.get(position).name;
                binding.speakChineseText.setText(fromName);
                fromCode = infoList.get(position).language;
                changeWord();
            });
            queryJson(listChoosePopup);
            // The language controls stay disabled until a "Dismiss" event re-enables them.
            binding.layoutLanguage.translateFrom.setEnabled(false);
            binding.layoutLanguage.translateTo.setEnabled(false);
            binding.layoutLanguage.changeTranslate.setEnabled(false);
        }
        if (id == R.id.translate_to) {
            // Same as the source picker, but it sets the target name and code and the target
            // speak-button label.
            listChoosePopup.showPopupWindow(position -> {
                toName = infoList.get(position).name;
                binding.speakEnglishText.setText(toName);
                toCode = infoList.get(position).language;
                changeWord();
            });
            queryJson(listChoosePopup);
            binding.layoutLanguage.translateFrom.setEnabled(false);
            binding.layoutLanguage.translateTo.setEnabled(false);
            binding.layoutLanguage.changeTranslate.setEnabled(false);
        }

    }

    /**
     * Copies the current names onto the language bar and both speak-button labels, keeping all
     * four in line with fromName and toName.
     */
    private void changeWord() {
        binding.layoutLanguage.translateFrom.setText(fromName);
        binding.layoutLanguage.translateTo.setText(toName);
        binding.speakChineseText.setText(fromName);
        binding.speakEnglishText.setText(toName);
    }

    /**
     * Reads and parses the translate.json asset, replaces infoList and passes it to the popup as
     * its data. An empty asset leaves both infoList and the popup unchanged; any exception is only
     * logged.
     */
    private void queryJson(ListChoosePopup listChoosePopup) {
        try {
            String json = FileUtils.readAssets2String("translate.json", String.valueOf(StandardCharsets.UTF_8));
            if (!TextUtils.isEmpty(json)) {
                List<ChooseTranslateBean> languages = GsonUtils.fromJson(json, GsonUtils.getListType(ChooseTranslateBean.class));
                infoList.clear();
                if (!languages.isEmpty()) {
                    infoList.addAll(languages);
                }
                listChoosePopup.setNewData(infoList);
            }
        } catch (Exception e) {
            Log.v(TAG, "出现错误：" + e);
        }
    }

    /**
     * Same parsing as the overload above, without a popup, for the speak buttons' code lookups.
     */
    private void queryJson() {
        try {
            String json = FileUtils.readAssets2String("translate.json", String.valueOf(StandardCharsets.UTF_8));
            if (!TextUtils.isEmpty(json)) {
                List<ChooseTranslateBean> languages = GsonUtils.fromJson(json, GsonUtils.getListType(ChooseTranslateBean.class));
                infoList.clear();
                if (!languages.isEmpty()) {
                    infoList.addAll(languages);
                }
            }
        } catch (Exception e) {
            Log.v(TAG, "出现错误：" + e);
        }
    }
}
