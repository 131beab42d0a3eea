/*
 * Reads the shared content URI from the extras and shows its name, path, size and extension.
 * Tapping the import button streams the file's bytes into a file of the same name in
 * Constants.saveFolder(). Name and size come from the content provider's OpenableColumns when a
 * query answers; otherwise they come from the URI path itself.
 */
package com.model.common.ui.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.view.View;

import com.model.common.base.activity.BaseActivity;
import com.model.common.databinding.ActivityFileImportBinding;
import com.model.network.base.basic.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows a file that another app shared (extra "uri") and copies it into the save folder.
 */
public class FileImportActivity extends BaseActivity<ActivityFileImportBinding> {
    private Uri uri;
    private String name;

    @Override
    protected void getBundleExtras(Bundle extras) {
        uri = Uri.parse(extras.getString("uri"));
    }

    @Override
    protected void initViewsAndEvents() {
        setCustomTitle("导入文件");
        name = uri.getLastPathSegment();
        long size = 0;
        // A null cursor falls back to the last path segment and the file's length on disk. A
        // cursor with no rows keeps that name and leaves the size at 0.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            size = new File(uri.getPath()).length();
        } else {
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
            }
            cursor.close();
        }
        binding.fileName.setText(name);
        binding.filePath.setText(uri.getPath());
        binding.size.setText(Formatter.formatFileSize(this, size));
        // The suffix is the text after the last dot: report.final.pdf gives pdf, and a name with
        // no dot gives an empty suffix.
        int dot = name.lastIndexOf('.');
        binding.suffix.setText(dot < 0 ? "" : name.substring(dot + 1));
    }

    @Override
    protected void addListener() {
        binding.inputBtn.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        if (view.getId() == binding.inputBtn.getId()) {
            File folder = Constants.saveFolder();
            folder.mkdirs();
            // Try-with-resources closes both streams. An IOException keeps the screen open and
            // shows the failure toast. An existing file with the same name is overwritten, since
            // FileOutputStream truncates by default.
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(new File(folder, name))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                showToast("导入成功");
                finish();
            } catch (IOException e) {
                showToast("导入失败");
            }
        }
    }
}
