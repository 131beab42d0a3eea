/*
 * Pairs a CnDTO with the int segId; unlike CnDTO and RtDTO, its fields carry no JSON name
 * annotations.
 */
package com.model.recording.entity;

public class VoiceInsideBean {
    private CnDTO cn;
    private int segId;

    public CnDTO getCn() {
        return cn;
    }

    public void setCn(CnDTO cn) {
        this.cn = cn;
    }

    public int getSegId() {
        return segId;
    }

    public void setSegId(int segId) {
        this.segId = segId;
    }
}
