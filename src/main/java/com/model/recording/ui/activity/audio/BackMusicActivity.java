/*
 * Lets the user browse background music by category, preview a track and pick one to hand back to
 * the calling screen. One server request fills a horizontal category list. The track list below
 * always shows the list of the category at currentTitle, which starts at 0. Each track row has two
 * actions: listen, which plays the track's url in a MediaPlayer, and use, which returns the url
 * and title with RESULT_OK and closes. Both adapters keep the same list objects for their whole
 * life, so every change is made in place and followed by notifyDataSetChanged.
 */
package com.model.recording.ui.activity.audio;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.model.common.base.activity.BaseActivity;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.recording.R;
import com.model.recording.databinding.ActivityBackMusicBinding;
import com.model.recording.network.entity.BackMusicBean;
import com.model.recording.network.url.RecordingApiService;
import com.model.recording.utils.AudioUtils;
import com.model.recording.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BackMusicActivity extends BaseActivity<ActivityBackMusicBinding> {

    public static int CHOOSE_MUSIC = 202409197;

    /**
     * Categories from the server, in server order. This is the adapter's own backing list.
     */
    private final List<BackMusicBean> infoList = new ArrayList<>();
    private BaseQuickAdapter<BackMusicBean, BaseViewHolder> mAdapter;
    /**
     * Index into infoList of the highlighted category. It starts at 0 to match the first category,
     * which loads into bgmList on success.
     */
    private int currentTitle = 0;

    /**
     * Tracks of the selected category. It is cleared and refilled rather than reassigned, because
     * bgmAdapter holds this same list object.
     */
    private final List<BackMusicBean.ListDTO> bgmList = new ArrayList<>();
    private BaseQuickAdapter<BackMusicBean.ListDTO, BaseViewHolder> bgmAdapter;

    /**
     * Preview player. Each listen click creates a new one, and onDestroy releases the last one.
     */
    private MediaPlayer mediaPlayer;


    @Override
    protected void initViewsAndEvents() {
        // initAdapter must run first, because the query callback and addListener both use mAdapter
        // and bgmAdapter.
        initAdapter();
        queryBackMusic();
    }

    //adapter
    private void initAdapter() {
        //一级分类
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerTitle.setLayoutManager(manager);
        mAdapter = new BaseQuickAdapter<BackMusicBean, BaseViewHolder>(R.layout.item_bgm_title, infoList) {
            @Override
            protected void convert(BaseViewHolder helper, BackMusicBean item) {
                TextView title = helper.getView(R.id.title_name);
                title.setText(item.category);
                //根据currentTitle改变item的背景
                if (getItemPosition(item) == currentTitle) {
                    title.setBackgroundResource(R.drawable.bg_btn_sure);
                    title.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    title.setBackgroundResource(R.drawable.bg_btn_normal);
                    title.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
        };
        binding.recyclerTitle.setAdapter(mAdapter);
        //一级分类点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentTitle = position;
            mAdapter.notifyDataSetChanged();
            // Clicking category 2, for example, replaces the tracks with infoList.get(2).list.
            bgmList.clear();
            bgmList.addAll(infoList.get(currentTitle).list);
            bgmAdapter.notifyDataSetChanged();
        });
        //音乐列表
        LinearLayoutManager musicManager = new LinearLayoutManager(mContext);
        binding.recyclerMusic.setLayoutManager(musicManager);
        bgmAdapter = new BaseQuickAdapter<BackMusicBean.ListDTO, BaseViewHolder>(R.layout.item_bgm_music, bgmList) {
            @Override
            protected void convert(BaseViewHolder helper, BackMusicBean.ListDTO item) {
                // The subtitle is the file size formatted from item.audio.size, so every track
                // needs an audio entry.
                helper.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_content, FileUtils.FormatFileSize(item.audio.size));
            }
        };
        binding.recyclerMusic.setAdapter(bgmAdapter);
        // Only views registered here raise the child-click listener set in addListener.
        bgmAdapter.addChildClickViewIds(R.id.tv_listen);
        bgmAdapter.addChildClickViewIds(R.id.tv_uses);
    }

    @Override
    protected void addListener() {
        bgmAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();

            BackMusicBean.ListDTO bean = bgmList.get(position);

            // tv_uses hands the url and title back under "bgmUrl" and "bgmName" and closes the
            // screen.
            if (id == R.id.tv_uses) {
                Intent intent = new Intent();
                intent.putExtra("bgmUrl", bean.audio.url);
                intent.putExtra("bgmName", bean.title);
                setResult(RESULT_OK, intent);
                finish();
            }
            if (id == R.id.tv_listen) {
                // The previous player is released before a new one is made. Clicking listen again
                // stops the old preview and starts the new track.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                AudioUtils.openUrlVideo(mediaPlayer, bean.audio.url);
            }
        });
    }

    private void queryBackMusic() {
        showLoading("请求中...");
        RetrofitHelper.create(RecordingApiService.class)
                .queryBackMusic()
                .enqueue(BackMusicActivity.this, new NetWorkCallback<List<BackMusicBean>>(mContext) {
                    @Override
                    protected void onSuccess(Call<List<BackMusicBean>> call, List<BackMusicBean> response) {
                        hideLoading();
                        // An empty response leaves both lists empty, and no other attempt is made.
                        if (!response.isEmpty()) {
                            infoList.addAll(response);
                            mAdapter.notifyDataSetChanged();

                            bgmList.addAll(infoList.get(0).list);
                            bgmAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        hideLoading();
                        showToast(msg);
                        // On failure the message is shown and the screen closes half a second
                        // later.
                        new Handler().postDelayed(() -> finish(), 500);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whatever preview is still held.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
