/*
 * A ViewPager whose own adapter builds a center-cropped ImageView for each URL in images and
 * passes taps to an optional listener. setImageData replaces the list and refreshes the adapter.
 * start schedules next, which advances one page every INTERVAL and reposts itself until the view
 * leaves the window.
 */
package com.model.common.utils.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through images given by URL, moving on by itself every few seconds once started.
 */
public class BannerView extends ViewPager {
    private static final long INTERVAL = 3000;
    private final List<String> images = new ArrayList<>();
    private OnPageClickListener listener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // The modulo wraps the last page back to the first: with 3 images, page 2 goes to
                // 0. With one image or none the page stays put, but the runnable keeps
                // rescheduling.
                setCurrentItem((getCurrentItem() + 1) % images.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public BannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(image).load(images.get(position)).into(image);
                // The listener is read at tap time, not when the page is built, so setting it
                // later still reaches existing pages.
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onPageClick(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setImageData(List<String> urls) {
        images.clear();
        // The URLs are copied into images, so later changes to the caller's list do not reach the
        // banner.
        images.addAll(urls);
        getAdapter().notifyDataSetChanged();
    }

    public void start() {
        // Removing first keeps repeated start calls from stacking several runnables and speeding
        // up the paging.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach ends the self-reposting loop; start must be called again if the view
        // is attached again.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
