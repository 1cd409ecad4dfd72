/*
 * Gives every screen a context, a SessionManager and a DialogHelper, all made in onCreate, so
 * subclasses must call super.onCreate before using them. A screen opens the next one either by
 * staying on the back stack or by finishing. showAds uses the stored counter to choose between the
 * ad page and HomeView.
 */
package com.org.apinfo.festival.calendar.Base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.org.apinfo.festival.calendar.Helper.DialogHelper;
import com.org.apinfo.festival.calendar.Helper.ModelHelper;
import com.org.apinfo.festival.calendar.Helper.SessionManager;
import com.org.apinfo.festival.calendar.View.AdsView;
import com.org.apinfo.festival.calendar.View.HomeView;

/**
 * Base of every screen: the settings, the progress dialog and the ways to open the next screen.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context context;
    protected SessionManager sessionManager;
    public DialogHelper dialogHelper;
    protected String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        sessionManager = new SessionManager(this);
        dialogHelper = new DialogHelper(this);
    }

    /**
     * Does nothing here; subclasses that set themselves as a click listener override it.
     */
    @Override
    public void onClick(View v) {
    }

    protected void startIntentAsFinishMode(Class<?> cls) {
        startActivity(new Intent(context, cls));
        // Finishing right after the start keeps this screen off the back stack, so Back from the
        // next screen does not return here.
        finish();
    }

    protected void startIntentLiveMode(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every second start, as counted by the ad counter, opens the ad page before HomeView.
     */
    protected void showAds() {
        // The models are built before either screen opens. A counter of 1 takes the odd branch to
        // HomeView, and a counter of 2 opens the ad page.
        ModelHelper.buildModels();
        if (sessionManager.getAds() % 2 == 0) {
            startIntentAsFinishMode(AdsView.class);
        } else {
            startIntentAsFinishMode(HomeView.class);
        }
    }
}
