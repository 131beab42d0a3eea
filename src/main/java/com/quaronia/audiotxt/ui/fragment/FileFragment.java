/*
 * Hosts two child fragments in a ViewPager, with a TabLayout whose tabs take their titles from the
 * same-index entries of the title list. A "fileClick" event on LiveEventBus switches pages: true
 * selects the second page and false the first. The title's right-hand button sends an analytics
 * event through the Retrofit API and then opens the external audio import screen.
 */
package com.quaronia.audiotxt.ui.fragment;

import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.model.common.base.fragment.BaseFragment;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.recording.ui.activity.convert.ThirdImportActivity;
import com.quaronia.audiotxt.databinding.FragmentFileBinding;
import com.quaronia.audiotxt.network.url.MainApiService;
import com.model.recording.ui.adapter.FileFragmentAdapter;
import com.quaronia.audiotxt.ui.fragment.file.CanTransferredFileFragment;
import com.quaronia.audiotxt.ui.fragment.file.TransformFileFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FileFragment extends BaseFragment<FragmentFileBinding> {

    @Override
    protected void initViewsAndEvents() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Fragments and titles are paired by index, so both lists must stay in the same order and
        // length.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CanTransferredFileFragment());
        fragments.add(new TransformFileFragment());

        List<String> titleList = new ArrayList<>();
        titleList.add("音频");
        titleList.add("文档");
        FileFragmentAdapter adapter = new FileFragmentAdapter(fragmentManager, fragments, titleList);
        binding.viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter attached just before, so the adapter
        // must be set first.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        LiveEventBus.get("SelectFile", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
            }
        });
        LiveEventBus.get("fileClick", boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The page switch runs 100 ms later on a Handler bound to the current thread's
                // looper, rather than inside the observer callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("AAAA1714", "执行了");
                        if (aBoolean) {
                            binding.viewPager.setCurrentItem(1);
                        } else {
                            binding.viewPager.setCurrentItem(0);
                        }
                    }
                }, 100L);
            }
        });
    }

    private void trackClick(String trackClick) {
        // The event name is sent asynchronously, and its result does not change anything on
        // screen.
        RetrofitHelper.create(MainApiService.class).eventTrack(trackClick).enqueue(this, new NetWorkCallback<Object>(mContext) {
            @Override
            protected void onSuccess(Call<Object> call, Object o) {
                Log.e("1334", "trackOk");
            }

            @Override
            protected void onError(int code, String message) {

            }
        });
    }

    @Override
    protected void addListener() {
        binding.titleRight.setOnClickListener(view -> {
            // The tracking call is sent before navigating. Because it is asynchronous, the import
            // screen opens without waiting for it.
            trackClick("导入外部音频");
            go(ThirdImportActivity.class);
        });
    }
}
