/*
 * Lists videos known to the device media index and binds them into item_file_video rows.
 * getRecordFiles queries the external video collection for file paths, builds one VoiceInfoBean
 * per row from the file on disk, and sorts the list newest first. convert then shows a thumbnail
 * loaded from that path, the name, time and size, and an action label picked by the videoTo
 * string.
 */
package com.model.recording.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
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

public class FileVideoAdapter extends BaseQuickAdapter<VoiceInfoBean, BaseViewHolder> {

    private final String videoTo;

    public FileVideoAdapter(List<VoiceInfoBean> data, String videoTo) {
        super(R.layout.item_file_video, data);
        this.videoTo = videoTo;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceInfoBean item) {
        ImageView imageView = helper.getView(R.id.item_image);
        GlideUtils.showImg(imageView,item.getFilePath());
        helper.setText(R.id.tv_video_name,item.getFileName())
                .setText(R.id.tv_create_timer, TimeUtils.millis2String(item.getTime()))
                .setText(R.id.tv_video_size, FileUtils.FormatFileSize(item.getFileSize()));
        // The null check comes first, so a null videoTo falls to the else label instead of
        // throwing.
        if (videoTo!=null&&videoTo.equals("word")){
            helper.setText(R.id.video_change, "转文字");
        }else{
            helper.setText(R.id.video_change, "转语音");
        }
    }

    public static List<VoiceInfoBean> getRecordFiles(Context context) {
        List<VoiceInfoBean> videoList = new ArrayList<>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI; // 读取 sd 中的视频文件
        String[] proj = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
        // With a null selection, selection arguments and sort order, every row of the collection
        // is returned in the provider's order. A null cursor yields an empty list.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // 视频的路径
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                File file = new File(path);
                VoiceInfoBean voiceInfoBean = new VoiceInfoBean();
                voiceInfoBean.setFileName(file.getName());
                voiceInfoBean.setFilePath(file.getPath());
                // Size and time come from java.io.File, which returns 0 for a path that no longer
                // exists, so such entries sort last.
                voiceInfoBean.setFileSize(file.length());
                voiceInfoBean.setTime(file.lastModified());
                videoList.add(voiceInfoBean);
            }
            cursor.close();
        }
        if (!videoList.isEmpty()) {
            videoList.sort(Comparator.comparingLong(VoiceInfoBean::getTime).reversed());
        }
        return videoList;
    }
}
