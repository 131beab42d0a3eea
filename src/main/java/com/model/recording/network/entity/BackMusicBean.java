/*
 * Describes one category of background music as returned in a list by queryBackMusic; each entry
 * has its own title and sort rank plus an audio object with duration, size, original name and url.
 */
package com.model.recording.network.entity;

import java.util.List;

public class BackMusicBean {

    public String category;
    public List<ListDTO> list;

    public static class ListDTO {

        public int id;
        public String category;
        public String title;
        public AudioDTO audio;
        public String app;
        public int sortrank;
        public int create_time;

        public static class AudioDTO {
            public int duration;
            public int size;
            public String original;
            public String url;
        }
    }
}
