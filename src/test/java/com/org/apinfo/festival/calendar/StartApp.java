/*
 * A runner rather than a check. It launches the app's launcher activity under Robolectric, lets it
 * start its next screen and prints the visible text of both screens. It asserts nothing.
 */
package com.org.apinfo.festival.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): launches the app from its launcher entry, SplashView, in Robolectric
 * with the stub back end, follows it to the next screen and prints what each screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        // Storage permissions are granted up front, so the screens run with access already given.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(com.org.apinfo.festival.calendar.View.SplashView.class, intent).setup().get();
        show(screen);
        // Moves the main looper's clock 2 seconds ahead so delayed work posted by the splash
        // screen can run and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Builds whatever screen the splash started, from the class named in its intent.
        show(Robolectric.buildActivity(classOf(next).asSubclass(Activity.class), next).setup().get());
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Depth-first walk that prints each shown TextView with non-empty text, indented; other
        // groups are recursed into and other views are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
