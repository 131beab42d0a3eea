/*
 * Gson model for one page of the stored-file list: total gives the overall count, and list holds
 * per-file records with ids, names, size, duration, url, result, status and timestamps.
 */
package com.quaronia.audiotxt.network.entity;

import java.util.List;

public class TransformFileBean {

    public int total;
    public List<ListDTO> list;

    public static class ListDTO {

        public int file_id;
        public String order_id;
        public String original;
        public int size;
        public int duration;
        public String url;
        public String result;
        public int status;
        public int result_size;
        public int create_time;
        public int delete_time;
        public Object dirname;
        public int user_id;
    }
}
