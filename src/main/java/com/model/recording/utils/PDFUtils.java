package com.model.recording.utils;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PDFUtils {

    /**
     * 每张图片一页写成 PDF，在 io 线程生成，主线程回调
     *
     * @param isRecycle 写完后回收图片
     */
    public static void saveBitmapForPdf(List<Bitmap> bitmaps, String dir, String fileName, boolean isRecycle,
                                        BitmapToPdfListener listener) {
        Observable.<String>create(emitter -> {
                    FileUtils.confirmFolderExist(dir);
                    File file = new File(dir, fileName);
                    PdfDocument document = new PdfDocument();
                    try {
                        for (int i = 0; i < bitmaps.size(); i++) {
                            Bitmap bitmap = bitmaps.get(i);
                            PdfDocument.PageInfo info = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), i + 1).create();
                            PdfDocument.Page page = document.startPage(info);
                            page.getCanvas().drawBitmap(bitmap, 0, 0, null);
                            document.finishPage(page);
                            if (isRecycle) {
                                bitmap.recycle();
                            }
                        }
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            document.writeTo(out);
                        }
                    } finally {
                        document.close();
                    }
                    emitter.onNext(file.getAbsolutePath());
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        listener.onStart(d);
                    }

                    @Override
                    public void onNext(String path) {
                        listener.onSuccess(path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public interface BitmapToPdfListener {
        void onStart(Disposable disposable);

        void onSuccess(String path);

        void onFail(Throwable e);
    }
}
