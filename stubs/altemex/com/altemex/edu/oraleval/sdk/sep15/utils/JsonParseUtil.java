/*
 * Stand-in for part of an outside oral-evaluation SDK (only some of its files are in the project). Written from
 * the callers in com.altemex.edu.oraleval.sdk.sep15 and fragment/PronuncFragment: JSON to object and back (Gson).
 */
package com.altemex.edu.oraleval.sdk.sep15.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class JsonParseUtil {
    private static final Gson GSON = new Gson();

    private JsonParseUtil() {
    }

    public static <T> T json2Object(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String object2Json(Object o) {
        return GSON.toJson(o);
    }
}
