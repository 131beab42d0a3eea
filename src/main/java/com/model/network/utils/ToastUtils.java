/*
 * Shows a short, centered toast with a custom layout and reuses one static Toast for every
 * message. The first call builds the toast from the given context; later calls only swap the
 * message text before showing it again.
 */
package com.model.network.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.model.network.R;

public class ToastUtils {
    /**
     * Built once and kept for the life of the process, so it holds the first context passed in.
     */
    private static Toast toast;

    public static void showMessage(Context context,String message){
        if (toast == null) {
            toast = new Toast(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout =inflater.inflate(R.layout.toast_view,null);
            TextView messageTextView = layout.findViewById(R.id.tv_message);
            messageTextView.setText(message);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);

        }else {
            ((TextView) toast.getView().findViewById(R.id.tv_message)).setText(message);
        }
        toast.show();
    }
}
