/*
 * Lets the user turn a video into text, either by picking a local file or by submitting a shared
 * link that is sent to the server. Two tab buttons swap the visible layout through switchPosition,
 * and every click is routed through onWidgetClick by view id. A full wake lock is taken in
 * onResume and released in onPause, so the screen stays awake only while the activity is in the
 * foreground. Other screens can close this one or open its link tab by posting on the "finish" and
 * "urlClick" LiveEventBus channels. A successful submit notifies the home and file screens and
 * then closes this activity.
 */
package com.model.recording.ui.activity.convert;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.LoginApplication;
import com.model.common.base.activity.BaseActivity;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.ToastUtils;
import com.model.recording.R;
import com.model.recording.databinding.ActivityVideoToTextBinding;
import com.model.recording.network.entity.HomeEvent;
import com.model.recording.network.url.RecordingApiService;
import com.model.vip.activity.CustomerActivity;
import com.model.vip.activity.VipActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class VideoToTextActivity extends BaseActivity<ActivityVideoToTextBinding> {

    @Override
    protected void initViewsAndEvents() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // The lock is created here but only acquired in onResume; it stays null when no
            // PowerManager is available.
            mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }
        binding.addBtn.setOnClickListener(this);
        binding.urlBtn.setOnClickListener(this);
        binding.custom1.setOnClickListener(this);
        binding.custom2.setOnClickListener(this);
        binding.addBtnInside.setOnClickListener(this);
        // The observer is bound to this activity's lifecycle, so any "finish" post closes the
        // screen while it is alive, whatever Boolean is sent.
        LiveEventBus
                .get("finish", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        finish();
                    }
                });
        binding.urlCommitBtn.setOnClickListener(this);
        binding.videoUrlEdit.setOnClickListener(this);
        LiveEventBus
                .get("urlClick", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        // Going through performClick reuses the same onWidgetClick path as a real
                        // tap, which ends in switchPosition(1).
                        binding.urlBtn.performClick();
                    }
                });
    }

    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onResume() {
        super.onResume();
        // Acquire and release are paired across onResume and onPause, so the lock is held only
        // while the activity is resumed.
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onWidgetClick(View view) {
        super.onWidgetClick(view);
        if (view.getId() == R.id.add_btn) {
            switchPosition(0);
        } else if (view.getId() == R.id.url_btn){
            switchPosition(1);
        } else if (view.getId() == R.id.custom_1 || view.getId() == R.id.custom_2) {
            go(CustomerActivity.class);
        } else if (view.getId() == R.id.add_btn_inside) {
            go(SelectVideoActivity.class);
        } else if (view.getId() == R.id.url_commit_btn) {
            // Order matters: a non-VIP user is sent to the VIP screen before the input is checked
            // at all.
            if (!LoginApplication.isVip()){
                go(VipActivity.class);
                return;
            }
            if (binding.videoUrlEdit.getText().toString().isEmpty()) {
                ToastUtils.showMessage(getApplicationContext(), "请填写后再提交");
                return;
            }
            if (!binding.videoUrlEdit.getText().toString().contains("douyin.com")) {
                ToastUtils.showMessage(getApplicationContext(), "链接不合法，请更换后重试");
                return;
            }
            // Each match runs from http, https, ftp or file followed by :// up to the next
            // whitespace, ignoring case. For example, pasted share text holding one link followed
            // by a space gives exactly one match, which stops before that space.
            Pattern pattern = Pattern.compile("(?i)\\b((?:https?|ftp|file)://\\S+)");
            Matcher matcher = pattern.matcher(binding.videoUrlEdit.getText().toString());
            // Every link found in the text triggers its own commit call, so text holding two links
            // sends two requests.
            while (matcher.find()) {
                String url = matcher.group();
                Log.e("AAAA1422", "url:" + url);
                if (binding.videoUrlEdit.getText().toString().contains("douyin.com")) {
                    commit(url, "douyin");
                } else {
                    commit(url, "kuaishou");
                }
            }
        } else if (view.getId() == R.id.video_url_edit) {
            // Replaces the field with the clipboard text; an empty or non-text clipboard gives
            // null, which leaves the field as it is.
            String copiedText = getCopiedText();
            if (copiedText != null) {
                binding.videoUrlEdit.setText(copiedText);
            }
        }
    }

    private void commit(String url, String platform) {
        // On success the loading dialog is not hidden here, because the activity finishes right
        // after.
        showLoading("提取中，请稍后");
        RetrofitHelper.create(RecordingApiService.class).urlToWord(url, platform)
                .enqueue(this, new NetWorkCallback<Object>(mContext) {
            @Override
            protected void onSuccess(Call<Object> call, Object result) {
                showToast("提交成功,稍后可在文件库查看~");
                // The HomeEvent with code 101 and the "fileClick" post tell other screens that a
                // new file was submitted.
                EventBus.getDefault().post(new HomeEvent(101));
                LiveEventBus.get("fileClick", boolean.class).post(true);
                finish();
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                // On failure the screen stays open with the text unchanged, so the user can submit
                // again.
                hideLoading();
                showToast(errorMsg);
            }
        });
    }

    public String getCopiedText() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item is the only one read; if nothing is on the clipboard, the method
        // returns null.
        if (cm.hasPrimaryClip()) {
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // non-text clips (e.g. images or URIs) have no text
                CharSequence text = clipData.getItemAt(0).getText();
                return text != null ? text.toString() : null;
            }
        }
        return null;
    }

    private void switchPosition(int position){
        // Position 0 highlights the local-file tab and position 1 the link tab. The inactive
        // underline is INVISIBLE, so it keeps its space, while the inactive layout is GONE. Any
        // other value changes nothing.
        switch (position) {
            case 0:
                binding.addText.setTextColor(Color.parseColor("#6FADFF"));
                binding.addLine.setVisibility(View.VISIBLE);
                binding.addLayout.setVisibility(View.VISIBLE);
                binding.urlText.setTextColor(Color.parseColor("#303030"));
                binding.urlLine.setVisibility(View.INVISIBLE);
                binding.urlLayout.setVisibility(View.GONE);
                break;
            case 1:
                binding.addText.setTextColor(Color.parseColor("#303030"));
                binding.addLine.setVisibility(View.INVISIBLE);
                binding.addLayout.setVisibility(View.GONE);
                binding.urlText.setTextColor(Color.parseColor("#6FADFF"));
                binding.urlLine.setVisibility(View.VISIBLE);
                binding.urlLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

}
