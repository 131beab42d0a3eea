/*
 * Receives progress from 0 to 100 and then the outcome of a decode, on the thread that ran it.
 */
package com.model.recording.utils.audio;

/**
 * Progress and outcome of DecodeEngine.convertMusicFileToWaveFile.
 */
public interface DecodeOperateInterface {
    void updateDecodeProgress(int progress);

    void decodeSuccess();

    void decodeFail();
}
