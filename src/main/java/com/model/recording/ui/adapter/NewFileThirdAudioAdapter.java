/*
 * Binds VoiceInfoBean rows into the item_file_list_output layout with the name, time, size, an
 * extension label, and a checkbox. The checkbox state is written straight back to the bean's
 * choose flag, so callers read selections from the data list.
 */
package com.model.recording.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.model.recording.R;
import com.model.recording.network.entity.VoiceInfoBean;
import com.model.recording.utils.FileUtils;
import com.model.recording.utils.TimeUtils;

import java.util.List;

public class NewFileThirdAudioAdapter extends BaseQuickAdapter<VoiceInfoBean, BaseViewHolder> {
    public NewFileThirdAudioAdapter(List<VoiceInfoBean> data) {
        super(R.layout.item_file_list_output, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VoiceInfoBean item) {
        holder.setText(R.id.file_name, item.getFileName())
                .setText(R.id.file_timer, TimeUtils.millis2String(item.getTime()))
                .setText(R.id.file_size, FileUtils.FormatFileSize(item.getFileSize()));
        // The label runs from the path's last dot, so "a.mp3" shows "mp3".
        String extensionStr = item.getFilePath().substring(item.getFilePath().lastIndexOf("."));
        String extensionName = extensionStr.replace(".", "");
        TextView extensionTextView = holder.getView(R.id.file_format);
        extensionTextView.setText(extensionName);
        CheckBox cb = holder.getView(R.id.item_cb);
        // The listener is set before setChecked so that the change fired for a reused row writes
        // this bean's own value into this bean, not into the bean bound earlier.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setChoose(isChecked);
        });
        // A reused row shows this bean's choice, not the previous one's.
        cb.setChecked(item.isChoose());
    }
}
