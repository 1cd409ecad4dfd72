/*
 * Reports whether the device has an available, connected active network through one process-wide
 * instance. getInstance must be called first, because it stores the application context that
 * isOnline uses, and each call replaces that context.
 */
package com.org.apinfo.festival.calendar.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class InternetConnectionChecker {

    /**
     * Static and shared by all callers. The application context is kept so no activity is held
     * beyond its life.
     */
    private static Context context;

    private static final InternetConnectionChecker instance = new InternetConnectionChecker();

    /**
     * Last computed result. It starts false, so a failure before any successful check reports
     * offline.
     */
    private boolean connected = false;

    public static InternetConnectionChecker getInstance(Context mContext) {
        context = mContext.getApplicationContext();
        return instance;
    }

    public boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            int sdkVersion = Build.VERSION.SDK_INT;

            NetworkInfo activeNetwork = null;

            // Below KitKat, activeNetwork stays null and the check reports offline.
            if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                activeNetwork = cm.getActiveNetworkInfo();
            }


            connected = activeNetwork != null &&
                    activeNetwork.isAvailable() &&
                    activeNetwork.isConnected();

        } catch (Exception e) {
            // On failure the last known state is returned
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return connected;
    }
}
