/*
 * Requests speech synthesis for a text with voice, speed, volume, pitch and encoding settings, can
 * mix in background music, and reports the resulting audio URL. uploadWordToVoice stores the
 * listener and queues the synthesis call. On success the audio URL from
 * response.payload.audio.audio either goes straight to the listener or goes first to addBGM, which
 * queues a second call and reports response.url. The isCan flag is carried through both steps and
 * only chooses canDownload over querySuccess.
 */
package com.model.recording.network;

import android.content.Context;

import com.model.common.utils.common.StringUtils;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.recording.network.entity.RecordingBean;
import com.model.recording.network.url.RecordingApiService;

import retrofit2.Call;

public class WordToVoiceNet {
    public static String WORD_TO_AUDIO = "text_to_audio";
    public static String SAME_TRANSLATE = "same_translate";
    public static String VOICE_TRANSLATE = "lame";
    private final Context mContext;
    private final String content;
    private final String vcn;
    private final int speed;
    private final int volume;
    private final int pitch;
    private final int bgmVolume;
    private WordToVoiceInterface listener;
    private final String audioEncoding;
    private final String changeType;
    private String fileName;
    /**
     * bgmUrl is set only by the first constructor; when it is non-empty, the synthesized audio is
     * routed through addBGM.
     */
    private String bgmUrl;

    /**
     * 文字转音频
     * changeType  text_to_audio 文字转音频 、same_translate 语音转音频
     * bgmUrl 不为空时为合成后的音频添加背景音乐
     */
    public WordToVoiceNet(Context context, String content, String vcn, int speed, int volume, int pitch, String audioEncoding, String changeType, String fileName, String bgmUrl, int bgmVolume) {
        this.mContext = context;
        this.content = content;
        this.vcn = vcn;
        this.speed = speed;
        this.volume = volume;
        this.pitch = pitch;
        this.audioEncoding = audioEncoding;
        this.changeType = changeType;
        this.fileName = fileName;
        this.bgmUrl = bgmUrl;
        this.bgmVolume = bgmVolume;
    }

    /**
     * 文字转音频
     * changeType  text_to_audio 文字转音频   same_translate 语音转音频
     */
    public WordToVoiceNet(Context context, String content, String vcn, int speed, int volume, int pitch, int bgmVolume, String audioEncoding, String changeType) {
        // This constructor leaves bgmUrl and fileName unset; bgmVolume is still stored, but only
        // addBGM reads it.
        this.mContext = context;
        this.content = content;
        this.vcn = vcn;
        this.speed = speed;
        this.volume = volume;
        this.pitch = pitch;
        this.bgmVolume = bgmVolume;
        this.audioEncoding = audioEncoding;
        this.changeType = changeType;
    }

    /**
     * 文字转音频
     */
    public void uploadWordToVoice(boolean isCan, WordToVoiceInterface listener) {
        // Throws on null, because the success and error handlers below call the listener without a
        // check.
        if (listener == null) {
            throw new IllegalArgumentException("listener not null");
        }
        this.listener = listener;
        // Only content, vcn, speed, volume, pitch and audioEncoding are sent in this request.
        RetrofitHelper.create(RecordingApiService.class).wordToVoice(content, vcn, speed, volume, pitch, audioEncoding).enqueue(new NetWorkCallback<RecordingBean>(mContext) {
            @Override
            protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                // With background music the listener hears nothing until addBGM finishes, and then
                // it gets the mixed URL in place of the plain one.
                if (!StringUtils.isEmpty(bgmUrl)) {
                    addBGM(response.payload.audio.audio, isCan);
                } else {
                    // When isCan is true the URL goes to canDownload, and when it is false it goes
                    // to querySuccess.
                    if (isCan) {
                        listener.canDownload(response.payload.audio.audio);
                    } else {
                        listener.querySuccess(response.payload.audio.audio);
                    }
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                listener.queryError(message);
            }
        });
    }

    /**
     * 添加背景音乐
     */
    private void addBGM(String audioUrl, boolean isCan) {
        // Sends the synthesized audio URL with bgmUrl and bgmVolume; isCan is forwarded unchanged,
        // so the final callback matches the caller's choice.
        RetrofitHelper.create(RecordingApiService.class)
                .addBGM(audioUrl, bgmUrl, bgmVolume)
                .enqueue(new NetWorkCallback<RecordingBean>(mContext) {
                    @Override
                    protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                        if (listener != null) {
                            if (isCan) {
                                listener.canDownload(response.url);
                            } else {
                                listener.querySuccess(response.url);
                            }
                        }
                    }

                    @Override
                    protected void onError(int errCode, String message) {
                        // A failure in this second call reaches queryError, and the plain
                        // synthesized URL is not delivered.
                        if (listener != null) {
                            listener.queryError(message);
                        }
                    }
                });
    }

    /**
     * canDownload and querySuccess receive the same kind of URL and differ only by the isCan flag
     * that the caller passed.
     */
    public interface WordToVoiceInterface {
        void querySuccess(String url);

        void canDownload(String url);

        void queryError(String message);
    }
}
