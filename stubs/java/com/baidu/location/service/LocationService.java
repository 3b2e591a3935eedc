/*
 * Stand-in for the map vendor's location service, whose device and native libraries can't be had here:
 * it only keeps the context it is made for.
 */
package com.baidu.location.service;

import android.content.Context;

public class LocationService {

    private final Context context;

    public LocationService(Context context) {
        this.context = context;
    }
}
