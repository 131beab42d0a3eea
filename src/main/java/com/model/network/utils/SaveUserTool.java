/*
 * Keeps one serialized object, in practice a UserModel, in a private app file. saveObject
 * overwrites the file, openUserInfoResponseParam reads it back as a UserModel or null, and
 * deleteUserInfo removes it. Each method takes its Context from the static
 * NetworkApplication.context, which must be set before any of them is called.
 */
package com.model.network.utils;

import android.content.Context;
import android.util.Log;

import com.model.network.base.basic.NetworkApplication;
import com.model.network.model.UserModel;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SaveUserTool {
    private final static String USER_INFO = "user.dat";

    /**
     * 写入对象
     * @param obj
     */
    public static void saveObject(Object obj) {
        FileOutputStream fos = null;
        ObjectOutputStream out = null;
        try {
            NetworkApplication context = (NetworkApplication) NetworkApplication.context;
            // MODE_PRIVATE replaces any earlier file, so only the most recently saved object
            // survives.
            fos = context.openFileOutput(USER_INFO, Context.MODE_PRIVATE);

            out = new ObjectOutputStream(fos);
            out.writeObject(obj);

        } catch (Exception e) {
            // Failures are only printed, so the caller gets no signal that the save did not
            // happen.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void deleteUserInfo(){
        NetworkApplication context = (NetworkApplication) NetworkApplication.context;
        // After deletion, the next read finds no file and returns null.
        context.deleteFile(USER_INFO);
        Log.e("退出", "删除用户信息");
    }

    /**
     * 读取序列化的对象
     */
    public static UserModel openUserInfoResponseParam() {

        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            NetworkApplication context = (NetworkApplication) NetworkApplication.context;

            fis = context.openFileInput(USER_INFO);
            ois = new ObjectInputStream(fis);

            // If the file holds something other than a UserModel, this cast throws and the method
            // returns null below.
            return (UserModel) ois.readObject();
        } catch (Exception e) {
            // no saved user or unreadable file: fall through and return null
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("SaveUserTool", "ois流关闭异常失败");
            }
        }
        return null;
    }
}
