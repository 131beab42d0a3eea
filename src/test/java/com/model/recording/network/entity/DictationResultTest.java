/*
 * Parses dictation JSON with Gson and checks DictationResult.toString. With three word entries it
 * must join the first candidate of each, keeping "今天" and dropping its second candidate "金田". A
 * result with no "ws" array must give an empty string rather than throw.
 */
package com.model.recording.network.entity;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictationResultTest {

    @Test
    public void toStringJoinsTheFirstCandidateOfEachWord() {
        String json = "{\"sn\":1,\"ls\":false,\"bg\":0,\"ed\":0,\"ws\":["
                + "{\"bg\":0,\"cw\":[{\"sc\":0.0,\"w\":\"今天\"},{\"sc\":0.0,\"w\":\"金田\"}]},"
                + "{\"bg\":40,\"cw\":[{\"sc\":0.0,\"w\":\"天气\"}]},"
                + "{\"bg\":80,\"cw\":[{\"sc\":0.0,\"w\":\"不错\"}]}]}";
        DictationResult result = new Gson().fromJson(json, DictationResult.class);
        assertEquals("今天天气不错", result.toString());
        assertEquals("", new Gson().fromJson("{\"sn\":2,\"ls\":true}", DictationResult.class).toString());
    }
}
