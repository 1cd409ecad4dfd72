/*
 * Tests for the weekly zodiac screens. They cover fetching a week from the stub back end when the
 * cache lacks it, then reading it from the Realm cache; the toasts for no network, a bad path and
 * a non-array reply; and a sign opening its detail screen. Weeks are keyed by the Sunday after the
 * current one. Because Backend.server_URL is static, each test that changes it restores it in a
 * finally block. ZodiacShareTest also uses sunday(), key() and signs().
 */
package com.org.apinfo.festival.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.ZodiacModel;
import com.org.apinfo.festival.calendar.Server.Backend;
import com.org.apinfo.festival.calendar.View.HomeView;
import com.org.apinfo.festival.calendar.View.ZodiacDetailView;
import com.org.apinfo.festival.calendar.View.ZodiacHomeView;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ZodiacTest extends AppTest {
    /**
     * Expected ending of the author line once a week has loaded.
     */
    static final String AUTHOR = "ପଣ୍ଡିତ ରମେଶ ମିଶ୍ର";

    /** This week's Sunday (today when Sunday); the screens key the week by the Sunday after. */
    static LocalDate sunday() {
        LocalDate today = LocalDate.now();
        // getDayOfWeek runs from 1 for Monday to 7 for Sunday, so % 7 makes Sunday 0; on a
        // Wednesday (3) this steps back 3 days.
        return today.minusDays(today.getDayOfWeek().getValue() % 7);
    }

    static String key(LocalDate sunday) {
        // The following Sunday formatted dd-MM-yyyy, which is the value stored in each row's week
        // field.
        return sunday.plusDays(7).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    static String day(LocalDate date) {
        // Date label as the screens draw it: month name by zero-based month, a comma, then the
        // two-digit day.
        return Utils.englishMonthOdia[date.getMonthValue() - 1] + ", " + date.format(DateTimeFormatter.ofPattern("dd"));
    }

    /** The stub back end's signs, keyed by week. */
    static List<ZodiacModel> signs(String week) throws Exception {
        // Reads the stub file relative to the working directory and puts the week key into its
        // placeholder before parsing.
        String json = new String(Files.readAllBytes(Paths.get("stubs/backend/zodiac.json")), "UTF-8");
        // Copied into an ArrayList because Arrays.asList is fixed-size and callers remove and add
        // rows.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json.replace("${WeekNumber}", week), ZodiacModel[].class)));
    }

    static void cache(List<ZodiacModel> rows) {
        // Realm writes must run inside a transaction.
        Utils.zodiac_realm.beginTransaction();
        Utils.zodiac_realm.insert(rows);
        Utils.zodiac_realm.commitTransaction();
    }

    private ZodiacHomeView open() {
        return Robolectric.buildActivity(ZodiacHomeView.class).setup().get();
    }

    private static String author(ZodiacHomeView home) {
        return ((TextView) home.findViewById(R.id.authorinfo)).getText().toString();
    }

    @Test
    public void weekIsFetchedWhenNotCachedThenReadFromCache() throws Exception {
        cache(signs(key(sunday().minusDays(7))).subList(0, 1)); // last week's row does not count
        HomeView homeView = Robolectric.buildActivity(HomeView.class).setup().get();
        homeView.findViewById(R.id.zodiac_btn).performClick();
        ZodiacHomeView home = Robolectric.buildActivity(ZodiacHomeView.class, shadowOf(homeView).getNextStartedActivity()).setup().get();
        waitFor(() -> author(home).endsWith(AUTHOR));
        // Twelve rows for this week and twelve in all show that last week's row was dropped when
        // the week was fetched.
        assertEquals(12, Utils.zodiac_realm.where(ZodiacModel.class).equalTo("week", key(sunday())).findAll().size());
        assertEquals(12, Utils.zodiac_realm.where(ZodiacModel.class).findAll().size());
        assertEquals(day(sunday()) + " - " + day(sunday().plusDays(6)), ((TextView) home.findViewById(R.id.date_view)).getText().toString());

        String url = Backend.server_URL;
        // Port 1 refuses connections, so this open must come from the cache; the sleep and idle
        // give any stray request time to toast, and none may.
        Backend.server_URL = "http://127.0.0.1:1/";
        try {
            ZodiacHomeView cached = open();
            assertTrue(author(cached).endsWith(AUTHOR));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            Backend.server_URL = url;
        }
    }

    @Test
    public void noNetworkAndFailingServerShowMessages() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network means offline: nothing loads and the no-connection toast shows.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("", author(open()));
        assertEquals(app.getString(R.string.not_internet_connection), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        String url = Backend.server_URL;
        // A wrong path fails the fetch, leaving the author empty and caching nothing.
        Backend.server_URL = url + "missing/";
        try {
            ZodiacHomeView home = open();
            waitFor(() -> app.getString(R.string.fail_load_zodiac).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("", author(home));
            assertEquals(0, Utils.zodiac_realm.where(ZodiacModel.class).findAll().size());
        } finally {
            Backend.server_URL = url;
        }

        // Port 0 picks a free port; the handler replies with a 2-byte "{}", an object rather than
        // an array.
        HttpServer noArray = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noArray.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        noArray.start();
        Backend.server_URL = "http://127.0.0.1:" + noArray.getAddress().getPort() + "/";
        // The previous toast had the same text, so without a reset the wait would pass at once.
        ShadowToast.reset();
        try {
            ZodiacHomeView home = open();
            waitFor(() -> app.getString(R.string.fail_load_zodiac).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("", author(home));
        } finally {
            Backend.server_URL = url;
            noArray.stop(0);
        }
    }

    @Test
    public void signOpensItsDetailAndMissingSignSaysNoZodiac() throws Exception {
        List<ZodiacModel> rows = signs(key(sunday()));
        // The last sign is moved to last week's key, so this week's cache lacks it while the other
        // eleven load from the cache.
        ZodiacModel pisces = rows.remove(11);
        pisces.setWeek(key(sunday().minusDays(7)));
        rows.add(pisces);
        cache(rows);
        ZodiacHomeView home = open();

        home.findViewById(R.id.Leo).performClick();
        ZodiacDetailView detail = Robolectric.buildActivity(ZodiacDetailView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Index 4 is Leo in the stub order, as the next line checks.
        ZodiacModel leo = rows.get(4);
        assertEquals("Leo", leo.getZodiac());
        assertEquals(leo.getZodiac2(), ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(leo.getDescription(), ((TextView) detail.findViewById(R.id.description_view)).getText().toString());
        assertEquals(app.getString(R.string.good_day) + ": " + leo.getGood_day(), ((TextView) detail.findViewById(R.id.good_day)).getText().toString());
        assertEquals(app.getString(R.string.bad_day) + ": " + leo.getBad_day(), ((TextView) detail.findViewById(R.id.bad_day)).getText().toString());
        assertEquals(app.getString(R.string.good_color) + ": " + leo.getGoodColor(), ((TextView) detail.findViewById(R.id.good_color)).getText().toString());
        assertEquals(app.getString(R.string.good_number) + ": " + leo.getGoodNumber(), ((TextView) detail.findViewById(R.id.good_number)).getText().toString());
        assertEquals(day(sunday()) + " - " + day(sunday().plusDays(6)), ((TextView) detail.findViewById(R.id.date_view)).getText().toString());
        // The icon is looked up as "@drawable/<sign>": Android skips the '@', Robolectric's lookup doesn't
        // (its icon stays empty here), so check each served sign has its drawable.
        for (ZodiacModel sign : rows) {
            // Every sign name, lowercased, must resolve to a drawable; the sign name labels any
            // failure.
            assertTrue(sign.getZodiac(), app.getResources().getIdentifier(sign.getZodiac().toLowerCase(), "drawable", app.getPackageName()) != 0);
        }

        home.findViewById(R.id.Pisces).performClick();
        // A sign missing from this week starts no screen and shows no_zodiac.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_zodiac), ShadowToast.getTextOfLatestToast());
    }
}
