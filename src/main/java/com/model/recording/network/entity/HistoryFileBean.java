/*
 * One page of usage history from getServiceFile, with a total count and the entries on this page.
 */
package com.model.recording.network.entity;

import java.util.List;

public class HistoryFileBean {

    public int total;
    public List<ListDTO> list;

    public static class ListDTO {

        /**
         * Starts false on each new entry.
         */
        public boolean isShow =  false;
        public int id;
        public String use_type; //tts     import     audioConvert      videoConvert          btivc
        public String filename;
        public String input;
        public String output;
        public int user_id;
        public String create_time;
        public String output_language;
    }
}
