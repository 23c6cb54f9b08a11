/*
 * Parses and writes JSON with one shared Gson instance.
 */
package com.tg.jianyichuan.util.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonTools {
    private static final Gson gson = new Gson();

    public static <T> T parseModel(String json, Class<T> cls) {
        // Gson returns null for an empty string, which AppSpUtils.getUser turns into a blank User.
        return gson.fromJson(json, cls);
    }

    /**
     * A raw list of cls items parsed from a JSON array.
     */
    public static List parseJsonArray(String json, Class<?> cls) {
        // getParameterized builds List<cls> at runtime, so items arrive as cls objects rather than
        // Gson's generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
