/*
 * Shows the about screen and opens the user agreement or privacy policy in WebActivity. Each link
 * click builds a Bundle holding a title, showType 1 and a URL from Constants.ProtocolValue, then
 * hands it to go().
 */
package com.quaronia.audiotxt.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.model.common.base.activity.BaseActivity;
import com.model.common.ui.activity.WebActivity;
import com.model.network.base.basic.Constants;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.databinding.ActivityAboutUsBinding;

public class AboutUsActivity extends BaseActivity<ActivityAboutUsBinding> {
    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void addListener() {
        binding.tvProtocol.setOnClickListener(this);
        binding.tvConceal.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        Bundle bundle = new Bundle();
        // The title, showType and content keys are the extras WebActivity receives. Both links set
        // showType 1 and pass the URL as content.
        switch (view.getId()){
            case R.id.tv_protocol:
                bundle.putString("title","用户协议");
                bundle.putInt("showType",1);
                bundle.putString("content", Constants.ProtocolValue.protocolUrl);
                break;
            case R.id.tv_conceal:
                bundle.putString("title","隐私政策");
                bundle.putInt("showType",1);
                bundle.putString("content",Constants.ProtocolValue.concealUrl);
                break;
        }
        go(WebActivity.class,bundle);
    }
}
