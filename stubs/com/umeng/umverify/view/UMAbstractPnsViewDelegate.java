/*
 * Stand-in for UMVerify's custom layout delegate (Umeng one-click login, not served): told when a
 * layout registered on the auth page has been inflated.
 */
package com.umeng.umverify.view;

import android.content.Context;
import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    private Context context;
    private View rootView;

    public abstract void onViewCreated(View view);

    /**
     * Called by the auth page with the inflated layout, before onViewCreated.
     */
    public void attach(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    public Context getContext() {
        return context;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
