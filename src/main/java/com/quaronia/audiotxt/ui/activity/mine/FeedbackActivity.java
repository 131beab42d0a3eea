/*
 * Feedback form that validates both fields locally and closes. The content and phone are read from
 * their edit texts, and an empty one stops submission with a toast. When both are filled it shows
 * a submitted toast and finishes without sending anything.
 */
package com.quaronia.audiotxt.ui.activity.mine;

import android.view.View;

import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.StringUtils;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.databinding.ActivityFeedbackBinding;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {
    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void addListener() {
        binding.tvReport.setOnClickListener(this);
        binding.layoutBar.btnTitleRight.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        if (view.getId() == R.id.tv_report){
            String info = StringUtils.getEditString(binding.editContent);
            String phone = StringUtils.getEditString(binding.editPhone);
            // Content is checked before phone, so when both are empty only the content prompt
            // shows.
            if (StringUtils.isEmpty(info)){
               showToast("请填写您的问题");
               return;
            }else if (StringUtils.isEmpty(phone)){
                showToast("请填写您的题期望结果");
                return;
            }
            showToast("已提交");
            finish();
        }
    }
}
