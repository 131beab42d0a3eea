/*
 * Shows device videos in video_change_item rows with a rounded, center-cropped thumbnail and a
 * checkbox that mirrors each bean's choose flag. getRecordFiles reads file paths from the external
 * video collection of the media index, builds a VoiceInfoBean per row from the file on disk, and
 * sorts the list newest first. convert only displays the flag and never writes it.
 */
package com.model.recording.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.model.recording.R;
import com.model.recording.network.entity.VoiceInfoBean;
import com.model.recording.utils.FileUtils;
import com.model.recording.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SelectFileVideoAdapter extends BaseQuickAdapter<VoiceInfoBean, BaseViewHolder> {

    public SelectFileVideoAdapter(List<VoiceInfoBean> data) {
        super(R.layout.video_change_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceInfoBean item) {
        // Cropping runs before rounding, so the 6 dp corners are cut on the final cropped frame.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCorners(dip2px(getContext(), 6)));
        RequestOptions options = new RequestOptions().transform(multi);
        ImageView itemImage = helper.getView(R.id.item_image);
        Glide.with(getContext()).applyDefaultRequestOptions(options).load(item.getFilePath()).into(itemImage);
        helper.setText(R.id.tv_video_name,item.getFileName())
                .setText(R.id.tv_create_timer, TimeUtils.millis2String(item.getTime()))
                .setText(R.id.tv_video_size, FileUtils.FormatFileSize(item.getFileSize()));
        CheckBox cb = helper.getView(R.id.cb);
        cb.setChecked(item.isChoose());
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 6 dp at density 2.75 is 16.5, plus
     * 0.5 gives 17.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);

    }

    public static List<VoiceInfoBean> getRecordFiles(Context context) {
        List<VoiceInfoBean> videoList = new ArrayList<>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI; // 读取 sd 中的视频文件
        String[] proj = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
        // No selection or sort order is given, so every row comes back in the provider's order
        // before the sort below. A null cursor yields an empty list.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // 视频的路径
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                File file = new File(path);
                VoiceInfoBean voiceInfoBean = new VoiceInfoBean();
                voiceInfoBean.setFileName(file.getName());
                voiceInfoBean.setFilePath(file.getPath());
                // Size and time are read from the file itself; a path that no longer exists gives
                // 0 for both and sorts last.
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
