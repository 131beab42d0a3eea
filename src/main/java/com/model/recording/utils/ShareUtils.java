/*
 * Shares a file through an ACTION_SEND intent, exposing it as a FileProvider content URI that the
 * receiving app is granted read access to.
 */
package com.model.recording.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtils {

    /**
     * 分享文件：shareType "weChat" 直接发给微信，"more" 弹出系统选择
     *
     * @param type 文件的 MIME 类型
     */
    public static void sharePicture(Context context, String type, String shareType, String path) {
        // The authority must match the FileProvider declared for this package, and the path must
        // lie under one of its configured roots, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if ("weChat".equals(shareType)) {
            intent.setPackage("com.tencent.mm");
        } else {
            intent = Intent.createChooser(intent, "分享到");
        }
        // This is added to the final intent, the chooser included, so startActivity also works
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
