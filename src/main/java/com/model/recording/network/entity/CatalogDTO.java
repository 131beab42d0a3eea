/*
 * Carries a toc list that fastjson binds from the JSON key toc, with the element type left open as
 * a wildcard.
 */
package com.model.recording.network.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CatalogDTO {

    @JSONField(name = "toc")
    private List<?> toc;

    public List<?> getToc() {
        return toc;
    }

    public void setToc(List<?> toc) {
        this.toc = toc;
    }
}
