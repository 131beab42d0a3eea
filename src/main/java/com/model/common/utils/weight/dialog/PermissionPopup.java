/*
 * Shows a full-width popup at the top of an activity explaining why a permission is requested,
 * with title and body text chosen by a type string. The PopupWindow is built lazily on the first
 * showPopupWindow call and reused afterwards, while the texts are reapplied on every call. dismiss
 * closes it only when it is showing.
 */
package com.model.common.utils.weight.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.model.common.R;

public class PermissionPopup {

  private PermissionPopup permissionPopup;
  private View popupView;
  private PopupWindow popupWindow;
  private Context mContext;
  private Activity activity;
  private int anchorId;
  private String type;

  /**
   * The context inflates the layout, while the activity supplies the anchor view looked up by
   * anchorId.
   */
  public PermissionPopup(Context mContext, Activity activity, int anchorId, String type) {
    this.mContext = mContext;
    this.activity = activity;
    this.anchorId = anchorId;
    this.type = type;
  }

  public void dismiss() {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
  }

  public void showPopupWindow() {
    if (popupWindow == null) {
      //加载弹出框的布局
      popupView = View.inflate(mContext, R.layout.permission_pop, null);

      popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.setOutsideTouchable(false);//点击外部不消失
      popupWindow.setFocusable(true);//点击back键，使其消失
    }

    TextView title = popupView.findViewById(R.id.title);
    TextView content = popupView.findViewById(R.id.content);

    // type must be non-null, since a String switch on null throws NullPointerException; an
    // unmatched type leaves the texts from the layout or from the previous show.
    switch (type) {
      case "audio":
        title.setText("媒体文件权限使用说明");
        content.setText("用于获取音频文件,使用音频分割/合并/转文字功能");
        break;
      case "voice":
        title.setText("录音和文件管理权限使用说明");
        content.setText("用于录音笔的录制音频功能,以便进行转文以及对音频的操作和保存文件");
        break;
      case "storage":
        title.setText("申请储存权限使用说明");
        content.setText("用于储存文件,以便复制文件的操作.");
        break;
      case "image":
        title.setText("申请相册权限使用说明");
        content.setText("用于选择图片,以便进行更换头像的操作.");
        break;
    }

    // anchorId must name a view in the activity's current layout, because it supplies the window token.
    popupWindow.showAtLocation((View) activity.findViewById(anchorId), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
  }
}
