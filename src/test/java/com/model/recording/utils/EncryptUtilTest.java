/*
 * Pins EncryptUtil's digests to fixed expected strings: MD5 as lowercase hex for a sentence and
 * for an empty input, and HMAC-SHA1 with a key as Base64 text.
 */
package com.model.recording.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {

    private static final String FOX = "The quick brown fox jumps over the lazy dog";

    @Test
    public void md5IsLowercaseHex() {
        assertEquals("9e107d9d372bb6826bd81d3542a419d6", EncryptUtil.MD5(FOX));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", EncryptUtil.MD5(""));
    }

    @Test
    public void hmacSha1IsBase64() throws Exception {
        // Unlike MD5, this result is Base64 text rather than hex.
        assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=", EncryptUtil.HmacSHA1Encrypt(FOX, "key"));
    }
}
