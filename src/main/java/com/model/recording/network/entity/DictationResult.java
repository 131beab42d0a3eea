/*
 * Gson fills the public fields directly, nested classes included. toString joins the first
 * candidate of each word without separators: candidates he and she, then none, then runs give
 * heruns. A null ws gives an empty string.
 */
package com.model.recording.network.entity;

import java.util.List;

/**
 * One result of the speech recognizer (its JSON, read with Gson): sn is the result's number, ls
 * marks the last one, ws the words, each with its candidates cw (the best first).
 */
public class DictationResult {

    public int sn;
    public boolean ls;
    public int bg;
    public int ed;
    public List<Words> ws;

    public static class Words {
        public int bg;
        public List<Candidate> cw;
    }

    public static class Candidate {
        public String w;
        public double sc;
    }

    /**
     * 拼接每个词的首选结果
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (ws != null) {
            for (Words words : ws) {
                if (words.cw != null && !words.cw.isEmpty()) {
                    // Index 0 is the top candidate; the score sc plays no part here.
                    sb.append(words.cw.get(0).w);
                }
            }
        }
        return sb.toString();
    }
}
