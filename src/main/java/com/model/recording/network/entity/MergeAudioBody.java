/*
 * Request body for mergeAudio, holding the urls of the audio files to join.
 */
package com.model.recording.network.entity;

import java.util.List;

public class MergeAudioBody {

    public List<String> urls;
}
