/*
 * Drives the home screen: a banner fed by a network query, a four-column grid of tools read from
 * the bundled home.json, and a list of up to twenty saved files with in-place playback and a
 * per-file action popup. Grid and popup choices open other activities, and VIP and permission
 * checks gate many of them. One lazily created MediaPlayer is shared by list taps, the popup, the
 * lifecycle callbacks and a LiveEventBus "position" observer. fileAdapter.playCurrentPosition
 * mirrors which row is playing, with -1 meaning none. Login events refresh the login and VIP
 * header, and each onResume rescans the file list.
 */
package com.quaronia.audiotxt.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.activity.LoginActivity;
import com.login.create.network.LoginEvent;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.model.common.base.fragment.BaseFragment;
import com.model.common.utils.common.CheckPermissions;
import com.model.common.utils.common.GsonUtils;
import com.model.common.utils.image.GlideUtils;
import com.model.common.utils.image.PictureUtils;
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.SharedPreferencesUtil;
import com.model.recording.network.entity.HomeEvent;
import com.model.recording.network.entity.VoiceInfoBean;
import com.model.recording.ui.activity.audio.CropAudioActivity;
import com.model.recording.ui.activity.convert.AudioTranslateActivity;
import com.model.recording.ui.activity.convert.ChooseAudioActivity;
import com.model.recording.ui.activity.convert.PictureCropActivity;
import com.model.recording.ui.activity.convert.RealAudioWordActivity;
import com.model.recording.ui.activity.convert.SameVoiceTranslateActivity;
import com.model.recording.ui.activity.convert.VideoToWordActivity;
import com.model.recording.ui.activity.convert.WordToAudioActivity;
import com.model.recording.ui.activity.tools.VoiceRecorderActivity;
import com.model.recording.ui.activity.tools.WordTranslateActivity;
import com.model.recording.ui.adapter.FileAudioAdapter;
import com.model.recording.utils.AudioUtils;
import com.model.recording.utils.CommonApiUtils;
import com.model.recording.utils.FileEditUtils;
import com.model.recording.utils.FileUtils;
import com.model.recording.utils.ShareUtils;
import com.model.vip.activity.VipActivity;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.base.MyApplication;
import com.quaronia.audiotxt.databinding.FragmentHomeBinding;
import com.quaronia.audiotxt.network.entity.HomeToolBody;
import com.quaronia.audiotxt.network.entity.PopupSelectBean;
import com.quaronia.audiotxt.network.url.MainApiService;
import com.quaronia.audiotxt.ui.activity.TbsReaderActivity;
import com.quaronia.audiotxt.ui.popup.SelectPopupWindow;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    /**
     * Created in initAdapter; addListener and searchFile both dereference it, so both depend on
     * initAdapter having run first.
     */
    private FileAudioAdapter fileAdapter;
    /**
     * Null until the first audio row is tapped, so every other use checks for null first; it is
     * reset before each new file and released in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Backs toolAdapter by reference, so queryFunction fills this list in place and then notifies
     * the adapter instead of replacing the list.
     */
    private final List<HomeToolBody> tools = new ArrayList<>();
    /**
     * Backs fileAdapter by reference; searchFile clears and refills it, and the click handlers
     * index into it with the adapter position.
     */
    private final List<VoiceInfoBean> fileList = new ArrayList<>();

    private BaseQuickAdapter<HomeToolBody, BaseViewHolder> toolAdapter;
    /**
     * Path of the picked image, set in onActivityResult and read by startIdentify right after.
     */
    private String choosePic;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUser(LoginEvent loginEvent) {
        // Only login types 100 and 101 refresh the header; any other LoginEvent is ignored.
        if (loginEvent.getLoginType() == 100 || loginEvent.getLoginType() == 101) {
            refreshUser();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // initAdapter must run before queryFunction, which calls notifyDataSetChanged on
        // toolAdapter and would hit a null adapter otherwise.
        initAdapter();
        queryFunction();
        refreshUser();
        queryHome();

        // Observed with this fragment as lifecycle owner, so updates are tied to the fragment's
        // lifecycle rather than outliving it.
        LiveEventBus.get("position", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // Any value other than 1 pauses playback and clears the row highlight; a value of
                // 1 leaves the current state as it is.
                if (position != 1) {
                    if (null != mediaPlayer) {
                        mediaPlayer.pause();
                    }
                    if (null != fileAdapter) {
                        fileAdapter.playCurrentPosition = -1;
                        fileAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    private void queryHome() {
        RetrofitHelper.create(MainApiService.class).queryHome().enqueue(this, new NetWorkCallback<HomeToolBody>(mContext) {
            @Override
            protected void onSuccess(Call<HomeToolBody> call, HomeToolBody data) {
                // An empty slide list hides the banner instead of starting it with no pages; a
                // failed request hides it too, in onError.
                if (data.slide.isEmpty()) {
                    binding.bannerView.setVisibility(View.GONE);
                } else {
                    binding.bannerView.setVisibility(View.VISIBLE);
                    initBanner(data.slide);
                }
            }

            @Override
            protected void onError(int errorCode, String message) {
                binding.bannerView.setVisibility(View.GONE);
                Log.w(TAG, "bannerOnError: " + message);
            }
        });
    }

    /**
     * Builds the image list from each slide's thumbnail in order, so a page index maps straight
     * back into dataList in the click handler.
     */
    private void initBanner(List<HomeToolBody.SlideDTO> dataList) {
        List<String> images = new ArrayList<>();
        for (HomeToolBody.SlideDTO dto : dataList) {
            images.add(dto.thumbnail);
        }
        binding.bannerView.setImageData(images);
        binding.bannerView.start();
        binding.bannerView.setOnPageClickListener(position -> {
            // Only the page_path "VipActivity" is acted on, and only for users who are not VIP
            // yet; taps on other pages do nothing.
            if (dataList.get(position).page_path.equals("VipActivity")) {
                if (!MyApplication.isVip()) {
                    go(VipActivity.class);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player and its loaded file for later taps; only onDestroy releases it.
        if (null != mediaPlayer) {
            mediaPlayer.pause();
        }
    }

    /**
     * Sets the VIP badge and swaps between the not-logged-in prompt and the file list from the
     * current MyApplication flags, so it can be rerun whenever those flags change.
     */
    private void refreshUser() {
        if (MyApplication.isVip()) {
            binding.imageVip.setImageResource(R.drawable.ic_home_vip);
        } else {
            binding.imageVip.setImageResource(R.drawable.ic_home_vip_normal);
        }
        if (MyApplication.isLogin()) {
            binding.layoutNotLogin.setVisibility(View.GONE);
            binding.fileRv.setVisibility(View.VISIBLE);
        } else {
            binding.layoutNotLogin.setVisibility(View.VISIBLE);
            binding.fileRv.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        // Four columns: for example, six tools lay out as a full row of four and a second row of
        // two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.recyclerFunction.setLayoutManager(gridLayoutManager);
        binding.recyclerFunction.setNestedScrollingEnabled(false);
        toolAdapter = new BaseQuickAdapter<HomeToolBody, BaseViewHolder>(R.layout.item_home_function, tools) {
            @Override
            protected void convert(BaseViewHolder helper, HomeToolBody item) {
                helper.setText(R.id.item_name, item.name);
                GlideUtils.showDrawableNameImg(helper.getView(R.id.item_image), item.drawableName);
            }
        };
        binding.recyclerFunction.setAdapter(toolAdapter);
        toolAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The switch keys on the tool's id from home.json, not its grid position, so
            // reordering the JSON does not change what a tile opens; ids with no case do nothing.
            switch (tools.get(position).id) {
                case 1:
                    bundle.putString("audioTo", "word");
                    go(ChooseAudioActivity.class, bundle);
                    break;
                case 2:
                    go(WordToAudioActivity.class);
                    break;
                case 3:
                    go(WordTranslateActivity.class);
                    break;
                case 4:
                    // For ids 4, 5 and 6 the VIP check comes first: non-VIP users go to
                    // VipActivity and return before any permission is asked for.
                    if (!MyApplication.isVip()) {
                        go(VipActivity.class);
                        return;
                    }
                    // The target opens only if checkAudio returns true; otherwise the tap ends
                    // here.
                    if (CheckPermissions.INSTANCE.checkAudio(mContext, view, getActivity(), R.id.layout_home)) {
                        go(AudioTranslateActivity.class);
                    }
                    break;
                case 5:
                    if (!MyApplication.isVip()) {
                        go(VipActivity.class);
                        return;
                    }
                    if (CheckPermissions.INSTANCE.checkAudio(mContext, view, getActivity(), R.id.layout_home)) {
                        go(SameVoiceTranslateActivity.class);
                    }
                    break;
                case 6:
                    if (!MyApplication.isVip()) {
                        go(VipActivity.class);
                        return;
                    }
                    if (CheckPermissions.INSTANCE.checkPicture(mContext, view, getActivity(), R.id.layout_home)) {
                        // onActivityResult handles the selector's CHOOSE_REQUEST result and
                        // forwards the chosen path to PictureCropActivity.
                        PictureUtils.chooseSingleCropPic(mContext, 1, 1);
                    }
                    break;
                case 7:
                    if (CheckPermissions.INSTANCE.checkStorage(mContext, view)) {
                        bundle.putString("videoTo", "word");
                        go(VideoToWordActivity.class, bundle);
                    }
                    break;
                case 8:
                    // Tool id 8 opens nothing here; it only posts a HomeEvent with code 100 on the
                    // default EventBus.
                    EventBus.getDefault().post(new HomeEvent(100));
                    break;
            }
        });


        // The adapter shares fileList, which starts empty and is filled by searchFile from
        // onResume.
        fileAdapter = new FileAudioAdapter(fileList, FileAudioAdapter.HOME);
        binding.fileRv.setAdapter(fileAdapter);
        // Only these two child views raise item-child clicks, which the listener in addListener
        // tells apart by view id.
        fileAdapter.addChildClickViewIds(R.id.item_content);
        fileAdapter.addChildClickViewIds(R.id.image_more);
    }

    @Override
    protected void addListener() {
        binding.imageReal.setOnClickListener(this);
        binding.imagePen.setOnClickListener(this);
        // Posts HomeEvent 101, the same event voiceToWord posts after a successful submission.
        binding.tvAllFile.setOnClickListener(view -> {
            EventBus.getDefault().post(new HomeEvent(101));
        });
        binding.imageVip.setOnClickListener(this);
        // Checked here with a null view and its result unused; the popup actions check storage
        // again before they run.
        CheckPermissions.INSTANCE.checkStorage(mContext, null);

        binding.goLogin.setOnClickListener(view -> {
            go(LoginActivity.class);
        });
        // Relies on fileAdapter from initAdapter; the position indexes fileList directly, so
        // fileList must still match what the adapter shows.
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            VoiceInfoBean audioBean = fileList.get(position);
            if (id == R.id.image_more) {
                // Opening the popup pauses a file that is playing and clears its highlight; a
                // player that is already paused is left as it is.
                if (null != mediaPlayer) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        fileAdapter.playCurrentPosition = -1;
                        fileAdapter.notifyDataSetChanged();
                    }
                }

                List<PopupSelectBean> popupSelectBeans = new ArrayList<>();
                // Entries with ids 1 to 3 are added only for voice files; rename, delete and share
                // (ids 4 to 6) are added for every file.
                if (FileUtils.isVoice(audioBean.getFilePath())) {
                    PopupSelectBean toWord = new PopupSelectBean();
                    toWord.id = 1;
                    toWord.name = "转文字";
                    toWord.drawableName = "ic_more_to_word";
                    popupSelectBeans.add(toWord);

                    PopupSelectBean split = new PopupSelectBean();
                    split.id = 2;
                    split.name = "分割";
                    split.drawableName = "ic_more_splite";
                    popupSelectBeans.add(split);

                    PopupSelectBean crop = new PopupSelectBean();
                    crop.id = 3;
                    crop.name = "裁剪";
                    crop.drawableName = "ic_more_crop";
                    popupSelectBeans.add(crop);
                }

                PopupSelectBean rename = new PopupSelectBean();
                rename.id = 4;
                rename.name = "重命名";
                rename.drawableName = "ic_more_rename";
                popupSelectBeans.add(rename);

                PopupSelectBean delete = new PopupSelectBean();
                delete.id = 5;
                delete.name = "删除";
                delete.drawableName = "ic_more_delete";
                popupSelectBeans.add(delete);

                PopupSelectBean share = new PopupSelectBean();
                share.id = 6;
                share.name = "分享";
                share.drawableName = "ic_more_share";
                popupSelectBeans.add(share);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                SelectPopupWindow selectPopupWindow = new SelectPopupWindow(mContext, getActivity(), R.id.layout_home, popupSelectBeans, linearLayoutManager);
                selectPopupWindow.showPopupWindow(index -> {
                    // Every action, rename and delete included, runs only after the storage check
                    // passes.
                    if (CheckPermissions.INSTANCE.checkStorage(mContext, view)) {
                        Bundle bundle = new Bundle();
                        // Reads the id of the chosen entry rather than the index: for a non-audio
                        // file the list holds only ids 4, 5 and 6, so index 0 means rename, not
                        // convert.
                        switch (popupSelectBeans.get(index).id) {
                            case 1:
                                if (!MyApplication.isVip()) {
                                    go(VipActivity.class);
                                    return;
                                }
                                // The duration is read from the file here because voiceToWord
                                // takes both size and duration as arguments.
                                long audioFileDuration = AudioUtils.getAudioFileDuration(audioBean.getFilePath());
                                voiceToWord(audioBean.getFilePath(), audioBean.getFileSize(), audioFileDuration);
                                break;
                            case 2:
                                if (!MyApplication.isVip()) {
                                    go(VipActivity.class);
                                    return;
                                }
                                // Split and crop both open CropAudioActivity; only the voiceType
                                // extra, "cut" or "crop", tells them apart.
                                bundle.putString("voiceType", "cut");
                                bundle.putString("voiceUrl", audioBean.getFilePath());
                                go(CropAudioActivity.class, bundle);
                                break;
                            case 3:
                                if (!MyApplication.isVip()) {
                                    go(VipActivity.class);
                                    return;
                                }
                                bundle.putString("voiceType", "crop");
                                bundle.putString("voiceUrl", audioBean.getFilePath());
                                go(CropAudioActivity.class, bundle);
                                break;
                            case 4:
                                fileRename(audioBean);
                                break;
                            case 5:
                                fileDelete(audioBean);
                                break;
                            case 6:
                                if (!MyApplication.isVip()) {
                                    go(VipActivity.class);
                                    return;
                                }
                                // The MIME type is picked by file type; a file that matches none
                                // of the four checks is not shared, and no message is shown.
                                if (FileUtils.isVoice(audioBean.getFilePath())) {
                                    ShareUtils.sharePicture(mContext, "audio/*", "more", audioBean.getFilePath());
                                } else if (FileUtils.isPdfFile(audioBean.getFilePath())) {
                                    ShareUtils.sharePicture(mContext, "application/pdf", "more", audioBean.getFilePath());
                                } else if (FileUtils.isWordFile(audioBean.getFilePath())) {
                                    ShareUtils.sharePicture(mContext, "application/msword", "more", audioBean.getFilePath());
                                } else if (FileUtils.isText(audioBean.getFilePath())) {
                                    ShareUtils.sharePicture(mContext, "text/plain", "more", audioBean.getFilePath());
                                }
                                break;
                        }
                    }

                });
            }
            if (id == R.id.item_content) {
                // Word, PDF and text files open in TbsReaderActivity; anything else is treated as
                // audio and played in place.
                if (FileUtils.isWordFile(audioBean.getFilePath()) || FileUtils.isPdfFile(audioBean.getFilePath()) || FileUtils.isText(audioBean.getFilePath())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", audioBean.getFilePath());
                    go(TbsReaderActivity.class, bundle);
                } else {
                    if (null == mediaPlayer) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // Tapping the playing row pauses it and sets playCurrentPosition to -1.
                    // Tapping that row again, now paused, goes to setMediaPlayer, which resets the
                    // player and loads the file anew rather than resuming. Tapping any other row
                    // switches straight to that file.
                    if (fileAdapter.playCurrentPosition == position) {
                        if (mediaPlayer.isPlaying()) {
                            fileAdapter.playCurrentPosition = -1;
                            fileAdapter.notifyDataSetChanged();
                            mediaPlayer.pause();
                        } else {
                            setMediaPlayer(position, audioBean);
                        }
                    } else {
                        setMediaPlayer(position, audioBean);
                    }
                }
            }
        });
    }

    /**
     * Shows a loading state, uploads the file through CommonApiUtils.upload2QiNiu, then passes the
     * value that upload emits to voice2Word with the size, duration and file name. The steps are
     * chained with flatMap, so voice2Word runs only after the upload emits, and an error in either
     * step lands in the error handler.
     */
    private void voiceToWord(String audioPath, long audioSize, long audioDuration) {
        showLoading("文字转化中...");
        Disposable disposable = Observable.just(audioPath).
                flatMap(s -> CommonApiUtils.upload2QiNiu(mContext, audioPath, 2, ""))
                .flatMap(s -> CommonApiUtils.voice2Word(mContext, s, audioSize, audioDuration, new File(audioPath).getName()))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(audioId -> {
                    hideLoading();
                    showToast("提交成功,稍后可在文件库查看~");
                    // Stores the returned id as a one-element list under the "audioId" key before
                    // posting HomeEvent 101.
                    List<String> listData = new ArrayList<>();
                    listData.add(audioId);
                    SharedPreferencesUtil.saveListData(mContext, "audioId", listData);
                    EventBus.getDefault().post(new HomeEvent(101));
                }, throwable -> {
                    hideLoading();
                    // The loading state is cleared on failure too; a toast appears only when the
                    // error carries a message.
                    if (null != throwable.getMessage()) {
                        showToast(throwable.getMessage());
                    }
                });
        // The subscription is kept in the base class's compositeDisposable rather than left
        // untracked.
        compositeDisposable.add(disposable);
    }

    private void setMediaPlayer(int position, VoiceInfoBean audioBean) {
        // A .raw file is refused before the reset. Whatever is already playing, and its
        // highlight, stays untouched.
        if (audioBean.getFilePath().endsWith(".raw")) {
            showToast("暂不支持该格式~");
            return;
        }

        // reset returns the shared player to its idle state, so a new source can be loaded
        // whatever the player was doing before.
        mediaPlayer.reset();
        fileAdapter.playCurrentPosition = position;
        fileAdapter.notifyDataSetChanged();
        AudioUtils.openUrlVideo(mediaPlayer, audioBean.getFilePath());
        // The listener captures this call's position and refreshes only that row when the file
        // ends.
        mediaPlayer.setOnCompletionListener(mp -> {
            fileAdapter.playCurrentPosition = -1;
            fileAdapter.notifyItemChanged(position);
        });
    }

    /**
     * Deletes only after the user confirms in the dialog, then rescans so the list drops the file.
     */
    private void fileDelete(VoiceInfoBean audioBean) {
        NormalDialog dialog = new NormalDialog.Builder()
                .setDialogType(1)
                .setTitle("确定删除?")
                .setTip("删除后将无法找回")
                .setPositiveListener((dialog1, view) -> {
                    FileUtils.deleteFile(audioBean.getFilePath());
                    searchFile();
                }).build(mContext);
        dialog.show();
    }

    private void fileRename(VoiceInfoBean audioBean) {
        NormalDialog dialog = new NormalDialog.Builder()
                .setDialogType(2)
                .setTitle("重命名")
                .setInputContent(audioBean.getFileName())
                .setPositiveListener((dialog1, view) -> {
                    // The typed text and the existing extension are passed separately to
                    // renameFile, then the list is rescanned to show the new name.
                    String content = dialog1.getInputText();
                    FileUtils.renameFile(audioBean.getFilePath(), content, audioBean.getExtensionName());
                    searchFile();
                }).build(mContext);
        dialog.show();
    }

    @Override
    protected void onWidgetClick(View v) {
        // All three header buttons sit behind the audio permission check, the VIP badge included;
        // if the check fails, none of them reacts.
        if (CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), R.id.layout_home)) {
            int id = v.getId();
            if (id == R.id.image_real) {
                go(RealAudioWordActivity.class);
            } else if (id == R.id.image_pen) {
                // The recorder requires login; the real-time and VIP buttons do not.
                if (!MyApplication.isLogin()) {
                    go(LoginActivity.class);
                    return;
                }
                go(VoiceRecorderActivity.class);
            } else if (id == R.id.image_vip) {
                // For VIP users, tapping the badge does nothing.
                if (MyApplication.isVip()) {
                    return;
                }
                go(VipActivity.class);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player only if a list tap ever created it.
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (Activity.RESULT_OK == resultCode) {
            // request code of the picture selector
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                // A missing or empty selection returns without opening the crop screen.
                if (result == null || result.isEmpty()) {
                    return;
                }
                // Each entry overwrites choosePic, so with several items the last one wins; for
                // each entry a compressed copy is preferred over the real path.
                for (int i = 0; i < result.size(); i++) {
                    LocalMedia media = result.get(i);
                    if (media.isCompressed()) {
                        choosePic = media.getCompressPath();
                    } else {
                        choosePic = media.getRealPath();
                    }
                }
                startIdentify();
            }
        }
    }

    /**
     * Hands the chosen image path to PictureCropActivity under the "imagePath" key.
     */
    private void startIdentify() {
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", choosePic);
        go(PictureCropActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning on every resume picks up files created, renamed or deleted in other screens
        // while this one was hidden.
        searchFile();
    }

    /**
     * Keeps at most the first twenty files in the order getAllFiles returns them. With 35 files
     * the list shows entries 0 to 19, with 7 it shows all 7, and with none it is cleared. The
     * adapter is notified in every case.
     */
    private void searchFile() {
        List<VoiceInfoBean> allFiles = FileAudioAdapter.getAllFiles(FileUtils.getRootSaveFile());
        fileList.clear();
        if (!allFiles.isEmpty()) {
            List<VoiceInfoBean> list;
            if (allFiles.size() >= 20) {
                list = allFiles.subList(0, 20);
            } else {
                list = allFiles.subList(0, allFiles.size());
            }
            fileList.addAll(list);
        }
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * 查询自定义数据
     */
    private void queryFunction() {
        try {
            // Reads the bundled home.json as UTF-8; an empty result or an empty parsed list leaves
            // the grid untouched.
            String result = FileUtils.readAssets2String("home.json", String.valueOf(StandardCharsets.UTF_8));
            if (!TextUtils.isEmpty(result)) {
                List<HomeToolBody> list = GsonUtils.fromJson(result, GsonUtils.getListType(HomeToolBody.class));
                if (!list.isEmpty()) {
                    tools.addAll(list);
                    toolAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any failure while reading or parsing is only logged, and tools keeps whatever it
            // held before.
            Log.v(TAG, "出现错误：" + e);
        }
    }
}
