/*
 * Result of splitAudio and mergeAudio, holding a single url and a list of strings.
 */
package com.model.recording.network.entity;

import java.util.List;

public class EditAudioBean {

    public String url;
    public List<String> list;
}
