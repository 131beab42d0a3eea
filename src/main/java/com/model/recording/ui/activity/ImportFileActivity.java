/*
 * Lets the user pick a .doc, .docx or .pdf file found through MediaStore, sends it for text
 * recognition and returns the text to the caller. On start the list adapter is built and the
 * external files table is queried newest first, with every matching row becoming a PDFFileInfo in
 * infoList. Tapping a row stores its index in currentPosition and redraws the list so one check
 * mark shows. Once a file is chosen, the import button uploads it through
 * TextInQueryNet.textInRequestNew; when markdown comes back, the screen finishes with RESULT_OK
 * and the text in the fileWords extra.
 */
package com.model.recording.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.model.common.base.activity.BaseActivity;
import com.model.network.utils.ToastUtils;
import com.model.recording.R;
import com.model.recording.databinding.ActivityImportFileBinding;
import com.model.recording.network.TextInQueryNet;
import com.model.recording.network.entity.NewTextInBean;
import com.model.recording.network.entity.PDFFileInfo;
import com.model.recording.network.entity.TextInBean;
import com.model.recording.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImportFileActivity extends BaseActivity<ActivityImportFileBinding> {

    private BaseQuickAdapter<PDFFileInfo, BaseViewHolder> adapter;
    /**
     * Request code for starting this screen for a result; nothing within this class reads it.
     */
    public static int IMPORT_FILE = 10112;
    /**
     * Backs the adapter directly, so rows appended in getDocumentData show once
     * notifyDataSetChanged runs.
     */
    private final List<PDFFileInfo> infoList = new ArrayList<>();
    /**
     * Index of the chosen row in infoList, or -1 while nothing is chosen; the import click does
     * nothing but warn at -1.
     */
    private int currentPosition = -1;

    @Override
    protected void initViewsAndEvents() {
        // The adapter must exist before getDocumentData, which calls notifyDataSetChanged on it.
        initAdapter();
        getDocumentData();
    }

    @Override
    protected void addListener() {
        binding.tvImport.setOnClickListener(view -> {
            // Guards infoList.get in getWordNew, which would throw for index -1.
            if (currentPosition == -1){
                showToast("请先选择文件哦~");
                return;
            }
            getWordNew();



        });
    }

    private void getWordNew(){

        showLoading("文字识别中...");
        // The chosen file is sent with the GET_WORD_PDF content type whether it is a pdf or a Word
        // file.
        String filePath = infoList.get(currentPosition).getFilePath();
        TextInQueryNet.textInRequestNew(TextInQueryNet.TypeContent.GET_WORD_PDF, new File(filePath), new TextInQueryNet.QueryNetCallbackNew() {
            @Override
            public void success(NewTextInBean bean) {
                hideLoading();
                // TextUtils.isEmpty treats both null and empty markdown as no text found, and the
                // screen then stays open for another pick.
                if (TextUtils.isEmpty(bean.getMarkdown())) {
                    // 暂未识别到文字
                    ToastUtils.showMessage(mContext, "未识别到文字,请重新选择~");
                } else {
                    Intent intent = new Intent();
                    // The caller reads the recognized markdown from the fileWords extra.
                    intent.putExtra("fileWords", bean.getMarkdown());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void error(int code, String message) {
                // On failure the screen stays open and shows the message text from the callback.
                hideLoading();
                showToast(message);

                Log.e("AAAA", "code:" + code + ";Message:" + message);
            }
        });

    }
    /**
     * Alternative flow through textInRequest with GET_WORD: joins the returned lines into one
     * string, starting a new indented paragraph whenever the area index changes, and returns it
     * the same way getWordNew does.
     */
    private void getWord() {

        showLoading("文字识别中...");
        String filePath = infoList.get(currentPosition).getFilePath();
        TextInQueryNet.textInRequest(TextInQueryNet.TypeContent.GET_WORD, new File(filePath), new TextInQueryNet.QueryNetCallback() {
            @Override
            public void success(TextInBean bean) {
                hideLoading();
                // An empty line list counts as no text, so no result is set and the screen stays
                // open.
                if (bean.lines.isEmpty()) {
                    // 暂未识别到文字
                    ToastUtils.showMessage(mContext, "未识别到文字,请重新选择~");
                } else {

                    // 不同区域的文字另起一段
                    StringBuilder sb = new StringBuilder();
                    // Starts at 0, so leading lines of area 0 get no break before them. For
                    // example, areas 0,0,1,1,0 give line1line2, then newline tab tab line3line4,
                    // then newline tab tab line5; a first line of area 2 would open with a break.
                    int index = 0;
                    for (int i = 0; i < bean.lines.size(); i++) {
                        if (index == bean.lines.get(i).area_index){
                            sb.append(bean.lines.get(i).text);
                        }else{
                            sb.append("\n\t\t");
                            sb.append(bean.lines.get(i).text);
                            index = bean.lines.get(i).area_index;
                        }
                    }
                    Log.v(TAG, "识别的文字---："+sb);
                    Intent intent = new Intent();
                    intent.putExtra("fileWords", sb.toString());
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }

            @Override
            public void error(int code, String message) {
                hideLoading();

                // Every failure here shows the same format message, not the text from the
                // callback.
                showToast("文档格式不符,请重新选择~");

                Log.e("AAAA", "code:" + code + ";Message:" + message);
            }

        });
    }

    private void initAdapter() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows bind to infoList itself, so later changes to that list appear after a notify.
        adapter = new BaseQuickAdapter<PDFFileInfo, BaseViewHolder>(R.layout.item_import_file, infoList) {
            @Override
            protected void convert(BaseViewHolder holder, PDFFileInfo fileInfo) {

                holder.setText(R.id.item_file_name, fileInfo.getFileName())
                        .setText(R.id.item_file_size, FileUtils.FormatFileSize(fileInfo.getFileSize()));



                ImageView choose = holder.getView(R.id.item_choose);

                ImageView icon = holder.getView(R.id.item_icon);

                // Any name ending in pdf, in any case, gets the pdf icon; doc and docx files get
                // the Word icon.
                if (fileInfo.getFileName().toLowerCase().endsWith("pdf")){
                    icon.setBackgroundResource(R.drawable.item_file_pdf);
                }else{
                    icon.setBackgroundResource(R.drawable.item_file_word);
                }
                // getItemPosition gives this item's row index, so only the row whose index equals
                // currentPosition shows the chosen mark.
                if (currentPosition == getItemPosition(fileInfo)) {
                    // 选中
                    choose.setImageResource(R.drawable.ic_file_choose);
                } else {
                    // 没选中
                    choose.setImageResource(R.drawable.ic_file_normal);
                }

            }
        };
        binding.recyclerView.setAdapter(adapter);
        // Shown in place of rows while infoList is empty, for example when no matching file is
        // found.
        View emptyView = this.getLayoutInflater().inflate(com.model.common.R.layout.root_nodata_empty, null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener((adapter, itemView, position) -> {

            // Picking a row replaces the earlier choice; the full redraw clears the old mark and
            // sets the new one.
            currentPosition = position;


            // this.adapter is the field, because the lambda's own adapter parameter shadows it.
            this.adapter.notifyDataSetChanged();

        });
    }

    private void getDocumentData() {
        showLoading("文件搜索中...");
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA,
        };
        // Queries the shared external files table, which covers all file types, not only media.
        Uri queryUri = MediaStore.Files.getContentUri("external");
        // Matches by path suffix only; SQLite LIKE ignores ASCII case, so report.PDF matches too,
        // while report.docx matches the docx clause and not the doc one.
        String selection = "(_data LIKE '%.doc' or _data LIKE '%.docx' or _data LIKE '%.pdf')";
        Log.e("select", "select:" + selection);

        // Sorts by DATE_MODIFIED descending so the newest files come first; a null cursor leaves
        // infoList empty.
        Cursor cursor = getContentResolver().query(
                queryUri,
                projection,
                selection,
                null,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        );

        if (cursor != null) {
            // Only the DATA path is read; name, size and time come from the File itself, so a path
            // that no longer exists gives size 0 and time 0.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(columnIndex);
                File file = new File(path);
                PDFFileInfo fileInfo = new PDFFileInfo();
                fileInfo.setFileName(file.getName());
                fileInfo.setFilePath(file.getPath());
                fileInfo.setFileSize(file.length());
                fileInfo.setTime(file.lastModified());

                infoList.add(fileInfo);
            }
        }
        // Runs even when the cursor is null, so the empty view shows.
        adapter.notifyDataSetChanged();
        if (cursor != null) {
            cursor.close();
        }
        hideLoading();
    }


}
