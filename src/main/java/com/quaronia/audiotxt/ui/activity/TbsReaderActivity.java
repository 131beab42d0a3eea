/*
 * Previews a local document with the Tencent TBS file reader and lets the user share it. The file
 * path comes from the extras. initViewsAndEvents checks that the file exists and that its
 * extension is supported, then opens the reader inside the frame once the frame's height is known.
 * The reader's back callback finishes the activity, and closeReader tears the reader down once,
 * from onPause while finishing or from onDestroy.
 */
package com.quaronia.audiotxt.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.model.common.base.activity.BaseActivity;
import com.model.recording.utils.FileUtils;
import com.quaronia.audiotxt.databinding.ActivityTbsReaderBinding;
import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;

import java.io.File;

/**
 * 文件预览
 */
public class TbsReaderActivity extends BaseActivity<ActivityTbsReaderBinding> implements ITbsReaderCallback {

    private String filePath;
    /**
     * Set by closeReader, so the second of its two callers does nothing.
     */
    private boolean isDestroyed = false;

    @Override
    protected void getBundleExtras(Bundle extras) {
        filePath = extras.getString("filePath");
    }

    @Override
    protected void initViewsAndEvents()  {
        // An empty path, a missing file, an unsupported extension or a failed open each show the
        // same toast and finish the activity.
        if (TextUtils.isEmpty(filePath)) {
            showToast("获取文档失败");
            finish();
            return;
        }
        File file = new File(filePath);

        if (!file.exists()) {
            showToast("获取文档失败");
            finish();
            return;
        }
        setCustomTitle(file.getName());
        final Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        String ext = parseFormat(file.getName());
        bundle.putString("fileExt", ext);
        File tempDir = getExternalFilesDir("temp");
        bundle.putString("tempPath", tempDir.getAbsolutePath());
        if (TbsFileInterfaceImpl.canOpenFileExt(ext)) {
            // Posting defers the open until the frame has been laid out, so getHeight returns the
            // real height instead of 0.
            binding.frameLayout.post(()->{
                bundle.putInt("set_content_view_height", binding.frameLayout.getHeight());
                bundle.putBoolean("file_reader_is_ppt_page_mode_default", true);
                bundle.putString("file_reader_content_bg_color", "#ffffff");
                // A non-zero result from openFileReader is treated as failure.
                if (TbsFileInterfaceImpl.getInstance().openFileReader(this, bundle, this, binding.frameLayout) != 0) {
                    showToast("获取文档失败");
                    finish();
                }
            });
        }else{
            showToast("获取文档失败");
            finish();
        }
    }

    @Override
    protected void addListener() {
        binding.shareWord.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View v) {
        if (binding.shareWord == v) {
            // The provider authority is the package name plus .FileProvider; it must match the
            // provider declared for the app, or getUriForFile throws.
            String authority = mContext.getApplicationContext().getPackageName();
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The checks run in the order Word, PDF, text; any other type is refused before a URI
            // is built.
            if (FileUtils.isWordFile(filePath)) {
                intent.setType("application/msword");
            } else if (FileUtils.isPdfFile(filePath)) {
                intent.setType("application/pdf");
            } else if (FileUtils.isText(filePath)) {
                intent.setType("text/plain");
            } else {
                showToast("暂不支持该文件类型哦~");
                return;
            }
            File file = new File(filePath);
            Uri contentUri = FileProvider.getUriForFile(this, authority + ".FileProvider", file);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Lets the receiving app read the content URI without needing storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, file.getName()));
        }
    }

    /**
     * 解析文件名的格式
     *
     * @param file 文件名
     * @return 文件的格式
     */
    private String parseFormat(String file) {
        return file.substring(file.lastIndexOf(".") + 1);
    }

    @Override
    public void onCallBackAction(Integer actionType, Object arg1, Object arg2) {

        // Only action 7000, with a Bundle arg1 whose typeId is 1, closes the screen; all other
        // actions are ignored.
        switch (actionType) {
            case 7000://此actionType为点击返回事件

                if (!(arg1 instanceof Bundle)) {
                    break;
                }

                Bundle data = (Bundle) arg1;

                int clickId = data.getInt("typeId");

                switch (clickId) {
                    case 1: {
                        finish();
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void closeReader(){
        if(isDestroyed){
            return;
        }
        binding.frameLayout.removeAllViews();
        TbsFileInterfaceImpl.getInstance().closeFileReader();
        isDestroyed =true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing here while finishing frees the reader before onDestroy, which may come later.
        if (isFinishing()) {
            closeReader();
        }
    }

    @Override
    public void onDestroy() {
        closeReader();
        super.onDestroy();
    }
}
