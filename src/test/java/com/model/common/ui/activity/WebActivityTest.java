/*
 * Starts WebActivity with a title, showType 1 and the protocol URL as content. It checks that the
 * title appears in title_name and that the WebView's last loaded URL, as recorded by Robolectric's
 * WebView shadow, is that same URL.
 */
package com.model.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.model.common.R;
import com.model.network.base.basic.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        // With showType 1, the content extra is expected to be loaded as a URL; the assertion
        // compares it with the WebView's last loaded URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "用户协议")
                .putExtra("showType", 1)
                .putExtra("content", Constants.ProtocolValue.protocolUrl);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals(Constants.ProtocolValue.protocolUrl, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
