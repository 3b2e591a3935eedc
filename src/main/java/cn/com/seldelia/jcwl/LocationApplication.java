/*
 * Holds static references to a location service and the vibrator, which getLocationService creates
 * together, initializing the map SDK with the given context before it returns the new service.
 */
package cn.com.seldelia.jcwl;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.baidu.location.service.LocationService;
import com.baidu.mapapi.SDKInitializer;

public class LocationApplication extends Activity {

    public static LocationService locationService;
    public static Vibrator mVibrator;

    public static LocationService getLocationService(Context ctx){
        locationService = new LocationService(ctx);
        mVibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);

        /***
         * 初始化定位sdk
         */
        SDKInitializer.initialize(ctx);

        return locationService;
    }




}
