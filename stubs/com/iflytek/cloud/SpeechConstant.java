/*
 * Stand-in for the iFlytek MSC speech SDK (not served): the parameter names the app passes to
 * SpeechRecognizer.setParameter (the same names the app also writes out as plain strings).
 */
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String DOMAIN = "domain";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String SAMPLE_RATE = "sample_rate";
    public static final String ASR_PTT = "asr_ptt";
}
