// Part of the backend stand-in for local runs and tests: uploads (Qiniu form upload) and file
// downloads, speech-to-text orders and the file store, audio tools, text to speech, background
// music, text templates, translation, usage history and the recognizer stand-in's endpoint.
package server;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static server.Main.*;

class Media {
    /** A speech-to-text order, serialized as the client's TransformFileBean.ListDTO. */
    static class Job {
        int file_id, size, duration, result_size, create_time, user_id;
        String order_id, original, url = "", result = "";
        volatile int status;          // 0 waiting, 4 finished, -1 failed
    }

    static class Usage {
        int id, fieldType, user_id;
        String use_type, filename, input, output, input_language, output_language, create_time;
    }

    static final Map<String, String> UP_TOKENS = new ConcurrentHashMap<>();   // upload token -> persistentOps
    static final Map<String, String> SAVED = new ConcurrentHashMap<>();       // uploaded key -> transcoded key
    static final List<Job> JOBS = new CopyOnWriteArrayList<>();               // newest first
    static final List<Usage> USAGE = new CopyOnWriteArrayList<>();            // newest first
    static final AtomicInteger SEQ = new AtomicInteger();
    static final ExecutorService WORK = Executors.newFixedThreadPool(2);
    static List<Object> bgm;

    static void register() {
        route("POST", "/v1/user.uploadToken", r -> {
            String ops = "";
            if (r.json != null && r.json.has("policy") && r.json.get("policy").isJsonObject()) {
                JsonElement o = r.json.getAsJsonObject("policy").get("persistentOps");
                if (o != null && o.isJsonPrimitive()) ops = o.getAsString();
            }
            // The token has the access-key:sign:encoded-policy shape. Its middle part is random
            // rather than an HMAC of the policy, and the deadline is never checked: upload only
            // looks the whole token up in UP_TOKENS.
            String policy = "{\"scope\":\"img-bl\",\"deadline\":" + (now() + 86400) + "}";
            String token = "standin:" + hex(10) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(UTF_8));
            UP_TOKENS.put(token, ops);
            return map("token", token, "domain", BASE + "/files");
        });
        route("POST", "/", Media::upload);
        route("POST", "/v1/file.callbackQiniuUploadResult", r -> {
            String saved = SAVED.get(r.need("inputKey"));
            if (saved == null) throw new ApiError(1001, "没有转码结果");
            return map("result", List.of(map("key", saved)));
        });

        route("POST", "/v1/file.ifasrUpload", r -> order(r, r.need("url"), r.p("original")));
        route("POST", "/v1/file.videoToText", r -> order(r, r.need("video_url"), r.p("original")));
        route("POST", "/v1/file.videlSiteIfasr", r -> {
            Matcher m = Pattern.compile(Pattern.quote(BASE + "/files/") + "\\S+").matcher(r.need("url"));
            if (!m.find()) throw new ApiError(1001, "无法解析该链接，请使用本服务器上的视频链接");
            return order(r, m.group(), "链接转文字");
        });
        route("GET", "/v1/file.ifasrResult", r -> {
            Job j = JOBS.stream().filter(x -> x.order_id.equals(r.need("orderId"))).findFirst()
                    .orElseThrow(() -> new ApiError(1001, "订单不存在"));
            return map("content", map("orderId", j.order_id, "status", j.status), "orderResult", j.status == 0 ? "" : j.result);
        });
        route("GET", "/v1/user.fileStore", r -> {
            int uid = uid(r), page = Math.max(1, r.i("page", 1)), limit = Math.max(1, r.i("limit", 20));
            List<Job> mine = JOBS.stream().filter(j -> j.user_id == uid).toList();
            int from = Math.min(mine.size(), (page - 1) * limit);
            return map("total", mine.size(), "list", mine.subList(from, Math.min(mine.size(), from + limit)));
        });
        route("PUT", "/v1/user.fileStore", r -> { job(r).original = r.need("original"); return null; });
        route("DELETE", "/v1/user.fileStore", r -> {
            Job j = job(r);
            JOBS.remove(j);
            Files.deleteIfExists(files.resolve("results/" + j.order_id + ".txt"));
            return null;
        });

        route("POST", "/v1/file.toAudioFormat", r -> {
            String fmt = r.need("toformat").toLowerCase();
            if (!fmt.matches("mp3|wav|m4a|flac|aac|ogg")) throw new ApiError(1001, "不支持的格式 " + fmt);
            String key = newKey(fmt);
            List<String> a = new ArrayList<>(Tools.input(local(r.need("audio_url"))));
            a.addAll(List.of("-vn", fileOf(key).toString()));
            Tools.ffmpeg(a);
            return map("url", urlOf(key));
        });
        route("POST", "/v1/file.audioMerge", r -> {
            List<String> a = new ArrayList<>();
            StringBuilder f = new StringBuilder(), c = new StringBuilder();
            int n = 0;
            if (r.json != null && r.json.has("urls") && r.json.get("urls").isJsonArray())
                for (JsonElement u : r.json.getAsJsonArray("urls")) {
                    a.addAll(Tools.input(local(u.getAsString())));
                    f.append("[").append(n).append(":a]aresample=44100,aformat=sample_fmts=fltp:channel_layouts=stereo[a").append(n).append("];");
                    c.append("[a").append(n++).append("]");
                }
            if (n == 0) throw new ApiError(1001, "没有要合并的音频");
            String key = newKey("mp3");
            a.addAll(List.of("-filter_complex", f + c.toString() + "concat=n=" + n + ":v=0:a=1[out]", "-map", "[out]", fileOf(key).toString()));
            Tools.ffmpeg(a);
            return map("url", urlOf(key));
        });
        route("POST", "/v1/file.audioSplit", Media::split);
        route("POST", "/v1/file.base64ToFile", r -> {
            String suffix = r.need("suffix").replaceFirst("^\\.", "");
            if (!suffix.matches("[A-Za-z0-9]{1,8}")) throw new ApiError(1001, "后缀无效");
            byte[] bytes;
            try { bytes = Base64.getMimeDecoder().decode(r.need("base64")); } catch (IllegalArgumentException e) { throw new ApiError(1001, "base64 无效"); }
            String key = newKey(suffix);
            Files.write(fileOf(key), bytes);
            return map("url", urlOf(key));
        });
        route("POST", "/v1/file.addbjm", r -> {
            String bgmUrl = r.need("bgm");
            Path voice = local(r.need("source")), music = local(bgmUrl.startsWith("http") ? bgmUrl : bgmByTitle(bgmUrl));
            int v = r.i("volume", -50);   // the client sends (0..100) - 100
            double level = Math.max(0, Math.min(100, v <= 0 ? 100 + v : v)) / 100.0;
            boolean raw = voice.toString().endsWith(".pcm");   // the mix keeps the voice's encoding
            String key = newKey(raw ? "pcm" : "mp3");
            List<String> a = new ArrayList<>(Tools.input(voice));
            a.addAll(List.of("-stream_loop", "-1"));
            a.addAll(Tools.input(music));
            a.addAll(List.of("-filter_complex", "[1:a]volume=" + level + "[b];[0:a][b]amix=inputs=2:duration=first:normalize=0[out]", "-map", "[out]"));
            if (raw) a.addAll(List.of("-ac", "1", "-ar", "16000", "-f", "s16le"));
            a.add(fileOf(key).toString());
            Tools.ffmpeg(a);
            return map("url", urlOf(key));
        });
        route("POST", "/v1/speech.longTextTts", Media::tts);
        route("GET", "/v1/speech.bgm", r -> bgm());
        route("GET", "/v1/speech.texttpl", r -> List.of(map("category", "常用", "list", List.of(
                map("id", 1, "category", "常用", "title", "店铺促销", "body", "欢迎光临本店，今日全场商品八折优惠，买二送一，数量有限，先到先得。"),
                map("id", 2, "category", "常用", "title", "会议通知", "body", "各位同事请注意，本周五下午三点在三楼会议室召开季度总结会议，请准时参加。"),
                map("id", 3, "category", "常用", "title", "English greeting", "body", "Hello and welcome. Thank you for choosing our service. Have a nice day.")))));
        route("POST", "/v1/file.translation", r -> {
            String text = r.p("text"), to = r.p("to") == null ? "en" : r.p("to");
            if (text == null || text.isBlank()) throw new ApiError(1001, "翻译内容不能为空");
            List<Object> out = new ArrayList<>();
            // No translation is done here: dst is the source line with "[to] " in front of it, and
            // from is echoed back as sent.
            for (String line : text.split("\n")) if (!line.isBlank()) out.add(map("src", line, "dst", "[" + to + "] " + line));
            return map("result", map("from", r.p("from"), "to", to, "trans_result", out));
        });
        route("GET", "/v1/user.usage", r -> {
            int uid = uid(r), page = Math.max(1, r.i("page", 1)), limit = Math.max(1, r.i("limit", 50));
            String type = r.p("use_type");
            List<Usage> mine = USAGE.stream().filter(u -> u.user_id == uid && (type == null || type.equals(u.use_type))).toList();
            int from = Math.min(mine.size(), (page - 1) * limit);
            return map("total", mine.size(), "list", mine.subList(from, Math.min(mine.size(), from + limit)));
        });
        route("POST", "/v1/user.usage", r -> {
            Usage u = new Usage();
            u.user_id = uid(r);
            u.id = SEQ.incrementAndGet();
            u.use_type = r.need("use_type");
            u.filename = r.p("filename");
            u.input = r.p("input");
            u.output = r.p("output");
            u.input_language = r.p("input_language");
            u.output_language = r.p("output_language");
            u.fieldType = r.i("fieldType", -1);
            u.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            USAGE.add(0, u);
            return map("id", u.id);
        });
        route("DELETE", "/v1/user.usage", r -> {
            int uid = uid(r), id = r.i("id", -1);
            if (!USAGE.removeIf(u -> u.id == id && u.user_id == uid)) throw new ApiError(1001, "记录不存在");
            return null;
        });

        route("POST", "/stub/iat", r -> {
            String text = "";
            if (r.body.length > 0) {
                Path pcm = Files.createTempFile(tmp, "iat", ".raw");
                try {
                    Files.write(pcm, r.body);
                    text = Tools.transcribe(List.of("-f", "s16le", "-ar", String.valueOf(r.i("rate", 16000)), "-ac", "1", "-i", pcm.toString()));
                } finally {
                    Files.deleteIfExists(pcm);
                }
            }
            return Raw.json(200, map("text", text));
        });
    }

    /** Qiniu form upload: multipart parts file, key, token, crc32; answers {"key","hash"}. */
    static Object upload(Main.Req r) {
        try {
            // The crc32 part is never read, whereas Qiniu rejects an upload whose crc32 does not
            // match the file.
            Map<String, byte[]> parts = multipart(r);
            String token = parts.containsKey("token") ? new String(parts.get("token"), UTF_8).trim() : "";
            String ops = UP_TOKENS.get(token);
            if (ops == null) return Raw.json(401, map("error", "bad token"));
            r.ex.getResponseHeaders().set("X-Reqid", hex(8));
            byte[] data = parts.get("file");
            if (data == null) return Raw.json(400, map("error", "file is missing"));
            // This is URL-safe base64 of the bare SHA-1. Qiniu's etag puts a prefix byte before
            // the digest, and for files over 4 MB it hashes per-block digests, so the two values
            // never match.
            String hash = Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
            String key = parts.containsKey("key") ? new String(parts.get("key"), UTF_8) : hash;
            Path f = fileOf(key);
            Files.createDirectories(f.getParent());
            Files.write(f, data);
            log("stored " + key + " (" + data.length + " bytes)");
            // The transcode runs before the answer is sent, so SAVED already holds the key when
            // the client calls callbackQiniuUploadResult. Qiniu runs persistentOps asynchronously
            // after the upload returns.
            if (!ops.isEmpty()) persist(key, f, ops);
            return Raw.json(200, map("key", key, "hash", hash));
        } catch (Exception e) {
            log("upload failed: " + e);
            return Raw.json(400, map("error", String.valueOf(e.getMessage())));
        }
    }

    /** persistentOps "avthumb/<fmt>/acodec/<codec>|saveas/<base64 of bucket:key>": transcoded with ffmpeg. */
    static void persist(String key, Path src, String ops) throws Exception {
        String[] step = ops.split("\\|");
        String[] av = step[0].split("/");
        if (av.length < 2 || !av[0].equals("avthumb") || !av[1].matches("[a-z0-9]+")) throw new IOException("unsupported persistentOps " + ops);
        String saveKey = key.replaceFirst("\\.[^./]*$", "") + "." + av[1];
        for (String s : step)
            if (s.startsWith("saveas/")) {
                String entry = new String(Base64.getDecoder().decode(s.substring(7).replaceAll("\\s", "").replace('-', '+').replace('_', '/')), UTF_8);
                saveKey = entry.substring(entry.indexOf(':') + 1);
            }
        Path out = Files.createTempFile(tmp, "persist", "." + av[1]);
        List<String> a = new ArrayList<>(Tools.input(src));
        a.addAll(List.of("-vn", out.toString()));
        Tools.ffmpeg(a);   // the codec named in the ops is left to ffmpeg's default for the format
        Path dst = fileOf(saveKey);
        Files.createDirectories(dst.getParent());
        Files.move(out, dst, StandardCopyOption.REPLACE_EXISTING);
        SAVED.put(key, saveKey);
        log("transcoded " + key + " -> " + saveKey);
    }

    static Map<String, byte[]> multipart(Main.Req r) {
        String ct = String.valueOf(r.header("Content-Type"));
        String boundary = ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] body = r.body, delim = ("--" + boundary).getBytes(ISO_8859_1), gap = "\r\n\r\n".getBytes(ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        Pattern name = Pattern.compile("(?<![a-zA-Z])name=\"([^\"]*)\"");
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start), head = indexOf(body, gap, start);
            if (next < 0 || head < 0 || head > next) break;
            Matcher m = name.matcher(new String(body, start, head - start, UTF_8));
            if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(body, head + 4, next - 2));
            pos = next;
        }
        return parts;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Object serveFile(Main.Req r) throws IOException {
        Path f = fileOf(r.path.substring("/files/".length()));
        if (!Files.isRegularFile(f)) return new Raw(404, "text/plain", "not found".getBytes(UTF_8));
        String type = Files.probeContentType(f);
        return new Raw(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    /** A speech-to-text order on one of this server's files; recognized on a worker thread. */
    static Object order(Main.Req r, String url, String original) {
        int uid = uid(r);
        Path src = local(url);
        Job j = new Job();
        j.file_id = SEQ.incrementAndGet();
        j.order_id = "asr" + j.file_id + hex(4);
        j.original = original == null || original.isBlank() ? src.getFileName().toString() : original;
        j.user_id = uid;
        j.create_time = now();
        j.url = "";
        try { j.size = (int) Files.size(src); } catch (IOException e) { j.size = 0; }
        JOBS.add(0, j);
        WORK.submit(() -> {
            try {
                j.duration = (int) (Tools.durationMs(src) / 1000);
                String text = Tools.transcribe(Tools.input(src));
                if (text.isEmpty()) throw new IOException("未识别到语音内容");
                String key = "results/" + j.order_id + ".txt";
                Files.createDirectories(fileOf(key).getParent());
                Files.writeString(fileOf(key), text + "\n");
                j.result = text;
                j.result_size = text.getBytes(UTF_8).length + 1;
                j.url = urlOf(key);
                j.status = 4;
                log("order " + j.order_id + " finished: " + text);
            } catch (Exception e) {
                log("order " + j.order_id + " failed: " + e.getMessage());
                j.result = String.valueOf(e.getMessage());
                j.status = -1;
            }
        });
        return map("content", map("orderId", j.order_id, "status", j.status));
    }

    static Job job(Main.Req r) {
        int uid = uid(r), id = r.i("file_id", -1);
        return JOBS.stream().filter(j -> j.file_id == id && j.user_id == uid).findFirst()
                .orElseThrow(() -> new ApiError(1001, "文件不存在"));
    }

    /** Split points in ms (comma-separated); answers every piece between 0, the points and the end. */
    static Object split(Main.Req r) throws Exception {
        Path src = local(r.need("source"));
        long dur = Tools.durationMs(src);
        TreeSet<Long> cuts = new TreeSet<>(List.of(0L, dur));
        for (String p : r.need("point").split(",")) {
            try { cuts.add(Math.max(0, Math.min(dur, Long.parseLong(p.trim())))); } catch (NumberFormatException e) { throw new ApiError(1001, "分割点无效"); }
        }
        List<String> urls = new ArrayList<>();
        Long prev = null;
        for (long c : cuts) {
            if (prev != null && c - prev >= 50) {
                String key = newKey("mp3");
                List<String> a = new ArrayList<>(Tools.input(src));
                a.addAll(List.of("-ss", ms(prev), "-to", ms(c), "-vn", fileOf(key).toString()));
                Tools.ffmpeg(a);
                urls.add(urlOf(key));
            }
            prev = c;
        }
        return map("list", urls);
    }

    static String ms(long v) { return String.format("%d.%03d", v / 1000, v % 1000); }

    /** espeak-ng (Mandarin voice for text with Han characters, else US English), then mp3 or raw PCM. */
    static Object tts(Main.Req r) throws Exception {
        String text = r.need("content");
        int speed = clamp(r.i("speed", 50)), volume = clamp(r.i("volume", 50)), pitch = clamp(r.i("pitch", 50));
        String voice = text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) ? "cmn" : "en-us";
        boolean raw = "raw".equals(r.p("audio_encoding"));
        Path txt = Files.createTempFile(tmp, "tts", ".txt"), wav = Files.createTempFile(tmp, "tts", ".wav");
        try {
            Files.writeString(txt, text);
            Tools.run(300, "espeak-ng", "-v", voice, "-s", String.valueOf(80 + speed * 19 / 10), "-a", String.valueOf(volume * 2),
                    "-p", String.valueOf(Math.min(99, pitch)), "-w", wav.toString(), "-f", txt.toString());
            String key = newKey(raw ? "pcm" : "mp3");
            List<String> a = new ArrayList<>(List.of("-i", wav.toString(), "-ac", "1"));
            a.addAll(raw ? List.of("-ar", "16000", "-f", "s16le", fileOf(key).toString()) : List.of(fileOf(key).toString()));
            Tools.ffmpeg(a);
            return map("payload", map("audio", map("audio", urlOf(key))));
        } finally {
            Files.deleteIfExists(txt);
            Files.deleteIfExists(wav);
        }
    }

    static int clamp(int v) { return Math.max(0, Math.min(100, v)); }

    /** Background tracks, made once with ffmpeg's generators. */
    static synchronized List<Object> bgm() throws Exception {
        if (bgm != null) return bgm;
        String[][] tracks = {
                {"轻音乐", "晨光", "aevalsrc=0.15*sin(2*PI*261.6*t)+0.15*sin(2*PI*329.6*t)+0.15*sin(2*PI*392*t):d=30"},
                {"轻音乐", "钟声", "sine=f=523:d=30,tremolo=f=1.5:d=0.8,volume=0.4"},
                {"自然", "海浪", "anoisesrc=c=brown:a=0.4:d=30,tremolo=f=0.2:d=0.9"}};
        Map<String, List<Object>> byCat = new java.util.LinkedHashMap<>();
        for (int i = 0; i < tracks.length; i++) {
            String key = "bgm/track" + (i + 1) + ".mp3";
            Files.createDirectories(fileOf(key).getParent());
            Tools.ffmpeg(List.of("-f", "lavfi", "-i", tracks[i][2], "-ac", "2", fileOf(key).toString()));
            byCat.computeIfAbsent(tracks[i][0], k -> new ArrayList<>()).add(map("id", i + 1, "category", tracks[i][0], "title", tracks[i][1],
                    "audio", map("url", urlOf(key), "size", (int) Files.size(fileOf(key)), "duration", 30, "original", tracks[i][1] + ".mp3"),
                    "sortrank", i + 1));
        }
        List<Object> out = new ArrayList<>();
        byCat.forEach((cat, list) -> out.add(map("category", cat, "list", list)));
        return bgm = out;
    }

    @SuppressWarnings("unchecked")
    static String bgmByTitle(String title) throws Exception {
        for (Object c : bgm())
            for (Object t : (List<Object>) ((Map<String, Object>) c).get("list"))
                if (title.equals(((Map<String, Object>) t).get("title")))
                    return (String) ((Map<String, Object>) ((Map<String, Object>) t).get("audio")).get("url");
        throw new ApiError(1001, "没有这首背景音乐");
    }

    static int uid(Main.Req r) { return Integer.parseInt(Account.user(r).user_id); }

    static String newKey(String ext) { return "gen/" + System.currentTimeMillis() + "-" + hex(3) + "." + ext; }

    static String urlOf(String key) { return BASE + "/files/" + key; }

    /** The stored file under a key; keys stay inside the files folder. */
    static Path fileOf(String key) {
        Path f = files.resolve(key).normalize();
        if (!f.startsWith(files) || f.equals(files)) throw new ApiError(1001, "文件名无效");
        try { Files.createDirectories(f.getParent()); } catch (IOException ignored) { }
        return f;
    }

    /** The local file behind one of this server's /files/ URLs. */
    static Path local(String url) {
        String prefix = BASE + "/files/";
        if (url == null || !url.trim().startsWith(prefix)) throw new ApiError(1001, "只能处理本服务器上的文件");
        Path f = fileOf(URLDecoder.decode(url.trim().substring(prefix.length()).replace("+", "%2B"), UTF_8));
        if (!Files.isRegularFile(f)) throw new ApiError(1001, "文件不存在");
        return f;
    }
}
