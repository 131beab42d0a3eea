// Part of the backend stand-in for local runs and tests: the live-dictation WebSocket. It takes raw
// PCM (s16le mono, 16000 Hz unless ?rate= says otherwise), cuts it at pauses and answers each piece's
// words in the real-time transcription service's frame form.
package server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static server.Main.*;

class Dictation extends WebSocketServer {
    static class Session {
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        final ExecutorService queue = Executors.newSingleThreadExecutor();
        final String sid = "rta" + hex(8);
        int rate = 16000, seg;
        long doneMs;
    }

    Dictation(InetSocketAddress addr) {
        super(addr);
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake hs) {
        // Only the path and the rate are read. The signed authentication parameters that the
        // real-time transcription service requires in the query are never checked here.
        String res = hs.getResourceDescriptor();
        if (!res.startsWith("/v1/ws")) {
            conn.close(1008, "unknown path");
            return;
        }
        Session s = new Session();
        int q = res.indexOf('?');
        String rate = parseForm(q < 0 ? "" : res.substring(q + 1)).get("rate");
        if (rate != null && rate.matches("\\d{4,5}")) s.rate = Integer.parseInt(rate);
        conn.setAttachment(s);
        log("dictation " + s.sid + " opened (" + s.rate + " Hz)");
        conn.send(GSON.toJson(map("action", "started", "code", "0", "data", "", "desc", "success", "sid", s.sid)));
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        Session s = conn.getAttachment();
        if (s == null) return;
        synchronized (s) {
            byte[] b = new byte[bytes.remaining()];
            bytes.get(b);
            s.buf.write(b, 0, b.length);
            int perSec = s.rate * 2, have = s.buf.size();
            // cut after at least 2.5 s when the last 0.3 s is quiet, or at 8 s in any case
            if ((have >= perSec * 5 / 2 && quiet(s.buf.toByteArray(), perSec * 3 / 10)) || have >= perSec * 8) flush(conn, s, false);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Session s = conn.getAttachment();
        // Any text frame containing "end" flushes the remaining audio and closes the socket after
        // that piece's result. All other control text is ignored.
        if (s != null && text.contains("\"end\"")) synchronized (s) { flush(conn, s, true); }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Session s = conn.getAttachment();
        if (s == null) return;
        log("dictation " + s.sid + " closed (" + code + "), " + s.buf.size() + " bytes left unrecognized");
        s.queue.shutdown();
    }

    @Override
    public void onError(WebSocket conn, Exception e) { log("dictation error: " + e); }

    @Override
    public void onStart() { }

    static boolean quiet(byte[] pcm, int tailBytes) {
        long sum = 0;
        int n = 0;
        for (int i = Math.max(0, pcm.length - tailBytes) & ~1; i + 1 < pcm.length; i += 2, n++) {
            int v = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (long) v * v;
        }
        return n > 0 && Math.sqrt((double) sum / n) < 400;
    }

    /** Recognizes the buffered audio in order on the session's queue and sends a final ("type 0") result. */
    static void flush(WebSocket conn, Session s, boolean end) {
        byte[] pcm = s.buf.toByteArray();
        s.buf.reset();
        long bg = s.doneMs, ed = bg + pcm.length * 1000L / (s.rate * 2);
        s.doneMs = ed;
        int seg = s.seg++;
        s.queue.submit(() -> {
            try {
                String text = "";
                if (pcm.length > 0) {
                    Path f = Files.createTempFile(tmp, "rta", ".raw");
                    try {
                        Files.write(f, pcm);
                        text = Tools.transcribe(List.of("-f", "s16le", "-ar", String.valueOf(s.rate), "-ac", "1", "-i", f.toString()));
                    } finally {
                        Files.deleteIfExists(f);
                    }
                }
                log("dictation " + s.sid + " segment " + seg + ": " + text);
                if (!text.isEmpty() && conn.isOpen()) conn.send(result(s.sid, seg, bg, ed, text.split(" ")));
            } catch (Exception e) {
                log("dictation " + s.sid + " recognition failed: " + e.getMessage());
                if (conn.isOpen()) conn.send(GSON.toJson(map("action", "error", "code", "10800", "data", "", "desc", "识别失败", "sid", s.sid)));
            }
            if (end && conn.isOpen()) conn.close(1000, "end");
        });
    }

    /**
     * Only final (type "0") results are sent, one per cut piece, with the words split on spaces.
     * The real service also streams interim results while speech is still going on.
     */
    static String result(String sid, int seg, long bg, long ed, String[] words) {
        List<Object> ws = new ArrayList<>();
        long step = (ed - bg) / 10 / words.length;   // word positions in 10 ms frames within the piece
        for (int i = 0; i < words.length; i++)
            ws.add(map("cw", List.of(map("w", words[i] + " ", "wp", "n")), "wb", i * step, "we", (i + 1) * step));
        Object st = map("bg", String.valueOf(bg), "ed", String.valueOf(ed), "type", "0", "rt", List.of(map("ws", ws)));
        String data = GSON.toJson(map("seg_id", seg, "cn", map("st", st), "ls", false));
        return GSON.toJson(map("action", "result", "code", "0", "data", data, "desc", "success", "sid", sid));
    }
}
