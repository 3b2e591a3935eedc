/*
 * Keeps key-value pairs in one private preferences file, storing every value as text.
 */
package cn.com.seldelia.jcwl.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（SharedPreferences）
 *
 */
public class SPUtils {

    private static final String FILE_NAME = "jcwl_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        // String.valueOf turns any value, including a number, into text, so get returns a String
        // for any stored key whatever the default's type.
        sp(context).edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        // contains, not a null check, tells an absent key from a stored one; only an absent key
        // returns defaultValue, unchanged.
        return sp.contains(key) ? sp.getString(key, null) : defaultValue;
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
