/*
 * Builds its view in code once per instance: a centred vertical panel with a spinner and a text
 * line, in a title-less dialog on a transparent window. show can be called again to change the
 * message and cancelability. The context has to be one that can host a dialog, such as an
 * Activity.
 */
package com.model.network.utils.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal spinner with an optional message.
 */
public class LoadingDialog {
    private final Dialog dialog;
    private final TextView message;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        // Must come before setContentView, or the window rejects the feature request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, so its physical size varies with screen density.
        layout.setPadding(48, 48, 48, 48);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        layout.addView(message);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // A transparent window leaves only the panel's own colour around the spinner.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show(String msg, boolean cancelable) {
        message.setText(msg);
        // An empty or null message hides the text so the spinner stands alone.
        message.setVisibility(TextUtils.isEmpty(msg) ? TextView.GONE : TextView.VISIBLE);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
