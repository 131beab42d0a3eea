/*
 * Callback receiving the NormalDialog and the button view that was clicked.
 */
package com.model.common.utils.weight.dialog;

import android.view.View;

public interface DialogOnClickListener {

    void onClick(NormalDialog dialog, View v);
}
