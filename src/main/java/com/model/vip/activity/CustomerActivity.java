/*
 * Customer-service screen whose only setup is its title; the layout comes from
 * ActivityCustomerBinding through BaseActivity.
 */
package com.model.vip.activity;

import com.model.common.base.activity.BaseActivity;
import com.model.vip.databinding.ActivityCustomerBinding;

/**
 * Customer service: how to reach the service team.
 */
public class CustomerActivity extends BaseActivity<ActivityCustomerBinding> {

    @Override
    protected void initViewsAndEvents() {
        setCustomTitle("在线客服");
    }
}
