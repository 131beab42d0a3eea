/*
 * Describes one voice option, and is Serializable so it can be put into an Intent or a Bundle.
 */
package com.model.recording.network.entity;

import java.io.Serializable;

public class VoiceTypeBean implements Serializable {

    public int id;

    public  String drawableName;

    public  String voiceType;

    public  String name;

    public  String des;
}
