/*
 * Tests of the zodiac share flow. ZodiacDetailView captures the sign into a bitmap and starts
 * ZodiacCapturePreview, which frames that bitmap, changes its brightness with a seek bar, saves a
 * PNG to external storage and shares it through a chooser with a content URI. The second test
 * checks that a long title fits inside the capture. Both tests pass data through the static fields
 * ZodiacDetailView.model and ZodiacCapturePreview.capture_bitmap.
 */
package com.org.apinfo.festival.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.org.apinfo.festival.calendar.Helper.CaptureHelper;
import com.org.apinfo.festival.calendar.Model.ZodiacModel;
import com.org.apinfo.festival.calendar.View.ZodiacCapturePreview;
import com.org.apinfo.festival.calendar.View.ZodiacDetailView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make Robolectric draw real pixels, which the pixel reads and PNG decoding rely
 * on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZodiacShareTest extends AppTest {
    /** One folder for the JVM: FileProvider keeps the first root it sees. */
    private static Path storage;

    @Before
    public void storage() throws Exception {
        // Created on the first test only and reused afterwards.
        if (storage == null) {
            storage = Files.createTempDirectory("zodiac-share");
        }
        // Both storage roots point at the temp folder, so saved images land where the test looks.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    private static Bitmap shown(ZodiacCapturePreview preview) {
        return ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    @Test
    public void shareBuildsPreviewAdjustsBrightnessSavesAndShares() throws Exception {
        // The screens read the sign from a static field, so it is set before building; the capture
        // is cleared so the one read later is from this run.
        ZodiacDetailView.model = ZodiacTest.signs(ZodiacTest.key(ZodiacTest.sunday())).get(4);
        ZodiacCapturePreview.capture_bitmap = null;
        ZodiacDetailView detail = Robolectric.buildActivity(ZodiacDetailView.class).setup().get();
        detail.findViewById(R.id.share_btn).performClick();
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent; the capture is not ready at once, so the test
        // polls until the preview is started.
        waitFor(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        ZodiacCapturePreview preview = Robolectric.buildActivity(ZodiacCapturePreview.class, next[0]).setup().get();

        Bitmap capture = ZodiacCapturePreview.capture_bitmap;
        Bitmap before = shown(preview);
        // The preview adds 170 px of width and 100 px of height around the capture.
        assertEquals(capture.getWidth() + 170, before.getWidth());
        assertEquals(capture.getHeight() + 100, before.getHeight());
        assertEquals(0xff, Color.alpha(before.getPixel(5, before.getHeight() - 5))); // background covers the bottom
        SeekBar bar = preview.findViewById(R.id.bright_seekbar);
        bar.setProgress(20);
        bar.setProgress(10); // from the original background each time, not stacked
        Bitmap after = shown(preview);
        // Only the last progress of 10 applies, so blue at (5, 5) is exactly 10 above the
        // unadjusted image.
        assertEquals(Color.blue(before.getPixel(5, 5)) + 10, Color.blue(after.getPixel(5, 5)));

        // A plain file where the folder should be makes saving fail, which must show
        // error_save_image.
        File folder = new File(storage.toFile(), "Pictures/Atasi Panji");
        Files.createDirectories(folder.toPath().getParent());
        assertTrue(folder.createNewFile());
        preview.findViewById(R.id.share_btn).performClick();
        assertEquals(app.getString(R.string.error_save_image), ShadowToast.getTextOfLatestToast());

        // Without the blocking file the share saves one "_rashi.png" and starts a chooser.
        assertTrue(folder.delete());
        preview.findViewById(R.id.share_btn).performClick();
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("_rashi.png"));
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream URI comes from the app's ".provider"
        // authority and maps the folder under a "pictures" root.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        assertEquals("/pictures/Atasi Panji/" + saved[0].getName(), uri.getPath());
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The saved PNG decodes to the brightened bitmap, same width and same pixel.
        assertEquals(after.getWidth(), png.getWidth());
        assertEquals(after.getPixel(5, 5), png.getPixel(5, 5));
    }

    @Test
    public void titleWiderThanTheTextIsNotCut() throws Exception {
        // A sign name several words long, so the title line is wide.
        ZodiacDetailView.model = new Gson().fromJson("{\"zodiac\":\"Leo\",\"zodiac2\":\"ସିଂହ ସିଂହ ସିଂହ ସିଂହ\","
                + "\"description\":\"ଭଲ\",\"good_day\":\"ରବି\",\"bad_day\":\"ସୋମ\"}", ZodiacModel.class);
        ZodiacDetailView detail = Robolectric.buildActivity(ZodiacDetailView.class).setup().get();
        detail.findViewById(R.id.share_btn).performClick();
        waitFor(() -> shadowOf(detail).getNextStartedActivity() != null);
        DateTimeFormatter dayMonth = DateTimeFormatter.ofPattern("dd/MM");
        // The title is rebuilt the way the capture draws it: name, ": ", then Sunday to Saturday
        // as dd/MM.
        String title = "ସିଂହ ସିଂହ ସିଂହ ସିଂହ ରାଶି: " + ZodiacTest.sunday().format(dayMonth) + " - " + ZodiacTest.sunday().plusDays(6).format(dayMonth);
        // Renders the title with the same font and size to measure its width.
        Bitmap titleLine = CaptureHelper.getBitmapFromString(detail, title, "font/apuniaprant.ttf", 50f, "#000000", 0, 1);
        assertTrue(ZodiacCapturePreview.capture_bitmap.getWidth() >= 90 + titleLine.getWidth()); // drawn 90 px in
    }
}
