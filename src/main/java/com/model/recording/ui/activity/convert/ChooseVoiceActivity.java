/*
 * Lists the voices from the voice.json asset, ticks the one whose id matches the itemVoiceId
 * passed in, and lets the user hear or pick a voice. Listening synthesizes a fixed sample sentence
 * with the row's voiceType and plays it. Choosing returns the row's VoiceTypeBean as the
 * itemChoose extra with RESULT_OK and closes the screen.
 */
package com.model.recording.ui.activity.convert;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.GsonUtils;
import com.model.common.utils.image.GlideUtils;
import com.model.recording.R;
import com.model.recording.databinding.ActivityRecyclerViewBinding;
import com.model.recording.network.WordToVoiceNet;
import com.model.recording.network.entity.VoiceTypeBean;
import com.model.recording.utils.AudioUtils;
import com.model.recording.utils.FileUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：选择音色
 */
public class ChooseVoiceActivity extends BaseActivity<ActivityRecyclerViewBinding> {
    public static int CHOOSE_VOICE_TYPE = 20240717;
    private final List<VoiceTypeBean> infoList = new ArrayList<>();
    /**
     * The same sample sentence is synthesized for every voice preview, so only the voice differs
     * between previews.
     */
    private final String words = "欢迎使用录音转换文字。本软件是一款功能强大的文字、语音、视频互相转换的实用性软件。";
    private BaseQuickAdapter<VoiceTypeBean, BaseViewHolder> mAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * The default of -1 marks no row unless some voice in voice.json has the id -1.
     */
    private int itemVoiceId = -1;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The caller passes the current voice's id under the key itemVoiceId, and a missing key
        // falls back to -1.
        itemVoiceId = extras.getInt("itemVoiceId", -1);
    }

    @Override
    protected void initViewsAndEvents() {
        initAdapter();
        queryJson();
    }

    private void initAdapter() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<VoiceTypeBean, BaseViewHolder>(R.layout.item_voice_type, infoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, VoiceTypeBean item) {
                baseViewHolder.setText(R.id.item_name, item.name)
                        .setText(R.id.item_desc, item.des);
                GlideUtils.showDrawableNameImg(baseViewHolder.getView(R.id.image_header), item.drawableName);
                ImageView chooseStatus = baseViewHolder.getView(R.id.item_choose_status);
                // The marked state comes only from the id passed in, so tapping a row's status
                // icon returns a result instead of moving the tick.
                if (item.id == itemVoiceId) {
                    chooseStatus.setImageResource(R.drawable.ic_choose_voice);
                } else {
                    chooseStatus.setImageResource(R.drawable.ic_choose_voice_normal);
                }
            }
        };
        binding.recyclerView.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.item_listen);
        mAdapter.addChildClickViewIds(R.id.item_choose_status);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes infoList directly, since the adapter was built on that same list.
            VoiceTypeBean voiceTypeBean = infoList.get(position);
            if (view.getId() == R.id.item_choose_status) {
                Intent intent = new Intent();
                // The result carries the whole bean, not just its id, under the key itemChoose.
                intent.putExtra("itemChoose", voiceTypeBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            if (view.getId() == R.id.item_listen) {
                showLoading("语音合成中...");
                // The preview is synthesized from the row's voiceType, and a loading indicator
                // stays up until either callback hides it.
                WordToVoiceNet wordToVoiceNet = new WordToVoiceNet(mContext, words, voiceTypeBean.voiceType, 50, 50, 50, 50, "lame", "lame");
                wordToVoiceNet.uploadWordToVoice(false, new WordToVoiceNet.WordToVoiceInterface() {
                    @Override
                    public void querySuccess(String url) {
                        hideLoading();
                        // The previous preview's player is released before a new one is created,
                        // so previews do not overlap.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        AudioUtils.openUrlVideo(mediaPlayer, url);
                        Log.v(TAG, "音频链接：" + url);
                    }

                    @Override
                    public void queryError(String error) {
                        hideLoading();
                        showToast(error);
                    }

                    @Override
                    public void canDownload(String message) {

                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * The asset is read once, when the screen starts.
     */
    private void queryJson() {
        try {
            String result = FileUtils.readAssets2String("voice.json", String.valueOf(StandardCharsets.UTF_8));
            if (!TextUtils.isEmpty(result)) {
                List<VoiceTypeBean> list = GsonUtils.fromJson(result, GsonUtils.getListType(VoiceTypeBean.class));
                // An empty list leaves the screen empty, and on any failure the error is only
                // logged.
                if (!list.isEmpty()) {
                    infoList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            Log.v(TAG, "出现错误：" + e);
        }
    }
}
