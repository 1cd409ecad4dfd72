/*
 * Starts the app the way the launcher does, through SplashView, with the storage permissions
 * either granted or refused. When they are granted, the calendar rows load and the start counter
 * rises. After a delay the counter chooses HomeView or the ad page.
 */
package com.org.apinfo.festival.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.org.apinfo.festival.calendar.Helper.ModelHelper;
import com.org.apinfo.festival.calendar.Helper.SessionManager;
import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.CalendarModel;
import com.org.apinfo.festival.calendar.View.AdsView;
import com.org.apinfo.festival.calendar.View.HomeView;
import com.org.apinfo.festival.calendar.View.SplashView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTest {

    private SplashView launch() {
        // The launch intent comes from the manifest, so this also checks that SplashView is the
        // entry screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashView.class, classOf(intent));
        return Robolectric.buildActivity(SplashView.class, intent).setup().get();
    }

    @Test
    public void grantedLaunchLoadsCalendarCountsAndOpensNextScreen() throws Exception {
        // READ is static and outlives a single test in the process, so it is set to false before
        // this launch.
        Field read = ModelHelper.class.getDeclaredField("READ");
        read.setAccessible(true);
        read.set(null, false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        SplashView splash = launch();
        assertTrue(Utils.realm.where(CalendarModel.class).equalTo("year", "2026").findAll().size() > 10);
        assertEquals(1, new SessionManager(app).getAds());
        // The splash stays open until the looper advances, and two seconds are enough for it to
        // move on.
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A counter of 1 is odd, so the first start goes straight to HomeView.
        assertEquals(HomeView.class, nextScreen(splash));
        assertTrue(splash.isFinishing());

        // the next start raises the counter to 2, which shows the ad page first
        SplashView second = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AdsView.class, nextScreen(second));
        assertEquals(4, ModelHelper.ADS_IMAGES.size());
    }

    @Test
    public void refusedPermissionShowsMessageAndCloses() {
        SplashView splash = launch();
        // With no permissions granted, the counter has not been raised.
        assertEquals(0, new SessionManager(app).getAds());
        // A single denied entry is enough to show the refusal message and close the splash.
        splash.onRequestPermissionsResult(567, new String[2],
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
