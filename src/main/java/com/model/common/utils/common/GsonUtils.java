/*
 * Wraps one shared Gson instance for converting between JSON and objects. getListType builds the
 * List type that the Type overload of fromJson needs; for example, getListType(String.class) gives
 * List<String>.
 */
package com.model.common.utils.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static Type getListType(Class<?> cls) {
        return TypeToken.getParameterized(List.class, cls).getType();
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
