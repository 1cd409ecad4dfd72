package com.org.apinfo.festival.calendar.Base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.org.apinfo.festival.calendar.Helper.SessionManager;

/**
 * Base of the app's dialogs: the settings are ready once the dialog is attached.
 */
public class BaseDialog extends DialogFragment implements View.OnClickListener {
    protected SessionManager sessionManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sessionManager = new SessionManager(context);
    }

    @Override
    public void onClick(View v) {
    }
}
