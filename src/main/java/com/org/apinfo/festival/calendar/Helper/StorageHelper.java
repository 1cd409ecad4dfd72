/*
 * Resolves the public Pictures directory and makes sure an app-named folder exists inside it. The
 * folder's absolute path is returned, or null when the folder is missing and mkdirs fails.
 * root_storage is refreshed on every call.
 */
package com.org.apinfo.festival.calendar.Helper;

import android.os.Environment;

import java.io.File;

public class StorageHelper {
    private static String app_storage_name = "Atasi Panji";
    public static File root_storage;
    private static SessionManager sessionManager;

    public static void getRootStorage() {
        root_storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static String createAppStorage() {
        getRootStorage();
        File file = new File(root_storage + File.separator + app_storage_name + File.separator);
        if (!file.exists()) {
            if (file.mkdirs()) {
                return file.getAbsolutePath();
            }
            return null;
        }
        return file.getAbsolutePath();
    }
}
