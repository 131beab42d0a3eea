/*
 * Settings screen that shows whether microphone and storage read access are granted, as on/off
 * switch images. onResume re-reads both grants with checkSelfPermission before drawing, so
 * returning from the system settings page or a permission prompt refreshes the switches. Tapping a
 * switch that is on opens this app's details page in system settings, where the user can change
 * the grant. Tapping one that is off asks CheckPermissions to request that permission.
 */
package com.quaronia.audiotxt.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.CheckPermissions;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.databinding.ActivityPermissionBinding;

public class PermissionActivity extends BaseActivity<ActivityPermissionBinding> {
    /**
     * Cached grant states, written only in onResume and read by both initPermission and
     * onWidgetClick, so between resumes they can lag the real state.
     */
    private boolean checkStorage = false;
    private boolean checkAudio = false;
    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAudio = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // Storage is judged by READ_EXTERNAL_STORAGE alone.
        checkStorage = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        initPermission();
    }

    private void initPermission(){
        if (checkStorage){
            binding.switchStorage.setImageResource(R.drawable.switch_on);
        }else{
            binding.switchStorage.setImageResource(R.drawable.switch_off);
        }
        if (checkAudio){
            binding.switchAudio.setImageResource(R.drawable.switch_on);
        }else{
            binding.switchAudio.setImageResource(R.drawable.switch_off);
        }
    }

    @Override
    protected void addListener() {
        binding.switchStorage.setOnClickListener(this);
        binding.switchAudio.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View v) {
        switch (v.getId()){
            case R.id.switch_storage:
                // A granted permission is not changed in-app; the tap only sends the user to the
                // settings page.
                if (checkStorage){
                    goSettingPermission();
                }else {
                    CheckPermissions.INSTANCE.checkStorage(mContext,binding.switchStorage);
                }
                break;
            case R.id.switch_audio:
                if (checkAudio){
                    goSettingPermission();
                }else {
                    CheckPermissions.INSTANCE.checkAudio(mContext,binding.switchAudio,this,R.id.switch_audio);
                }
                break;
        }
    }

    private void goSettingPermission(){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI built from this app's package name points the details screen at this
        // app.
        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        startActivity(intent);
    }

}
