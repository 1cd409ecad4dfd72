package com.org.apinfo.festival.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.CalendarModel;
import com.org.apinfo.festival.calendar.Server.Backend;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Base of the tests: the app as the manifest starts it, the stub back end on the address the app's
 * settings name, and calendar rows made for the year the app runs in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static boolean serverStarted;
    protected Application app;

    @Before
    public void startApp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        if (!serverStarted) {
            try {
                BackendServer.start(URI.create(Backend.server_URL).getPort(), Paths.get("stubs/backend"));
            } catch (java.net.BindException alreadyServing) {
                // the start command's server answers on the same address
            }
            serverStarted = true;
        }
    }

    /** A row of THIS_YEAR on day/month (1-based), every text column empty as in the bundled file. */
    protected static CalendarModel row(int day, int month) throws Exception {
        CalendarModel model = new CalendarModel();
        for (Field field : CalendarModel.class.getDeclaredFields()) {
            field.setAccessible(true);
            field.set(model, "");
        }
        model.setDate(String.format("%02d-%02d-%s", day, month, Utils.THIS_YEAR));
        model.setYear(Utils.THIS_YEAR);
        return model;
    }

    protected static void store(CalendarModel... rows) {
        Utils.realm.beginTransaction();
        Utils.realm.insert(Arrays.asList(rows));
        Utils.realm.commitTransaction();
    }

    /** Runs the main looper until done, as the app's network and worker callbacks land there. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static Class<?> nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    protected static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
