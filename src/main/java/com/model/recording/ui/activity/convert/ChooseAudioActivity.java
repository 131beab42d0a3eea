/*
 * Lists the audio files in the app's root save directory and runs one of five actions on them,
 * chosen by the "audioTo" extra: transcription, merge, split, crop or format conversion.
 * initAdapter must run before anything else reads audioTo, because it turns a missing mode into
 * "word" and creates the adapter for that mode. Row clicks in addListener either play the file,
 * toggle it into chooseList, or start the mode's action. Network flows upload files to Qiniu
 * storage, ask the server to process them and download the result. Several flows report completion
 * through LiveEventBus keys observed in initViewsAndEvents, which hide the loading dialog, refresh
 * the list or finish the screen.
 */
package com.model.recording.ui.activity.convert;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.LoginApplication;
import com.login.create.activity.LoginActivity;
import com.login.create.dialog.LoginDialog;
import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.CheckPermissions;
import com.model.common.utils.common.StringUtils;
import com.model.common.utils.weight.dialog.DialogOnClickListener;
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.SharedPreferencesUtil;
import com.model.network.utils.ToastUtils;
import com.model.recording.R;
import com.model.recording.databinding.ActivityChooseAudioBinding;
import com.model.recording.network.VoiceWordNet;
import com.model.recording.network.entity.ChooseTranslateBean;
import com.model.recording.network.entity.EditAudioBean;
import com.model.recording.network.entity.HomeEvent;
import com.model.recording.network.entity.MergeAudioBody;
import com.model.recording.network.entity.RecordingBean;
import com.model.recording.network.entity.VoiceInfoBean;
import com.model.recording.network.url.PolicyDTO;
import com.model.recording.network.url.PolicyDTOX;
import com.model.recording.network.url.RecordingApiService;
import com.model.recording.ui.activity.audio.CropAudioActivity;
import com.model.recording.ui.adapter.FileAudioAdapter;
import com.model.recording.ui.popup.ListChoosePopup;
import com.model.recording.utils.AudioUtils;
import com.model.recording.utils.CommonApiUtils;
import com.model.recording.utils.FileEditUtils;
import com.model.recording.utils.FileUtils;
import com.model.vip.activity.VipActivity;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ChooseAudioActivity extends BaseActivity<ActivityChooseAudioBinding> {
    /**
     * Created lazily on the first play click in addListener and released in onDestroy;
     * setMediaPlayer expects it to be non-null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Every file found on disk by searchFile; the search filter builds subsets from it and hands
     * it back whole when the query is empty.
     */
    private final List<VoiceInfoBean> fileList = new ArrayList<>();
    private FileAudioAdapter fileAdapter;
    //选中待合并的文件路径
    private final List<String> chooseList = new ArrayList<>();
    /**
     * Index into chooseList of the file mergeAudioNew is uploading; reset to 0 after the merged
     * download succeeds or any step fails.
     */
    private int position = 0;
    /**
     * Mode from the launching extra; after initAdapter it is "word" or whatever value the extra
     * carried.
     */
    private String audioTo;
    /**
     * Remote URLs collected by mergeAudioNew, one per uploaded file, then sent whole as the merge
     * request's URL list.
     */
    private List<String> uploadList = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        // May be null when the extra is absent; initAdapter turns a null or empty value into
        // "word".
        audioTo = extras.getString("audioTo");
    }

    /**
     * base64编码
     *
     * @param str 要编码的字符串
     * @param charsetName 编码格式 为""采用UTF-8编码
     * @return 编码后的字符串
     */
    private String base64Encode(String str, String charsetName) {
        // Stays empty if the charset is unsupported, since the exception is only printed;
        // Base64.DEFAULT keeps the line terminators android.util.Base64 appends.
        String encode = "";
        String charSet = "UTF-8";
        if (!TextUtils.isEmpty(charsetName)) {
            charSet = charsetName;
        }
        try {
            encode = Base64.encodeToString(str.getBytes(charSet), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * Converts a media file to the audio format code through Qiniu: it requests an upload token
     * whose policy carries a transcoding operation, uploads the file, then downloads the converted
     * copy. code selects the codec, and any value other than wav, flac, mp3 or m4a leaves the
     * codec empty.
     */
    private void videoToVoice(String path, String code) {
        showLoading("音频文件转换中...");
        String type;
        if (code.equals("wav")) {
            type = "ac3_fixed"; //wav
        } else if (code.equals("flac")) {
            type = "flac"; //flac
        } else if (code.equals("mp3")) {
            type = "libmp3lame"; //mp3
        } else if (code.equals("m4a")) {
            type = "libfdk_aac"; //m4a
        } else {
            type = "";
        }
        //wav、flac、mp3、m4a
        Log.e("AAAA", "startTime:" + System.currentTimeMillis());
        Log.e("AAAA", "afterTime:" + System.currentTimeMillis());
        Log.e("AAAA", "path:" + path);
        Log.e("AAAA", "Name:" + new File(path).getName());
        // The file name must contain a dot: the substring calls below use its last index, and -1
        // would make substring(0, -1) throw.
        String name = new File(path).getName();
        String suffix = name.substring(name.lastIndexOf(".") + 1);
        Log.e("AAAA", "suffix:" + suffix);
        name = name.substring(0, name.lastIndexOf("."));
        Log.e("AAAA", "Name:" + name);
        // Example: "clip.mp4" converted to mp3 gives "<current millis>clip.mp3"; the time prefix
        // keeps repeated conversions of one file from sharing a key.
        String svName = String.valueOf(System.currentTimeMillis()) + name + "." + code;
        // The saveas target is written as "img-bl:" plus the key and then Base64-encoded before it
        // goes into the operation string.
        String saveAsKey = "img-bl:" + svName;
        String base64Str = base64Encode(saveAsKey, "");
        PolicyDTO policyDTO = new PolicyDTO();
        policyDTO.setType("img");
        PolicyDTOX policy = new PolicyDTOX();
        // For mp3 this becomes "avthumb/mp3/acodec/libmp3lame|saveas/<encoded key>", attached to
        // the upload policy so the converted file is stored under svName.
        policy.setPersistentOps("avthumb/" + code + "/acodec/" + type + "|saveas/" + base64Str);
        policyDTO.setPolicy(policy);
        RetrofitHelper.create(RecordingApiService.class).uploadToken(policyDTO).enqueue(new NetWorkCallback<RecordingBean>(mContext) {
            @Override
            protected void onSuccess(Call<RecordingBean> call, RecordingBean response) {
                Log.e("response", "response.token received:" + (response.token != null));
                String domain = response.domain;
                // The token check and the upload run on a new thread started from the network
                // callback.
                new Thread(() -> {
                    if (response.token == null) {
                        ToastUtils.showMessage(ChooseAudioActivity.this, "获取token失败");
                        hideLoading();
                    } else {
                        UploadManager uploadManager = new UploadManager(Constants.qiniuConfig());
                        uploadManager.put(path, svName, response.token, (key, info, res) -> {
                            if (info.isOK()) {
                                // The converted file is fetched from domain + "/" + key, the
                                // uploaded key, into the root save directory under the 提取音频 label.
                                String url = domain + "/" + key;
                                Log.e("domain", "domain:" + url);
                                FileUtils.downloadFile(FileUtils.getRootSaveFile().getAbsolutePath(), "提取音频", url, code, new FileUtils.downloadListener() {
                                    // Success is reported through the "error" event, whose
                                    // observer hides loading, shows the text as a toast and
                                    // reloads the list.
                                    @Override
                                    public void success(String path) {
                                        //保存成功 刷新列表
                                        LiveEventBus.get("error", String.class).post("转换成功");
                                    }

                                    @Override
                                    public void error(String error) {
                                        hideLoading();
                                    }
                                });
                            } else {
                                Log.e("domain", "获取文件失败：" + JSONObject.toJSON(info));
                                hideLoading();
                                ToastUtils.showMessage(ChooseAudioActivity.this, "获取文件失败");
                            }
                        }, null);
                    }
                }).start();
            }

            // A failed token request is only logged.
            @Override
            protected void onError(int errorCode, String message) {
                Log.e("response", "message:" + message);
            }
        });
    }

    @Override
    protected void initViewsAndEvents() {
        initAdapter();
        // equals is safe here because initAdapter, called just before, has replaced a missing mode
        // with "word"; only merge mode shows the start button.
        binding.tvStartEdit.setVisibility(audioTo.equals("merge") ? View.VISIBLE : View.GONE);
        // Posted when a popup closes; lightOn restores full window opacity.
        LiveEventBus.get("Dismiss", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean event) {
                lightOn();
            }
        });
        // The permission check runs 200 ms after setup, unless the screen is gone by then. If
        // permission is already granted, the list is loaded here. Otherwise it is loaded when the
        // "agree" event arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断是否拥有权限，没有的话从此处开始获取，如果有权限则直接搜索
                if (!isDestroyed() && CheckPermissions.INSTANCE.checkAudioStorage(mContext, binding.recyclerFile, ChooseAudioActivity.this, R.id.recycler_file)) {
                    searchFile();
                }
            }
        }, 200);
        // Posted once the user grants permission, so the list loads after the delayed check below
        // has asked for it.
        LiveEventBus.get("agree", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                searchFile();
            }
        });
        //合并完成 提示保存成功
        LiveEventBus.get("mergeAudio", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Confirming posts HomeEvent 101 and fileClick=false so other screens refresh,
                // then closes this screen.
                NormalDialog dialog = new NormalDialog.Builder()
                        .setDialogType(NormalDialog.DIALOG_CONFIRM)
                        .setTitle("温馨提示")
                        .setTip("文件保存成功")
                        .setCenterListener(new DialogOnClickListener() {
                            @Override
                            public void onClick(NormalDialog dialog, View v) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new HomeEvent(101));
                                LiveEventBus.get("fileClick", Boolean.class).post(false);
                                finish();
                            }
                        })
                        .build(mContext);
                dialog.show();
            }
        });

        // Posted by mergeAudio(List) after the merged file is saved; it relays to the mergeAudio
        // event so the success dialog appears after loading is hidden.
        LiveEventBus.get("DownloadSuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                hideLoading();
                LiveEventBus.get("mergeAudio", Boolean.class).post(true);
            }
        });
        //裁剪完成 退出界面并且刷新
        LiveEventBus.get("cropFinish", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                EventBus.getDefault().post(new HomeEvent(101));
                finish();
            }
        });

        // Used for both success and failure messages: every event hides loading, toasts the text
        // and rescans the directory.
        LiveEventBus.get("error", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String event) {
                hideLoading();
                ToastUtils.showMessage(getApplicationContext(), event);
                searchFile();
            }
        });
    }

    private void initAdapter() {
        binding.recyclerFile.setLayoutManager(new LinearLayoutManager(mContext));
        // A missing mode falls back to transcription.
        if (TextUtils.isEmpty(audioTo)) {
            audioTo = "word";
            setCustomTitle("音频转文字");
        }
        // The switch is the only place fileAdapter is assigned, so audioTo must match one of these
        // five cases before setAdapter and setEmptyView run.
        switch (audioTo) {
            case "word":
                fileAdapter = new FileAudioAdapter(fileList, FileAudioAdapter.TO_WORD);
                setCustomTitle("音频转文字");
                break;
            case "merge":
                fileAdapter = new FileAudioAdapter(fileList, FileAudioAdapter.MERGE_AUDIO);
                setCustomTitle("音频合并");
                break;
            case "cut":
                fileAdapter = new FileAudioAdapter(fileList, FileAudioAdapter.CUT_AUDIO);
                setCustomTitle("音频分割");
                break;
            case "crop":
                fileAdapter = new FileAudioAdapter(fileList, FileAudioAdapter.CROP_AUDIO);
                setCustomTitle("音频裁剪");
                break;
            case "format":
                fileAdapter = new FileAudioAdapter(fileList, FileAudioAdapter.CHANGE_FORMAT);
                setCustomTitle("音频转换");
                break;
        }
        binding.recyclerFile.setAdapter(fileAdapter);
        View emptyView = getLayoutInflater().inflate(R.layout.root_nodata_empty, null);
        fileAdapter.setEmptyView(emptyView);
        fileAdapter.addChildClickViewIds(R.id.tv_to_word);
        fileAdapter.addChildClickViewIds(R.id.item_content);
        fileAdapter.addChildClickViewIds(R.id.item_image);
    }

    /**
     * Rescans the root save directory and refills fileList in place, so filterData and the
     * empty-query reset see the new files; an empty scan leaves fileList empty and the empty view
     * shows.
     */
    private void searchFile() {
        List<VoiceInfoBean> list = FileAudioAdapter.getRecordFiles(FileUtils.getRootSaveFile());
        fileList.clear();
        if (!list.isEmpty()) fileList.addAll(list);
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a bean from a file: dotIndex > 0 splits "song.mp3" into name "song" and extension
     * "mp3", while a name with no dot or only a leading dot, such as ".nomedia", gets only path,
     * size and modification time.
     */
    private static VoiceInfoBean getInfoBean(File file) {
        VoiceInfoBean bean = new VoiceInfoBean();
        int dotIndex = file.getName().lastIndexOf(".");
        if (dotIndex > 0) {
            bean.setFileName(file.getName().substring(0, dotIndex));
            bean.setExtensionName(file.getName().substring(dotIndex + 1));
        }
        bean.setFilePath(file.getPath());
        bean.setFileSize(file.length());
        bean.setTime(file.lastModified());
        return bean;
    }

    /**
     * 设置media
     *
     * @param pos
     * @param item
     */
    private void setMediaPlayer(int pos, VoiceInfoBean item) {
        // Paths containing "raw" anywhere, not just as the extension, are refused before the
        // player is touched.
        if (item.getFilePath().contains("raw")) {
            showToast("暂不支持该格式~");
            return;
        }
        // reset returns the player to idle so a new source can be set, which means playing a
        // paused row again restarts it from the beginning.
        mediaPlayer.reset();
        // The static marker tells the adapter which row shows the playing state; redrawing every
        // row clears it from the previously playing row.
        FileAudioAdapter.playCurrentPosition = pos;
        fileAdapter.notifyDataSetChanged();
        // Loading the new source runs on a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioUtils.openUrlVideo(mediaPlayer, item.getFilePath());
            }
        }).start();
        // When playback ends the marker is cleared and only that row is redrawn.
        mediaPlayer.setOnCompletionListener(mp -> {
            FileAudioAdapter.playCurrentPosition = -1;
            fileAdapter.notifyItemChanged(pos);
        });
    }

    @Override
    protected void addListener() {
        // This position parameter shadows the field of the same name and is the adapter row, not
        // the merge index.
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            VoiceInfoBean item = (VoiceInfoBean) adapter.getItem(position);
            if (view.getId() == R.id.item_image) {
                if (mediaPlayer == null)
                    mediaPlayer = new MediaPlayer();
                // Clicking the playing row pauses it; clicking a paused or different row starts it
                // through setMediaPlayer.
                if (FileAudioAdapter.playCurrentPosition == position) {
                    //正在播放 停止播放
                    if (mediaPlayer.isPlaying()) {
                        FileAudioAdapter.playCurrentPosition = -1;
                        fileAdapter.notifyDataSetChanged();
                        mediaPlayer.pause();
                    } else {
                        setMediaPlayer(position, item);
                    }
                } else {
                    setMediaPlayer(position, item);
                }
            }
            // Selection applies only in merge mode; chooseList keeps each path once, in click
            // order, which is the order mergeAudioNew uploads them.
            if (view.getId() == R.id.item_content && audioTo.equals("merge")) {
                //单击事件 被勾选或者被取消勾选
                if (item.isChoose()) {
                    item.setChoose(false);
                    // remove(Object) removes the entry whose path is equal to this one.
                    chooseList.remove(item.getFilePath());
                } else {
                    item.setChoose(true);
                    boolean exist = false;
                    for (int i = 0; i < chooseList.size(); i++) {
                        if (chooseList.get(i).equals(item.getFilePath())) {
                            exist = true;
                        }
                    }
                    if (!exist)
                        chooseList.add(item.getFilePath());
                }
                fileAdapter.notifyItemChanged(position);
            }
            // Playback is stopped before leaving for another screen or starting a job.
            if (view.getId() == R.id.tv_to_word) {
                Bundle bundle = new Bundle();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    FileAudioAdapter.playCurrentPosition = -1;
                    fileAdapter.notifyDataSetChanged();
                }
                // Users who are not logged in get the WeChat login dialog instead of any action.
                if (LoginApplication.isLogin()) {
                    // There is no merge case, so this button does nothing in merge mode; merging
                    // starts from tvStartEdit instead.
                    switch (audioTo) {
                        case "word":
                            if (!LoginApplication.isVip()) {
                                go(VipActivity.class);
                            } else {
                                // Size and duration go with the upload into the transcription
                                // request.
                                long duration = AudioUtils.getAudioFileDuration(item.getFilePath());
                                voiceToWord(item.getFilePath(), item.getFileSize(), duration);
                            }
                            break;
                        case "crop":
                            long duration1 = AudioUtils.getAudioFileDuration(item.getFilePath());
                            Log.e("duration1", "duration1:" + duration1);
                            // Files shorter than 5000 ms are refused; split mode ("cut") has no
                            // minimum.
                            if (duration1 < 5000L) {
                                ToastUtils.showMessage(getApplicationContext(), "小于5秒音频不支持裁剪");
                            } else {
                                bundle.putString("voiceType", "crop");
                                bundle.putString("voiceUrl", item.getFilePath());
                                go(CropAudioActivity.class, bundle);
                            }
                            break;
                        case "cut":
                            bundle.putString("voiceType", "cut");
                            bundle.putString("voiceUrl", item.getFilePath());
                            go(CropAudioActivity.class, bundle);
                            break;
                        case "format":
                            if (!LoginApplication.isLogin()) {
                                go(LoginActivity.class);
                            } else if (!LoginApplication.isVip()) {
                                go(VipActivity.class);
                            } else {
                                // Conversion writes a new file, so external storage access is
                                // checked before the format popup opens.
                                if (CheckPermissions.INSTANCE.checkStorageOutside(this, binding.recyclerFile, this, R.id.recycler_file)) {
                                    showChange(item);
                                }
                            }
                            break;
                    }
                } else {
                    new LoginDialog(this, this).loginWeChat();
                }
            }
        });
        binding.editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke; an empty query hands the full fileList back
                // to the adapter.
                String key = StringUtils.getEditString(binding.editSearch);
                if (StringUtils.isEmpty(key)) {
                    fileAdapter.setNewData(fileList);
                } else {
                    fileAdapter.setNewData(filterData(key));
                }
                fileAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.tvStartEdit.setOnClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground.
        if (null != mediaPlayer)
            mediaPlayer.pause();
    }

    /**
     * Offers target formats for a file: its own format is removed, and m4a is also removed for
     * mp3, flac and wav sources. ".mp3" leaves wav and flac; ".m4a" leaves wav, mp3 and flac; a
     * path with no dot is treated as ".mp3". Matching is case-sensitive, so ".MP3" removes
     * nothing.
     */
    private void showChange(VoiceInfoBean item) {
        //弹窗选择音频格式
        List<ChooseTranslateBean> data = new ArrayList<>();
        data.add(new ChooseTranslateBean("wav"));
        data.add(new ChooseTranslateBean("mp3"));
        data.add(new ChooseTranslateBean("m4a"));
        data.add(new ChooseTranslateBean("flac"));
        //判断当前音频的格式 移除列表中相同的格式
        int index = item.getFilePath().lastIndexOf(".");
        String extension = ".mp3";
        if (index != -1) {
            extension = item.getFilePath().substring(index);
        }
        // An Iterator is used because removing from the list inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<ChooseTranslateBean> formats = data.iterator();
        while (formats.hasNext()) {
            if (extension.equals("." + formats.next().name)) {
                formats.remove();
            }
        }
        Log.e("extension", "extension:" + extension);
        if (extension.equals(".mp3") || extension.equals(".flac") || extension.equals(".wav")) {
            Iterator<ChooseTranslateBean> remainingFormats = data.iterator();
            while (remainingFormats.hasNext()) {
                if (remainingFormats.next().name.equals("m4a")) {
                    remainingFormats.remove();
                }
            }
        }

        ListChoosePopup listChoosePopup = new ListChoosePopup(mContext, this, R.id.layout_file, "格式选择");
        // position indexes the same data list passed to setNewData, so the chosen row maps to the
        // remaining format names.
        listChoosePopup.showPopupWindow(new ListChoosePopup.ChooseInterface() {
            @Override
            public void choose(int position) {
                changeFormat(item, data.get(position).name);
            }
        });
        listChoosePopup.setNewData(data);
    }

    /**
     * 上传后转换音频格式并下载
     *
     * @param item
     * @param type
     */
    private void changeFormat(VoiceInfoBean item, String type) {
        showLoading("格式转换中...");
        // Extension with its dot, e.g. ".wav", defaulting to ".mp3"; it is passed to the upload.
        int index = item.getFilePath().lastIndexOf(".");
        String extension = ".mp3";
        if (index != -1) {
            extension = item.getFilePath().substring(index);
        }
        Log.e(TAG, "后缀：" + item.getFileName());
        Log.v(TAG, "后缀：" + extension);
        Log.v(TAG, "后缀：" + item.getFilePath());
        File rootDir = FileUtils.getRootSaveFile();
        String finalExtension = extension;
        // Upload, server conversion and download run in sequence, each step fed the previous
        // result; an error at any step skips the rest and reaches the error handler.
        Disposable disposable = Observable.just(item.getFilePath())
                .flatMap(path -> CommonApiUtils.upload2QiNiu(mContext, path, 2, finalExtension))
                .flatMap(qiNiuUrl -> CommonApiUtils.changeFormat(mContext, qiNiuUrl, type))
                .flatMap(url -> FileEditUtils.downloadFile(rootDir.getAbsolutePath(), "格式转换", type, url))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(s -> {
                    hideLoading();
                    //转换成功 直接退出界面 并且刷新 文件库
                    showToast("转换成功");
                    searchFile();
                    EventBus.getDefault().post(new HomeEvent(101));
                    // fileClick=false matches the merge path; transcription posts true.
                    LiveEventBus.get("fileClick", boolean.class).post(false);
                    finish();
                }, e -> {
                    hideLoading();
                    if (e.getMessage() != null) {
                        showToast(e.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onWidgetClick(View v) {
        // At least two files must be selected, and the first selected path containing "raw" stops
        // the merge.
        if (v.getId() == R.id.tv_start_edit) {
            if (CheckPermissions.INSTANCE.checkStorage(this, binding.tvStartEdit)) {
                if (!chooseList.isEmpty() && chooseList.size() >= 2) {
                    for (int i = 0; i < chooseList.size(); i++) {
                        if (chooseList.get(i).contains("raw")) {
                            showToast("不支持raw的音频文件合并~");
                            return;
                        }
                    }
                    mergeAudioNew();
                } else {
                    showToast("请至少选择两条文件~");
                }
            }
        }
    }

    @Override
    protected void lightOn() {
        // Sets window alpha back to fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Sends the uploaded URLs to the server's merge endpoint and downloads the merged file into
     * the root save directory.
     */
    public void mergeAudio(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            Log.e("1547AAAA", "url:" + list.get(i));
        }
        String path = FileUtils.getRootSaveFile().getAbsolutePath();
        MergeAudioBody mergeAudioBody = new MergeAudioBody();
        mergeAudioBody.urls = list;
        RetrofitHelper.create(RecordingApiService.class).mergeAudio(mergeAudioBody)
                .enqueue(new NetWorkCallback<EditAudioBean>(mContext) {
                    @Override
                    protected void onSuccess(Call<EditAudioBean> call, EditAudioBean response) {
                        Log.e("AAAA", "response.url:" + response.url);
                        //合并完成之后 进行下载操作
                        int index = response.url.lastIndexOf(".");
                        // The download format comes from the returned URL: ".../merged.m4a" gives
                        // "m4a", and a URL without a dot falls back to "mp3".
                        String format = "mp3";
                        if (index != -1) {
                            format = response.url.substring(index + 1);
                        }
                        FileUtils.downloadFile(path, "音频合并", response.url, format, new FileUtils.downloadListener() {
                            @Override
                            public void success(String path) {
                                // DownloadSuccess hides loading and triggers the saved-file
                                // dialog, whose confirm button finishes the screen.
                                Log.e("AAAA", "success");
                                //保存成功 下载成功
                                LiveEventBus.get("DownloadSuccess", Boolean.class).post(true);
                                position = 0;
                            }

                            @Override
                            public void error(String error) {
                                hideLoading();
                                ToastUtils.showMessage(mContext, error);
                                // Failure clears the collected URLs and the index so the next tap
                                // re-uploads every selected file.
                                uploadList.clear();
                                position = 0;
                            }
                        });
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        hideLoading();
                        ToastUtils.showMessage(mContext, message);
                        uploadList.clear();
                        position = 0;
                    }
                });
    }

    /**
     * Batch variant: uploads all chosen paths in one step, merges and downloads; success posts the
     * mergeAudio event directly instead of going through DownloadSuccess.
     */
    private void mergeAudio() {
        showLoading("音频合并中...");
        String path = FileUtils.getRootSaveFile().getAbsolutePath();

        Disposable disposable = Observable.just(chooseList)
                .flatMap(urls -> CommonApiUtils.upload2QiNiu(mContext, urls, 2))
                .flatMap(list -> CommonApiUtils.mergeAudio(mContext, list))
                .flatMap(url -> FileEditUtils.downloadFile(path, "音频合并", url))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(s -> {
                    Log.e("AAAA", "调用了");
                    hideLoading();
                    LiveEventBus.get("mergeAudio", Boolean.class).post(true);
                }, e -> {
                    hideLoading();
                    if (e.getMessage() != null) {
                        showToast(e.getMessage());
                    } else {
                        showToast("源文件合并失败");
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Uploads chooseList one file per call, recursing with position advanced until the last file,
     * then merges. With three files, the callbacks for positions 0 and 1 add their URLs and
     * recurse, and the one for position 2 adds the third URL and calls mergeAudio with all three.
     * Login and VIP are checked again on every recursive call.
     */
    private void mergeAudioNew() {
        //循环一个个七牛云上传等
        Log.e("AAAA1551", "position:" + position);
        Log.e("AAAA1551", "chooseList:" + chooseList.size());
        if (!LoginApplication.isLogin()) {
            go(LoginActivity.class);
        } else if (!LoginApplication.isVip()) {
            go(VipActivity.class);
        } else {
            showLoading("音频合并中...");
            // Suffix with its dot from the current file, ".mp3" when the name has none; it is
            // passed to the upload.
            int dotIndex = new File(chooseList.get(position)).getName().lastIndexOf(".");
            String suffix = ".mp3";
            if (dotIndex != -1) {
                suffix = new File(chooseList.get(position)).getName().substring(dotIndex);
            }
            new VoiceWordNet(mContext, chooseList.get(position), 2, suffix).queryTokenUpload(new VoiceWordNet.QiNiuInterface() {
                @Override
                public void querySuccess(String url) {
                    //根据position 去循环上传每个url
                    if (position == chooseList.size() - 1) {
                        // Reached only for the final file: its URL completes the list and the
                        // merge request is sent.
                        uploadList.add(url);
                        mergeAudio(uploadList);
                    } else {
                        position++;
                        mergeAudioNew();
                        uploadList.add(url);
                    }
                }

                @Override
                public void queryError(String message) {
                    // Any failed upload abandons the whole merge and resets state so the next
                    // attempt starts from the first file.
                    hideLoading();
                    position = 0;
                    uploadList.clear();
                    ToastUtils.showMessage(mContext, message);
                }
            });
        }
    }

    /**
     * Uploads the file and submits it with its size, duration and name; the result is a job id,
     * and the text is viewed later from the file library.
     */
    private void voiceToWord(String voicePath, long size, long duration) {
        showLoading("文字转化中...");
        Disposable disposable = Observable.just(voicePath)
                .flatMap(path -> CommonApiUtils.upload2QiNiu(mContext, voicePath, 2, ""))
                .flatMap(url -> CommonApiUtils.voice2Word(mContext, url, size, duration, new File(voicePath).getName()))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(id -> {
                    hideLoading();
                    showToast("提交成功,稍后可在文件库查看~");
                    List<String> list = new ArrayList<>();
                    list.add(id);
                    // The id is saved as a one-element list under "audioId".
                    SharedPreferencesUtil.saveListData(mContext, "audioId", list);
                    EventBus.getDefault().post(new HomeEvent(101));
                    LiveEventBus.get("fileClick", boolean.class).post(true);
                    finish();
                }, e -> {
                    hideLoading();
                    if (e.getMessage() != null) {
                        showToast(e.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The marker is static, so it is cleared here to keep it from marking a row when the list
        // is next shown.
        FileAudioAdapter.playCurrentPosition = -1;
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    /**
     * Case-sensitive substring match on file names over the full list, not the subset currently
     * shown.
     */
    private List<VoiceInfoBean> filterData(String key) {
        List<VoiceInfoBean> result = new ArrayList<>();
        for (VoiceInfoBean bean : fileList) {
            if (bean.getFileName().contains(key)) {
                result.add(bean);
            }
        }
        return result;
    }
}
