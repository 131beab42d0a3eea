/*
 * Text recognition result: a docx string plus the recognized lines, each tagged with the
 * area_index of its region.
 */
package com.model.recording.network.entity;

import java.util.List;

public class TextInBean {

    public String docx;
    public List<WordsResultDTO> lines;

    public static class WordsResultDTO {

        public String text;
        public int area_index;
    }
}
