/*
 * Drives HomeView under Robolectric. The tests cover the date lines shown for a row stored for
 * today, the update prompt when the year has no rows, the lock-screen notification, and the screen
 * each button opens. Each test builds a fresh HomeView, so settings changed through SessionManager
 * show on the next build.
 */
package com.org.apinfo.festival.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.org.apinfo.festival.calendar.Helper.SessionManager;
import com.org.apinfo.festival.calendar.Model.CalendarModel;
import com.org.apinfo.festival.calendar.View.CalendarView;
import com.org.apinfo.festival.calendar.View.FestivalView;
import com.org.apinfo.festival.calendar.View.HomeView;
import com.org.apinfo.festival.calendar.View.MenuView;
import com.org.apinfo.festival.calendar.View.ZodiacHomeView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends AppTest {

    private String text(HomeView home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private int notifications() {
        return app.getSystemService(NotificationManager.class).getActiveNotifications().length;
    }

    @Test
    public void todayLineFollowsCalendarSettingAndLockNotificationIsPosted() throws Exception {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is 0-based, while row takes a 1-based month.
        CalendarModel model = row(today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1);
        model.setLang_day("ସୋମ");
        model.setMonth_1("ମାସ");
        model.setLine_1("ପୌଷ ଶୁକ୍ଳ ପକ୍ଷ");
        model.setSankrantMonth("ଧନୁ ଶୁକ୍ଳ ପକ୍ଷ");
        model.setLine_2("ଦ୍ୱିତୀୟା");
        store(model);

        // With the default settings, line_1 shows the row's line_1 and line_2 joined by a comma.
        // One lock notification is posted and no alert dialog appears.
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        // The expected date line is lang_day with a suffix added, then today's day number and
        // month_1.
        assertEquals("ସୋମବାର, " + today.get(Calendar.DAY_OF_MONTH) + " ମାସ", text(home, R.id.current_date));
        assertEquals("ପୌଷ ଶୁକ୍ଳ ପକ୍ଷ, ଦ୍ୱିତୀୟା", text(home, R.id.line_1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, notifications());

        // With calendar setting 0, the first part of line_1 comes from sankrantMonth instead.
        new SessionManager(app).setCalendar(0);
        home = Robolectric.buildActivity(HomeView.class).setup().get();
        assertEquals("ଧନୁ ଶୁକ୍ଳ ପକ୍ଷ, ଦ୍ୱିତୀୟା", text(home, R.id.line_1));
    }

    @Test
    public void yearWithoutRowsAsksForUpdateAndNoLockNotificationWhenBothOff() {
        SessionManager sessionManager = new SessionManager(app);
        // Both lock flags are off, so no notification is expected.
        sessionManager.setScreenLock(false);
        sessionManager.setScreenLockGovt(false);

        // No row exists for this year, so the screen shows no_content, a date line ending in the
        // year, and the update message dialog.
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        assertEquals(app.getString(R.string.no_content), text(home, R.id.line_1));
        assertTrue(text(home, R.id.current_date).endsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.update_message), shadowOf(dialog).getMessage());
        assertEquals(0, notifications());
    }

    @Test
    public void everyButtonOpensItsScreen() {
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        // Each entry holds a view id, the expected screen, an extra key or null, and the expected
        // extra value. The value and the title are checked only when a key is given.
        Object[][] buttons = {
                {R.id.main_calendar_btn, CalendarView.class, null, 0}, {R.id.zodiac_btn, ZodiacHomeView.class, null, 0},
                {R.id.menu_btn_1, FestivalView.class, "flag", 0}, {R.id.menu_btn_9, FestivalView.class, "flag", 8},
                {R.id.menu_btn_11, FestivalView.class, "flag", 10}, {R.id.menu_btn_jagannath, FestivalView.class, "flag", 11},
                {R.id.menu_btn_3, MenuView.class, "menu", 2}, {R.id.menu_btn_4, MenuView.class, "menu", 3},
                {R.id.menu_btn_5, MenuView.class, "menu", 4}, {R.id.menu_btn_6, MenuView.class, "menu", 5},
                {R.id.menu_btn_7, MenuView.class, "menu", 6}, {R.id.menu_btn_8, MenuView.class, "menu", 7},
                {R.id.menu_btn_10, MenuView.class, "menu", 9}};
        for (Object[] button : buttons) {
            home.findViewById((int) button[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each button is checked
            // against its own start.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(button[1], classOf(intent));
            if (button[2] != null) {
                assertEquals(button[3], intent.getIntExtra((String) button[2], -1));
                assertTrue(intent.getStringExtra("title").length() > 0);
            }
        }
        home.findViewById(R.id.setting).performClick();
        // The dialog fragment is committed through the main looper, so the looper is idled before
        // the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("SETTING_DLG").isAdded());
    }

    @Test
    public void rateOpensStoreAppOrElseWebPageAndLinkOpensItsPage() {
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        // With checkActivities on, starting an intent that nothing resolves fails instead of being
        // recorded.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // Only the web link resolves at this point, so the rate button ends on the web page.
        home.findViewById(R.id.rate_btn).performClick();
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        // Once the market link resolves as well, the market link is the one started.
        home.findViewById(R.id.rate_btn).performClick();
        assertEquals(market.getData(), shadowOf(home).getNextStartedActivity().getData());

        // Checking is turned off again, so the link button's start is recorded whether or not
        // anything resolves it.
        shadowOf(app).checkActivities(false);
        home.findViewById(R.id.link_btn).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void updateCheckWithoutStoreStartsNoFlow() {
        // With no store on the device, the update check must start no activity for result after
        // setup, on resume, or through destroy.
        ActivityController<HomeView> controller = Robolectric.buildActivity(HomeView.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }
}
