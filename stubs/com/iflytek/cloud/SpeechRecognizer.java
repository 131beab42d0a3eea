/*
 * Stand-in for the iFlytek MSC speech SDK's dictation recognizer (not served). It records from the
 * microphone through AudioRecord (16 kHz mono 16-bit PCM, or the sample_rate parameter), until
 * vad_eos ms of silence follow speech (default 1000) or stopListening; with no speech within
 * vad_bos ms (default 4000) the session fails. The PCM goes to the backend stand-in
 * (POST <Constants.BASE_URL>stub/iat?rate=<hz>, answer {"text": "..."}), and the text comes back
 * to the listener as one dictation result (JSON sn, ls, bg, ed, ws[].cw[].w). Callbacks come on
 * the main thread in this order: onBeginOfSpeech when recording starts, onResult (isLast true),
 * onEndOfSpeech; or onError. Languages: zh_cn (default) and en_us; others fail with 11200.
 * Errors: 10118 no speech, 11200 language not supported, 20001 network, 20006 recording failed.
 */
package com.iflytek.cloud;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.model.network.base.basic.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SpeechRecognizer {

    /** A 20 ms frame is speech when its RMS level reaches this (16-bit samples). */
    private static final int SPEECH_LEVEL = 300;
    private static final OkHttpClient HTTP = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();

    private final Context context;
    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Session session;

    private SpeechRecognizer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer(context);
        if (listener != null) {
            recognizer.main.post(() -> listener.onInit(0));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /** Starts a session; one still running is cancelled first. */
    public void startListening(RecognizerListener listener) {
        cancel();
        session = new Session(listener);
        new Thread(session, "iat-session").start();
    }

    /** Ends the recording; what was said is still recognized and delivered. */
    public void stopListening() {
        if (session != null) {
            session.stopped = true;
        }
    }

    /** Ends the session with no further callbacks. */
    public void cancel() {
        if (session != null) {
            session.cancelled = true;
            session = null;
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private int param(String key, int def) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    private class Session implements Runnable {
        final RecognizerListener listener;
        volatile boolean stopped;
        volatile boolean cancelled;

        Session(RecognizerListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            String language = params.containsKey(SpeechConstant.LANGUAGE) ? params.get(SpeechConstant.LANGUAGE) : "zh_cn";
            if (!"zh_cn".equals(language) && !"en_us".equals(language)) {
                fail(new SpeechError(11200, "不支持的语种: " + language));
                return;
            }
            if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                fail(new SpeechError(20006, "录音失败: 没有录音权限"));
                return;
            }
            int rate = param(SpeechConstant.SAMPLE_RATE, 16000);
            byte[] pcm;
            try {
                pcm = record(rate);
            } catch (SpeechError e) {
                fail(e);
                return;
            }
            if (pcm == null) {
                return;
            }
            String text;
            try {
                Request request = new Request.Builder()
                        .url(Constants.BASE_URL + "stub/iat?rate=" + rate)
                        .post(RequestBody.create(MediaType.parse("application/octet-stream"), pcm))
                        .build();
                try (Response response = HTTP.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new Exception("HTTP " + response.code());
                    }
                    text = new JSONObject(response.body().string()).optString("text").trim();
                }
            } catch (Exception e) {
                fail(new SpeechError(20001, "网络错误: " + e.getMessage()));
                return;
            }
            if (text.isEmpty()) {
                fail(new SpeechError(10118, "没有识别到说话"));
                return;
            }
            String json = toResultJson(text);
            main.post(() -> {
                if (cancelled) {
                    return;
                }
                // All recognized text arrives as this single result with isLast true, unlike the
                // iFlytek SDK, where dictation can deliver several partial results before the last
                // one.
                listener.onResult(new RecognizerResult(json), true);
                if (cancelled) {
                    return;
                }
                finish();
                // Here onEndOfSpeech comes after the result, unlike the iFlytek SDK, where it
                // marks the end of voice input and comes before the results.
                listener.onEndOfSpeech();
            });
        }

        /** The recorded PCM; null when cancelled. */
        private byte[] record(int rate) throws SpeechError {
            int bos = param(SpeechConstant.VAD_BOS, 4000);
            int eos = param(SpeechConstant.VAD_EOS, 1000);
            int frameBytes = rate / 50 * 2;
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), frameBytes * 4);
            AudioRecord recorder;
            try {
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            } catch (Exception e) {
                throw new SpeechError(20006, "录音失败: " + e.getMessage());
            }
            try {
                if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new SpeechError(20006, "录音失败: 无法打开麦克风");
                }
                recorder.startRecording();
                // This stub never calls onVolumeChanged or onEvent, unlike the iFlytek SDK, which
                // reports the volume through onVolumeChanged while recording.
                main.post(() -> {
                    if (!cancelled) listener.onBeginOfSpeech();
                });
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] frame = new byte[frameBytes];
                long samples = 0;
                long lastSpeech = -1;
                while (!stopped && !cancelled) {
                    int n = recorder.read(frame, 0, frame.length);
                    if (n < 0) {
                        throw new SpeechError(20006, "录音失败: " + n);
                    }
                    out.write(frame, 0, n);
                    samples += n / 2;
                    if (level(frame, n) >= SPEECH_LEVEL) {
                        lastSpeech = samples;
                    }
                    long ms = samples * 1000 / rate;
                    if (lastSpeech < 0 && ms >= bos) {
                        throw new SpeechError(10118, "没有识别到说话");
                    }
                    if (lastSpeech >= 0 && (samples - lastSpeech) * 1000 / rate >= eos) {
                        break;
                    }
                }
                return cancelled ? null : out.toByteArray();
            } finally {
                recorder.release();
            }
        }

        private void fail(SpeechError error) {
            main.post(() -> {
                if (cancelled) {
                    return;
                }
                finish();
                listener.onError(error);
            });
        }

        /** The session is over: the recognizer is free for the next one. */
        private void finish() {
            if (session == this) {
                session = null;
            }
        }
    }

    private static double level(byte[] pcm, int length) {
        if (length < 2) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) sample * sample;
        }
        return Math.sqrt(sum / (length / 2));
    }

    /** The recognized text as one dictation result: one word per ws entry, spaces kept. */
    private static String toResultJson(String text) {
        try {
            JSONArray ws = new JSONArray();
            String[] words = text.split("\\s+");
            for (int i = 0; i < words.length; i++) {
                JSONObject cw = new JSONObject().put("w", i == 0 ? words[i] : " " + words[i]).put("sc", 0);
                ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0).put("ws", ws).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
