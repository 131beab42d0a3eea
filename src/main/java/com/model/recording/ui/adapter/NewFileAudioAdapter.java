/*
 * Binds VoiceInfoBean rows into the item_file_list_new layout, adding a text label with the file's
 * extension, and offers a static directory scan. getAllFiles lists only the direct children of a
 * folder and keeps names whose last-dot suffix is an allowed audio, video or document type. It
 * builds each bean through getInfoBean and returns the list newest first. For files that are not
 * documents, convert shows the audio icon, or the pause drawable when the row's position equals
 * the static playCurrentPosition that all instances share.
 */
package com.model.recording.ui.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.model.common.utils.image.GlideUtils;
import com.model.recording.R;
import com.model.recording.network.entity.VoiceInfoBean;
import com.model.recording.utils.FileUtils;
import com.model.recording.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NewFileAudioAdapter extends BaseQuickAdapter<VoiceInfoBean, BaseViewHolder> {
    /**
     * Separate from the field of the same name in FileAudioAdapter; -1 matches no item held in the
     * list, and rows only pick up a change when they are rebound.
     */
    public static int playCurrentPosition = -1;

    public NewFileAudioAdapter(List<VoiceInfoBean> data, String page) {
        super(R.layout.item_file_list_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceInfoBean item) {
        helper.setText(R.id.file_name, item.getFileName())
                .setText(R.id.file_timer, TimeUtils.millis2String(item.getTime()))
                .setText(R.id.file_size, FileUtils.FormatFileSize(item.getFileSize()));
        // The extension is taken from the path's last dot, so "/x/a.b.m4a" gives ".m4a" and the
        // label "m4a". Beans from getAllFiles always have such a dot, since it keeps only names
        // that contain one.
        String extensionStr = item.getFilePath().substring(item.getFilePath().lastIndexOf("."));
        String extensionName = extensionStr.replace(".", "");
        TextView extensionTextView = helper.getView(R.id.file_format);
        extensionTextView.setText(extensionName);
        ImageView ivImage = helper.getView(R.id.item_image);

        if (FileUtils.isPdfFile(item.getFilePath())) {
            GlideUtils.showImg(ivImage, R.drawable.ic_file_pdf);
        } else if (FileUtils.isWordFile(item.getFilePath())) {
            GlideUtils.showImg(ivImage, R.drawable.ic_file_word);
        } else if (FileUtils.isText(item.getFilePath())) {
            GlideUtils.showImg(ivImage, R.drawable.ic_file_txt);
        } else {
            if (playCurrentPosition == getItemPosition(item)) {
                GlideUtils.showImg(ivImage, R.drawable.ic_voice_pause);
            } else {
                GlideUtils.showImg(ivImage, R.drawable.ic_home_file);
            }
        }
    }

    private static VoiceInfoBean getInfoBean(File file) {
        VoiceInfoBean voiceInfoBean = new VoiceInfoBean();
        int start = file.getName().lastIndexOf(".");
        voiceInfoBean.setFileName(file.getName());
        // Only a dot after the first character counts as an extension, so ".wav" sets none.
        if (start > 0) {
            voiceInfoBean.setExtensionName(file.getName().substring(start + 1));
        }
        voiceInfoBean.setFilePath(file.getPath());
        voiceInfoBean.setFileSize(file.length());
        voiceInfoBean.setTime(file.lastModified());
        return voiceInfoBean;
    }

    public static List<VoiceInfoBean> getAllFiles(File filePath) {
        Log.e("AAAA", "filePath:" + filePath);
        List<VoiceInfoBean> list = new ArrayList<>();
        File[] files = filePath.listFiles(); // 读取
        if (files != null) {
            for (File file : files) {
                // Names without a dot are skipped and the suffix check ignores case; .flac is
                // accepted here along with the other audio, .mp4 and document types.
                if (file.getName().contains(".")) {
                    // The type runs from the last dot, so "a.b.mp3" becomes ".mp3".
                    String fileType = file.getName().substring(file.getName().lastIndexOf("."));
                    if (fileType.equalsIgnoreCase(".mp3") || fileType.equalsIgnoreCase(".raw") || fileType.equalsIgnoreCase(".m4a") || fileType.equalsIgnoreCase(".wav") || fileType.equalsIgnoreCase(".mp4")
                            || fileType.equalsIgnoreCase(".doc") || fileType.equalsIgnoreCase(".docx") || fileType.equalsIgnoreCase(".pdf") || fileType.equalsIgnoreCase(".flac") ||
                            fileType.equalsIgnoreCase(".xls")
                            || fileType.equalsIgnoreCase(".txt")) {
                        list.add(getVoiceInfoBean(file));
                    }
                }


            }
        }
        if (!list.isEmpty()) {
            // Newest first by last-modified time.
            list.sort(Comparator.comparingLong(VoiceInfoBean::getTime).reversed());
        }
        return list;
    }

    private static VoiceInfoBean getVoiceInfoBean(File file) {
        return getInfoBean(file);
    }
}
