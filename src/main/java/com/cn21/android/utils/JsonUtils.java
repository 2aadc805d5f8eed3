package com.cn21.android.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** JSON conversion over Gson. */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static String toJsonWithType(Object value, TypeToken<?> type) {
        return GSON.toJson(value, type.getType());
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {
        return GSON.fromJson(json, type.getType());
    }

    public static <T> T fromJsonType(String json, TypeToken<T> type) {
        return fromJson(json, type);
    }
}
