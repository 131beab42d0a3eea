/*
 * Runs a speech-to-speech translation screen: a speak button records one utterance, the recognized
 * text is translated, and the translation is spoken aloud when the target is Chinese or English. A
 * press sets inCode and outCode, then initSpeech starts a fresh recognizer. mReconListener builds
 * up resultWord and, on the last result, passes it to translateAudio. That method speaks the
 * translation through word2Voice and uploads the pair through queryServer, whose success reloads
 * the history list through queryHistory. The from and to languages are chosen in popups filled
 * from the translate.json asset, or swapped by the change button.
 */
package com.model.recording.ui.activity.convert;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.recording.R;
import com.model.recording.databinding.ActivityAudioTranslateBinding;
import com.model.recording.network.WordToVoiceNet;
import com.model.recording.network.entity.ChooseTranslateBean;
import com.model.recording.network.entity.DictationResult;
import com.model.recording.network.entity.HistoryFileBean;
import com.model.recording.network.url.RecordingApiService;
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

/**
 * 说明：音频翻译
 */
public class AudioTranslateActivity extends BaseActivity<ActivityAudioTranslateBinding> {

    private final List<ChooseTranslateBean> infoList = new ArrayList<>();
    private String fromName = "中文", toName = "English";
    private String fromCode = "zh", toCode = "en";
    /**
     * The languages of one listening session: what is spoken and what it is translated into. The
     * 中文 button speaks the source language, the English button the target language.
     */
    private String inCode = fromCode, outCode = toCode;

    //语音识别,合成
    private SpeechRecognizer mIat;//语音听写对象
    private MediaPlayer mediaPlayer;
    /**
     * Collects the recognized text of one listening session across onResult calls. It is cleared
     * once translation succeeds or fails, or recognition fails, so the next session does not start
     * with the old text.
     */
    private final SpannableStringBuilder resultWord = new SpannableStringBuilder();
    private final List<HistoryFileBean.ListDTO> translateBeans = new ArrayList<>();
    private BaseQuickAdapter<HistoryFileBean.ListDTO, BaseViewHolder> translateAdapter;

    @Override
    protected void initViewsAndEvents() {
        // The speech SDK has to be set up before initSpeech can create a recognizer from it.
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        initAdapter();
        queryHistory();
        // Only non-VIP users see the tip, and tapping it opens VipActivity.
        if (LoginApplication.isVip()) {
            binding.vipTips.setVisibility(View.GONE);
        } else {
            binding.vipTips.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        translateAdapter = new BaseQuickAdapter<HistoryFileBean.ListDTO, BaseViewHolder>(R.layout.item_audio_translate, translateBeans) {

            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, HistoryFileBean.ListDTO item) {

                baseViewHolder.setText(R.id.item_word, item.input)
                        .setText(R.id.item_translate, item.output);

                // The play icon shows only for Chinese or English output, the same two targets for
                // which translateAudio speaks a translation.
                baseViewHolder.setVisible(R.id.image_play, item.output_language != null && (item.output_language.equals("zh") || item.output_language.equals("en")));
                // The row's extra actions stay hidden until image_more flips the isShow flag
                // stored on the item itself.
                baseViewHolder.setGone(R.id.layout_more, !item.isShow);
                //删除服务器上的文本内容
                baseViewHolder.getView(R.id.item_delete).setOnClickListener(view -> {
                    // Deletion needs a confirmation, and only the dialog's positive button removes
                    // the record from the server.
                    new NormalDialog.Builder()
                            .setDialogType(NormalDialog.DIALOG_SELECT)
                            .setTitle("删除")
                            .setTip("删除后将无法找回哦")
                            .setPositiveName("删除")
                            .setPositiveListener((dialog, widget) -> {
                                deleteServer(item.id);
                            })
                            .build(mContext)
                            .show();
                });
                //播放
                baseViewHolder.getView(R.id.image_play).setOnClickListener(view -> {
                    word2Voice(item.output);
                });
                //更多
                baseViewHolder.getView(R.id.image_more).setOnClickListener(view -> {
                    item.isShow = !item.isShow;
                    // Only this row is rebound, by finding the item's current position in the
                    // adapter.
                    notifyItemChanged(getItemPosition(item));
                });
                baseViewHolder.getView(R.id.item_copy).setOnClickListener(view -> {
                    StringUtils.copyText(item.output);
                    showToast("已复制");
                });
            }
        };
        binding.recyclerView.setAdapter(translateAdapter);
    }

    /**
     * A successful delete reloads the whole history from the server instead of removing the row
     * locally, so the list matches what the server holds.
     */
    private void deleteServer(int id) {
        showLoading("删除中...");
        RetrofitHelper.create(RecordingApiService.class)
                .deleteServer(id)
                .enqueue(this, new NetWorkCallback<Object>(mContext) {
                    @Override
                    protected void onSuccess(Call<Object> call, Object response) {
                        hideLoading();
                        queryHistory();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        hideLoading();
                        showToast(message);
                    }
                });
    }

    //初始化语音识别
    private void initSpeech(String language) {
        // A new recognizer is created on every press because the last result destroys the
        // previous one.
        mIat = SpeechRecognizer.createRecognizer(mContext, null);
        // iat selects the dictation (speech-to-text) domain.
        mIat.setParameter("domain", "iat");
        // The recognizer listens in the spoken language, a code of translate.json; zh is Mandarin.
        switch (language) {
            case "en":
                mIat.setParameter("language", "en_us");
                break;
            case "jp":
                mIat.setParameter("language", "ja_jp");
                break;
            case "kor":
                mIat.setParameter("language", "ko_kr");
                break;
            case "fra":
                mIat.setParameter("language", "fr_fr");
                break;
            case "ru":
                mIat.setParameter("language", "ru-ru");
                break;
            case "spa":
                mIat.setParameter("language", "es_es");
                break;
            default:
                mIat.setParameter("language", "zh_cn");
        }
        // The mandarin accent is set for every language, not just for Chinese.
        mIat.setParameter("accent", "mandarin");
        //设置静音默认时长
        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "1000");
        // With asr_ptt set to 1 the results include punctuation.
        mIat.setParameter("asr_ptt", "1");
        mIat.startListening(mReconListener);
    }

    /**
     * 在线听写回调
     **/
    private final RecognizerListener mReconListener = new RecognizerListener() {
        @Override
        public void onResult(final RecognizerResult results, boolean islast) {
            Log.w(TAG, "调用onResult方法:" + results.getResultString());
            // Each partial result arrives as JSON, and its parsed DictationResult is appended to
            // resultWord in string form.
            DictationResult result = jsonToBean(results.getResultString());
            resultWord.append(result.toString());
            Log.v(TAG, "结果：" + result);
            // The text is complete with the last result, which comes after the end of speech.
            if (islast) {
                binding.waveView.setVisibility(View.INVISIBLE);
                // The recognizer is released once its last result is in.
                mIat.cancel();
                mIat.destroy();
                // If nothing was recognized, resultWord is still empty, so no translation request
                // is sent.
                if (!StringUtils.isEmpty(resultWord.toString())) {
                    translateAudio(resultWord);
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onBeginOfSpeech() {
            binding.waveView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEndOfSpeech() {
            binding.waveView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onError(SpeechError speechError) {
            showToast(speechError.getPlainDescription(true));
            // The session is over, so its partial text is not carried into the next one.
            resultWord.clear();
            binding.waveView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * stringBuilder is the resultWord buffer itself, not a copy, so its text has to be read before
     * resultWord is cleared.
     */
    private void translateAudio(SpannableStringBuilder stringBuilder) {
        // The translation request receives the text from the builder when the stream is
        // subscribed, with the session's inCode as source and outCode as target.
        Disposable disposable = Observable.just(stringBuilder)
                .flatMap(s -> CommonApiUtils.wordTranslate(mContext, s.toString(), inCode, outCode))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(s -> {
                    hideLoading();
                    // Speech is produced only for English or Chinese targets, which matches when
                    // the history rows show a play icon.
                    if (outCode.equals("en") || outCode.equals("zh")) {
                        word2Voice(s);
                    }
                    // The source text is read before the clear below. Because stringBuilder is
                    // resultWord, clearing first would upload an empty source.
                    queryServer(stringBuilder.toString(), s);
                    //清除结果
                    resultWord.clear();
                }, throwable -> {
                    hideLoading();
                    // The buffer is also emptied on failure, so the next session starts without
                    // this text.
                    resultWord.clear();
                    if (throwable.getMessage() != null) {
                        showToast(throwable.getMessage());
                    } else {
                        showToast("音频格式不正确");
                    }
                });
        // The subscription is added to the base class's compositeDisposable.
        compositeDisposable.add(disposable);
    }

    private void word2Voice(String text) {
        // The text is synthesized with the x4_yezi voice, and the resulting string is opened as an
        // audio URL.
        Disposable disposable = Observable.just(text)
                .flatMap(s -> CommonApiUtils.word2Voice(mContext, s, "x4_yezi"))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(s -> {
                    hideLoading();
                    // The previous player is released before a new one is created, so only one
                    // clip plays and its resources do not pile up.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    AudioUtils.openUrlVideo(mediaPlayer, s);
                    Log.v(TAG, "音频链接：" + s);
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
     * text is the recognized source and translation is its translation. They are stored as one
     * history record titled with the current time, and a successful upload refreshes the list.
     */
    private void queryServer(String text, String translation) {
        // The observable's own value is ignored, because the flatMap builds the upload from text
        // and translation directly.
        Disposable disposable = Observable.just(text)
                .flatMap(s -> CommonApiUtils.uploadServer(mContext, text, translation,
                        "语音翻译_" + FileUtils.getNowTimer(), WordToVoiceNet.VOICE_TRANSLATE, inCode, outCode, 0))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(s -> {
                    Log.w(TAG, "queryServer: 语音翻译上传云端成功");
                    queryHistory();
                }, throwable -> showToast(throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    /**
     * 语音识别结果解析String，转换为实体类对象
     **/
    private static DictationResult jsonToBean(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, DictationResult.class);
    }

    private void queryHistory() {
        // Fetches the first page of up to 50 voice-translation records.
        RetrofitHelper.create(RecordingApiService.class)
                .getServiceFile(1, 50, WordToVoiceNet.VOICE_TRANSLATE)
                .enqueue(this, new NetWorkCallback<HistoryFileBean>(mContext) {
                    @Override
                    protected void onSuccess(Call<HistoryFileBean> call, HistoryFileBean success) {
                        // The list is cleared first, so a response with a null or empty list
                        // leaves the screen empty instead of showing stale rows.
                        translateBeans.clear();
                        if (success.list != null && !success.list.isEmpty()) {
                            translateBeans.addAll(success.list);
                        }
                        translateAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        showToast(message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mIat is null only until the first speak press, and after that it holds the latest
        // recognizer.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void addListener() {
        binding.vipTips.setOnClickListener(this);
        binding.layoutLanguage.translateFrom.setOnClickListener(this);
        binding.layoutLanguage.translateTo.setOnClickListener(this);
        binding.layoutLanguage.changeTranslate.setOnClickListener(this);
        binding.speakChinese.setOnClickListener(this);
        binding.speakEnglish.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View v) {
        // The branches below are separate if statements, but each compares a different view id, so
        // only one matches any click.
        if (v.getId() == R.id.speak_chinese) {
            // Speech in the source language is translated into the target language.
            inCode = fromCode;
            outCode = toCode;
            initSpeech(inCode);
        }
        if (v.getId() == R.id.speak_english) {
            // Speech in the target language is translated back into the source language.
            inCode = toCode;
            outCode = fromCode;
            initSpeech(inCode);
        }
        ListChoosePopup listChoosePopup = new ListChoosePopup(mContext, this, R.id.parent_contain, "选择场景");
        if (v.getId() == R.id.change_translate) {
            // The swap changes names and codes together, so zh/中文 to en/English becomes en/English
            // to zh/中文. inCode and outCode pick this up only on the next speak press.
            String tempName = fromName;
            fromName = toName;
            toName = tempName;
            String tempCode = fromCode;
            fromCode = toCode;
            toCode = tempCode;
            changeWord();
        }
        if (v.getId() == R.id.vip_tips) {
            go(VipActivity.class);
        }
        if (v.getId() == R.id.translate_from) {
            // The popup is shown first and filled by queryJson right after in the same click. The
            // position passed to the callback therefore indexes the freshly loaded infoList.
            listChoosePopup.showPopupWindow(position -> {
                fromName = infoList.get(position).name;
                binding.speakChineseText.setText(fromName);
                fromCode = infoList.get(position).language;
                changeWord();
            });
            queryJson(listChoosePopup);
        }

        if (v.getId() == R.id.translate_to) {
            listChoosePopup.showPopupWindow(position -> {
                toName = infoList.get(position).name;
                binding.speakEnglishText.setText(toName);
                toCode = infoList.get(position).language;
                changeWord();
            });
            queryJson(listChoosePopup);
        }
    }

    /**
     * Both the language bar and the two speak buttons are relabelled, so they always show the same
     * pair of names.
     */
    private void changeWord() {
        binding.layoutLanguage.translateFrom.setText(fromName);
        binding.layoutLanguage.translateTo.setText(toName);
        binding.speakChineseText.setText(fromName);
        binding.speakEnglishText.setText(toName);
    }

    private void queryJson(ListChoosePopup listChoosePopup) {
        try {
            // The asset is read again each time a language popup opens.
            String result = FileUtils.readAssets2String("translate.json", String.valueOf(StandardCharsets.UTF_8));
            if (!TextUtils.isEmpty(result)) {
                List<ChooseTranslateBean> list = GsonUtils.fromJson(result, GsonUtils.getListType(ChooseTranslateBean.class));
                infoList.clear();
                // An empty parsed list leaves infoList empty, and the popup is then given that
                // empty list.
                if (!list.isEmpty()) {
                    infoList.addAll(list);
                }
                listChoosePopup.setNewData(infoList);
            }
        } catch (Exception e) {
            // Any read or parse failure is only logged, and the popup keeps whatever data it had.
            Log.v(TAG, "出现错误：" + e);
        }
    }
}
