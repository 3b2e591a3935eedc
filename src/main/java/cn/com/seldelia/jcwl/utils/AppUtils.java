/*
 * Reads JSON fields with fallbacks, shows short toasts and turns a scanned code into a waybill
 * number; every method is static and keeps no state.
 */
package cn.com.seldelia.jcwl.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * 通用工具
 *
 */
public class AppUtils {

    /**
     * isNull is true both for an absent key and for a JSON null, so either yields def; any other
     * value is coerced to text.
     */
    public static String jsonObjGetString(JSONObject obj, String key, String def) {
        return obj.isNull(key) ? def : obj.optString(key, def);
    }

    /**
     * A value that cannot be read as a number, such as the string "big", also falls back to def
     * through optInt.
     */
    public static int jsonObjGetInt(JSONObject obj, String key, int def) {
        return obj.isNull(key) ? def : obj.optInt(key, def);
    }

    public static double jsonObjGetDouble(JSONObject obj, String key, double def) {
        return obj.isNull(key) ? def : obj.optDouble(key, def);
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 扫描结果转运单号：条形码本身即运单号，二维码链接取参数 hydnumber；都不是返回 ""
     */
    public static String dealQRcodeToHyd(String scan) {
        if (scan == null) {
            return "";
        }
        scan = scan.trim();
        // One or more ASCII letters or digits are taken as the number itself; an empty string
        // fails here because + needs at least one character.
        if (scan.matches("[A-Za-z0-9]+")) {
            return scan;
        }
        Uri uri = Uri.parse(scan);
        // Plain text, such as words with spaces, has no scheme and gives ""; so does an opaque
        // URI, which has no query to read.
        if (uri.getScheme() == null || !uri.isHierarchical()) {
            return "";
        }
        // getQueryParameter decodes the value, so hydnumber=SD%20100%2F2 yields "SD 100/2"; a
        // missing parameter yields "".
        String hyd = uri.getQueryParameter("hydnumber");
        return hyd == null ? "" : hyd.trim();
    }
}
