/*
 * Keeps the app context and the current user in statics that network code reads without a Context.
 * The user is read from storage on first use and written through on every set.
 */
package com.model.network.base.basic;

import android.app.Application;
import android.content.Context;

import com.model.network.model.UserModel;
import com.model.network.utils.SaveUserTool;

/**
 * Base Application: the app-wide context and the logged-in user, kept in memory and in user.dat.
 */
public class NetworkApplication extends Application {

    public static Context context;
    private static UserModel user;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static UserModel getUserModel() {
        // A null from storage leaves user null, so each later call reads storage again.
        if (user == null) {
            user = SaveUserTool.openUserInfoResponseParam();
        }
        return user;
    }

    public static void setUser(UserModel userModel) {
        user = userModel;
        SaveUserTool.saveObject(userModel);
    }
}
