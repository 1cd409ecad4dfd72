/*
 * Checks the ad page: its banner image loads from the stub back end, and the close button, the go
 * button and Back each lead to HomeView.
 */
package com.org.apinfo.festival.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.org.apinfo.festival.calendar.Helper.ModelHelper;
import com.org.apinfo.festival.calendar.View.AdsView;
import com.org.apinfo.festival.calendar.View.HomeView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends AppTest {

    @Test
    public void bannerLoadsFromBackEndAndEveryWayOutOpensHome() throws Exception {
        // The ad models are built first, as showAds does before it opens this page.
        ModelHelper.buildModels();
        AdsView ads = Robolectric.buildActivity(AdsView.class).setup().get();
        ImageView banner = ads.findViewById(R.id.banner_view);
        // The image arrives through the main looper, so the test idles the looper until a drawable
        // is set.
        waitFor(() -> banner.getDrawable() != null);
        assertTrue(banner.getDrawable().getIntrinsicWidth() > 0);

        ads.findViewById(R.id.close_btn).performClick();
        assertEquals(HomeView.class, nextScreen(ads));
        assertTrue(ads.isFinishing());

        ads = Robolectric.buildActivity(AdsView.class).setup().get();
        ads.findViewById(R.id.go_btn).performClick();
        assertEquals(HomeView.class, nextScreen(ads));

        ads = Robolectric.buildActivity(AdsView.class).setup().get();
        ads.onBackPressed();
        assertEquals(HomeView.class, nextScreen(ads));
        assertTrue(ads.isFinishing());
    }
}
