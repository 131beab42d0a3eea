/*
 * Translates user-entered text through a network call and shows each returned line in a read-only,
 * selectable field. The source and target language codes start as "auto" and "en" and change when
 * the user picks an entry in a popup filled from the translate.json asset. infoList holds the
 * parsed entries, and both popup callbacks index into it. A translation runs only when the input
 * is non-empty and the user is VIP, checked in that order.
 */
package com.model.recording.ui.activity.tools;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.login.create.LoginApplication;
import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.GsonUtils;
import com.model.common.utils.common.StringUtils;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.recording.R;
import com.model.recording.databinding.ActivityWordTranslateBinding;
import com.model.recording.network.entity.ChooseTranslateBean;
import com.model.recording.network.entity.RecordingBean;
import com.model.recording.network.url.RecordingApiService;
import com.model.recording.ui.popup.ListChoosePopup;
import com.model.recording.utils.FileUtils;
import com.model.vip.activity.VipActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WordTranslateActivity extends BaseActivity<ActivityWordTranslateBinding> {
    /**
     * Sent with every translate request; changed only by a popup selection.
     */
    private String from = "auto", to = "en";
    /**
     * Reused across requests and reset on each success, so the field shows only the latest result.
     */
    private final StringBuilder translateContent = new StringBuilder();
    /**
     * Shared by both popups and refilled each time one opens, so a selected position indexes the
     * most recent parse.
     */
    private final List<ChooseTranslateBean> infoList = new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected void addListener() {
        binding.startTranslate.setOnClickListener(this);
        binding.fromMore.setOnClickListener(this);
        binding.endMore.setOnClickListener(this);
        // A null key listener blocks editing, while selectable text still allows copying the
        // result.
        binding.translateContent.setKeyListener(null);
        binding.translateContent.setTextIsSelectable(true);
    }

    @Override
    protected void onWidgetClick(View view) {
        if (view.getId() == R.id.end_more) {
            ListChoosePopup listChoosePopup = new ListChoosePopup(mContext, this, R.id.parent_contain, "选择语言");
            // The callback is registered before queryJson fills the data; it reads infoList at the
            // moment of selection.
            listChoosePopup.showPopupWindow(position -> {
                binding.endMore.setText(infoList.get(position).name);
                to = infoList.get(position).language;
            });
            queryJson(listChoosePopup);
        }
        if (view.getId() == R.id.from_more) {
            ListChoosePopup listChoosePopup = new ListChoosePopup(mContext, this, R.id.parent_contain, "选择语言");
            listChoosePopup.showPopupWindow(position -> {
                binding.fromMore.setText(infoList.get(position).name);
                from = infoList.get(position).language;
            });
            queryJson(listChoosePopup);
        }
        if (view.getId() == R.id.start_translate) {
            String content = StringUtils.getEditString(binding.editContent);
            if (StringUtils.isEmpty(content)) {
                showToast("请先输入文本");
                return;
            }
            // The empty-input check comes first, so a non-VIP user with no text sees the toast
            // rather than the VIP screen.
            if (!LoginApplication.isVip()) {
                go(VipActivity.class);
                return;
            }
            translate(content);
        }
    }

    private void translate(String content) {
        showLoading("文本翻译中...");
        RetrofitHelper.create(RecordingApiService.class)
                .translateWord(content, from, to)
                .enqueue(this, new NetWorkCallback<RecordingBean>(mContext) {
                    @Override
                    protected void onSuccess(Call<RecordingBean> call, RecordingBean recordingBean) {
                        hideLoading();
                        //将各项内容填充后续操作
                        translateContent.setLength(0);
                        if (!recordingBean.result.trans_result.isEmpty()) {
                            for (int i = 0; i < recordingBean.result.trans_result.size(); i++) {
                                // Every dst is followed by a newline; for example, segments
                                // "Hello" and "World" give "Hello\nWorld\n".
                                translateContent.append(recordingBean.result.trans_result.get(i).dst).append("\n");
                            }
                        }
                        binding.translateContent.setText(translateContent);
                    }

                    @Override
                    protected void onError(int code, String error) {
                        hideLoading();
                        showToast(error);
                    }
                });
    }

    /*json解析*/
    private void queryJson(ListChoosePopup listChoosePopup) {
        try {
            // String.valueOf on the charset yields its name, "UTF-8", which is what the helper
            // takes.
            String fileJson = FileUtils.readAssets2String("translate.json", String.valueOf(StandardCharsets.UTF_8));
            // If the asset reads as empty, infoList and the popup keep their previous contents.
            if (!TextUtils.isEmpty(fileJson)) {
                List<ChooseTranslateBean> lists = GsonUtils.fromJson(fileJson, GsonUtils.getListType(ChooseTranslateBean.class));
                // Cleared before refilling so repeated opens do not duplicate entries.
                infoList.clear();
                if (!lists.isEmpty()) {
                    infoList.addAll(lists);
                }
                listChoosePopup.setNewData(infoList);
            }
        } catch (Exception e) {
            // Read or parse failures are only logged, and the popup keeps whatever data it had.
            Log.v(TAG, "出现错误：" + e);
        }
    }
}
