/*
 * Holds one progress dialog per helper, created on the first show and reused after that. Also
 * offers a static one-button message dialog for any context.
 */
package com.org.apinfo.festival.calendar.Helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog of a screen and the app's message dialog.
 */
public class DialogHelper {
    private final Context context;
    private ProgressDialog progressDialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            // Not cancellable, so Back or a tap outside cannot close it; closeDialog is the way to
            // remove it.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Safe to call when the dialog is already closed.
     */
    public void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void showNotificationDialog(Context context, String title, String message) {
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
