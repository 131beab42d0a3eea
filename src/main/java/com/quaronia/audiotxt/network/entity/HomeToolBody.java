/*
 * Gson model for the home page response: an entry with an id and name plus a list of slides, each
 * with page routing fields, a thumbnail, a sort rank and timestamps.
 */
package com.quaronia.audiotxt.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeToolBody {

    public String drawableName;
    public int id;
    public String name;
    public List<SlideDTO> slide;

    public static class SlideDTO {

        @SerializedName("id")
        public int idX;
        public String title;
        public String description;
        public String page_type;
        public String page_path;
        public Object page_param;
        public String app;
        public String thumbnail;
        public int sortrank;
        public int create_time;
        public int update_time;
    }
}
