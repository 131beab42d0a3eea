/*
 * Bottom popup that lists ChooseTranslateBean rows and reports the confirmed row's position
 * through ChooseInterface. The window, animation, buttons and adapter are built once, on the first
 * showPopupWindow call, and reused by later calls. Showing dims the host activity window to 0.3
 * alpha, and cancel, confirm and dismiss restore it to 1. Each dismiss after the listener is set
 * also posts true on "Dismiss". The selected position is kept across showings and new data until
 * another row is tapped.
 */
package com.model.recording.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.utils.DensityUtil;
import com.model.common.utils.image.GlideUtils;
import com.model.recording.R;
import com.model.recording.network.entity.ChooseTranslateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * des：通用列表类
 */
public class ListChoosePopup {

    private final String titleName;
    private BaseQuickAdapter<ChooseTranslateBean, BaseViewHolder> mAdapter;
    private final Context mContext;
    private final Activity currentActivity;
    private final int parentId;
    private PopupWindow popupWindow;
    private TranslateAnimation animation;
    private View popupView;
    /**
     * Shared with the adapter by reference, so setNewData refills it in place.
     */
    private final List<ChooseTranslateBean> data = new ArrayList<>();
    /**
     * Index of the ticked row, where -1 means none; confirm then skips the callback.
     */
    private int currentPosition = -1;


    public ListChoosePopup(Context context, Activity currentActivity, int parentId, String titleName) {
        this.mContext = context;
        this.currentActivity = currentActivity;
        this.parentId = parentId;
        this.titleName = titleName;
    }

    /**
     * Because the window is built once, the confirm button keeps the chooseInterface from the
     * first call, and later arguments are not used for it.
     */
    public void showPopupWindow(ChooseInterface chooseInterface) {

        lightOff();
        if (popupWindow == null) {
            popupView = View.inflate(mContext, R.layout.popup_list_choose, null);
            // The format-selection title wraps its content, while other titles get two thirds of
            // the screen height, e.g. 1280 px on a 1920 px screen.
            int height = titleName.equals("格式选择") ? WindowManager.LayoutParams.WRAP_CONTENT : DensityUtil.getScreenHeight(mContext) * 2 / 3;


            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, height);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            //设置显示的动画
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);

            TextView tvTitle = popupView.findViewById(R.id.tv_title);
            tvTitle.setText(titleName);
            popupView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {

                //这行代码是将背景恢复成1f
                lightOn();
                popupWindow.dismiss();
            });

            popupWindow.setFocusable(true);
            RecyclerView rvContainer = popupView.findViewById(R.id.recycler_view);
            initAdapter(rvContainer);
            popupView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
                //这行代码是将背景恢复成1f
                lightOn();
                if (currentPosition != -1) {
                    chooseInterface.choose(currentPosition);
                }

                popupWindow.dismiss();

            });

        }

        // A window already showing is dismissed before it is shown again.
        if (popupWindow.isShowing()) {
            lightOn();
            popupWindow.dismiss();
        }
        // Anchored on the view found by parentId in the host activity, so that view must exist
        // there.
        popupWindow.showAtLocation((View) currentActivity.findViewById(parentId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);

        // Set on every show. Restores full alpha and posts true on "Dismiss" however the window
        // closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {

                lightOn();
                LiveEventBus.get("Dismiss", Boolean.class).post(true);

            }
        });


    }


    /**
     * 设置新数据
     */
    public void setNewData(List<ChooseTranslateBean> newData) {
        // Needs showPopupWindow to have run first, since mAdapter is only created there.
        // currentPosition is left unchanged.
        data.clear();
        data.addAll(newData);
        mAdapter.notifyDataSetChanged();
    }

    private void initAdapter(RecyclerView rvContainer) {

        rvContainer.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<ChooseTranslateBean, BaseViewHolder>(R.layout.item_choose_translate, data) {
            @Override
            protected void convert(@NonNull BaseViewHolder viewHolder, ChooseTranslateBean item) {
                GlideUtils.showDrawableNameImg(viewHolder.getView(R.id.item_image), item.drawableName);
                // The tick shows only on the row whose adapter position equals currentPosition,
                // and the image is hidden for the format-selection title.
                viewHolder.setText(R.id.item_name, item.name)
                        .setVisible(R.id.item_checked, currentPosition == getItemPosition(item))
                        .setGone(R.id.item_image, titleName.equals("格式选择"));
            }

        };
        rvContainer.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Refreshes every row so the old tick clears and the new one shows.
            currentPosition = position;
            mAdapter.notifyDataSetChanged();

        });

    }

    //设置屏幕透明
    protected void lightOff() {
        // Dims the whole activity window to 30% alpha behind the popup.
        WindowManager.LayoutParams lp = currentActivity.getWindow().getAttributes();
        lp.alpha = 0.3f;
        currentActivity.getWindow().setAttributes(lp);
    }

    //设置屏幕可见
    protected void lightOn() {
        WindowManager.LayoutParams lp = currentActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        currentActivity.getWindow().setAttributes(lp);
    }

    /**
     * Callback that receives the adapter position of the confirmed row.
     */
    public interface ChooseInterface {

        void choose(int position);
    }
}
