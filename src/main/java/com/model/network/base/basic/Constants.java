/*
 * Derives every server address from HOST and PORT, so moving the backend means changing only those
 * two; qiniuConfig and saveFolder build a new object on each call.
 */
package com.model.network.base.basic;

import android.os.Environment;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import java.io.File;
import java.net.URI;

public class Constants {

    /**
     * The one setting for every server the app talks to: the app API, the OCR API, uploads and
     * downloads, and the live-dictation socket. It points at the backend stand-in on this machine.
     */
    public static final String HOST = "127.0.0.1";
    /**
     * Read once when the class loads, from the backend.port system property; an absent or
     * non-numeric value falls back to 8377.
     */
    public static final int PORT = Integer.getInteger("backend.port", 8377);
    /**
     * Retrofit requires the trailing slash on a base URL, and it also lets TEXT_IN_URL resolve
     * relative paths beneath it.
     */
    public static final String BASE_URL = "http://" + HOST + ":" + PORT + "/";
    public static final String TEXT_IN_URL = BASE_URL + "textin/";
    /**
     * The socket uses the next port up, e.g. 8378 when PORT is 8377.
     */
    public static final String RTASR_URL = "ws://" + HOST + ":" + (PORT + 1) + "/v1/ws";

    /**
     * Qiniu uploads: the form upload goes to this same server (host:port, no scheme), over HTTP.
     */
    public static Configuration qiniuConfig() {
        // getAuthority drops the scheme and path, leaving host:port as the single upload host.
        return new Configuration.Builder()
                .zone(new FixedZone(new String[]{URI.create(BASE_URL).getAuthority()}))
                .useHttps(false)
                .build();
    }

    /**
     * The folder every saved and imported file goes to.
     */
    public static File saveFolder() {
        // Only names the folder; FileUtils.getRootSaveFile creates it when missing.
        return new File(Environment.getExternalStorageDirectory(), "BchRecording");
    }

    public static class ProtocolValue {
        public static String protocolUrl = BASE_URL + "pages/protocol.html";
        public static String concealUrl = BASE_URL + "pages/privacy.html";
        /**
         * Nothing here assigns these three, so they stay null until set from outside.
         */
        public static String youngstersUrl;
        public static String aboutUs;
        public static String logoutUrl;
    }
}
