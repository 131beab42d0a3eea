/*
 * Runs the home screen: a banner filled from a server query, a set of tool entries gated by login,
 * VIP status and a persisted "tryout_open" flag, and a list of up to 20 saved files that can be
 * played in place. Tool clicks all go through onWidgetClick. It sends a tracking call, checks
 * permissions, then opens the matching activity or a VIP or login prompt. File rows share one
 * lazily created MediaPlayer with the adapter's static playCurrentPosition, which this class sets
 * and clears as playback starts, pauses or completes. The file list is read from disk again on
 * every onResume and after a rename or delete. Login events and the LiveEventBus channels
 * "position", "agree" and "vip" update the header, the permission prompt and playback.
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

import androidx.lifecycle.Observer;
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
import com.model.recording.ui.activity.convert.VideoToWordActivity;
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
import com.quaronia.audiotxt.databinding.FragmentHomeNewBinding;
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

public class NewHomeFragment extends BaseFragment<FragmentHomeNewBinding> {
    /**
     * Created in initAdapter. addListener and searchFile use it without a null check, so
     * initAdapter must have run before either of them.
     */
    private NewFileAudioAdapter fileAdapter;
    private BaseQuickAdapter<HomeToolBody, BaseViewHolder> toolAdapter;
    /**
     * Handed to the adapter by reference and never replaced. searchFile clears and refills it in
     * place so the adapter sees the new rows. Click positions from the adapter index straight into
     * it.
     */
    private final List<VoiceInfoBean> fileList = new ArrayList<VoiceInfoBean>();
    /**
     * Null until the first audio row is tapped. That one instance is then reused for every file
     * through reset(), and released in onDestroy.
     */
    MediaPlayer mediaPlayer;

    /**
     * EventBus subscriber, delivered on the main thread. Only login types 100 and 101 refresh the
     * header; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUser(LoginEvent event) {
        if (event.getLoginType() == 100 || event.getLoginType() == 101) {
            refreshUser();
        }
    }

    /**
     * Set to true the first time the tryout dialog is shown, and only ever set to true. In
     * onWidgetClick, when "tryout_open" is false and this is true, the flag is written back to
     * true before the feature check.
     */
    private boolean isShow = false;

    /**
     * Tryout prompt for a gated tool. The try button replays a click on the tool's own view, so
     * the same onWidgetClick case runs a second time with the flag changed.
     */
    private void showUseDipDialog(View viewOutside) {
        isShow = true;
        Dialog mDialog = new Dialog(getContext(), R.style.customDialog_new_vip);
        mDialog.setContentView(R.layout.try_window);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        mDialog.findViewById(R.id.try_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before performClick. The replayed click therefore takes the
                // else branch. There isShow is already true, so the flag is restored to true and
                // the feature opens instead of showing this dialog again.
                MMKV.defaultMMKV().putBoolean("tryout_open", false);
                viewOutside.performClick();
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.vip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go(VipActivity.class);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Visibility is recomputed on every show or hide. The prompt is GONE when
        // checkAudioStorageOnly returns true and VISIBLE otherwise.
        binding.tvPermission.setVisibility(CheckPermissions.INSTANCE.checkAudioStorageOnly(mContext, binding.bannerView) ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends a click-tracking call for the given tool name and does not wait for it. An error is
     * ignored and never blocks the navigation that follows.
     */
    private void trackClick(String type) {
        RetrofitHelper.create(MainApiService.class).eventTrack(type).enqueue(this, new NetWorkCallback<Object>(mContext) {
            @Override
            protected void onSuccess(Call<Object> call, Object body) {
                Log.e("1334", "trackOk");
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    protected void initViewsAndEvents() {
        // Same visibility rule as onHiddenChanged, applied once when the views are first set up.
        binding.tvPermission.setVisibility(CheckPermissions.INSTANCE.checkAudioStorageOnly(mContext, binding.bannerView) ? View.GONE : View.VISIBLE);

        // initAdapter comes first so fileAdapter exists before the "position" observer or
        // addListener touch it. queryHome only starts an async request.
        initAdapter();
        refreshUser();
        queryHome();
        // Any tab index other than 1 pauses playback and clears the highlighted row. For example,
        // posting 0 pauses, while posting 1 leaves playback alone.
        LiveEventBus.get("position", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (integer != 1) {
                            if (mediaPlayer != null) {
                                mediaPlayer.pause();
                            }
                            if (fileAdapter != null) {
                                NewFileAudioAdapter.playCurrentPosition = -1;
                                Log.e("1600", "P1");
                                fileAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });

        // Any value posted here hides the permission prompt; the Boolean itself is not read.
        LiveEventBus.get("agree", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean tongyi) {
                        binding.tvPermission.setVisibility(View.GONE);
                    }
                });

        binding.tvPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the prompt starts the audio and storage permission check, anchored on
                // layout_home.
                CheckPermissions.INSTANCE.checkAudioStorage(mContext, binding.tvPermission, getActivity(), R.id.layout_home);
            }
        });

        // Any post opens the purchase page. showVipDialog posts true here after a 200 ms delay, so
        // its button reaches VipActivity through this observer.
        LiveEventBus.get("vip", boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean trial) {
                        go(VipActivity.class);
                    }
                });
    }

    /**
     * Loads the banner slides. The banner is hidden when the slide list is empty or the request
     * fails, and shown and filled otherwise.
     */
    private void queryHome() {
        RetrofitHelper.create(MainApiService.class).queryHome().enqueue(this,
                new NetWorkCallback<HomeToolBody>(mContext) {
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
                    protected void onError(int errorCode, String errorMsg) {
                        binding.bannerView.setVisibility(View.GONE);
                        Log.w(TAG, "bannerOnError: " + errorMsg);
                    }
                });
    }

    /**
     * Thumbnails are added in slide order, so a page click position indexes straight back into
     * body for its page_path.
     */
    private void initBanner(List<HomeToolBody.SlideDTO> body) {
        List<String> list = new ArrayList<String>();
        for (HomeToolBody.SlideDTO slideDTO : body) {
            list.add(slideDTO.thumbnail);
        }
        binding.bannerView.setImageData(list);
        binding.bannerView.start();
        binding.bannerView.setOnPageClickListener(position -> {
            // Only a slide whose page_path is "VipActivity", shown to a non-VIP user, opens the
            // purchase page. Every other click shows the membership dialog: user type 1 gets the
            // expiry dialog and any other type, or a logged-out user, gets the VVIP dialog.
            if (body.get(position).page_path.equals("VipActivity") && !MyApplication.isVip()) {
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
        // Only pauses and leaves playCurrentPosition as it is. A later tap on the same row finds
        // the player not playing and calls setMediaPlayer, which resets and starts the file again.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * The VIP icon follows isVip. The file list and the not-logged-in panel are mutually
     * exclusive, chosen by isLogin.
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
        // FileAudioAdapter.HOME tells the adapter which screen mode to render in.
        fileAdapter = new NewFileAudioAdapter(fileList, FileAudioAdapter.HOME);
        binding.fileRv.setAdapter(fileAdapter);
        // Only these two child views feed the item-child listener set in addListener; taps on
        // other views in a row do not reach it.
        fileAdapter.addChildClickViewIds(R.id.item_content);
        fileAdapter.addChildClickViewIds(R.id.image_more);
    }

    @Override
    protected void addListener() {
        // Each of these 13 views has a matching case in onWidgetClick.
        binding.imagePen.setOnClickListener(this);
        binding.tvAllFile.setOnClickListener(this);
        binding.imageVip.setOnClickListener(this);
        binding.outBtn.setOnClickListener(this);
        binding.homeMore.setOnClickListener(this);
        binding.homeAudioVideo.setOnClickListener(this);
        binding.homeVideoWord.setOnClickListener(this);
        binding.homeWordVoice.setOnClickListener(this);
        binding.homeSame.setOnClickListener(this);
        binding.homeVoice.setOnClickListener(this);
        binding.homePicWord.setOnClickListener(this);
        binding.goLogin.setOnClickListener(this);
        binding.homeVideoVoice.setOnClickListener(this);
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            // The position comes from the adapter, which is backed by fileList, so it is a direct
            // index into that list.
            VoiceInfoBean bean = fileList.get(position);
            //可对item文件夹里的控件事件进行处理
            if (id == R.id.image_more) {
                // Opening the menu stops any playing track first and clears the highlight, so a
                // delete or rename cannot happen while the file is playing.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        NewFileAudioAdapter.playCurrentPosition = -1;
                        Log.e("1600", "P2");
                        fileAdapter.notifyDataSetChanged();
                    }
                }
                // Audio files get items 1 to 3 (convert, split, crop) before 4 to 6 (rename,
                // delete, share); other files get only 4 to 6.
                List<PopupSelectBean> popList = new ArrayList<>();
                if (FileUtils.isVoice(bean.getFilePath())) {
                    PopupSelectBean bean1 = new PopupSelectBean();
                    bean1.id = 1;
                    bean1.name = "转文字";
                    bean1.drawableName = "ic_more_to_word";
                    popList.add(bean1);

                    PopupSelectBean bean2 = new PopupSelectBean();
                    bean2.id = 2;
                    bean2.name = "分割";
                    bean2.drawableName = "ic_more_splite";
                    popList.add(bean2);

                    PopupSelectBean bean3 = new PopupSelectBean();
                    bean3.id = 3;
                    bean3.name = "裁剪";
                    bean3.drawableName = "ic_more_crop";
                    popList.add(bean3);
                }
                PopupSelectBean bean1 = new PopupSelectBean();
                bean1.id = 4;
                bean1.name = "重命名";
                bean1.drawableName = "ic_more_rename";
                popList.add(bean1);

                PopupSelectBean bean2 = new PopupSelectBean();
                bean2.id = 5;
                bean2.name = "删除";
                bean2.drawableName = "ic_more_delete";
                popList.add(bean2);

                PopupSelectBean bean3 = new PopupSelectBean();
                bean3.id = 6;
                bean3.name = "分享";
                bean3.drawableName = "ic_more_share";
                popList.add(bean3);

                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                SelectPopupWindow popupWindow = new SelectPopupWindow(mContext, getActivity(), R.id.layout_home,
                        popList, manager);
                // index is a position in popList, not an item id, so the switch reads
                // popList.get(index).id. For a PDF, index 0 maps to id 4, which is rename.
                popupWindow.showPopupWindow(index -> {
                    // Every menu action needs the storage check to pass; if it fails, nothing in
                    // the switch runs.
                    if (CheckPermissions.INSTANCE.checkStorage(mContext, view)) {  //判断存储权限
                        Bundle bundle = new Bundle();
                        switch (popList.get(index).id) {
                            case 1:
                                // Items 1, 2, 3 and 6 send non-VIP users to the purchase page.
                                // Rename and delete have no VIP check.
                                if (!MyApplication.isVip()) {
                                    go(VipActivity.class);
                                    break;
                                }
                                // The duration is read locally before the upload and passed on
                                // with the file size to the conversion request.
                                long duration = AudioUtils.getAudioFileDuration(bean.getFilePath());
                                voiceToWord(bean.getFilePath(), bean.getFileSize(), duration);
                                break;

                            case 2:
                                if (!MyApplication.isVip()) {
                                    go(VipActivity.class);
                                    break;
                                }
                                // Items 2 and 3 open the same activity and differ only in the
                                // voiceType extra, "cut" or "crop".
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
                                //重命名
                                fileRename(bean);
                                break;

                            case 5:
                                //删除
                                fileDelete(bean);
                                break;

                            case 6:
                                //分享
                                if (!MyApplication.isVip()) {
                                    go(VipActivity.class);
                                    break;
                                }
                                // The MIME type is chosen by file kind in this order: audio, PDF,
                                // Word, text. A file that matches none of the four shares nothing.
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
                    }
                });
            }

            if (id == R.id.item_content) {
                // Word, PDF and text files open in the reader and return before the MediaPlayer is
                // created or touched.
                if (FileUtils.isWordFile(bean.getFilePath()) || FileUtils.isPdfFile(bean.getFilePath()) || FileUtils.isText(bean.getFilePath())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", bean.getFilePath());
                    go(TbsReaderActivity.class, bundle);
                    return;
                }


                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // A tap on the row that is playing pauses it and clears the highlight. A tap on
                // that row while paused, or on a different row, goes through setMediaPlayer and
                // restarts from the beginning.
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
        });
    }

    //文件转文字
    private void voiceToWord(String filePath, long fileSize, long duration) {
        showLoading("文字转化中...");
        Disposable disposable = Observable.just(filePath)
                .flatMap(s -> CommonApiUtils.upload2QiNiu(mContext, filePath, 2, ""))//上传七牛云获取资源地址
                .flatMap(resultPath -> CommonApiUtils.voice2Word(mContext, resultPath, fileSize, duration, new File(filePath).getName()))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(audioId -> {
                    hideLoading();
                    showToast("提交成功,稍后可在文件库查看~");
                    List<String> audioIds = new ArrayList<>();
                    audioIds.add(audioId);
                    // Stores a list holding only this new id under the "audioId" key.
                    SharedPreferencesUtil.saveListData(mContext, "audioId", audioIds);
                    LiveEventBus.get("fileClick", boolean.class).post(false);
                    EventBus.getDefault().post(new HomeEvent(101));
                }, throwable -> {
                    hideLoading();
                    if (throwable.getMessage() != null) {
                        showToast(throwable.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void setMediaPlayer(int position, VoiceInfoBean bean) {
        // A .raw file is rejected before reset(), so whatever is already playing keeps
        // playing.
        if (bean.getFilePath().endsWith(".raw")) {
            showToast("暂不支持该格式~");
            return;
        }
        // reset() returns the shared player to its idle state so it can take the new file,
        // whatever it was doing before.
        mediaPlayer.reset();
        // The highlight moves to the new row and the list is redrawn before the source is opened.
        NewFileAudioAdapter.playCurrentPosition = position;
        Log.e("1600", "P4");
        fileAdapter.notifyDataSetChanged();
        Log.e("1600", bean.getFilePath());
        AudioUtils.openUrlVideo(mediaPlayer, bean.getFilePath());
        // The completion listener captures position, so a finished track refreshes only the row it
        // was started from, even if the static position has moved on.
        mediaPlayer.setOnCompletionListener(mp -> {
            NewFileAudioAdapter.playCurrentPosition = -1;
            fileAdapter.notifyItemChanged(position);
            Log.e("1600", "P5");
        });
    }

    /**
     * Asks for confirmation first. Only the positive button deletes the file, then reloads the
     * list from disk so the removed row disappears.
     */
    private void fileDelete(VoiceInfoBean bean) {
        new NormalDialog.Builder()
                .setDialogType(1)
                .setTitle("确定删除?")
                .setTip("删除后将无法找回")
                .setPositiveListener((dialog, view) -> {
                    FileUtils.deleteFile(bean.getFilePath());
                    searchFile();
                }).build(mContext).show();
    }

    /**
     * The input starts with the current file name. The new name and the original extension are
     * passed separately, and the list is then reloaded from disk.
     */
    private void fileRename(VoiceInfoBean bean) {
        //重命名
        new NormalDialog.Builder()
                .setDialogType(2)
                .setTitle("重命名")
                .setInputContent(bean.getFileName())
                .setPositiveListener((dialog, view) -> {
                    String inputContent = dialog.getInputText();
                    FileUtils.renameFile(bean.getFilePath(), inputContent, bean.getExtensionName());
                    searchFile();
                }).build(mContext).show();
    }

    private void showVipDialog() {
        Dialog mDialog = new Dialog(getContext(), R.style.customDialog_new_vip);
        mDialog.setContentView(R.layout.vip_window);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        TextView textView = mDialog.findViewById(R.id.time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  //设置显示格式
        // vip_endtime is multiplied by 1000 to give milliseconds; the L keeps the product a long.
        // For example, 1700000000 becomes 1700000000000. It is then formatted as yyyy-MM-dd.
        String timeString = TimeUtils.millis2String(MyApplication.getUserModel().user.vip_endtime * 1000L, sdf);
        textView.setText("会员有效期至：" + timeString);
        mDialog.findViewById(R.id.known_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts true to the "vip" channel 200 ms later and dismisses the dialog. The
                // observer set up in initViewsAndEvents then opens VipActivity.
                LiveEventBus.get("vip", Boolean.class).postDelay(true, 200L);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Same dialog style with a fixed layout and no expiry date. Its button only dismisses it.
     */
    private void showVVipDialog() {
        Dialog mDialog = new Dialog(getContext(), R.style.customDialog_new_vip);
        mDialog.setContentView(R.layout.vvip_window);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.findViewById(R.id.known_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // refreshUser(LoginEvent) is an @Subscribe method, so it only receives login events when
        // this fragment is registered with EventBus.
        return true;
    }

    @Override
    protected void onWidgetClick(View v) {
        // A fresh bundle for each click. Only the cases that pass extras to the next activity use
        // it.
        Bundle bundle = new Bundle();
        Log.e("AAAA", "checkAudio1");
        switch (v.getId()) {
            case R.id.image_pen:
                go(VoiceRecorderActivity.class);
                trackClick("录音笔");
                break;

            case R.id.image_vip:
                // VIP users of type 1 see the dialog with the expiry date, other VIP users see the
                // VVIP dialog, and non-VIP users go straight to the purchase page.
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

            case R.id.tv_all_file:
                // Logged-out users are sent to log in. Logged-in users post HomeEvent(101), the
                // same event sent after a conversion is submitted.
                if (!LoginApplication.isLogin()) {
                    go(LoginActivity.class);
                } else {
                    EventBus.getDefault().post(new HomeEvent(101));
                }
                break;

            case R.id.home_same:
                // When "tryout_open" is true, a non-VIP user sees the tryout dialog and this click
                // ends there. When it is false, a non-VIP user gets in only if the tryout dialog
                // was shown before. Trace: the flag is true and the user presses try, so the flag
                // becomes false, the click replays, isShow is true, the flag is set back to true,
                // and the audio permission check then decides.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.homeSame);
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
                    if (MMKV.defaultMMKV().getBoolean("tryout_open", false) || MyApplication.isVip()) {
                        if (CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), R.id.layout_home)) {
                            //同声传译
                            go(SameVoiceTranslateActivity.class);
                            Log.e("AAAA", "checkAudio2");
                        }
                    } else {
                        go(VipActivity.class);
                    }
                }
                break;

            case R.id.home_voice:
                // Same tryout and VIP pattern as home_same, leading to voice translation behind
                // the audio permission check.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.homeVoice);
                        return;
                    }
                    //语音翻译
                    trackClick("语音翻译");

                    if (CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), R.id.layout_home)) {
                        go(NewAudioTranslateActivity.class);
                        Log.e("AAAA", "checkAudio3");
                    }
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }

                    //语音翻译
                    trackClick("语音翻译");
                    if (MMKV.defaultMMKV().getBoolean("tryout_open", false) || MyApplication.isVip()) {
                        if (CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), R.id.layout_home)) {
                            go(NewAudioTranslateActivity.class);
                            Log.e("AAAA", "checkAudio3");
                        }
                    } else {
                        go(VipActivity.class);
                    }
                }
                break;

            case R.id.out_btn:
                // With the flag false, the gate is a login rather than VIP. A logged-out user
                // without the flag gets the bottom login dialog instead of the import screen.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.outBtn);
                        return;
                    }
                    trackClick("导入外部音频");
                    go(ThirdImportActivity.class);
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }

                    if (MMKV.defaultMMKV().getBoolean("tryout_open", false) || MyApplication.isLogin()) {
                        trackClick("导入外部音频");
                        go(ThirdImportActivity.class);
                    } else {
                        Log.e("1104login", "7");
                        LoginBottomDialog loginBottomDialog = new LoginBottomDialog(getContext(), getActivity());
                    }
                }
                break;

            case R.id.home_word_voice:
                // With the flag false, text-to-speech opens with no login or VIP check at all.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.homeWordVoice);
                        return;
                    }
                    //文字转语音
                    trackClick("文字转语音");
                    go(WordToAudioActivity.class);
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }

                    //文字转语音
                    trackClick("文字转语音");
                    go(WordToAudioActivity.class);
                }
                break;

            case R.id.go_login:
                // Opens the login screen directly, with no other checks.
                go(LoginActivity.class);
                Log.e("1104login", "8");
                break;

            case R.id.home_audio_video:
                // With the flag false, a logged-in user, or anyone with the flag restored, reaches
                // the audio picker with the "audioTo" extra set to "word".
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

                    if (MMKV.defaultMMKV().getBoolean("tryout_open", false) || LoginApplication.isLogin()) {
                        trackClick("音频转文字");
                        bundle.putString("audioTo", "word");
                        go(ChooseAudioActivity.class, bundle);
                    } else {
                        LoginBottomDialog loginBottomDialog = new LoginBottomDialog(getContext(), getActivity());
                    }
                }
                break;

            case R.id.home_video_word:
                // Only the flag-false path runs the storage check before opening video-to-text;
                // the flag-true path opens it once VIP is confirmed.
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
                    if (MMKV.defaultMMKV().getBoolean("tryout_open", false) || LoginApplication.isLogin()) {
                        if (CheckPermissions.INSTANCE.checkStorage(mContext, v)) {  //判断存储权限
                            go(VideoToTextActivity.class);
                        }
                    } else {
                        LoginBottomDialog loginBottomDialog = new LoginBottomDialog(getContext(), getActivity());
                    }
                }
                break;

            case R.id.home_video_voice:
                // Both paths open the video screen with the "videoTo" extra set to "voice", and
                // both require the storage check. The flag-false path also accepts a login instead
                // of VIP.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.homeVideoVoice);
                        return;
                    }
                    trackClick("视频转语音");
                    if (CheckPermissions.INSTANCE.checkStorage(mContext, v)) {  //判断存储权限
                        bundle.putString("videoTo", "voice");
                        go(VideoToWordActivity.class, bundle);
                    }
                } else {
                    if (isShow) {
                        MMKV.defaultMMKV().putBoolean("tryout_open", true);
                    }
                    if (MMKV.defaultMMKV().getBoolean("tryout_open", false) || LoginApplication.isLogin()) {
                        trackClick("视频转语音");
                        if (CheckPermissions.INSTANCE.checkStorage(mContext, v)
                                && CheckPermissions.INSTANCE.checkStorage(mContext, v)) {  //判断存储权限
                            bundle.putString("videoTo", "voice");
                            go(VideoToWordActivity.class, bundle);
                        }
                    } else {
                        LoginBottomDialog loginBottomDialog = new LoginBottomDialog(getContext(), getActivity());
                    }
                }
                break;

            case R.id.home_more:
                // Only posts HomeEvent(100). Whatever receives it decides what "more" shows.
                EventBus.getDefault().post(new HomeEvent(100));
                break;

            case R.id.home_pic_word:
                // Only the flag-true path checks audio permission before opening live
                // transcription. The flag-false path opens it directly.
                if (MMKV.defaultMMKV().getBoolean("tryout_open", false)) {
                    if (!LoginApplication.isVip()) {
                        showUseDipDialog(binding.homePicWord);
                        return;
                    }
                    trackClick("实时语音转写");
                    //判断麦克风及存储权限
                    boolean permission = CheckPermissions.INSTANCE.checkAudio(mContext, v, getActivity(), R.id.layout_home);
                    if (permission) {
                        //实时语音转写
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
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player exists only if a file was ever played, hence the null check before release.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Set in onActivityResult and read by startIdentify to pass the chosen image on.
     */
    private String choosePic;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for PictureConfig.CHOOSE_REQUEST is handled; an empty or null
        // selection does nothing.
        if (Activity.RESULT_OK == resultCode && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result != null && !result.isEmpty()) {
                // Each item overwrites choosePic, so with three images selected only the third
                // one's path is kept. A compressed path is preferred over the real path.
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
     * Opens the crop screen with the last chosen image path under "imagePath".
     */
    private void startIdentify() {
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", choosePic);
        go(PictureCropActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes files created in other screens, such as new recordings,
        // appear when the user comes back.
        searchFile();
    }

    /**
     * Keeps at most 20 files in whatever order getAllFiles returns them. With 35 files on disk,
     * rows 0 to 19 are kept; with 7, all 7 are kept; with none, the list is emptied. addAll copies
     * the elements into fileList, so fileList does not depend on audioList afterwards.
     */
    private void searchFile() {
        List<VoiceInfoBean> audioList = NewFileAudioAdapter.getAllFiles(FileUtils.getRootSaveFile());
        fileList.clear();
        if (!audioList.isEmpty()) {
            List<VoiceInfoBean> list;
            if (audioList.size() >= 20) {
                list = audioList.subList(0, 20);
            } else {
                list = audioList.subList(0, audioList.size());
            }
            fileList.addAll(list);
        }
        fileAdapter.notifyDataSetChanged();
    }
}
