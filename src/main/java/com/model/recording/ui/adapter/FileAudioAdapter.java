/*
 * Binds VoiceInfoBean rows into the item_file_list layout and scans a single directory for files
 * to show. Each row shows the name, the formatted modified time, the formatted size, an icon
 * picked from the file type, and extra controls chosen by the page string given at construction.
 * The static getRecordFiles and getAllFiles read only the direct children of a folder and keep
 * names whose last-dot suffix is in an allowed set. They wrap each kept file as a bean through
 * getInfoBean and return the list newest first. playCurrentPosition is static, so every instance
 * of this adapter reads the same value.
 */
package com.model.recording.ui.adapter;

import android.util.Log;
import android.widget.ImageView;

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

public class FileAudioAdapter extends BaseQuickAdapter<VoiceInfoBean, BaseViewHolder> {

    /**
     * Compared by exact, case-sensitive equals against the constants below. It must not be null,
     * since convert calls equals on it.
     */
    private final String page;
    public static String HOME = "home";       //   我的主页
    public static String TO_WORD = "toWord";  //  语音转文字
    public static String SEE = "see";   //   播放和预览
    public static String FILE_TO_WORD = "fileToWord";   //   文档转文案
    public static String CROP_AUDIO = "cropAudio";   //音频裁剪
    public static String MERGE_AUDIO = "mergeAudio";   //音频合并
    public static String CHANGE_FORMAT = "changeFormat";   //音频格式转换
    public static String CUT_AUDIO = "cutAudio";   //音频分割
    /**
     * Position of the row whose icon shows the pause drawable, shared by all instances; -1 matches
     * no item held in the list. Callers must refresh rows after changing it, since convert only
     * reads it when a row is bound.
     */
    public static int playCurrentPosition = -1;

    public FileAudioAdapter(List<VoiceInfoBean> data,String page) {
        super(R.layout.item_file_list, data);
        this.page = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceInfoBean item) {
        helper.setText(R.id.file_name,item.getFileName())
                .setText(R.id.file_timer, TimeUtils.millis2String(item.getTime()))
                .setText(R.id.file_size, FileUtils.FormatFileSize(item.getFileSize()));
        ImageView chooseImage = helper.getView(R.id.item_choose);
        ImageView ivImage = helper.getView(R.id.item_image);
        // Document types are checked first, so only files that are not PDF, Word or text get the
        // audio icon and can show the pause drawable.
        if (FileUtils.isPdfFile(item.getFilePath())){
            GlideUtils.showImg(ivImage,R.drawable.ic_file_pdf);
        }else if (FileUtils.isWordFile(item.getFilePath())){
            GlideUtils.showImg(ivImage,R.drawable.ic_file_word);
        }else if (FileUtils.isText(item.getFilePath())){
            GlideUtils.showImg(ivImage,R.drawable.ic_file_txt);
        }else {
            if (playCurrentPosition== getItemPosition(item)){
                GlideUtils.showImg(ivImage,R.drawable.ic_voice_pause);
            }else {
                GlideUtils.showImg(ivImage,R.drawable.ic_home_file);
            }
        }

        if (item.isChoose()){
            chooseImage.setImageResource(com.login.create.R.drawable.ic_login_checked);
        }else {
            chooseImage.setImageResource(com.login.create.R.drawable.ic_login_check);
        }
        // A page value that matches none of the constants adds no extra control; each branch only
        // makes views visible and sets labels.
        if (page.equals(HOME)){
            helper.setVisible(R.id.image_more,true);
        }else if (page.equals(TO_WORD)){
            helper.setVisible(R.id.tv_to_word,true).setText(R.id.tv_to_word,"转文字");
        }else if (page.equals(SEE)){
            helper.setVisible(R.id.image_more,true);
            helper.setVisible(R.id.tv_see,true);
        }else if (page.equals(FILE_TO_WORD)){
            helper.setVisible(R.id.image_more,true);
            helper.setVisible(R.id.tv_to_word,true);
        }else if (page.equals(CROP_AUDIO)){
            helper.setVisible(R.id.tv_to_word,true).setText(R.id.tv_to_word,"立即裁剪");
        }else if (page.equals(MERGE_AUDIO)){
            helper.setVisible(R.id.item_choose,true);
        }else if (page.equals(CHANGE_FORMAT)){
            helper.setVisible(R.id.tv_to_word,true).setText(R.id.tv_to_word,"格式转换");
        }else if (page.equals(CUT_AUDIO)){//音频分割
            helper.setVisible(R.id.tv_to_word,true).setText(R.id.tv_to_word,"开始分割");
        }
    }

    /**
     * Only direct children are scanned: subfolders' contents and names without a dot are skipped.
     * The suffix test ignores case, so "Song.MP3" passes. A null result from listFiles, as for a
     * missing folder, yields an empty list.
     */
    public static List<VoiceInfoBean> getRecordFiles(File filePath) {
        List<VoiceInfoBean> list = new ArrayList<>();
        File[] files = filePath.listFiles(); // 读取
        if (files != null) {
            for (File file : files) {
                if (file.getName().contains(".")){
                    // The type is taken from the last dot, so "a.b.mp3" yields ".mp3".
                    String fileType = file.getName().substring(file.getName().lastIndexOf("."));
                    Log.e("AAAA1615",file.getName());
                    if (fileType.equalsIgnoreCase(".mp3") ||fileType.equalsIgnoreCase(".raw") ||fileType.equalsIgnoreCase(".wav") ||fileType.equalsIgnoreCase(".flac") || fileType.equalsIgnoreCase(".m4a")) {
                        list.add(getInfoBean(file));
                    }
                }
            }
        }
        if (!list.isEmpty()) {
            // Sorts by last-modified time in descending order: times 100, 300, 200 come out as
            // 300, 200, 100.
            list.sort(Comparator.comparingLong(VoiceInfoBean::getTime).reversed());
        }
        return list;
    }

    /**
     * A hidden name such as ".mp3" has its dot at index 0, so start is not above 0 and no
     * extension name is set. "a.b.mp3" gives "mp3".
     */
    private static VoiceInfoBean getInfoBean(File file) {
        VoiceInfoBean voiceInfoBean = new VoiceInfoBean();
        int start = file.getName().lastIndexOf(".");
        voiceInfoBean.setFileName(file.getName());
        if (start>0){
            voiceInfoBean.setExtensionName(file.getName().substring(start +1));
        }
        voiceInfoBean.setFilePath(file.getPath());
        voiceInfoBean.setFileSize(file.length());
        voiceInfoBean.setTime(file.lastModified());
        return voiceInfoBean;
    }

    /**
     * Same scan as getRecordFiles with a different set: the audio suffixes without .flac, plus
     * .mp4, .doc, .docx, .pdf, .xls and .txt.
     */
    public static List<VoiceInfoBean> getAllFiles(File filePath) {
        Log.e("AAAA","filePath:"+filePath);
        List<VoiceInfoBean> list = new ArrayList<>();
        File[] files = filePath.listFiles(); // 读取
        if (files != null) {
            for (File file : files) {
                if (file.getName().contains(".")){
                    String fileType = file.getName().substring(file.getName().lastIndexOf("."));
                    if (fileType.equalsIgnoreCase(".mp3") || fileType.equalsIgnoreCase(".raw")||fileType.equalsIgnoreCase(".m4a") || fileType.equalsIgnoreCase(".wav") || fileType.equalsIgnoreCase(".mp4")
                            || fileType.equalsIgnoreCase(".doc")|| fileType.equalsIgnoreCase(".docx")|| fileType.equalsIgnoreCase(".pdf")
                            || fileType.equalsIgnoreCase(".xls")
                            || fileType.equalsIgnoreCase(".txt")) {
                        list.add(getVoiceInfoBean(file));
                    }
                }


            }
        }
        if (!list.isEmpty()) {
            list.sort(Comparator.comparingLong(VoiceInfoBean::getTime).reversed());
        }
        return list;
    }

    private static VoiceInfoBean getVoiceInfoBean(File file) {
        return getInfoBean(file);
    }
}
