/*
 * Builds the home screen: a banner fed by the server, a set of tool buttons that open conversion,
 * editing and recording screens, and a list of up to 20 recent saved files that can be played,
 * opened, renamed, deleted, shared or sent for text conversion. onWidgetClick routes most tool
 * clicks through a gate built from the persisted MMKV flag "tryout_open", VIP state and login
 * state, and showUseDipDialog can replay a click once. Playback state is split between one lazily
 * created MediaPlayer and the static NewFileAudioAdapter.playCurrentPosition. The list click
 * handlers, the "position" observer and the completion listener update that position before
 * refreshing the list. The file list is reloaded from disk in onResume and after each rename or
 * delete, and LiveEventBus and EventBus messages tie the screen to login changes, tab changes and
 * the VIP page.
 */
package com.quaronia.audiotxt.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.LoginApplication;
import com.login.create.activity.LoginActivity;
import com.login.create.dialog.LoginBottomDialog;
import com.login.create.network.LoginEvent;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.model.common.base.fragment.BaseFragment;
import com.model.common.utils.common.CheckPermissions;
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.SharedPreferencesUtil;
import com.model.recording.network.entity.HomeEvent;
import com.model.recording.network.entity.VoiceInfoBean;
import com.model.recording.ui.activity.audio.CropAudioActivity;
import com.model.recording.ui.activity.convert.ChooseAudioActivity;
import com.model.recording.ui.activity.convert.NewAudioTranslateActivity;
import com.model.recording.ui.activity.convert.NewRealAudioWordActivity;
import com.model.recording.ui.activity.convert.PictureCropActivity;
import com.model.recording.ui.activity.convert.SameVoiceTranslateActivity;
import com.model.recording.ui.activity.convert.ThirdImportActivity;
import com.model.recording.ui.activity.convert.VideoToTextActivity;
import com.model.recording.ui.activity.convert.WordToAudioActivity;
import com.model.recording.ui.activity.tools.VoiceRecorderActivity;
import com.model.recording.ui.adapter.FileAudioAdapter;
import com.model.recording.ui.adapter.NewFileAudioAdapter;
import com.model.recording.utils.AudioUtils;
import com.model.recording.utils.CommonApiUtils;
import com.model.recording.utils.FileEditUtils;
import com.model.recording.utils.FileUtils;
import com.model.recording.utils.ShareUtils;
import com.model.recording.utils.TimeUtils;
import com.model.vip.activity.VipActivity;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.base.MyApplication;
import com.quaronia.audiotxt.databinding.FragmentHomeNewBaiduBinding;
import com.quaronia.audiotxt.network.entity.HomeToolBody;
import com.quaronia.audiotxt.network.entity.PopupSelectBean;
import com.quaronia.audiotxt.network.url.MainApiService;
import com.quaronia.audiotxt.ui.activity.TbsReaderActivity;
import com.quaronia.audiotxt.ui.popup.SelectPopupWindow;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class NewHomeBaiduFragment extends BaseFragment<FragmentHomeNewBaiduBinding> {
    /**
     * Backing list handed to the adapter in initAdapter. searchFile clears and refills this same
     * instance, so the adapter keeps seeing it, and positions from click callbacks index into it.
     */
    private final List<VoiceInfoBean> fileList = new ArrayList<>();
    private BaseQuickAdapter<HomeToolBody, BaseViewHolder> toolAdapter;
    /**
     * Single player shared by all rows. It is created on the first audio row click, paused in
     * onPause and released in onDestroy.
     */
    MediaPlayer mediaPlayer;
    private NewFileAudioAdapter fileAdapter;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUser(LoginEvent event) {
        // Only login types 100 and 101 refresh the VIP icon and the logged-in layout. Other
        // LoginEvent types are ignored.
        if (event.getLoginType() == 100 || event.getLoginType() == 101) {
            refreshUser();
        }
    }

    /**
     * Set true the first time the trial dialog is shown and never reset in this class. The else
     * branches of onWidgetClick read it to turn "tryout_open" back on.
     */
    private boolean isShow = false;

    /**
     * Shows the trial dialog for a tool the user cannot open yet. The try button writes
     * "tryout_open" false and calls performClick on the passed tool view, so onWidgetClick runs
     * again down its else branch. Because isShow is already true there, the flag is written back
     * to true, the login check is skipped and the tool opens. Example: a non-VIP user taps
     * home_cut with the flag true, sees this dialog and taps try. They land in ChooseAudioActivity
     * with audioTo "cut", and their next tap shows the dialog again.
     */
    private void showUseDipDialog(View view) {
        isShow = true;
        Dialog mDialog = new Dialog(getContext(), R.style.customDialog_new_vip);
        mDialog.setContentView(R.layout.try_window);
        //点击对话框外关闭对话框
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        View tryBtn = mDialog.findViewById(R.id.try_btn);
        tryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be written before performClick, because the replayed click reads this flag
                // to choose its branch.
                MMKV.defaultMMKV().putBoolean("tryout_open", false);
                view.performClick();
                mDialog.dismiss();
            }
        });
        View vipBtn = mDialog.findViewById(R.id.vip_btn);
        vipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP button only opens the purchase page and leaves the flag as it was.
                go(VipActivity.class);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Recomputed whenever the fragment is shown or hidden, so the permission prompt follows
        // permission changes made while the fragment was out of view.
        binding.tvPermission.setVisibility(CheckPermissions.INSTANCE.checkAudioStorageOnly(mContext, binding.bannerView) ? View.GONE : View.VISIBLE);
    }

    /**
     * Reports a tool use, by its label, to the event tracking endpoint. The call is enqueued, so
     * opening the tool never waits on it. Errors are dropped and success only logs.
     */
    private void trackClick(String code) {
        RetrofitHelper.create(MainApiService.class)
                .eventTrack(code)
                .enqueue(this, new NetWorkCallback<Object>(mContext) {
                    @Override
                    protected void onSuccess(Call<Object> call, Object body) {
                        Log.e("1334", "trackOk");
                    }

                    @Override
                    protected void onError(int code, String message) {

                    }
                });
    }

    @Override
    protected void initViewsAndEvents() {
        // The permission prompt shows only while the audio/storage check fails. The "agree" event
        // or onHiddenChanged can hide it again later.
        binding.tvPermission.setVisibility(CheckPermissions.INSTANCE.checkAudioStorageOnly(mContext, binding.bannerView) ? View.GONE : View.VISIBLE);
        // Creates fileAdapter, which addListener and searchFile both dereference.
        initAdapter();
        refreshUser();
        queryHome();
        // Any value other than 1 posted to "position" pauses playback and clears the highlighted
        // row, so audio from this list stops when another value arrives.
        LiveEventBus.get("position", Integer.class).observe(this, integer -> {
            if (integer != 1) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                if (fileAdapter != null) {
                    // -1 marks no row as playing. The field is static, so every
                    // NewFileAudioAdapter instance shares it.
                    NewFileAudioAdapter.playCurrentPosition = -1;
                    Log.e("1600", "P1");
                    fileAdapter.notifyDataSetChanged();
                }
            }
        });

        LiveEventBus.get("agree", Boolean.class).observe(this, b -> {
            binding.tvPermission.setVisibility(View.GONE);
        });
        binding.tvPermission.setOnClickListener(v -> {
            CheckPermissions.INSTANCE.checkAudioStorage(mContext, binding.tvPermission, getActivity(), R.id.layout_home);
        });
        // Receives the delayed post from the known button in showVipDialog. Any posted value opens
        // the VIP page.
        LiveEventBus.get("vip", boolean.class).observe(this, b -> {
            go(VipActivity.class);
        });
    }

    /**
     * Fetches the home configuration and uses only its slide list. An empty slide list or any
     * request error hides the banner.
     */
    private void queryHome() {
        RetrofitHelper.create(MainApiService.class)
                .queryHome()
                .enqueue(this, new NetWorkCallback<HomeToolBody>(mContext) {
                    @Override
                    protected void onSuccess(Call<HomeToolBody> call, HomeToolBody body) {
                        if (body.slide.isEmpty()) {
                            binding.bannerView.setVisibility(View.GONE);
                        } else {
                            binding.bannerView.setVisibility(View.VISIBLE);
                            initBanner(body.slide);
                        }
                    }

                    @Override
                    protected void onError(int code, String message) {
                        binding.bannerView.setVisibility(View.GONE);
                        Log.w(TAG, "bannerOnError: " + message);
                    }
                });
    }

    /**
     * Thumbnails are added in list order, so banner page N matches list entry N in the click
     * handler below.
     */
    private void initBanner(List<HomeToolBody.SlideDTO> list) {
        List<String> images = new ArrayList<>();
        for (HomeToolBody.SlideDTO slideDTO : list) {
            images.add(slideDTO.thumbnail);
        }
        binding.bannerView.setImageData(images);
        binding.bannerView.start();
        binding.bannerView.setOnPageClickListener(position -> {
            // Only a banner whose page_path is "VipActivity", clicked by a non-VIP user, opens the
            // VIP page. Every other click shows a membership dialog chosen by user type, where 1
            // gives the dialog with the end date (a logged-out user gets the other one).
            if (list.get(position).page_path.equals("VipActivity") && !MyApplication.isVip()) {
                go(VipActivity.class);
            } else {
                if (MyApplication.isLogin() && MyApplication.getUserModel().user.type == 1) {
                    showVipDialog();
                } else {
                    showVVipDialog();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses the player. Unlike the pauses in the click handlers, it leaves
        // playCurrentPosition as it is.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }


    /**
     * Syncs the header with MyApplication. The VIP icon follows VIP status, and login status picks
     * either the not-logged-in layout or the file list. Runs at start and on qualifying
     * LoginEvents.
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
        fileAdapter = new NewFileAudioAdapter(fileList, FileAudioAdapter.HOME);
        binding.fileRv.setAdapter(fileAdapter);
        // Only item_content and image_more clicks reach the child listener set in addListener.
        fileAdapter.addChildClickViewIds(R.id.item_content);
        fileAdapter.addChildClickViewIds(R.id.image_more);
    }


    @Override
    protected void addListener() {
        binding.changeBtn.setOnClickListener(this);
        binding.tvAllFile.setOnClickListener(this);
        binding.imageVip.setOnClickListener(this);
        binding.urlBtn.setOnClickListener(this);
        binding.homeMore.setOnClickListener(this);
        binding.homeMerge.setOnClickListener(this);
        binding.homeVideoWord.setOnClickListener(this);
        binding.homeWordVoice.setOnClickListener(this);
        binding.homeCut.setOnClickListener(this);
        binding.homeCrop.setOnClickListener(this);
        binding.goLogin.setOnClickListener(this);
        binding.homeAudioVideo.setOnClickListener(this);
        binding.imagePen.setOnClickListener(this);
        // The adapter supplies positions that index fileList, which only searchFile refills.
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            VoiceInfoBean bean = fileList.get(position);
            if (id == R.id.image_more) {
                // Opening the menu first stops any playback and clears the highlighted row, so the
                // chosen action runs with no audio from the list playing.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    NewFileAudioAdapter.playCurrentPosition = -1;
                    Log.e("1600", "P2");
                    fileAdapter.notifyDataSetChanged();
                }
                List<PopupSelectBean> list = new ArrayList<>();
                // Conversion, split and crop (ids 1–3) are offered only for voice files. Rename,
                // delete and share (ids 4–6) are always added, so a non-voice file gets a
                // three-entry menu.
                if (FileUtils.isVoice(bean.getFilePath())) {
                    PopupSelectBean popupSelectBean1 = new PopupSelectBean();
                    popupSelectBean1.id = 1;
                    popupSelectBean1.name = "转文字";
                    popupSelectBean1.drawableName = "ic_more_to_word";
                    list.add(popupSelectBean1);

                    PopupSelectBean popupSelectBean2 = new PopupSelectBean();
                    popupSelectBean2.id = 2;
                    popupSelectBean2.name = "分割";
                    popupSelectBean2.drawableName = "ic_more_splite";
                    list.add(popupSelectBean2);

                    PopupSelectBean popupSelectBean3 = new PopupSelectBean();
                    popupSelectBean3.id = 3;
                    popupSelectBean3.name = "裁剪";
                    popupSelectBean3.drawableName = "ic_more_crop";
                    list.add(popupSelectBean3);
                }
                PopupSelectBean popupSelectBean4 = new PopupSelectBean();
                popupSelectBean4.id = 4;
                popupSelectBean4.name = "重命名";
                popupSelectBean4.drawableName = "ic_more_rename";
                list.add(popupSelectBean4);

                PopupSelectBean popupSelectBean5 = new PopupSelectBean();
                popupSelectBean5.id = 5;
                popupSelectBean5.name = "删除";
                popupSelectBean5.drawableName = "ic_more_delete";
                list.add(popupSelectBean5);

                PopupSelectBean popupSelectBean6 = new PopupSelectBean();
                popupSelectBean6.id = 6;
                popupSelectBean6.name = "分享";
                popupSelectBean6.drawableName = "ic_more_share";
                list.add(popupSelectBean6);

                final LinearLayoutManager manager = new LinearLayoutManager(mContext);
                SelectPopupWindow popupWindow = new SelectPopupWindow(mContext, getActivity(), R.id.layout_home, list, manager);
                popupWindow.showPopupWindow(index -> {
                    //判断是否开启读写文件权限
                    boolean hasStorage = CheckPermissions.INSTANCE.checkStorage(mContext, view);
                    if (!hasStorage) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // index points into list, not at a menu id, and the list differs by file
                    // type. For a non-voice file only ids 4, 5 and 6 exist, so index 0 maps to
                    // rename (id 4), not to text conversion.
                    switch (list.get(index).id) {
                        case 1:
                            // Ids 1, 2, 3 and 6 send non-VIP users to the VIP page instead. Rename
                            // and delete have no VIP check.
                            if (!MyApplication.isVip()) {
                                go(VipActivity.class);
                                break;
                            }
                            // Duration is read from the local file and passed, with size and path,
                            // to voiceToWord, which uploads the file before conversion.
                            long duration = AudioUtils.getAudioFileDuration(bean.getFilePath());
                            voiceToWord(bean.getFilePath(), bean.getFileSize(), duration);
                            break;
                        case 2:
                            if (!MyApplication.isVip()) {
                                go(VipActivity.class);
                                break;
                            }
                            // Split and crop both open CropAudioActivity and differ only in
                            // voiceType, "cut" or "crop".
                            bundle.putString("voiceType", "cut");
                            bundle.putString("voiceUrl", bean.getFilePath());
                            go(CropAudioActivity.class, bundle);
                            break;
                        case 3:
                            if (!MyApplication.isVip()) {
                                go(VipActivity.class);
                                break;
                            }
                            bundle.putString("voiceType", "crop");
                            bundle.putString("voiceUrl", bean.getFilePath());
                            go(CropAudioActivity.class, bundle);
                            break;
                        case 4:
                            fileRename(bean);
                            break;
                        case 5:
                            fileDelete(bean);
                            break;
                        case 6:
                            if (!MyApplication.isVip()) {
                                go(VipActivity.class);
                                break;
                            }
                            // The MIME type is chosen from the file kind. A file that matches none
                            // of the four checks is not shared, and nothing is shown.
                            if (FileUtils.isVoice(bean.getFilePath())) {
                                ShareUtils.sharePicture(mContext, "audio/*", "more", bean.getFilePath());
                            } else if (FileUtils.isPdfFile(bean.getFilePath())) {
                                ShareUtils.sharePicture(mContext, "application/pdf", "more", bean.getFilePath());
                            } else if (FileUtils.isWordFile(bean.getFilePath())) {
                                ShareUtils.sharePicture(mContext, "application/msword", "more", bean.getFilePath());
                            } else if (FileUtils.isText(bean.getFilePath())) {
                                ShareUtils.sharePicture(mContext, "text/plain", "more", bean.getFilePath());
                            }
                            break;
                    }
                });
            }
            if (id == R.id.item_content) {
                // Word, PDF and text files open in TbsReaderActivity. Every other file is treated
                // as audio and toggled in the shared player.
                if (FileUtils.isWordFile(bean.getFilePath()) || FileUtils.isPdfFile(bean.getFilePath()) || FileUtils.isText(bean.getFilePath())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", bean.getFilePath());
                    go(TbsReaderActivity.class, bundle);
                } else {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // If the tapped row is playing, it pauses and the highlight clears. If it is
                    // paused, or a different row is tapped, setMediaPlayer resets the player and
                    // opens the tapped file. Example: row 2 is playing and row 5 is tapped, so
                    // playback moves to row 5 and the rows redraw with 5 highlighted.
                    if (NewFileAudioAdapter.playCurrentPosition == position) {
                        if (mediaPlayer.isPlaying()) {
                            NewFileAudioAdapter.playCurrentPosition = -1;
                            Log.e("1600", "P3");
                            fileAdapter.notifyDataSetChanged();
                            mediaPlayer.pause();
                        } else {
                            setMediaPlayer(position, bean);
                        }
                    } else {
                        setMediaPlayer(position, bean);
                    }
                }
            }
        });
    }

    /**
     * Chains two requests. upload2QiNiu uploads the local file, and its result s goes to
     * voice2Word with the size, duration and file name; voice2Word yields the audio id.
     * applySchedulers sets the threads for the chain. The loading indicator is hidden on both
     * success and error, and the subscription is kept in compositeDisposable.
     */
    private void voiceToWord(String filePath, long fileSize, long duration) {
        showLoading("文字转化中...");
        Disposable disposable = Observable.just(filePath)
                .flatMap(s -> CommonApiUtils.upload2QiNiu(mContext, filePath, 2, ""))
                .flatMap(s -> CommonApiUtils.voice2Word(mContext, s, fileSize, duration,
                        new File(filePath).getName()))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(audioId -> {
                    hideLoading();
                    showToast("提交成功,稍后可在文件库查看~");
                    // Stores a one-element list holding the new id under "audioId", then posts
                    // "fileClick" false and HomeEvent(101).
                    List<String> list = new ArrayList<>();
                    list.add(audioId);
                    SharedPreferencesUtil.saveListData(mContext, "audioId", list);
                    LiveEventBus.get("fileClick", boolean.class).post(false);
                    EventBus.getDefault().post(new HomeEvent(101));
                }, throwable -> {
                    hideLoading();
                    // An error without a message ends silently once the loader is hidden.
                    if (throwable.getMessage() != null) {
                        showToast(throwable.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * A path containing "raw" anywhere is refused with a toast before the player is touched. The
     * previous highlight and any current audio keep their state.
     */
    private void setMediaPlayer(int position, VoiceInfoBean bean) {
        if (bean.getFilePath().contains("raw")) {
            showToast("暂不支持该格式~");
            return;
        }
        // reset returns the reused player to its idle state so a new file can be opened. The row
        // highlight is updated before the file is opened.
        mediaPlayer.reset();
        NewFileAudioAdapter.playCurrentPosition = position;
        Log.e("1600", "P4");
        fileAdapter.notifyDataSetChanged();
        Log.e("1600", bean.getFilePath());
        AudioUtils.openUrlVideo(mediaPlayer, bean.getFilePath());
        // On completion the current position is cleared and only the captured row is redrawn, not
        // the whole list.
        mediaPlayer.setOnCompletionListener(mp -> {
            NewFileAudioAdapter.playCurrentPosition = -1;
            fileAdapter.notifyItemChanged(position);
            Log.e("1600", "P5");
        });
    }

    /**
     * Asks for confirmation first. The delete and the list reload happen only in the positive
     * callback.
     */
    private void fileDelete(VoiceInfoBean bean) {
        // 弹窗验证确认
        new NormalDialog.Builder().setDialogType(1)
                .setTitle("确定删除?")
                .setTip("删除后将无法找回")
                .setPositiveListener((dialog, view) -> {
                    FileUtils.deleteFile(bean.getFilePath());
                    searchFile();
                }).build(mContext).show();
    }

    /**
     * The dialog is prefilled with the current name. The typed text goes to FileUtils.renameFile
     * with the original extension, then the list is reloaded from disk.
     */
    private void fileRename(VoiceInfoBean bean) {
        new NormalDialog.Builder()
                .setDialogType(2)
                .setTitle("重命名")
                .setInputContent(bean.getFileName())
                .setPositiveListener((dialog, view) -> {
                    String fileName = dialog.getInputText();
                    FileUtils.renameFile(bean.getFilePath(), fileName, bean.getExtensionName());
                    searchFile();
                }).build(mContext).show();
    }

    private void showVipDialog() {
        Dialog mDialog = new Dialog(getContext(), R.style.customDialog_new_vip);
        mDialog.setContentView(R.layout.vip_window);
        //点击对话框外关闭对话框
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        TextView textView = mDialog.findViewById(R.id.time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // vip_endtime is treated as seconds and multiplied by 1000L as a long, so 86400 becomes
        // 86400000 ms before it is formatted as yyyy-MM-dd.
        textView.setText("会员有效期至：" + TimeUtils.millis2String(MyApplication.getUserModel().user.vip_endtime * 1000L, sdf));
        mDialog.findViewById(R.id.known_btn).setOnClickListener(v -> {
            // The "vip" post arrives 200 ms later at the observer in initViewsAndEvents, which
            // opens VipActivity.
            LiveEventBus.get("vip", Boolean.class).postDelay(true, 200L);
            mDialog.dismiss();
        });
        mDialog.show();
    }

    private void showVVipDialog() {
        Dialog mDialog = new Dialog(getContext(), R.style.customDialog_new_vip);
        mDialog.setContentView(R.layout.vvip_window);
        //点击对话框外关闭对话框
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // This variant shows no end date, and its button only dismisses.
        mDialog.findViewById(R.id.known_btn).setOnClickListener(v -> mDialog.dismiss());
        mDialog.show();
    }

    @Override
    protected void onWidgetClick(View v) {
        // All branches share one Bundle. The "audioTo" value (format, word, cut, merge or crop) is
        // the only thing that differs between the ChooseAudioActivity branches.
        Bundle bundle = new Bundle();
        Log.e("AAAA", "checkAudio1");
        switch (v.getId()) {
            case R.id.change_btn:
                // With the flag true, non-VIP users get the trial dialog and VIP users go straight
                // in. With the flag false, a user who has already seen the trial dialog has the
                // flag turned back on and skips the login check. Before that, a logged-out user
                // gets the login sheet. Example: flag unset, isShow false and logged out gives
                // LoginBottomDialog; the same state but logged in gives ChooseAudioActivity.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.changeBtn);
                        return;
                    }
                    trackClick("音频转换");
                    bundle.putString("audioTo", "format");
                    go(ChooseAudioActivity.class, bundle);
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    // Reads the flag again because the line above may have just set it.
                    if (!MMKV.defaultMMKV().getBoolean("tryout_open", false) && !LoginApplication.isLogin()) {
                        new LoginBottomDialog(getContext(), getActivity());
                        return;
                    }
                    trackClick("音频转换");
                    bundle.putString("audioTo", "format");
                    go(ChooseAudioActivity.class, bundle);
                }
                break;
            case R.id.tv_all_file:
                if (!LoginApplication.isLogin()) {
                    go(LoginActivity.class);
                    return;
                }
                // Reached only by logged-in users; logged-out users are sent to LoginActivity
                // above.
                EventBus.getDefault().post(new HomeEvent(101));
                break;
            case R.id.image_vip:
                // VIP users with type 1 get the dated dialog and other VIP users get the plain
                // one. Non-VIP users go to the purchase page.
                if (MyApplication.isVip()) {
                    if (MyApplication.getUserModel().user.type == 1) {
                        showVipDialog();
                    } else {
                        showVVipDialog();
                    }
                } else {
                    go(VipActivity.class);
                }
                break;
            case R.id.url_btn:
                // Same gate as change_btn, with a storage check before opening. The "urlClick"
                // post 100 ms later is what sets this path apart from home_video_word, which opens
                // the same activity without it.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.urlBtn);
                        return;
                    }
                    trackClick("链接提取文字");
                    //判断是否开启读写文件权限
                    boolean hasStorage = CheckPermissions.INSTANCE.checkStorage(mContext, v);
                    if (!hasStorage) {
                        return;
                    }
                    LiveEventBus.get("urlClick", Boolean.class).postDelay(true, 100L);
                    go(VideoToTextActivity.class);
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    if (!MMKV.defaultMMKV().getBoolean("tryout_open", false) && !LoginApplication.isLogin()) {
                        new LoginBottomDialog(getContext(), getActivity());
                        return;
                    }
                    trackClick("链接提取文字");
                    //判断是否开启读写文件权限
                    boolean hasStorage = CheckPermissions.INSTANCE.checkStorage(mContext, v);
                    if (!hasStorage) {
                        return;
                    }
                    LiveEventBus.get("urlClick", Boolean.class).postDelay(true, 100L);
                    go(VideoToTextActivity.class);
                }
                break;
            case R.id.home_voice:
                // Here a non-VIP user with the flag set returns with no trial dialog. With the
                // flag clear, the fallback is the VIP page instead of the login sheet. checkAudio
                // must pass before the screen opens.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        return;
                    }
                    trackClick("语音翻译");
                    if (CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), R.id.layout_home)) {
                        go(NewAudioTranslateActivity.class);
                        Log.e("AAAA", "checkAudio3");
                    }
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    trackClick("语音翻译");
                    if (!MMKV.defaultMMKV().getBoolean("tryout_open", false) && !MyApplication.isVip()) {
                        go(VipActivity.class);
                        return;
                    }
                    if (CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), R.id.layout_home)) {
                        go(NewAudioTranslateActivity.class);
                        Log.e("AAAA", "checkAudio3");
                    }
                }
                break;
            case R.id.home_same:
                // Same gate as home_voice, opening SameVoiceTranslateActivity.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        return;
                    }
                    trackClick("同声传译");
                    if (CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), R.id.layout_home)) {
                        go(SameVoiceTranslateActivity.class);
                        Log.e("AAAA", "checkAudio2");
                    }
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    trackClick("同声传译");
                    if (!MMKV.defaultMMKV().getBoolean("tryout_open", false) && !MyApplication.isVip()) {
                        go(VipActivity.class);
                        return;
                    }
                    if (CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), R.id.layout_home)) {
                        go(SameVoiceTranslateActivity.class);
                        Log.e("AAAA", "checkAudio2");
                    }
                }
                break;
            case R.id.home_audio_video:
                // Same gate as change_btn, with audioTo "word".
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.homeAudioVideo);
                        return;
                    }
                    trackClick("音频转文字");
                    bundle.putString("audioTo", "word");
                    go(ChooseAudioActivity.class, bundle);
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    if (!MMKV.defaultMMKV().getBoolean("tryout_open", false) && !LoginApplication.isLogin()) {
                        new LoginBottomDialog(getContext(), getActivity());
                        return;
                    }
                    trackClick("音频转文字");
                    bundle.putString("audioTo", "word");
                    go(ChooseAudioActivity.class, bundle);
                }
                break;
            case R.id.home_video_word:
                // With the flag set this branch opens VideoToTextActivity without a storage check.
                // The else branch checks storage after the login gate.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.homeVideoWord);
                        return;
                    }
                    trackClick("视频转文字");
                    go(VideoToTextActivity.class);
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    trackClick("视频转文字");
                    if (!MMKV.defaultMMKV().getBoolean("tryout_open", false) && !LoginApplication.isLogin()) {
                        new LoginBottomDialog(getContext(), getActivity());
                        return;
                    }
                    //判断是否开启读写文件权限
                    boolean hasStorage = CheckPermissions.INSTANCE.checkStorage(mContext, v);
                    if (!hasStorage) {
                        return;
                    }
                    go(VideoToTextActivity.class);
                }
                break;
            case R.id.home_pic_word:
                // Only the flag-set branch checks VIP and audio permission. The else branch opens
                // NewRealAudioWordActivity with no VIP, login or permission check.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        return;
                    }
                    trackClick("实时语音转写");
                    if (CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), R.id.layout_home)) {
                        trackClick("实时语音转写");
                        go(NewRealAudioWordActivity.class);
                    }
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    trackClick("实时语音转写");
                    go(NewRealAudioWordActivity.class);
                }
                break;
            case R.id.home_word_voice:
                // Unlike change_btn, the else branch here has no login check.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.homeWordVoice);
                        return;
                    }
                    trackClick("文字转语音");
                    go(WordToAudioActivity.class);
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    trackClick("文字转语音");
                    go(WordToAudioActivity.class);
                }
                break;
            case R.id.home_cut:
                // As with home_word_voice, the else branch has no login check.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.homeCut);
                        return;
                    }
                    trackClick("音频分割");
                    bundle.putString("audioTo", "cut");
                    go(ChooseAudioActivity.class, bundle);
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    trackClick("音频分割");
                    bundle.putString("audioTo", "cut");
                    go(ChooseAudioActivity.class, bundle);
                }
                break;
            case R.id.home_merge:
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.homeMerge);
                        return;
                    }
                    trackClick("音频合并");
                    bundle.putString("audioTo", "merge");
                    go(ChooseAudioActivity.class, bundle);
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    trackClick("音频合并");
                    bundle.putString("audioTo", "merge");
                    go(ChooseAudioActivity.class, bundle);
                }
                break;
            case R.id.home_crop:
                // Same gate as change_btn, login sheet included, with audioTo "crop".
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.homeCrop);
                        return;
                    }
                    trackClick("音频裁剪");
                    bundle.putString("audioTo", "crop");
                    go(ChooseAudioActivity.class, bundle);
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    if (!MMKV.defaultMMKV().getBoolean("tryout_open", false) && !LoginApplication.isLogin()) {
                        new LoginBottomDialog(getContext(), getActivity());
                        return;
                    }
                    trackClick("音频裁剪");
                    bundle.putString("audioTo", "crop");
                    go(ChooseAudioActivity.class, bundle);
                }
                break;
            case R.id.image_pen:
                // No gate, so the recorder opens for any user.
                go(VoiceRecorderActivity.class);
                trackClick("录音笔");
                break;
            case R.id.home_more:
                // Posted without any VIP or login check.
                EventBus.getDefault().post(new HomeEvent(100));
                break;
            case R.id.out_btn:
                // Same gate as change_btn, except that a non-VIP user with the flag set returns
                // with no trial dialog.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        return;
                    }
                    trackClick("导入外部音频");
                    go(ThirdImportActivity.class);
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    if (!MMKV.defaultMMKV().getBoolean("tryout_open", false) && !MyApplication.isLogin()) {
                        Log.e("1104login", "7");
                        new LoginBottomDialog(getContext(), getActivity());
                        return;
                    }
                    trackClick("导入外部音频");
                    go(ThirdImportActivity.class);
                }
                break;
            case R.id.go_login:
                go(LoginActivity.class);
                Log.e("1104login", "8");
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }


    /**
     * Path of the last picked image. onActivityResult writes it and startIdentify reads it.
     */
    private String choosePic;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful CHOOSE_REQUEST results are handled. A null or empty selection returns
        // without navigating.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList == null || selectList.isEmpty()) {
                    return;
                }
                // Each pass overwrites choosePic, so with three images picked only the third is
                // sent on. A compressed copy is preferred over the real path.
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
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

    //请求图文识别

    private void startIdentify() {
        Bundle bundle = new Bundle();
        // The chosen path goes to PictureCropActivity under "imagePath".
        bundle.putString("imagePath", choosePic);
        go(PictureCropActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the recent files on every resume, so files created or changed on other screens
        // appear.
        searchFile();
    }

    private void searchFile() {
        // Loads all files under the root save folder and keeps at most the first 20 in the order
        // returned. 35 files gives entries 0–19, 7 gives all 7, and none leaves the list empty.
        // fileList is cleared first, and the adapter is notified in every case.
        List<VoiceInfoBean> lists = NewFileAudioAdapter.getAllFiles(FileUtils.getRootSaveFile());
        fileList.clear();
        if (!lists.isEmpty()) {
            List<VoiceInfoBean> list;
            // For fewer than 20 files, subList(0, size) is the whole list. addAll copies the
            // entries into fileList, so it does not rely on the subList view afterwards.
            if (lists.size() >= 20) {
                list = lists.subList(0, 20);
            } else {
                list = lists.subList(0, lists.size());
            }
            fileList.addAll(list);
        }
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

}
