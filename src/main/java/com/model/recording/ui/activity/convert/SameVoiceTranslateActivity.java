/*
 * Runs live spoken translation. A cloud speech recognizer listens in the language shown in the
 * source label, and each recognition result is parsed into a DictationResult. That result is shown
 * in the transcript and sent for text translation from fromCode to toCode, and the returned text
 * is appended to the translation view. isTranslate records whether recognition is running, and
 * language swaps or picks are refused while it is true. The language list comes from the
 * translate.json asset loaded into infoList; names are shown in the labels and codes drive
 * translation, while the recognizer locale is chosen from the label text. Because onEndOfSpeech
 * restarts listening, recognition continues until the status button stops it or the activity is
 * destroyed.
 */
package com.model.recording.ui.activity.convert;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.model.common.utils.common.GsonUtils;
import com.model.common.utils.common.StringUtils;
import com.model.network.utils.ToastUtils;
import com.model.recording.R;
import com.model.recording.databinding.ActivitySameVoiceTranslateBinding;
import com.model.recording.network.entity.ChooseTranslateBean;
import com.model.recording.network.entity.DictationResult;
import com.model.recording.ui.popup.ListChoosePopup;
import com.model.recording.utils.CommonApiUtils;
import com.model.recording.utils.FileEditUtils;
import com.model.recording.utils.FileUtils;
import com.model.vip.activity.VipActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SameVoiceTranslateActivity extends BaseActivity<ActivitySameVoiceTranslateBinding> {

    /**
     * Holds only the latest recognition segment; onResult empties it before each append, so
     * translateVoice sends just the newest piece.
     */
    private final StringBuilder resultWord = new StringBuilder();
    /**
     * Whole transcript, one recognized segment per line, shown in editContent.
     */
    private final StringBuilder voiceWord = new StringBuilder();
    /**
     * All translations appended in order; this is what translateContent shows and what the copy
     * button copies.
     */
    private final StringBuilder translateWord = new StringBuilder();
    private SpeechRecognizer mIat;
    /**
     * Display names and language codes are kept in pairs, with defaults of Chinese to English (zh
     * to en); a swap exchanges both pairs together.
     */
    private String fromName = "中文";
    private String toName = "英文";
    private String fromCode = "zh";
    private String toCode = "en";
    /**
     * Language entries parsed from translate.json; popup positions index into this list.
     */
    private final List<ChooseTranslateBean> infoList = new ArrayList<>();
    /**
     * True while the recognizer is listening; it blocks language changes and decides which way the
     * status button toggles.
     */
    private boolean isTranslate = false;
    private String mEngineType = "cloud";

    @Override
    protected void initViewsAndEvents() {
        // The speech utility must be set up with the app id before initSpeech calls
        // SpeechRecognizer.createRecognizer.
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
        // Non-VIP users see the tips image, which opens VipActivity when tapped.
        if (LoginApplication.isVip()) {
            binding.imageTips.setVisibility(View.GONE);
        } else {
            binding.imageTips.setVisibility(View.VISIBLE);
        }
        // The wave view is given fixed bar heights for its header, body and footer and starts
        // animating at once; later code only toggles its visibility.
        binding.voiceWaveView0.setLineWidth(15f);
        binding.voiceWaveView0.setLineSpace(30f);
        binding.voiceWaveView0.setDuration(200);
        binding.voiceWaveView0.setLineColor(Color.parseColor("#91B9FF"));
        binding.voiceWaveView0.addHeader(4);
        binding.voiceWaveView0.addHeader(14);
        binding.voiceWaveView0.addBody(27);
        binding.voiceWaveView0.addBody(17);
        binding.voiceWaveView0.addBody(38);
        binding.voiceWaveView0.addBody(91);
        binding.voiceWaveView0.addBody(38);
        binding.voiceWaveView0.addBody(24);
        binding.voiceWaveView0.addBody(8);
        binding.voiceWaveView0.addBody(60);
        binding.voiceWaveView0.addBody(38);
        binding.voiceWaveView0.addBody(14);
        binding.voiceWaveView0.addBody(8);
        binding.voiceWaveView0.addFooter(4);
        binding.voiceWaveView0.addFooter(2);
        binding.voiceWaveView0.start();
    }

    @Override
    protected void addListener() {
        binding.layoutVoiceTips.imageStart.setOnClickListener(this);
        binding.imageVoiceStatus.setOnClickListener(this);
        binding.imageTips.setOnClickListener(this);
        binding.layoutLanguage.translateFrom.setOnClickListener(this);
        binding.layoutLanguage.translateTo.setOnClickListener(this);
        binding.layoutLanguage.changeTranslate.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        // The id checks are separate ifs, not else-if, so each click is tested against every
        // branch in turn.
        int id = view.getId();
        if (id == R.id.tv_copy) {
            if (StringUtils.isEmpty(translateWord.toString())) {
                showToast("内容为空");
                return;
            }
            StringUtils.copyText(translateWord);
            showToast("复制成功");
        }
        // Start: reload the language list, begin recognition in the source label's language, and
        // switch the screen from the tips panel to the translation panel.
        if (id == R.id.image_start) {
            queryJson();
            initSpeech(binding.layoutLanguage.translateFrom.getText().toString());
            binding.layoutVoiceTips.imageStart.setImageResource(R.drawable.ic_voice_pause);
            binding.layoutTranslate.setVisibility(View.VISIBLE);
            binding.layoutTips.setVisibility(View.GONE);
            isTranslate = true;
        }
        if (id == R.id.image_voice_status) {
            queryJson();
            // While running, the recognizer is cancelled and destroyed, so the next start builds a
            // fresh one through initSpeech.
            if (isTranslate) {
                binding.imageVoiceStatus.setImageResource(R.drawable.ic_voice_loading);
                mIat.cancel();
                mIat.destroy();
                binding.voiceWaveView0.setVisibility(View.INVISIBLE);
            } else {
                binding.imageVoiceStatus.setImageResource(R.drawable.ic_voice_pause);
                binding.voiceWaveView0.setVisibility(View.VISIBLE);
                initSpeech(binding.layoutLanguage.translateFrom.getText().toString());
            }
            // Flipped after either branch, so true means the recognizer was just started.
            isTranslate = !isTranslate;
        }
        if (id == R.id.change_translate) {
            if (isTranslate) {
                ToastUtils.showMessage(getApplicationContext(), "请结束后切换语言");
                return;
            }
            // Swaps both the name and code pairs, for example 中文/zh to 英文/en becomes 英文/en to
            // 中文/zh. changeWord then rewrites the labels, which the next initSpeech reads for the
            // recognizer language.
            String word = fromName;
            fromName = toName;
            toName = word;
            String code = fromCode;
            fromCode = toCode;
            toCode = code;
            changeWord();
        }
        if (id == R.id.image_tips) {
            go(VipActivity.class);
        }
        // A new popup is built on every click, but only the two language branches below show it.
        ListChoosePopup popup = new ListChoosePopup(mContext, this, R.id.layout_parent, "选择场景");
        if (id == R.id.translate_from) {
            if (isTranslate) {
                ToastUtils.showMessage(getApplicationContext(), "请结束后切换语言");
                return;
            }
            popup.showPopupWindow(position -> {
                // position indexes infoList. queryJson(popup) below refills that list and passes
                // it to the popup, so the index matches the rows shown.
                fromName = infoList.get(position).name;
                fromCode = infoList.get(position).language;
                // The target code is looked up again by matching the target label's name in
                // infoList; if no entry matches, toCode keeps its old value.
                toName = binding.layoutLanguage.translateTo.getText().toString();
                for (int i = 0; i < infoList.size(); i++) {
                    if (infoList.get(i).name.equals(toName)) {
                        toCode = infoList.get(i).language;
                    }
                }
                changeWord();
            });
            // Called after the callback is registered; it refills infoList and hands the same list
            // to the popup as its rows.
            queryJson(popup);
        }
        if (id == R.id.translate_to) {
            if (isTranslate) {
                ToastUtils.showMessage(getApplicationContext(), "请结束后切换语言");
                return;
            }
            // Picking a target changes only the target pair; the source is kept.
            popup.showPopupWindow(position -> {
                toName = infoList.get(position).name;
                toCode = infoList.get(position).language;
                changeWord();
            });
            queryJson(popup);
        }
    }

    /**
     * The labels are where names reach the UI, and initSpeech reads the source label text, so this
     * must follow any change to fromName.
     */
    private void changeWord() {
        binding.layoutLanguage.translateFrom.setText(fromName);
        binding.layoutLanguage.translateTo.setText(toName);
    }

    /**
     * Creates a new recognizer on every call and points mIat at it. The language name maps to a
     * recognizer locale; a name not in the switch falls to default and leaves the language
     * parameter unset.
     */
    private void initSpeech(String language) {
        Log.e("AAAA", "language:" + language);
        mIat = SpeechRecognizer.createRecognizer(mContext, null);
        mIat.setParameter("domain", "iat");

        switch (language) {
            case "中文":
                mIat.setParameter("language", "zh_cn");
                break;
            case "英文":
                mIat.setParameter("language", "en_us");
                break;
            case "西班牙语":
                mIat.setParameter("language", "es_es");
                break;
            case "法语":
                mIat.setParameter("language", "fr_fr");
                break;
            case "俄语":
                mIat.setParameter("language", "ru-ru");
                break;
            case "韩语":
                mIat.setParameter("language", "ko_kr");
                break;
            case "日语":
                mIat.setParameter("language", "ja_jp");
                break;
            default:
                break;
        }
        mIat.setParameter("asr_dwa", "wpgs");
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("vad_bos", "4000");
        // Audio is captured at 16000 Hz; startListening uses the shared mReconListener, which
        // onEndOfSpeech reuses to restart.
        mIat.setParameter("sample_rate", "16000");
        mIat.setParameter("vad_eos", "1000");
        mIat.setParameter("asr_ptt", "1");
        mIat.startListening(mReconListener);
    }

    /**
     * Translates the latest segment in resultWord from fromCode to toCode through
     * CommonApiUtils.wordTranslate, with threading set by FileEditUtils.applySchedulers.
     */
    private void translateVoice() {
        showLoading("文本翻译中...");
        Disposable disposable = Observable.just(resultWord)
                .flatMap(data -> CommonApiUtils.wordTranslate(mContext, data.toString(), fromCode, toCode))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(data -> {
                    hideLoading();
                    // Appended rather than replaced, so successive segments build up the full
                    // translation.
                    translateWord.append(data);
                    binding.translateContent.setText(translateWord);
                }, error -> {
                    hideLoading();
                    // On failure translateWord is left unchanged and only a toast is shown.
                    showToast("文字录入失败~");
                });
        // Tracked in compositeDisposable together with the activity's other subscriptions.
        compositeDisposable.add(disposable);
    }

    private final RecognizerListener mReconListener = new RecognizerListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.w(TAG, "调用onResult方法:" + results.getResultString());
            // Each result, partial or final, replaces resultWord, is appended to voiceWord with a
            // newline and starts its own translation request; isLast is not checked.
            DictationResult resultBean = jsonToBean(results.getResultString());
            resultWord.setLength(0);
            resultWord.append(resultBean);
            voiceWord.append(resultBean).append("\n");
            Log.v(TAG, "结果：" + resultBean);

            binding.editContent.setText(voiceWord);
            translateVoice();
        }

        @Override
        public void onError(SpeechError error) {
            error.getPlainDescription(true);
            // Clicking the status button while isTranslate is true runs its stop path: the
            // recognizer is cancelled and destroyed, the wave view is hidden and isTranslate
            // becomes false.
            binding.imageVoiceStatus.performClick();
            // 11200: the recognizer does not support the selected language
            if (error.getErrorCode() == 11200) {
                ToastUtils.showMessage(getApplicationContext(), "暂不支持识别此语种");
            } else {
                ToastUtils.showMessage(getApplicationContext(), "听写出错，错误码：" + error.getErrorCode());
            }
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            // Stopping and restarting the same recognizer keeps dictation going across pauses, so
            // one start covers several utterances.
            mIat.stopListening();
            mIat.startListening(mReconListener);
        }
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }
    };

    /**
     * Parses the raw recognizer JSON into a DictationResult, using a new Gson instance on each
     * call.
     */
    private static DictationResult jsonToBean(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, DictationResult.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mIat is null if recognition was never started; otherwise the last recognizer created is
        // stopped, cancelled and destroyed.
        if (mIat != null) {
            mIat.stopListening();
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * Reads translate.json from assets as UTF-8, replaces infoList's contents and gives the list
     * to the popup. An empty file leaves both unchanged, and a parse failure throws before the
     * clear, so it is only logged.
     */
    private void queryJson(ListChoosePopup popup) {
        try {
            String json = FileUtils.readAssets2String("translate.json", String.valueOf(StandardCharsets.UTF_8));
            if (!TextUtils.isEmpty(json)) {
                List<ChooseTranslateBean> dataList = GsonUtils.fromJson(json, GsonUtils.getListType(ChooseTranslateBean.class));
                infoList.clear();
                if (!dataList.isEmpty()) {
                    infoList.addAll(dataList);
                }
                popup.setNewData(infoList);
            }
        } catch (Exception e) {
            Log.v(TAG, "出现错误：" + e);
        }
    }

    /**
     * Same load without a popup, run before recognition starts so infoList is filled for later
     * code lookups.
     */
    private void queryJson() {
        try {
            String json = FileUtils.readAssets2String("translate.json", String.valueOf(StandardCharsets.UTF_8));
            if (!TextUtils.isEmpty(json)) {
                List<ChooseTranslateBean> dataList = GsonUtils.fromJson(json, GsonUtils.getListType(ChooseTranslateBean.class));
                infoList.clear();
                if (!dataList.isEmpty()) {
                    infoList.addAll(dataList);
                }
            }
        } catch (Exception e) {
            Log.v(TAG, "出现错误：" + e);
        }
    }

}
