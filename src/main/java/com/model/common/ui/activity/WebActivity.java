/*
 * Reads title, showType and content from the extras and renders them in a single WebView.
 */
package com.model.common.ui.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.model.common.base.activity.BaseActivity;
import com.model.common.databinding.ActivityWebBinding;

/**
 * Shows a web page (showType 1: content is its URL) or the HTML given in content, under the
 * given title.
 */
public class WebActivity extends BaseActivity<ActivityWebBinding> {
    private String title;
    private int showType;
    private String content;

    @Override
    protected void getBundleExtras(Bundle extras) {
        title = extras.getString("title");
        showType = extras.getInt("showType");
        content = extras.getString("content");
    }

    @Override
    protected void initViewsAndEvents() {
        setCustomTitle(title);
        // Setting a plain WebViewClient makes links load inside this WebView instead of being
        // handed to another app.
        binding.webView.setWebViewClient(new WebViewClient());
        if (showType == 1) {
            binding.webView.loadUrl(content);
        } else {
            // Any showType other than 1, including a missing extra read as 0, treats content as
            // HTML decoded as UTF-8, with no base URL.
            binding.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
