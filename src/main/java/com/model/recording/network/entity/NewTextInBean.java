/*
 * Holds the OCR result after the envelope is stripped: the full text as markdown, plus
 * per-paragraph detail with page and paragraph ids, outline level, type, text, image link and a
 * position list. Only markdown has a getter.
 */
package com.model.recording.network.entity;

import java.util.List;

/**
 * Recognition reply made of markdown text plus details for each paragraph.
 */
public class NewTextInBean {

    public String markdown;
    public List<DetailDto> detail;

    public String getMarkdown() {
        return markdown;
    }

    public static class DetailDto {

        public long pageId;
        public long paragraphId;
        public int outlineLevel;
        public String type;
        public int content;
        public String text;
        public String imageUrl;
        public List<Long> position;
    }
}
