/*
 * Static state shared across the image picker: the maximum number of pictures, 9 by default, and a
 * list of activities. Any class can read or change both.
 */
package cn.com.seldelia.jcwl.choosepic.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
    /**
     * 设置图片最多张数
     */
    public static int num = 9;
    /**
     * Activity界面集合
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
}
