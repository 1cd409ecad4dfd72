package com.org.apinfo.festival.calendar.Server;

import android.content.Context;

import com.org.apinfo.festival.calendar.R;
import com.org.apinfo.festival.calendar.network.InternetConnectionChecker;

/**
 * Back end addresses, read from the server_url and resource_url settings. Both end in "/", since
 * callers append paths directly. init must run before any of them is used.
 */
public class Backend {
    public static String server_URL;
    public static String resource_URL;
    private static Context context;

    public static void init(Context mContext) {
        context = mContext.getApplicationContext();
        server_URL = context.getString(R.string.server_url);
        resource_URL = context.getString(R.string.resource_url);
    }

    public static boolean isNetworkAvailable() {
        return InternetConnectionChecker.getInstance(context).isOnline();
    }
}
