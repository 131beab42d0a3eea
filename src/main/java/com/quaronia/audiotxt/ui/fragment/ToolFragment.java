/*
 * Lists the app's tools from the bundled tool.json asset and opens the matching screen when a tool
 * is tapped. The list is built on a shared contents list: initAdapter wraps it in
 * ToolContentAdapter, and queryTool then fills it from the parsed JSON. Each tap arrives as a
 * group and item code; the code applies login, VIP and permission gates in turn, reports the tap
 * through trackClick, and opens an activity with an optional Bundle. For photo recognition, the
 * picture selector result comes back through onActivityResult, and its path is handed to
 * PictureCropActivity via the choosePic field.
 */
package com.quaronia.audiotxt.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.login.create.LoginApplication;
import com.login.create.activity.LoginActivity;
import com.login.create.dialog.LoginBottomDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.model.common.base.fragment.BaseFragment;
import com.model.common.utils.common.CheckPermissions;
import com.model.common.utils.common.GsonUtils;
import com.model.common.utils.image.PictureUtils;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.recording.ui.activity.convert.ChooseAudioActivity;
import com.model.recording.ui.activity.convert.NewAudioTranslateActivity;
import com.model.recording.ui.activity.convert.NewRealAudioWordActivity;
import com.model.recording.ui.activity.convert.PictureCropActivity;
import com.model.recording.ui.activity.convert.SameVoiceTranslateActivity;
import com.model.recording.ui.activity.convert.ThirdImportActivity;
import com.model.recording.ui.activity.convert.VideoToTextActivity;
import com.model.recording.ui.activity.convert.VideoToWordActivity;
import com.model.recording.ui.activity.convert.WordToAudioActivity;
import com.model.recording.ui.activity.tools.VoiceRecorderActivity;
import com.model.recording.ui.activity.tools.WordTranslateActivity;
import com.model.recording.utils.FileUtils;
import com.model.vip.activity.VipActivity;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.base.MyApplication;
import com.quaronia.audiotxt.databinding.FragmentToolBinding;
import com.quaronia.audiotxt.network.entity.ToolContentBody;
import com.quaronia.audiotxt.network.url.MainApiService;
import com.quaronia.audiotxt.ui.adapter.ToolContentAdapter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ToolFragment extends BaseFragment<FragmentToolBinding> {

    private ToolContentAdapter contentAdapter;
    /**
     * The adapter holds this same list instance, so queryTool refills it in place instead of
     * assigning a new list.
     */
    private final List<ToolContentBody> contents = new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
        // The adapter must exist before queryTool fills contents, and before addListener registers
        // on contentAdapter, which would otherwise be null.
        initAdapter();
        queryTool();
    }

    private void initAdapter() {
        binding.recyclerTool.setLayoutManager(new LinearLayoutManager(mContext));
        contentAdapter = new ToolContentAdapter(mContext, contents);
        binding.recyclerTool.setAdapter(contentAdapter);
    }

    @Override
    protected void addListener() {
        // A new Bundle is made for every tap, so keys from one tool never reach another; any group
        // or item code not handled below does nothing.
        contentAdapter.setOnItemChildClickListener((group, item, v) -> {
            Bundle bundle = new Bundle();
            Integer recyclerTool = R.id.recycler_tool;
            // Group 1 gates in a fixed order where they apply: login, then VIP, then the runtime
            // permission. A failed gate stops that tap.
            if (group == 1) {
                Log.e("1105","checkAudio:1");
                switch (item) {
                    case 10: //实时语音转写
                        trackClick("实时语音转写");
                        // This break leaves the switch, so a signed-out user sees only the login
                        // sheet and the permission check is skipped.
                        if(!LoginApplication.isLogin()){
                            new LoginBottomDialog(getContext(),getActivity());
                            break;
                        }
                        // When checkAudio returns false nothing opens; recycler_tool is passed as
                        // the view id to anchor its prompt.
                        if (CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), recyclerTool)) {
                            go(NewRealAudioWordActivity.class);
                        }
                        break;
                    case 11: //视频转语音
                        trackClick("视频转语音");
                        bundle.putString("videoTo", "voice");
                        // Case 11 needs no login, only storage access, and tells
                        // VideoToWordActivity to produce voice via the "videoTo" key.
                        if (CheckPermissions.INSTANCE.checkStorage(mContext, binding.recyclerTool)) {
                            go(VideoToWordActivity.class,bundle);
                        }
                        break;
                    case 12: //文字转语音
                        if(!LoginApplication.isLogin()){
                            new LoginBottomDialog(getContext(),getActivity());
                            break;
                        }
                        // Case 12 reports the tap only after the login check passes, whereas most
                        // other tools report it before gating.
                        trackClick("文字转语音");
                        go(WordToAudioActivity.class);
                        break;
                    case 13: //音频转文字
                        trackClick("音频转文字");
                        if(!LoginApplication.isLogin()){
                            new LoginBottomDialog(getContext(),getActivity());
                            break;
                        }
                        // Signed-in users without VIP are sent to VipActivity instead of the tool.
                        if(!LoginApplication.isVip()){
                            go(VipActivity.class);
                            break;
                        }
                        bundle.putString("audioTo", "word");
                        go(ChooseAudioActivity.class, bundle);
                        break;
                    case 14: //同声传译
                        trackClick("同声传译");
                        if(!LoginApplication.isLogin()){
                            new LoginBottomDialog(getContext(),getActivity());
                            break;
                        }
                        if(!LoginApplication.isVip()){
                            go(VipActivity.class);
                            break;
                        }
                        if (CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), recyclerTool)) {
                            go(SameVoiceTranslateActivity.class);
                        }
                        break;
                    case 15: //拍照识别
                        // Case 15 checks MyApplication.isVip without a login check and reports no
                        // tap. Its permission prompt anchors on tool_ly, and the chosen image is
                        // picked up in onActivityResult.
                        if(!MyApplication.isVip()){
                            go(VipActivity.class);
                            break;
                        }
                        if (CheckPermissions.INSTANCE.checkPicture(mContext, v, getActivity(), R.id.tool_ly)) {
                            PictureUtils.chooseSingleCropPic(mContext, 1, 1);
                        }
                        break;
                    case 16: //视频转文字
                        trackClick("视频转文字");
                        if(!LoginApplication.isLogin()){
                            new LoginBottomDialog(getContext(),getActivity());
                            break;
                        }
                        go(VideoToTextActivity.class);
                        break;
                    case 17:
                        trackClick("语音翻译");
                        if(!LoginApplication.isLogin()){
                            new LoginBottomDialog(getContext(),getActivity());
                            break;
                        }
                        if(!LoginApplication.isVip()){
                            go(VipActivity.class);
                            break;
                        }
                        if (CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), recyclerTool)) {
                            Log.e("1105","checkAudio:2");
                            go(NewAudioTranslateActivity.class);
                        }

                        break;
                }
            } else if (group == 2) {
                // Group 2 gates login up front for all four items and opens the full LoginActivity
                // instead of the bottom sheet.
                if (!MyApplication.isLogin()) {
                    go(LoginActivity.class);
                    return;
                }
                switch (item) {
                    // All four audio tools open ChooseAudioActivity; only the "audioTo" value
                    // differs: format, merge, cut or crop.
                    case 20: //音频转换
                        trackClick("音频转换");
                        bundle.putString("audioTo", "format");
                        go(ChooseAudioActivity.class, bundle);
                        break;
                    case 21: //音频合并
                        trackClick("音频合并");
                        bundle.putString("audioTo", "merge");
                        go(ChooseAudioActivity.class, bundle);
                        break;
                    case 22: //音频分割
                        trackClick("音频分割");
                        bundle.putString("audioTo", "cut");
                        go(ChooseAudioActivity.class, bundle);
                        break;
                    case 23: //音频裁剪
                        trackClick("音频裁剪");
                        bundle.putString("audioTo", "crop");
                        go(ChooseAudioActivity.class, bundle);
                        break;
                }
            } else  if (group == 3){
                Log.e("1105","checkAudio:3");
                switch (item){
                    // Case 30 needs only microphone permission and case 31 has no gate at all.
                    case 30: //录音笔
                        trackClick("录音笔");
                        if ( CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), recyclerTool)) {
                            go(VoiceRecorderActivity.class);
                        }
                        break;
                    case 31: //文字翻译
                        trackClick("文字翻译");
                        go(WordTranslateActivity.class);
                        break;
                    case 32: //导入外部音频
                        // Case 32 uses the same login-then-VIP gate as group 1 and passes
                        // "audioTo" as "word" to ThirdImportActivity.
                        if(!LoginApplication.isLogin()){
                            new LoginBottomDialog(getContext(),getActivity());
                            break;
                        }
                        if(!LoginApplication.isVip()){
                            go(VipActivity.class);
                            break;
                        }
                        trackClick("导入外部音频");
                        bundle.putString("audioTo", "word");
                        go(ThirdImportActivity.class, bundle);
                        break;
                }
            }
        });
    }


    /**
     * Reports a tool tap by name to the event-tracking endpoint asynchronously. The tap's
     * navigation does not wait for it, a success is only logged, and errors are ignored.
     */
    private void trackClick(String event){
        RetrofitHelper.create(MainApiService.class)
                .eventTrack(event)
                .enqueue(this, new NetWorkCallback<Object>(mContext) {

                    @Override
                    protected void onSuccess(Call<Object> call, Object data) {
                        Log.e("1334","trackOk");
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {

                    }
                });
    }



    /**
     * Holds the path of the picked image between onActivityResult and startIdentify.
     */
    private String choosePic;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: result of the picture selector
        if (Activity.RESULT_OK == resultCode && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only an OK result with the selector's request code is read; cancelled picks or other
            // requests are ignored.
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList != null && !selectList.isEmpty()) {
                // If several items come back, the last one's path is kept. The compressed file is
                // preferred when the selector made one, otherwise the real path is used.
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    if (media.isCompressed()) {
                        choosePic = media.getCompressPath();
                    } else {
                        choosePic = media.getRealPath();
                    }
                }
                // Runs only when at least one item came back, so choosePic is set before it is
                // read.
                startIdentify();
            }
        }
    }

    private void startIdentify() {
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", choosePic);
        go(PictureCropActivity.class, bundle);
    }

    private void queryTool() {
        // String.valueOf on the UTF-8 charset gives its name, "UTF-8", which is the form the
        // reader takes. An empty file or an empty parsed list leaves contents untouched.
        try {
            String fileContent = FileUtils.readAssets2String("tool.json", String.valueOf(StandardCharsets.UTF_8));
            if (!TextUtils.isEmpty(fileContent)) {
                List<ToolContentBody> temp = GsonUtils.fromJson(fileContent, GsonUtils.getListType(ToolContentBody.class));
                if (!temp.isEmpty()) {
                    contents.clear();
                    contents.addAll(temp);
                }
            }
        } catch (Exception e) {
            // A missing asset, malformed JSON, or a null parse result (which throws on isEmpty)
            // ends here. It is logged at verbose level and the list stays as it was.
            Log.v(TAG, "出现错误：" + e);
        }
    }
}
