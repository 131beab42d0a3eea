/*
 * Text templates grouped by category and returned as a list by queryWordTemp; each entry carries a
 * title, a body text and a sort rank.
 */
package com.model.recording.network.entity;

import java.util.List;

public class WordTempBean {

    public String category;
    public List<ListDTO> list;

    public static class ListDTO {

        public int id;
        public String category;
        public String title;
        public String body;
        public String app;
        public int sortrank;
        public int create_time;
    }
}
