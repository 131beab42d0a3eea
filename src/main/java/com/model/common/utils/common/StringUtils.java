/*
 * Small string helpers for text inputs, phone checks, the clipboard and joining lists.
 */
package com.model.common.utils.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.model.network.base.basic.NetworkApplication;

import java.util.List;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static String getEditString(EditText editText) {
        // Trimming makes an input of only spaces read as empty, which isEmpty then catches.
        return editText.getText().toString().trim();
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isValidatedPhone(String phone) {
        // matches needs the whole string to fit, so 13812345678 passes while 12812345678 and any
        // 12-digit number fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) NetworkApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String listToString(List<String> list) {
        // Joins with commas only, no spaces: a, b and c give a,b,c.
        return TextUtils.join(",", list);
    }
}
