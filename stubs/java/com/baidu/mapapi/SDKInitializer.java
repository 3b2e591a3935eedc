/*
 * Stand-in for the map SDK's initialiser, whose native libraries can't load here:
 * it only keeps the context it was initialised with.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx;
    }
}
