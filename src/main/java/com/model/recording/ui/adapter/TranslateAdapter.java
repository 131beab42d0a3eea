/*
 * Renders translation history entries as chat-style rows, choosing one of two layouts from each
 * entry's item type. Both types bind the same way: input and output text, a play button shown only
 * for Chinese or English output, and an action area that the more button expands and collapses.
 * Delete (after a confirmation dialog) and play do no work here. They post the entry id or the
 * output text on the "delete" and "voice" LiveEventBus channels for whatever observes them.
 */
package com.model.recording.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.utils.ToastUtils;
import com.model.common.utils.common.StringUtils;
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.recording.R;
import com.model.recording.network.entity.NewHistoryFileBean;

import java.util.List;

public class TranslateAdapter extends BaseMultiItemQuickAdapter<NewHistoryFileBean.ListDTO, BaseViewHolder> {
    public TranslateAdapter(List<NewHistoryFileBean.ListDTO> data) {
        super(data);
        // Type 0 and type 1 map to the two layouts, and convert binds only these two values.
        addItemType(0, R.layout.item_audio_translate_mine);
        addItemType(1, R.layout.item_audio_translate_you);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewHistoryFileBean.ListDTO item) {
        switch (item.getItemType()) {
            case 0:
                holder.setText(R.id.item_word, item.getInput())
                        .setText(R.id.item_translate, item.getOutput());
                // The null check keeps the equals calls from running on a missing language code.
                holder.setVisible(R.id.image_play, item.getOutput_language() !=null && (item.getOutput_language().equals("zh") || item.getOutput_language().equals("en")));
                // The area is set to gone rather than just invisible, so the collapsed row takes
                // no space.
                holder.setGone(R.id.layout_more, !item.isShow());
                holder.getView(R.id.item_delete).setOnClickListener(view -> new NormalDialog.Builder()
                        .setDialogType(NormalDialog.DIALOG_SELECT)
                        .setTitle("删除")
                        .setTip("删除后将无法找回哦")
                        .setPositiveName("删除")
                        .setPositiveListener((dialog, view1) -> LiveEventBus.get("delete", Integer.class).post(item.getId()))
                        .build(getContext())
                        .show());

                holder.getView(R.id.image_more).setOnClickListener(view -> {
                    // The flag lives on the bean, so the expanded state survives rebinding.
                    // notifyItemChanged rebinds just this row, which reapplies the gone rule
                    // above.
                    item.setShow(!item.isShow());
                    notifyItemChanged(getItemPosition(item));
                });
                holder.getView(R.id.item_copy).setOnClickListener(view -> {
                    StringUtils.copyText(item.getOutput());
                    ToastUtils.showToast(getContext(), "已复制");
                });

                holder.getView(R.id.image_play).setOnClickListener(view -> {
                    // The posted text is the translated output, not the input.
                    LiveEventBus.get("voice", String.class).post(item.getOutput());
                });
                break;
            case 1:
                holder.setText(R.id.item_word, item.getInput())
                        .setText(R.id.item_translate, item.getOutput());
                holder.setVisible(R.id.image_play, item.getOutput_language() !=null && (item.getOutput_language().equals("zh") || item.getOutput_language().equals("en")));
                // Type 1 repeats the type 0 binding on its own layout, so a change to one case
                // must be made in both.
                holder.setGone(R.id.layout_more, !item.isShow());

                holder.getView(R.id.item_delete).setOnClickListener(view -> new NormalDialog.Builder()
                        .setDialogType(NormalDialog.DIALOG_SELECT)
                        .setTitle("删除")
                        .setTip("删除后将无法找回哦")
                        .setPositiveName("删除")
                        .setPositiveListener((dialog, view1) -> LiveEventBus.get("delete", Integer.class).post(item.getId()))
                        .build(getContext())
                        .show());
                holder.getView(R.id.image_more).setOnClickListener(view -> {
                    item.setShow(!item.isShow());
                    notifyItemChanged(getItemPosition(item));
                });

                holder.getView(R.id.item_copy).setOnClickListener(view -> {
                    StringUtils.copyText(item.getOutput());
                    ToastUtils.showToast(getContext(), "已复制");
                });
                 holder.getView(R.id.image_play).setOnClickListener(view -> {
                    LiveEventBus.get("voice", String.class).post(item.getOutput());
                });
                break;
        }
    }
}
