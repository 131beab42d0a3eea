/*
 * Two stateless helpers over UTF-8 text: MD5 returns 32 lowercase hex digits, and HmacSHA1Encrypt
 * signs text with a key and returns Base64.
 */
package com.model.recording.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    /**
     * MD5，小写十六进制
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0..255, so every byte prints as exactly two digits, e.g. -1 as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this cannot normally happen; rethrowing it
            // unchecked spares callers a catch.
            throw new IllegalStateException(e);
        }
    }

    /**
     * HmacSHA1 签名，Base64 编码
     */
    public static String HmacSHA1Encrypt(String text, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] result = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP leaves out line breaks, so the result fits in a single header value.
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }
}
