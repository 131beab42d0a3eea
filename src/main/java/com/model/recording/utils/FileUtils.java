/*
 * Static helpers around the app's files. Folder getters create their folder through
 * confirmFolderExist on each call. createFileName picks the first unused name, and downloadFile
 * calls it under a class lock so parallel downloads of one name get separate files. Type tests
 * look only at the lowercase text after the last dot, and all downloads share one OkHttp client.
 */
package com.model.recording.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.model.network.base.basic.Constants;
import com.model.network.base.basic.NetworkApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Files of the app: the save folder, the cache folder, unique names, type tests by extension,
 * sizes, assets and downloads.
 */
public class FileUtils {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 保存文件的根目录，不存在时创建
     */
    public static File getRootSaveFile() {
        File dir = Constants.saveFolder();
        confirmFolderExist(dir.getAbsolutePath());
        return dir;
    }

    /**
     * 缓存目录（录音片段、分享图片），不存在时创建
     */
    public static File getCacheFile(Context context) {
        // Lives under the app's cache dir, which the system may clear when storage runs low.
        File dir = new File(context.getCacheDir(), "recording");
        confirmFolderExist(dir.getAbsolutePath());
        return dir;
    }

    /**
     * 目录下不重名的文件：name.ext，已存在时 name(1).ext、name(2).ext ...
     */
    public static File createFileName(String dir, String name, String ext) {
        confirmFolderExist(dir);
        File file = new File(dir, name + "." + ext);
        // Example: with a.mp3 and a(1).mp3 present, the loop tries a(1).mp3, then a(2).mp3, and
        // returns a(2).mp3. Nothing is created, so the name is free only at the moment of the
        // check.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "(" + i + ")." + ext);
        }
        return file;
    }

    public static boolean checkFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static void confirmFolderExist(String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public static boolean deleteFile(File file) {
        // False for null, a missing file or a failed delete; File.delete removes a directory only
        // when it is empty.
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * 删除目录下的全部内容，保留目录本身
     */
    public static boolean deleteAllInDir(File dir) {
        // A null dir, a plain file or an unreadable folder lists as null and returns false.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return false;
        }
        boolean all = true;
        for (File file : files) {
            if (file.isDirectory()) {
                // Empties the subfolder first, since File.delete cannot remove a non-empty
                // directory.
                all &= deleteAllInDir(file);
            }
            // Keeps going after a failure and returns true only if every entry was removed.
            all &= file.delete();
        }
        return all;
    }

    public static boolean deleteAllInDir(String dir) {
        return deleteAllInDir(new File(dir));
    }

    /**
     * 同目录下重命名为 newName.ext；newName 已带该后缀时不再追加
     */
    public static boolean renameFile(String path, String newName, String ext) {
        File file = new File(path);
        String name = newName;
        // Example: memo with mp3 becomes memo.mp3, memo.mp3 stays as it is, and a null or empty
        // ext leaves newName unchanged.
        if (ext != null && !ext.isEmpty() && !newName.endsWith("." + ext)) {
            name = newName + "." + ext;
        }
        File target = new File(file.getParentFile(), name);
        // Renaming to the current name counts as success without touching the disk.
        if (target.equals(file)) {
            return true;
        }
        // Never overwrites: an existing target returns false.
        return !target.exists() && file.renameTo(target);
    }

    public static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        confirmFolderExist(file.getParent());
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100, which lossless formats such as PNG ignore; the try block closes the
            // stream either way.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 文件大小：B、KB、MB、GB，两位小数
     */
    public static String FormatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Example: 1023 gives 1023B, 1536 gives 1.50KB, 1048576 gives 1.00MB; from 1073741824 up
        // the unit is GB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 当前时间，可作文件名：yyyyMMddHHmmss
     */
    public static String getNowTimer() {
        // Second resolution, so two calls within one second return the same text.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    public static String readAssets2String(String assetName, String charsetName) throws IOException {
        // Needs NetworkApplication.context, which is set only once Application.onCreate has run.
        try (InputStream in = NetworkApplication.context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decodes only after reading everything, so multi-byte characters split across buffer
            // reads stay intact.
            return out.toString(charsetName);
        }
    }

    private static String extension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // Example: /x/Song.MP3 gives mp3; a null path or a name without a dot gives an empty
        // string, which every type test rejects. Only the last dot counts, even one in a folder
        // name.
        return dot == -1 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isPdfFile(String path) {
        return extension(path).equals("pdf");
    }

    public static boolean isWordFile(String path) {
        String ext = extension(path);
        return ext.equals("doc") || ext.equals("docx");
    }

    public static boolean isText(String path) {
        return extension(path).equals("txt");
    }

    public static boolean isVoice(String path) {
        switch (extension(path)) {
            case "mp3":
            case "wav":
            case "m4a":
            case "flac":
            case "raw":
            case "amr":
            case "aac":
                return true;
            default:
                return false;
        }
    }

    /**
     * 通知媒体库扫描（文件或目录下的文件）
     */
    public static void notifySystemToScan(File file) {
        // A folder contributes only its direct entries; if it cannot be listed, nothing is
        // scanned.
        File[] files = file.isDirectory() ? file.listFiles() : new File[]{file};
        if (files == null) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        // Null MIME types let the scanner infer them, and no completion callback is requested; the
        // scan runs asynchronously.
        MediaScannerConnection.scanFile(NetworkApplication.context, paths, null, null);
    }

    /**
     * 下载 url 到 dir 下不重名的 name.suffix；回调在下载线程上
     */
    public static void downloadFile(String dir, String name, String url, String suffix, downloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // Listeners that touch views have to switch to the main thread themselves.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.error("下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = null;
                try (ResponseBody body = response.body()) {
                    // A non-2xx status reports its code, e.g. 404, and creates no file.
                    if (!response.isSuccessful() || body == null) {
                        listener.error("下载失败：" + response.code());
                        return;
                    }
                    // The lock makes choosing and creating the name one step, so two downloads of
                    // one name cannot pick the same file; createNewFile claims it on disk.
                    synchronized (FileUtils.class) {
                        file = createFileName(dir, name, suffix);
                        file.createNewFile();
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                } catch (IOException e) {
                    // Removes a partly written file; file is still null if the failure came before
                    // a name was chosen, and deleteFile accepts null.
                    deleteFile(file);
                    listener.error("下载失败：" + e.getMessage());
                    return;
                }
                // Reached only after the body has been fully copied and both streams are closed.
                listener.success(file.getAbsolutePath());
            }
        });
    }

    public interface downloadListener {
        void success(String path);

        void error(String msg);
    }
}
