/*
 * Per-page metrics bound by fastjson, where each JSONField annotation maps a snake_case JSON key
 * such as page_image_width onto a camelCase field. The getters and setters only read and write
 * those fields, so parsing can fill them and callers read them afterward. Sizes, ids and angle
 * stay int, status and image_id stay strings.
 */
package com.model.recording.network.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class MetricsDTO {

    @JSONField(name = "angle")
    private int angle;
    @JSONField(name = "page_id")
    private int pageId;
    @JSONField(name = "page_image_width")
    private int pageImageWidth;
    /**
     * duration is the only fractional field, so a value such as 1.25 keeps its fraction.
     */
    @JSONField(name = "duration")
    private double duration;
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "page_image_height")
    private int pageImageHeight;
    @JSONField(name = "image_id")
    private String imageId;

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageImageWidth() {
        return pageImageWidth;
    }

    public void setPageImageWidth(int pageImageWidth) {
        this.pageImageWidth = pageImageWidth;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPageImageHeight() {
        return pageImageHeight;
    }

    public void setPageImageHeight(int pageImageHeight) {
        this.pageImageHeight = pageImageHeight;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
