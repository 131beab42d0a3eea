package com.model.recording.ui.activity.convert;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.login.create.LoginApplication;
import com.model.common.base.activity.BaseActivity;
import com.model.network.utils.ToastUtils;
import com.model.recording.R;
import com.model.recording.databinding.ActivityPictureCropBinding;
import com.model.recording.network.TextInQueryNet;
import com.model.recording.network.entity.TextInBean;
import com.model.recording.utils.FileUtils;
import com.model.recording.utils.ImageUtils;
import com.model.vip.activity.VipActivity;

import java.io.File;

public class PictureCropActivity extends BaseActivity<ActivityPictureCropBinding> {

    private String imagePath;

    private Bitmap bitmap;

    @Override
    protected void getBundleExtras(Bundle extras) {
        imagePath = extras.getString("imagePath");
    }

    @Override
    protected void initViewsAndEvents() {
        bitmap = ImageUtils.fileToBitmap(imagePath);
        binding.ivCrop.setImageToCrop(bitmap);
    }

    @Override
    protected void addListener() {
        binding.pictureAuto.setOnClickListener(this);
        binding.rotateLeft.setOnClickListener(this);
        binding.rotateRight.setOnClickListener(this);
        binding.pictureScan.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        int id = view.getId();
        if (id == R.id.picture_scan) {
            if (!LoginApplication.isVip()) {
                go(VipActivity.class);
                return;
            }
            //获取文字图片
            getWord();
        }
        if (id == R.id.picture_auto) {
            //重置底图
            binding.ivCrop.setImageToCrop(bitmap);
            //重新裁剪
            binding.ivCrop.setFullImgCrop();
        }
        if (id == R.id.rotate_left) {
            binding.ivCrop.rotate(270);
        }
        if (id == R.id.rotate_right) {
            binding.ivCrop.rotate(90);
        }
    }

    private void getWord() {
        showLoading("文字识别中...");
        File cropped = new File(FileUtils.getCacheFile(mContext), "crop.png");
        FileUtils.save(binding.ivCrop.crop(), cropped.getPath(), Bitmap.CompressFormat.PNG);
        TextInQueryNet.textInRequest(TextInQueryNet.TypeContent.GET_WORD, cropped, new TextInQueryNet.QueryNetCallback() {
            @Override
            public void success(TextInBean data) {
                hideLoading();
                if (data.lines.isEmpty()) {
                    ToastUtils.showMessage(mContext, "未识别到文字,请重新选择~");
                    return;
                }
                StringBuilder fileWords = new StringBuilder();
                int area_index = 0;
                for (int i = 0; i < data.lines.size(); i++) {
                    if (area_index == data.lines.get(i).area_index) {
                        fileWords.append(data.lines.get(i).text);
                    } else {
                        fileWords.append("\n\t\t").append(data.lines.get(i).text);
                        area_index = data.lines.get(i).area_index;
                    }
                }
                Log.v(TAG, "识别的文字---：" + fileWords);
                Bundle bundle = new Bundle();
                bundle.putString("fileWords", fileWords.toString());
                go(PictureToWordActivity.class, bundle);
            }

            @Override
            public void error(int errCode, String message) {
                hideLoading();
                showToast("文档格式不符,请重新选择~");
            }
        });
    }
}
