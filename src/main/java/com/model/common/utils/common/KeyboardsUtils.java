/*
 * Helpers that decide whether a touch should dismiss the soft keyboard, and that hide or show it
 * through InputMethodManager.
 */
package com.model.common.utils.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardsUtils {

    /**
     * True when the focused view is an input and the touch falls outside it.
     */
    public static boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // The view's bounds come from getLocationInWindow, so ev must carry window-relative
        // coordinates. A view at x 40 and 200 wide counts touches from 40 to 240 as inside, edges
        // included.
        float x = ev.getX(), y = ev.getY();
        return x < location[0] || x > location[0] + v.getWidth() || y < location[1] || y > location[1] + v.getHeight();
    }

    public static void hintKeyBoards(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
