/*
 * Home screen activity that shows today's calendar header, sends menu-tile taps to other screens
 * and runs flexible in-app updates. onCreate registers an install-state listener, inflates the
 * layout, wires every tile to the shared onClick and fills the header from the Realm record for
 * today. onPostResume then warns when no records exist for the current year. Tile taps start
 * FestivalView with a "flag" extra or MenuView with a "menu" extra, each alongside a "title". Each
 * onResume asks the update manager twice, once to start an update flow and once to offer
 * installing a finished download; that path and the listener both end in the same install
 * snackbar.
 */
package com.org.apinfo.festival.calendar.View;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.org.apinfo.festival.calendar.Base.BaseActivity;
import com.org.apinfo.festival.calendar.Helper.DialogHelper;
import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.CalendarModel;
import com.org.apinfo.festival.calendar.Notification.NotificationHelper;
import com.org.apinfo.festival.calendar.R;
import com.org.apinfo.festival.calendar.View.Dialog.SettingDialog;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeView  extends BaseActivity {

    /**
     * Tiles are bound in initView, and onClick tells them apart by reference, so each must be its
     * own view from the layout.
     */
    LinearLayout main_calendar_btn, menu_btn_1, menu_btn_3, menu_btn_4, menu_btn_5,
            menu_btn_6, menu_btn_11,rate_btn;
    TextView link_btn;
    TextView current_date_view, line_view_1, line_view_2;
    ImageView setting_btn;
    LinearLayout menu_btn_7, menu_btn_8, menu_btn_9, menu_btn_10,zodiac_btn;
    LinearLayout jagannath_btn;

    private AppUpdateManager mAppUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult and matched again in onActivityResult; both
     * sides must use the same value.
     */
    private int RC_APP_UPDATE = 999;
    /**
     * Registered in onCreate and removed in onDestroy, so it reports install progress only while
     * this activity exists.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Fetched once in onCreate and read only by inAppUpdate; onResume asks the manager for fresh
     * info instead.
     */
    private Task<AppUpdateInfo> appUpdateInfoTask;
    /**
     * Update type checked with isUpdateTypeAllowed and passed when starting the flow; set to
     * flexible at the end of onCreate.
     */
    private int inAppUpdateType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
        // Called on every install-state change, but it reacts only once the download is complete,
        // by offering installation.
        installStateUpdatedListener = state -> {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate();
            }
        };
        mAppUpdateManager.registerListener(installStateUpdatedListener);
        setContentView(R.layout.activity_home);

        initView();

        // Flexible updates download in the background while the app stays usable; setting this
        // last is still early enough because onResume, which reads it, runs after onCreate
        // returns.
        inAppUpdateType = AppUpdateType.FLEXIBLE;

    }

    private void initView() {

        main_calendar_btn = findViewById(R.id.main_calendar_btn);
        menu_btn_1 = findViewById(R.id.menu_btn_1);
        menu_btn_3 = findViewById(R.id.menu_btn_3);
        menu_btn_4 = findViewById(R.id.menu_btn_4);
        menu_btn_5 = findViewById(R.id.menu_btn_5);
        menu_btn_6 = findViewById(R.id.menu_btn_6);
        menu_btn_7 = findViewById(R.id.menu_btn_7);
        menu_btn_8 = findViewById(R.id.menu_btn_8);
        menu_btn_9 = findViewById(R.id.menu_btn_9);
        menu_btn_10 = findViewById(R.id.menu_btn_10);
        menu_btn_11 = findViewById(R.id.menu_btn_11);
        zodiac_btn = findViewById(R.id.zodiac_btn);
        rate_btn = findViewById(R.id.rate_btn);
        link_btn = findViewById(R.id.link_btn);
        jagannath_btn = findViewById(R.id.menu_btn_jagannath);

        current_date_view = findViewById(R.id.current_date);
        line_view_1 = findViewById(R.id.line_1);
        line_view_2 = findViewById(R.id.line_2);

        setting_btn = findViewById(R.id.setting);

        main_calendar_btn.setOnClickListener(this);
        menu_btn_1.setOnClickListener(this);
        menu_btn_3.setOnClickListener(this);
        menu_btn_4.setOnClickListener(this);
        menu_btn_5.setOnClickListener(this);
        menu_btn_6.setOnClickListener(this);
        menu_btn_7.setOnClickListener(this);
        menu_btn_8.setOnClickListener(this);
        menu_btn_9.setOnClickListener(this);
        menu_btn_10.setOnClickListener(this);
        menu_btn_11.setOnClickListener(this);
        zodiac_btn.setOnClickListener(this);
        rate_btn.setOnClickListener(this);
        jagannath_btn.setOnClickListener(this);
        setting_btn.setOnClickListener(this);
        link_btn.setOnClickListener(this);

        // Runs after the views are found, since it writes into the header text views.
        initMainCalendarArea();

        // Either of the two screen-lock settings is enough to post the lock-screen notification.
        if(sessionManager.getScreenLock() || sessionManager.getScreenLockGovt())
        {
            NotificationHelper.getLockScreenNotification(context, "Screen Lock Sample");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so the missing-data prompt comes back each time the screen returns
        // until current-year records exist.
        checkData();
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first; the chain below then compares the clicked view by
        // reference against each tile.
        super.onClick(v);
        if(v==main_calendar_btn)
        {
            // A failure to open the calendar screen is caught and ignored, leaving the home screen
            // in place.
            try {
                startIntentLiveMode(CalendarView.class);
            }catch (Exception ex)
            {

            }
        }else if(v==menu_btn_1)
        {
            String title = "ଆମ ପର୍ବ ଓ ଉତ୍ସବ";

            // Flag 0 goes to FestivalView; the other FestivalView codes used here are 8, 10 and
            // 11.
            viewFestival(title, 0);

        }
        else if(v==menu_btn_3)
        {
            // The number becomes MenuView's "menu" extra, which MenuView maps to a Realm flag
            // column; 2 maps to ekadasiFlag.
            viewMenu(getString(R.string.menu_3), 2);
        }
        else if(v==menu_btn_4)
        {
            // For example, 3 makes MenuView list the current-year days whose bibahaFlag is "Y",
            // grouped by month.
            viewMenu(getString(R.string.menu_4)+" ତିଥି", 3);
        }
        else if(v==menu_btn_5)
        {
            viewMenu(getString(R.string.menu_5)+" ତିଥି", 4);
        }
        else if(v==menu_btn_6)
        {
            viewMenu(getString(R.string.menu_6)+" ଶୁଭଦିନ", 5);
        }
        else if(v==menu_btn_7)
        {
            viewMenu(getString(R.string.menu_7)+" ଶୁଭଦିନ", 6);
        }
        else if(v==menu_btn_8)
        {
            viewMenu(getString(R.string.menu_8)+" ଶୁଭଦିନ", 7);
        }
        else if(v==menu_btn_9)
        {
            String title = getString(R.string.GovtHoliday);
            viewFestival(title, 8);
        }
        else if(v==menu_btn_10)
        {
            viewMenu(getString(R.string.menu_10)+" ଶୁଭଦିନ", 9);
        }
        else if(v==menu_btn_11)
        {
            viewFestival(getString(R.string.school)+" ଉତ୍ସବ ଓ ଛୁଟି", 10);
        }
        else if(v==jagannath_btn)
        {
            viewFestival(getString(R.string.jagannath)+" ସୂଚନା", 11);
        }
        else if(v==zodiac_btn)
        {
            startIntentLiveMode(ZodiacHomeView.class);
        }
        else if(v==setting_btn)
        {
            SettingDialog dlg = new SettingDialog();
            // The tag lets the fragment manager find this dialog instance again.
            dlg.show(getSupportFragmentManager(), "SETTING_DLG");
        }
        else if(v==link_btn)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.calendar-vendor.example/")));
        }
        else if(v==rate_btn)
        {
            rateApp();
        }
    }

    /**
     * Both extras use fixed key names, so renaming a key here means renaming it where FestivalView
     * reads it.
     */
    private void viewFestival(String title, int flag) {
        Intent in = new Intent(context, FestivalView.class);
        in.putExtra("title", title);
        in.putExtra("flag", flag);
        startActivity(in);
    }

    /**
     * MenuView reads "title" for its header and "menu" for the flag column, defaulting to 1 when
     * the extra is absent.
     */
    private void viewMenu(String title, int menu) {
        Intent in = new Intent(context, MenuView.class);
        in.putExtra("title", title);
        in.putExtra("menu", menu);
        startActivity(in);
    }

    /**
     * Looks for any record of the current year; a null or empty result prompts the user with the
     * update dialog. An exception from the query is caught, and then no dialog is shown.
     */
    private void checkData() {
        try{
            RealmResults<CalendarModel> models = Utils.realm.where(CalendarModel.class).equalTo("year", Utils.THIS_YEAR).findAll();

            if(models==null || models.isEmpty())
            {
                DialogHelper.showNotificationDialog(context, getString(R.string.update), getString(R.string.update_message));
            }
        }catch (Exception e)
        {
        }
    }

    /**
     * Reparses the stored date string with Utils.format and reformats it with Utils.day_format;
     * returns an empty string when parsing fails, so the header can still be built.
     */
    private String getDay(CalendarModel model) {
        try {
            Date d = Utils.format.parse(model.getDate());
            return Utils.day_format.format(d);
        }catch (Exception e)
        {
        }
        return "";
    }

    /**
     * Finds today's record by formatting the current date with the same Utils.format pattern as
     * the stored "date" field, so the two must match for a hit.
     */
    private void initMainCalendarArea() {
        try{
            CalendarModel model = Utils.realm.where(CalendarModel.class).equalTo("year", Utils.THIS_YEAR).
                and().equalTo("date", Utils.format.format(new Date())).findFirst();
            if(model!=null)
            {
               // Joins the weekday name with a fixed suffix, the day from getDay and the month
               // field into one header line.
               String current_date = model.getLang_day() + "ବାର, " + getDay(model) + " " + model.getMonth_1();
               current_date_view.setText(current_date);
               // The calendar setting picks the first part of the second line: 1 uses line_1 and 0
               // uses getSankrantMonth, with line_2 after it in both cases. Any other setting, or
               // a null first part, leaves the text as the layout set it.
               if(model.getLine_1()!=null && sessionManager.getCalendar()==1)
               {
                   line_view_1.setText(model.getLine_1()+", " + model.getLine_2());
               }else if(model.getSankrantMonth()!=null && sessionManager.getCalendar()==0)
               {
                   line_view_1.setText(model.getSankrantMonth()+", "+model.getLine_2());
               }
            }else{
                // Without a record, the header falls back to the device locale's weekday,
                // two-digit day, month abbreviation and four-digit year, and the line shows the
                // no-content string.
                SimpleDateFormat format = new SimpleDateFormat("EEE dd MMM yyyy", Locale.getDefault());
                current_date_view.setText(format.format(new Date()));
                line_view_1.setText(getString(R.string.no_content));
            }
        }catch (Exception e)
        {

        }
    }

    /**
     * Tries the store app's market scheme first; if no activity can handle it, the
     * ActivityNotFoundException branch opens the same listing over https.
     */
    public void rateApp() {
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        }
        catch (ActivityNotFoundException exception) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        // Adds the package name as the id query, giving url?id=<package> for either scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the manager stops calling back into this activity.
        mAppUpdateManager.unregisterListener(installStateUpdatedListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        try{
            // Fresh update info is requested on every resume. When an update is available and the
            // flexible type is allowed, the flow starts with RC_APP_UPDATE, and its outcome
            // arrives in onActivityResult.
            mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                    appUpdateInfo -> {
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(inAppUpdateType)) {
                            try {
                                mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, inAppUpdateType, this, RC_APP_UPDATE);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // A second, independent request offers installation whenever a download has already
            // finished, so the prompt reappears on each resume until the update is installed.
            mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                    appUpdateInfo -> {
                        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            popupSnackbarForCompleteUpdate();
                        }
                    });
        }
        catch (Exception e){
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the update flow are handled; for a flexible update, RESULT_OK means
        // the user accepted and the download begins.
        if (requestCode == RC_APP_UPDATE) {
            // handle callbacks
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "App download starts...", Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "App download canceled.", Toast.LENGTH_LONG).show();
            } else if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                Toast.makeText(this, "App download failed.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same check as in onResume but on the task fetched in onCreate, so it reflects the update
     * state at creation time; HomeView.this is needed because this would be the anonymous
     * listener.
     */
    private void inAppUpdate() {
        try {
            Log.d("App Calendar" , "Trying to get update...1");
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    Log.d("App Calendar" , "Trying to get update...2");
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(inAppUpdateType)) {
                        try {
                            mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, inAppUpdateType, HomeView.this, RC_APP_UPDATE);
                        } catch (IntentSender.SendIntentException e) {
                            Log.d("App Calendar" , "Trying to get update...3");
                        }
                    } else {
                        Log.d("App Calendar" , "Update Not available...");
                    }
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Indefinite snackbar on the homeview layout that stays until acted on; INSTALL calls
     * completeUpdate, which installs the downloaded update and restarts the app.
     */
    private void popupSnackbarForCompleteUpdate() {
        try {
            Snackbar snackbar =
                    Snackbar.make(
                            findViewById(R.id.homeview),
                            "An update has just been downloaded.\nRestart to update",
                            Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("INSTALL", view -> {
                if (mAppUpdateManager != null){
                    mAppUpdateManager.completeUpdate();
                }
            });
            snackbar.setActionTextColor(getResources().getColor(R.color.red));
            snackbar.show();
        }
        catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }



}
