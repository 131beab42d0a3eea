/*
 * Shows a two-tab import screen: a ViewPager holds a local-file fragment and an other-app
 * fragment, and a TabLayout is tied to that pager. The back button in the action bar closes the
 * screen.
 */
package com.model.recording.ui.activity.convert;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.model.common.base.activity.BaseActivity;
import com.model.recording.databinding.ActivityThirdImportBinding;
import com.model.recording.ui.adapter.FileFragmentAdapter;
import com.model.recording.ui.fragment.OutFileFragment;
import com.model.recording.ui.fragment.ThirdFragment;

import java.util.ArrayList;
import java.util.List;

public class ThirdImportActivity extends BaseActivity<ActivityThirdImportBinding> {


    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment list and the title list are parallel, so index 0 of each is the local tab
        // and index 1 is the other-app tab; keep their order in step.
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(new OutFileFragment());
        list.add(new ThirdFragment());
        List<String> title = new ArrayList<String>();
        title.add("本地导入");
        title.add("其他软件导入");
        FileFragmentAdapter adapter = new FileFragmentAdapter(fm, list, title);
        binding.vp.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.vp);
        // The only view given this listener is the back button, so any widget click reaching
        // onWidgetClick finishes the activity.
        binding.actionbarBack.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        super.onWidgetClick(view);
        finish();
    }
}
