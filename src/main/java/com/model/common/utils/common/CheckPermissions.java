/*
 * A singleton whose check methods map a use case to a permission set and a popup type, then share
 * one request path. request returns true at once when every permission is held. Otherwise it shows
 * the explanatory popup, registers a one-shot result launcher on the activity's registry, launches
 * the system dialog and returns false. Callers learn of a full grant only through the agree event,
 * so they must listen for it rather than rely on the return value.
 */
package com.model.common.utils.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.model.common.utils.weight.dialog.PermissionPopup;

/**
 * Each check answers whether the permissions are held; when they are not, it asks for them,
 * showing PermissionPopup at the anchor meanwhile, and posts "agree" once they are granted.
 */
public final class CheckPermissions {
    public static final CheckPermissions INSTANCE = new CheckPermissions();
    // The app targets SDK 32, so storage is READ_EXTERNAL_STORAGE on every device (what PermissionActivity shows).
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] AUDIO_FILES = STORAGE;
    private static final String[] PICTURES = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] RECORD = concat(new String[]{Manifest.permission.RECORD_AUDIO}, AUDIO_FILES);
    /**
     * Counts launches so that each registration gets its own key: permissions1, permissions2 and
     * so on.
     */
    private int requests;

    private CheckPermissions() {
    }

    public boolean checkStorage(Context context, View view) {
        // With a null type no popup is shown, and the context itself must be a ComponentActivity
        // for the request to launch.
        return request(context, context, STORAGE, null, 0);
    }

    public boolean checkAudio(Context context, View view, Activity activity, int anchorId) {
        return request(context, activity, RECORD, "voice", anchorId);
    }

    public boolean checkAudioStorage(Context context, View view, Activity activity, int anchorId) {
        return request(context, activity, AUDIO_FILES, "audio", anchorId);
    }

    public boolean checkAudioStorageOnly(Context context, View view) {
        // Only checks; it never asks for anything or posts an event.
        return granted(context, AUDIO_FILES);
    }

    public boolean checkPicture(Context context, View view, Activity activity, int anchorId) {
        return request(context, activity, PICTURES, "image", anchorId);
    }

    public boolean checkStorageOutside(Context context, View view, Activity activity, int anchorId) {
        return request(context, activity, STORAGE, "storage", anchorId);
    }

    private boolean request(Context context, Context asker, String[] permissions, String type, int anchorId) {
        if (granted(context, permissions)) {
            return true;
        }
        // Registering at runtime needs the activity's ActivityResultRegistry, so any other asker
        // just gets false and no request is made.
        if (!(asker instanceof ComponentActivity)) {
            return false;
        }
        ComponentActivity activity = (ComponentActivity) asker;
        PermissionPopup popup = type == null ? null : new PermissionPopup(activity, activity, anchorId, type);
        if (popup != null) {
            popup.showPopupWindow();
        }
        // The one-element array lets the callback reach its own launcher, which does not exist yet
        // when the lambda is built; it is filled in just below.
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register("permissions" + (++requests),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    // Unregistering first frees this one-shot key. The event fires only if no
                    // permission in the result came back false.
                    launcher[0].unregister();
                    if (popup != null) {
                        popup.dismiss();
                    }
                    if (!result.containsValue(false)) {
                        LiveEventBus.get("agree", Boolean.class).post(true);
                    }
                });
        launcher[0] = request;
        request.launch(permissions);
        return false;
    }

    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static String[] concat(String[] a, String[] b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
