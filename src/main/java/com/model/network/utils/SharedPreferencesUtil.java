/*
 * Small typed wrappers over two SharedPreferences files. String lists go to one file as Gson JSON,
 * and single String, Integer, Boolean, Long or Float values go to the other. Saves use apply, so
 * the change is visible at once while the disk write happens in the background.
 */
package com.model.network.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SharedPreferencesUtil {

    private static final String FILE_NAME = "commonFile";
    /**
     * Lists are kept apart from single values, so the same key can be used in both files.
     */
    private static final String LIST_FILE_NAME = "MyPrefsFile";


    public static void saveListData(Context context, String key, List<String> data) {
        SharedPreferences sp = context.getSharedPreferences(LIST_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A list of "a" and "b" is stored as the JSON text ["a","b"].
        String json = new Gson().toJson(data);
        editor.putString(key, json);
        editor.apply();
    }


    public static List<String> getListData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(LIST_FILE_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(key, null);
        // An absent key returns null rather than an empty list.
        if (json != null) {
            Type type = new TypeToken<List<String>>(){}.getType();
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    public static void saveData(Context context, String key, Object o) {
        // The value's simple class name picks the setter; any other type, such as Double, matches
        // no case and nothing is stored. A null value throws here.
        String type = o.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (type) {
            case "String":
                editor.putString(key, (String) o);
                break;
            case "Integer":
                editor.putInt(key, (Integer) o);
                break;
            case "Boolean":
                editor.putBoolean(key, (Boolean) o);
                break;
            case "Long":
                editor.putLong(key, (Long) o);
                break;
            case "Float":
                editor.putFloat(key, (Float) o);
                break;
        }
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defaultObject) {
        // The default's class decides which getter runs, so it must match the type that was saved;
        // for example, a default of 0 reads an Integer.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        switch (type) {
            case "String":
                return sharedPreferences.getString(key, (String) defaultObject);
            case "Integer":
                return sharedPreferences.getInt(key, (Integer) defaultObject);
            case "Boolean":
                return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
            case "Long":
                return sharedPreferences.getLong(key, (Long) defaultObject);
            case "Float":
                return sharedPreferences.getFloat(key, (Float) defaultObject);
        }
        // Reached only when the default is of an unsupported type.
        return null;
    }

}
