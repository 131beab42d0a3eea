/*
 * Stand-in for the iFlytek MSC speech SDK (not served): the listener of one dictation session.
 * SpeechRecognizer calls it on the main thread: onBeginOfSpeech when recording starts, then
 * onResult with the recognized text, then onEndOfSpeech; or onError.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
