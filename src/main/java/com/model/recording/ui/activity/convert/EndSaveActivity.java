/*
 * Shows an image whose path arrives through a binder extra and lets the user share it or export it
 * as TXT, PDF or Word. getBundleExtras stores the binder and text, initViewsAndEvents previews the
 * image with its name and size, and onWidgetClick routes each button to its handler. Each handler
 * shows a loading indicator and keeps its Disposable in compositeDisposable. On success it opens
 * the saveEnd dialog; on failure it hides loading and shows a toast. The filePath field feeds
 * sharing, PDF and Word export, while TXT export writes the words extra.
 */
package com.model.recording.ui.activity.convert;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.image.GlideUtils;
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.recording.R;
import com.model.recording.databinding.ActivityEndSaveBinding;
import com.model.recording.utils.BigBinder;
import com.model.recording.utils.FileEditUtils;
import com.model.recording.utils.FileUtils;
import com.model.recording.utils.ImageUtils;
import com.model.recording.utils.PDFUtils;
import com.model.recording.utils.ShareUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:结束保存
 */
public class EndSaveActivity extends BaseActivity<ActivityEndSaveBinding>{

    /**
     * Set from the binder in initViewsAndEvents; the null check there means handlers only run
     * against a real path once the screen stays open.
     */
    private String filePath;
    /**
     * Text passed in with the extras; only outTXT writes it out.
     */
    private String words;
    private BigBinder bigBitmap;


    @Override
    protected void getBundleExtras(Bundle extras) {
        bigBitmap = (BigBinder) extras.getBinder("bigBitmap");
        words = extras.getString("words");
    }

    @Override
    protected void initViewsAndEvents() {
        // Without a path there is nothing to preview or export, so the screen closes and returns
        // before touching any view.
        if(bigBitmap.getFilePath()==null){
            showToast("图片格式不符合~");
            finish();
            return;
        }
        filePath = bigBitmap.getFilePath();
        GlideUtils.showImg(binding.endImage,filePath);
        File file = new File(filePath);
        binding.fileName.setText(file.getName());
        // File.length() returns 0 for a missing file, so the size label shows a formatted zero
        // rather than failing.
        binding.fileSize.setText(FileUtils.FormatFileSize(file.length()));
    }

    @Override
    protected void addListener() {
        binding.outWord.setOnClickListener(this);
        binding.outPdf.setOnClickListener(this);
        binding.outTxt.setOnClickListener(this);
        binding.shareMore.setOnClickListener(this);
        binding.shareWeChat.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        // The ids are distinct and each is tested on its own, so a click runs at most one handler.
        int id = view.getId();
        if (id == R.id.share_we_chat) {
            shareOut("weChat");
        }
        if (id == R.id.share_more) {
            shareOut("more");
        }
        if (id == R.id.out_txt) {
            outTXT();
        }
        if (id == R.id.out_word) {
            outWord();
        }
        if (id == R.id.out_pdf) {
            outPDF();
        }
    }

    /**
     * 分享文件
     * @param shareType
     */
    private void shareOut(String shareType) {
        showLoading("文件生成中...");
        // The PNG goes into the cache directory, not the public save folder, because it only
        // exists to be handed to the share target.
        String absolutePath = FileUtils.createFileName(FileUtils.getCacheFile(mContext).getAbsolutePath(), "图文", "png")
                .getAbsolutePath();
        // Observable.just takes an already computed value, so fileToBitmap runs on the clicking
        // thread when the chain is built. Only the save step after it goes through
        // applySchedulers.
        Disposable disposable = Observable.just(ImageUtils.fileToBitmap(filePath))
                .flatMap(bitmap -> FileEditUtils.saveBitmap2Image(bitmap,absolutePath))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(filePath -> {
                   hideLoading();
                   // The lambda parameter shadows the filePath field and is unused; the share uses
                   // absolutePath, the name chosen before the chain started.
                   ShareUtils.sharePicture(mContext,"image/*",shareType,absolutePath);
                },throwable -> {
                    hideLoading();
                    showToast("文件生成失败");
                });
        compositeDisposable.add(disposable);
    }

    private void outTXT() {
        showLoading("文件生成中...");
        // This local filePath shadows the field. The text file is created in the root save folder.
        String filePath = FileUtils.createFileName(FileUtils.getRootSaveFile().getAbsolutePath(), "图文", "txt").getAbsolutePath();
        Disposable disposable = Observable.just(words)
                .flatMap(text -> FileEditUtils.word2Text(filePath,words))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(s -> {
                    hideLoading();
                    // s is the value emitted by word2Text, shown to the user as the save location.
                    saveEnd(s);
                },throwable -> {
                    hideLoading();
                    showToast("文件生成失败");
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 把文件全放到bitmap中
     */
    private void outPDF() {
        showLoading("文件生成中...");
        List<Bitmap> bitmaps = new ArrayList<>();
        // One bitmap in the list, so the PDF is built from the single previewed image.
        bitmaps.add(ImageUtils.fileToBitmap(filePath));
        File fileDir = FileUtils.getRootSaveFile();
        // Only the generated name is kept, because saveBitmapForPdf takes the directory and the
        // file name separately.
        String fileName = FileUtils.createFileName(fileDir.getAbsolutePath(), "图文", "pdf").getName();
        PDFUtils.saveBitmapForPdf(bitmaps, fileDir.getAbsolutePath(), fileName, false,
                new PDFUtils.BitmapToPdfListener() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The conversion's Disposable is held with the other subscriptions, like
                        // the Rx chains in the other handlers.
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        hideLoading();
                        // Scanning the new PDF registers it with the media index. Nothing needs
                        // doing on completion, so the callback is empty.
                        MediaScannerConnection.scanFile(mContext,
                                new String[]{filePath},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        saveEnd(filePath);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        showToast("保存失败");
                        hideLoading();
                    }
                });
    }

    /**
     * 导出word
     */
    private void outWord() {
        showLoading("文件生成中...");
        File rootSaveFile = FileUtils.getRootSaveFile();
        Disposable disposable = Observable.just(filePath)
                .flatMap(s -> FileEditUtils.picture2Word(filePath))
                .flatMap(fileDirBean -> FileEditUtils.base64ToUrl(mContext,fileDirBean.docx,"docx"))
                .flatMap(url -> FileEditUtils.downloadFile(rootSaveFile.getAbsolutePath(), "图文", "docx", url))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(filePath -> {
                            hideLoading();
                            // The whole save folder is scanned rather than just the downloaded
                            // file.
                            FileUtils.notifySystemToScan(rootSaveFile);
                            saveEnd(filePath);
                        },
                        e -> {
                            hideLoading();
                            showToast("文件格式不符");
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * 保存完成
     * @param path
     */
    private void saveEnd(String path) {
        new NormalDialog.Builder()
                .setDialogType(NormalDialog.DIALOG_CONFIRM)
                .setTitle("保存成功")
                .setTip("文件保存至:"+path)
                .setCenterListener((dialog, v) -> {
                    // Confirming the dialog navigates to the route "/app/MainActivity" through go.
                    go("/app/MainActivity");
                })
                .build(mContext).show();
    }
}
