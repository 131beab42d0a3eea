/*
 * Bottom sheet listing PopupSelectBean items. Each showPopupWindow call inflates a fresh layout,
 * fills a RecyclerView with one icon-and-name row per item and anchors the window at the bottom of
 * the parentId view in the current activity. Picking a row dismisses the window and then hands the
 * row's adapter position to SelectInterface. Cancel, an outside touch or back only dismiss the
 * window and give no callback.
 */
package com.quaronia.audiotxt.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.model.common.utils.image.GlideUtils;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.databinding.PopupListSelectBinding;
import com.quaronia.audiotxt.network.entity.PopupSelectBean;

import java.util.List;

/**
 * des：底部选择菜单，点击一项后关闭并回调该项的位置
 */
public class SelectPopupWindow {

    private final Context mContext;
    private final Activity currentActivity;
    private final int parentId;
    private final List<PopupSelectBean> data;
    private final LinearLayoutManager layoutManager;

    public SelectPopupWindow(Context context, Activity currentActivity, int parentId, List<PopupSelectBean> data, LinearLayoutManager layoutManager) {
        this.mContext = context;
        this.currentActivity = currentActivity;
        this.parentId = parentId;
        this.data = data;
        this.layoutManager = layoutManager;
    }

    public void showPopupWindow(SelectInterface selectInterface) {
        PopupListSelectBinding binding = PopupListSelectBinding.inflate(currentActivity.getLayoutInflater());
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets taps outside
        // the window and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        BaseQuickAdapter<PopupSelectBean, BaseViewHolder> adapter = new BaseQuickAdapter<PopupSelectBean, BaseViewHolder>(R.layout.item_choose_popup_type, data) {
            @Override
            protected void convert(@NonNull BaseViewHolder viewHolder, PopupSelectBean bean) {
                // Icons are looked up by drawable name through GlideUtils rather than by resource
                // id.
                GlideUtils.showDrawableNameImg(viewHolder.getView(R.id.item_image), bean.drawableName);
                viewHolder.setText(R.id.item_name, bean.name);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // Dismissed first, so the callback can open another screen or popup while this one is
            // no longer showing.
            popupWindow.dismiss();
            selectInterface.select(position);
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.tvCancel.setOnClickListener(v -> popupWindow.dismiss());

        // The anchor view only supplies the window token; the position comes from the gravity,
        // bottom and centred horizontally, with no offset.
        popupWindow.showAtLocation((View) currentActivity.findViewById(parentId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface SelectInterface {

        void select(int index);
    }
}
