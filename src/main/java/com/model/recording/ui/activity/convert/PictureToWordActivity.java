/*
 * Shows text handed in by the previous screen in a field that starts read-only, and offers copy,
 * edit, save and share on it. Copy and edit work on the field directly. Save and share both render
 * the field as it currently looks into a PNG in the app cache, off the calling thread. They then
 * open EndSaveActivity with the image path and the current text.
 */
package com.model.recording.ui.activity.convert;

import android.os.Bundle;
import android.view.View;

import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.CheckPermissions;
import com.model.common.utils.common.KeyboardsUtils;
import com.model.common.utils.common.StringUtils;
import com.model.recording.R;
import com.model.recording.databinding.ActivityPictureWordBinding;
import com.model.recording.utils.BigBinder;
import com.model.recording.utils.FileEditUtils;
import com.model.recording.utils.FileUtils;
import com.model.recording.utils.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 图转字
 */
public class PictureToWordActivity extends BaseActivity<ActivityPictureWordBinding> {

    /**
     * Only fills the field at start; every later action reads the field's current contents
     * instead.
     */
    private String fileWords;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        fileWords = bundle.getString("fileWords");
    }

    @Override
    protected void initViewsAndEvents() {
        binding.wordContent.setText(fileWords);
        // Clearing both focus flags keeps the field from being focused or edited until the edit
        // button turns them back on.
        binding.wordContent.setFocusable(false);
        binding.wordContent.setFocusableInTouchMode(false);
    }

    @Override
    protected void addListener() {
        binding.copyWord.setOnClickListener(this);
        binding.editWord.setOnClickListener(this);
        binding.saveWord.setOnClickListener(this);
        binding.shareWord.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        int id = view.getId();

        // Save and share take the same path, and it runs only when checkStorage returns true.
        if (id == R.id.save_word || id == R.id.share_word) {
            if (CheckPermissions.INSTANCE.checkStorage(mContext, view)) {
                saveAndEnd();
            }
        }

        if (id == R.id.copy_word) {
            StringUtils.copyText(StringUtils.getEditString(binding.wordContent));
            showToast("复制成功");
        }

        if (id == R.id.edit_word) {
            binding.wordContent.setFocusable(true);
            binding.wordContent.setFocusableInTouchMode(true);
            binding.wordContent.requestFocus();
            KeyboardsUtils.showKeyboard(binding.wordContent);
            // Posting the selection defers it until after the focus and keyboard calls above, then
            // puts the cursor at the end; for 12 characters it goes to index 12.
            binding.wordContent.post(() -> binding.wordContent.setSelection(StringUtils.getEditString(binding.wordContent).length()));
        }
    }

    private void saveAndEnd() {
        showLoading("文件生成中...");
        File file;
        String cachePath = FileUtils.getCacheFile(mContext).getAbsolutePath();
        // The cache directory is cleared on every save, so earlier generated images there do not
        // pile up.
        FileUtils.deleteAllInDir(cachePath);
        // Only the generated name is kept from createFileName and joined onto cachePath.
        file = new File(cachePath, FileUtils.createFileName(cachePath, "图文", "PNG").getName());

        // The bitmap is captured when just() is evaluated, on the calling thread and before
        // applySchedulers takes effect; only the file write runs inside the chain.
        Disposable disposable = Observable.just(ImageUtils.view2Bitmap(binding.wordContent))
                .flatMap(bitmap -> FileEditUtils.saveBitmap2Image(bitmap, file.getAbsolutePath()))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(imagePath -> {
                    hideLoading();
                    Bundle bundle = new Bundle();
                    // The image path goes across wrapped in a BigBinder, and the field's current
                    // text goes as a plain string.
                    bundle.putBinder("bigBitmap", new BigBinder(imagePath));
                    bundle.putString("words", StringUtils.getEditString(binding.wordContent));
                    go(EndSaveActivity.class, bundle);
                }, throwable -> {
                    hideLoading();
                    showToast("图片格式不符合~");
                });
        compositeDisposable.add(disposable);
    }
}
