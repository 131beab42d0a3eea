/*
 * Shows the audio and document files found under the app's root save folder. Audio plays inline,
 * documents open in TbsReaderActivity, and any file can be acted on from a popup menu. The list is
 * rebuilt from disk by searchFile on every resume and after each delete or rename. A single lazily
 * created MediaPlayer plays one file at a time, and the row marked as playing is kept in the
 * static FileAudioAdapter.playCurrentPosition, which each pause path resets to -1 before
 * redrawing. Converting audio to text uploads the file and submits the returned URL; on success it
 * posts the "fileClick" LiveEventBus event and a HomeEvent(101) on EventBus.
 */
package com.quaronia.audiotxt.ui.fragment.file;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.model.common.base.fragment.BaseFragment;
import com.model.common.utils.common.CheckPermissions;
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.network.utils.SharedPreferencesUtil;
import com.model.recording.network.entity.HomeEvent;
import com.model.recording.network.entity.VoiceInfoBean;
import com.model.recording.ui.activity.audio.CropAudioActivity;
import com.model.recording.ui.adapter.FileAudioAdapter;
import com.model.recording.utils.AudioUtils;
import com.model.recording.utils.CommonApiUtils;
import com.model.recording.utils.FileEditUtils;
import com.model.recording.utils.FileUtils;
import com.model.recording.utils.ShareUtils;
import com.model.vip.activity.VipActivity;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.base.MyApplication;
import com.quaronia.audiotxt.databinding.FragmentFileCustomerBinding;
import com.quaronia.audiotxt.network.entity.PopupSelectBean;
import com.quaronia.audiotxt.ui.activity.TbsReaderActivity;
import com.quaronia.audiotxt.ui.popup.SelectPopupWindow;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CanTransferredFileFragment extends BaseFragment<FragmentFileCustomerBinding> {
    /**
     * Backing list handed to the adapter by reference; searchFile clears and refills it in place,
     * so the adapter sees changes only after a notify call.
     */
    private final List<VoiceInfoBean> fileList = new ArrayList<>();
    private FileAudioAdapter fileAdapter;
    /**
     * Created lazily on the first audio tap and reused for every later item; released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void initViewsAndEvents() {
        initAdapter();

        // Pauses playback and clears the playing mark whenever the "position" event carries any
        // value other than 2; the observer is bound to this fragment's lifecycle.
        LiveEventBus.get("position", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                if (position != 2) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    if (fileAdapter != null) {
                        // -1 marks no row as playing; the field is static, so the reset applies to
                        // every FileAudioAdapter instance.
                        FileAudioAdapter.playCurrentPosition = -1;
                        fileAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Any "fileClick" post, including the one voiceToWord sends after a successful submit,
        // asks the refresh layout to start a refresh; the posted value is ignored.
        LiveEventBus.get("fileClick", boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                binding.refreshLayout.autoRefresh();
            }
        });

    }

    private void initAdapter() {
        binding.recyclerFile.setLayoutManager(new LinearLayoutManager(mContext));
        fileAdapter = new FileAudioAdapter(fileList, FileAudioAdapter.FILE_TO_WORD);
        binding.recyclerFile.setAdapter(fileAdapter);
        View view = getLayoutInflater().inflate(R.layout.root_nodata_empty, null);
        fileAdapter.setEmptyView(view);//设置空布局

        fileAdapter.addChildClickViewIds(R.id.tv_to_word);//转文字
        fileAdapter.addChildClickViewIds(R.id.item_content);//打开文件
        fileAdapter.addChildClickViewIds(R.id.image_more);//更多按钮

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible changes nothing here; hiding pauses the player and clears the playing
        // mark, the same as the "position" observer does.
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("AAAA", "isVisibleToUser:" + isVisibleToUser);
        //不可见时暂停播放
        if (!isVisibleToUser) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            if (fileAdapter != null) {
                FileAudioAdapter.playCurrentPosition = -1;
                fileAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    protected void addListener() {
        // Each tap is matched against three child ids in separate checks; info is read from
        // fileList at the tapped position, so the list must still match what the adapter shows.
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            VoiceInfoBean info = fileList.get(position);
            if (view.getId() == R.id.tv_to_word) {
                // Non-VIP users are sent to VipActivity and nothing is converted.
                if(!MyApplication.isVip()){
                    go(VipActivity.class);
                    return;
                }

                // The duration is measured from the local file before upload and passed with the
                // size to voiceToWord, which forwards both to voice2Word.
                long audioFileDuration = AudioUtils.getAudioFileDuration(info.getFilePath());
                voiceToWord(info.getFilePath(), info.getFileSize(), audioFileDuration);

            }
            if (view.getId() == R.id.image_more) {
                // Opening the menu stops any running playback and clears the playing mark; a
                // player that is already paused is left untouched.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    FileAudioAdapter.playCurrentPosition = -1;
                    fileAdapter.notifyDataSetChanged();
                }
                // Menu entries are built in display order: audio files get ids 1 to 3 first, and
                // every file gets 4 to 6. The callback's index is a position in dataList, so the
                // switch reads dataList.get(index).id rather than the index; for a PDF, index 0 is
                // rename with id 4.
                List<PopupSelectBean> dataList = new ArrayList<>();

                // 单独处理音频列表的更多功能
                if (FileUtils.isVoice(info.getFilePath())) {
                    // 转文字
                    PopupSelectBean item1 = new PopupSelectBean();
                    item1.id = 1;
                    item1.name = "转文字";
                    item1.drawableName = "ic_more_to_word";
                    dataList.add(item1);

                    // 分割
                    PopupSelectBean item2 = new PopupSelectBean();
                    item2.id = 2;
                    item2.name = "分割";
                    item2.drawableName = "ic_more_splite";
                    dataList.add(item2);

                    // 剪切（裁剪）
                    PopupSelectBean item3 = new PopupSelectBean();
                    item3.id = 3;
                    item3.name = "裁剪";
                    item3.drawableName = "ic_more_crop";
                    dataList.add(item3);
                }

                // 重命名
                PopupSelectBean item4 = new PopupSelectBean();
                item4.id = 4;
                item4.name = "重命名";
                item4.drawableName = "ic_more_rename";
                dataList.add(item4);

                // 删除
                PopupSelectBean item5 = new PopupSelectBean();
                item5.id = 5;
                item5.name = "删除";
                item5.drawableName = "ic_more_delete";
                dataList.add(item5);

                // 分享
                PopupSelectBean item6 = new PopupSelectBean();
                item6.id = 6;
                item6.name = "分享";
                item6.drawableName = "ic_more_share";
                dataList.add(item6);

                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

                // SelectPopupWindow receives R.id.layout_home and calls back with the chosen row
                // index.
                new SelectPopupWindow(mContext, getActivity(), R.id.layout_home, dataList, layoutManager).showPopupWindow(index -> {
                    // Every menu action runs only when checkStorage passes for the tapped view;
                    // otherwise the choice is dropped.
                    if (CheckPermissions.INSTANCE.checkStorage(mContext, view)) {
                        Bundle bundle = new Bundle();
                        switch (dataList.get(index).id) {
                            case 1:
                                // 转文字功能
                                if(!MyApplication.isVip()){
                                    go(VipActivity.class);
                                    // This return leaves only the popup callback, not the click
                                    // listener.
                                    return;
                                }
                                long audioFileDuration = AudioUtils.getAudioFileDuration(info.getFilePath());
                                voiceToWord(info.getFilePath(), info.getFileSize(), audioFileDuration);
                                break;
                            case 2:
                                // 分割功能
                                if(!MyApplication.isVip()){
                                    go(VipActivity.class);
                                    return;
                                }
                                // Split and crop open the same CropAudioActivity; the "voiceType"
                                // value "cut" or "crop" is the only difference in the bundle.
                                bundle.putString("voiceType", "cut");
                                bundle.putString("voiceUrl", info.getFilePath());
                                go(CropAudioActivity.class, bundle);
                                break;
                            case 3:
                                // 裁剪功能
                                if(!MyApplication.isVip()){
                                    go(VipActivity.class);
                                    return;
                                }
                                bundle.putString("voiceType", "crop");
                                bundle.putString("voiceUrl", info.getFilePath());
                                go(CropAudioActivity.class, bundle);
                                break;
                            case 4:
                                // 重命名
                                fileRename(info);
                                break;
                            case 5:
                                // 删除
                                fileDelete(info);
                                break;
                            case 6:
                                // 分享
                                if(!MyApplication.isVip()){
                                    go(VipActivity.class);
                                    return;
                                }
                                // The MIME type follows the file kind, checked in this order; a
                                // file that matches none of the four checks is not shared.
                                if (FileUtils.isVoice(info.getFilePath())) {
                                    ShareUtils.sharePicture(mContext, "audio/*", "more", info.getFilePath());
                                } else if (FileUtils.isPdfFile(info.getFilePath())) {
                                    ShareUtils.sharePicture(mContext, "application/pdf", "more", info.getFilePath());
                                } else if (FileUtils.isWordFile(info.getFilePath())) {
                                    ShareUtils.sharePicture(mContext, "application/msword", "more", info.getFilePath());
                                } else if (FileUtils.isText(info.getFilePath())) {
                                    ShareUtils.sharePicture(mContext, "text/plain", "more", info.getFilePath());
                                }
                                break;
                        }
                    }
                });
            }
            // Word, PDF and text files open in the reader; every other file is treated as audio
            // and played here.
            if (view.getId() == R.id.item_content) {
                if (FileUtils.isWordFile(info.getFilePath())
                        || FileUtils.isPdfFile(info.getFilePath())
                        || FileUtils.isText(info.getFilePath())) {

                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", info.getFilePath());
                    go(TbsReaderActivity.class, bundle);
                } else {


                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // Tapping the marked row while it plays pauses it and clears the mark. Tapping
                    // it while paused, or tapping any other row, goes through setMediaPlayer,
                    // which resets the player and loads the file again rather than resuming.
                    // Example: row 3 is playing; a tap on row 3 pauses it, a second tap on row 3
                    // reloads it, and a tap on row 5 switches to row 5.
                    if (FileAudioAdapter.playCurrentPosition == position) {
                        if (mediaPlayer.isPlaying()) {
                            FileAudioAdapter.playCurrentPosition = -1;
                            fileAdapter.notifyDataSetChanged();
                            mediaPlayer.pause();
                        } else {
                            setMediaPlayer(position, info);
                        }
                    } else {
                        setMediaPlayer(position, info);
                    }
                }


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The folder is rescanned on each resume, so files created or changed while the fragment
        // was in the background appear.
        searchFile();
    }


    /**
     * A .raw file is rejected before the player is touched.
     */
    private void setMediaPlayer(int position, VoiceInfoBean item) {
        if (item.getFilePath().endsWith(".raw")) {
            showToast("暂不支持该格式~");
            return;
        }

        // reset returns the MediaPlayer to its idle state, which Android requires before a new
        // data source can be set, and drops whatever was playing.
        mediaPlayer.reset();
        // The mark is set and the list redrawn before the file is opened, so the new row shows as
        // playing and the previous one loses its mark.
        FileAudioAdapter.playCurrentPosition = position;
        fileAdapter.notifyDataSetChanged();
        AudioUtils.openUrlVideo(mediaPlayer, item.getFilePath());

        // Each call replaces the completion listener; when the file ends, only the finished row is
        // redrawn with the mark cleared. The lambda parameter shadows the field of the same name.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            FileAudioAdapter.playCurrentPosition = -1;
            fileAdapter.notifyItemChanged(position);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources when the fragment is destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void fileDelete(VoiceInfoBean item) {
        new NormalDialog.Builder()
                .setDialogType(1)
                .setTitle("确定删除?")
                .setTip("删除后将无法找回")
                .setPositiveListener((dialog, view) -> {
                    // After deleting from disk, the list is rebuilt by scanning the folder again
                    // rather than by removing the row at its position.
                    FileUtils.deleteFile(item.getFilePath());
                    searchFile();
                }).build(mContext).show();
    }

    private void fileRename(VoiceInfoBean item) {

        new NormalDialog.Builder()
                .setDialogType(2)
                .setTitle("重命名")
                .setInputContent(item.getFileName())
                .setPositiveListener((dialog, view) -> {
                    String name = dialog.getInputText();
                    // The typed name and the file's extension are passed separately, then the
                    // folder is rescanned so the row shows the new name.
                    FileUtils.renameFile(item.getFilePath(), name, item.getExtensionName());
                    searchFile();
                }).build(mContext).show();

    }

    //语音转文字
    private void voiceToWord(String path, long fileSize, long audioFileDuration) {

        showLoading("文字转化中...");
        // The local file is uploaded first. Its returned URL goes to voice2Word with the size, the
        // duration and the file's base name, and the result is an audio id.
        // FileEditUtils.applySchedulers sets the threads, and hideLoading runs on both outcomes.
        Disposable disposable = Observable.just(path)
                .flatMap(audioPath -> {
                    return CommonApiUtils.upload2QiNiu(mContext, audioPath, 2, "");
                })
                .flatMap(url -> {
                    String name = new File(path).getName();
                    return CommonApiUtils.voice2Word(mContext, url, fileSize, audioFileDuration, name);
                })
                .compose(FileEditUtils.applySchedulers())
                .subscribe(audioId -> {
                    hideLoading();
                    showToast("提交成功,稍后可在文件库查看~");
                    // Posting "fileClick" makes both this fragment and TransformFileFragment call
                    // autoRefresh on their refresh layouts.
                    LiveEventBus.get("fileClick", boolean.class).post(true);

                    // The list built here holds only the new id, and saveListData stores it under
                    // the "audioId" key.
                    List<String> stringList = new ArrayList<>();
                    stringList.add(audioId);
                    // 将StringList保存至SharedPreferences
                    SharedPreferencesUtil.saveListData(mContext, "audioId", stringList);

                    // HomeEvent(101) goes out on the greenrobot EventBus, a separate bus from
                    // LiveEventBus.
                    EventBus.getDefault().post(new HomeEvent(101));
                }, e -> {
                    hideLoading();
                    // An error without a message closes the loader with no toast.
                    if (e.getMessage() != null) {
                        showToast(e.getMessage());
                    }
                });
        // The subscription joins compositeDisposable with the fragment's other subscriptions.
        compositeDisposable.add(disposable);

    }


    //查找文件，并赋值
    @SuppressLint("NotifyDataSetChanged")
    private void searchFile() {
        // getRecordFiles builds the entries from the root save folder; the loop only logs each
        // name.
        File rootFile = FileUtils.getRootSaveFile();
        List<VoiceInfoBean> list = FileAudioAdapter.getRecordFiles(rootFile);
        for (int i = 0; i < list.size(); i++) {
            Log.e("AAAA1611", "file的name：" + list.get(i).getFileName());
        }

        // The old rows are always cleared, so an empty scan leaves an empty list and the adapter's
        // empty view shows.
        fileList.clear();
        if (!list.isEmpty()) {
            fileList.addAll(list);
        }
        fileAdapter.notifyDataSetChanged();
    }


}
