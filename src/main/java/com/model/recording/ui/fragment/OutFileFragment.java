/*
 * Lists audio files found through the device MediaStore, lets the user pick some, and copies the
 * chosen ones into the app's root save folder. The list loads once the audio-storage permission
 * check passes, either at view setup or when an "agree" event arrives on LiveEventBus. Both paths
 * fill the shared list and rebuild the adapter. The commit button copies each chosen file under
 * its own name. Only if every copy succeeds does it show a loading dialog for two seconds, post
 * false on "fileClick" and finish the host activity. Files already under the save folder are left
 * out of the list.
 */
package com.model.recording.ui.fragment;

import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.model.common.base.fragment.BaseFragment;
import com.model.common.utils.common.CheckPermissions;
import com.model.network.utils.ToastUtils;
import com.model.recording.R;
import com.model.recording.databinding.OutFragmentBinding;
import com.model.recording.network.entity.VoiceInfoBean;
import com.model.recording.ui.adapter.NewFileThirdAudioAdapter;
import com.model.recording.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class OutFileFragment extends BaseFragment<OutFragmentBinding> {
    /**
     * Backing list given to the adapter by reference, so the choose flags read at commit are the
     * ones on these same items.
     */
    private List<VoiceInfoBean> voiceInfoBeanList =new ArrayList<>();
    private NewFileThirdAudioAdapter fileAdapter;
    @Override
    protected void initViewsAndEvents() {
        // Loads only when the permission check passes. Otherwise the list stays empty and the
        // commit button gets no listener until the "agree" event loads it.
        if(CheckPermissions.INSTANCE.checkAudioStorage(mContext,binding.dataRc,getActivity(),R.id.data_rc)){
            voiceInfoBeanList.addAll(getRecordFiles());
            // Reverses the order the MediaStore query returned, since the query passes no sort
            // order.
            Collections.reverse(voiceInfoBeanList);
            initAdapter();
        }
        // Runs the same load again each time "agree" is posted, with the observer bound to this
        // fragment's lifecycle.
        LiveEventBus.get("agree", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                voiceInfoBeanList.addAll(getRecordFiles());
                Collections.reverse(voiceInfoBeanList);
                initAdapter();
            }
        });
    }
    /**
     * Builds a fresh adapter on the shared list each time and wires the commit button here, so the
     * button does nothing before the first load.
     */
    private void initAdapter(){
        fileAdapter =new NewFileThirdAudioAdapter(voiceInfoBeanList);
        binding.dataRc.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.dataRc.setAdapter(fileAdapter);
        binding.commitBtn.setOnClickListener(this);
    }
    @Override
    protected void onWidgetClick(View view) {
        super.onWidgetClick(view);
        if (view.getId()==R.id.commit_btn) {
            // Permission is checked again at commit, and if the check fails nothing is copied.
            if (CheckPermissions.INSTANCE.checkAudioStorage(getContext(),binding.commitBtn,getActivity(),R.id.main)) {
                List<VoiceInfoBean>commitList =new ArrayList<>();
                for (int i = 0; i < voiceInfoBeanList.size(); i++) {
                    if (voiceInfoBeanList.get(i).isChoose()){
                        commitList.add(voiceInfoBeanList.get(i));
                    }
                }
                // An empty selection only shows a toast and copies nothing.
                if (commitList.size()==0){
                    ToastUtils.showMessage(getContext(),"请先选择文件");
                }
                else {
                    Log.e("AAAA1510","commitList的size:"+commitList.size());
                    boolean copied = true;
                    // The non-short-circuit &= still runs copyFile for every file after a failure.
                    // With three files where the second fails, the first and third are copied and
                    // copied ends false.
                    for (int i = 0; i < commitList.size(); i++) {
                        String sourcePath=commitList.get(i).getFilePath();
                        // The target keeps the source's file name, so a same-named file already in
                        // the save folder is overwritten.
                        String newFilePath=FileUtils.getRootSaveFile()+"/"+commitList.get(i).getFileName();
                        copied &= copyFile(sourcePath, newFilePath);
                    }
                    // A failed copy is said, and the screen stays open.
                    if (!copied) {
                        ToastUtils.showMessage(getContext(),"导入失败");
                        return;
                    }
                    // The two-second delay only holds the loading dialog on screen, because the
                    // copies above have already run synchronously.
                    showLoading("导入中");
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            // The user may have left the screen in the meantime.
                            if (getActivity() == null) {
                                return;
                            }
                            hideLoading();
                            ToastUtils.showMessage(getContext(),"文件已导入到最近文件和文件库中");
                            // Posts false on "fileClick" for any observer, then closes the host
                            // activity.
                            LiveEventBus.get("fileClick", boolean.class).post(false);
                            getActivity().finish();
                        }
                    }, 2000);
                }
            }
        }
    }


    /**
     * Returns true only when the source exists, is a regular readable file and is copied in full.
     * Any exception is printed and reported as false, and the target is created or truncated by
     * FileOutputStream.
     */
    public boolean copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }
            // Try-with-resources closes both streams even when a read or write throws. The copy
            // moves 1 KB at a time, writing only the bytes each read returned.
            try (FileInputStream fileInputStream = new FileInputStream(oldPath);    //读入原文件
                 FileOutputStream fileOutputStream = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1024];
                int byteRead;
                while ((byteRead = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteRead);
                }
                fileOutputStream.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Queries every external audio entry with no projection, filter or sort, and turns each DATA
     * path into a bean through File. It then drops any entry whose path lies under the save
     * folder. Needs the fragment attached, since it calls getActivity().
     */
    public List<VoiceInfoBean> getRecordFiles() {
        String filePath;
        List<VoiceInfoBean> fileList = new ArrayList<>();
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                null);
        int dataIdx = 0;

        if (cursor != null) {
            // getColumnIndexOrThrow throws if the DATA column is absent.
            dataIdx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        }
        if (cursor != null){
            while (cursor.moveToNext()){
                filePath = cursor.getString(dataIdx);
                File file = new File(filePath);
                Log.e("AAAA1454", "name:"+file.getName());
                VoiceInfoBean voiceInfoBean = getInfoBean(file);
                fileList.add(voiceInfoBean);
            }
            cursor.close();
        }
        // Removal is by substring match on the save folder path, so files copied in earlier
        // imports are not offered again.
        Iterator<VoiceInfoBean> iterator = fileList.iterator();
        while (iterator.hasNext()) {
            VoiceInfoBean item = iterator.next();
            if (item.getFilePath().contains(FileUtils.getRootSaveFile().getPath())) {
                iterator.remove();
            }
        }
        return fileList;
    }
    /**
     * Fills a bean from the File alone, taking size and modified time from the file system, so a
     * path with no file gives 0 for both.
     */
    private static VoiceInfoBean getInfoBean(File file) {
        //给sortedFile赋值
        VoiceInfoBean voiceInfoBean = new VoiceInfoBean();
        int suffixPosition = file.getName().lastIndexOf(".");
        voiceInfoBean.setFileName(file.getName());
        // The extension is set only when a dot appears after the first character. "a.b.mp3" gives
        // "mp3", while ".nomedia" and "track" leave it unset.
        if (suffixPosition > 0) {
            voiceInfoBean.setExtensionName(file.getName().substring(suffixPosition + 1));
        }
        voiceInfoBean.setFilePath(file.getPath());
        voiceInfoBean.setFileSize(file.length());
        voiceInfoBean.setTime(file.lastModified());
        return voiceInfoBean;
    }
}
