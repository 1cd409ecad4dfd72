/*
 * Builds a shareable image of a zodiac detail screen on a background thread and opens a preview
 * activity for it. snapshot renders the title, content, good-day and bad-day texts to bitmaps
 * through CaptureHelper and stacks them with the zodiac icon and a divider on one canvas. It then
 * adds a stamp line through addStampToImage and sizes a background asset to fit with margins. Both
 * bitmaps reach ZodiacCapturePreview through its static fields before that activity starts. The
 * progress and message helpers post to the UI thread and require the Context to be a
 * ZodiacDetailView.
 */
package com.org.apinfo.festival.calendar.Share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.org.apinfo.festival.calendar.Helper.CaptureHelper;
import com.org.apinfo.festival.calendar.Helper.SessionManager;
import com.org.apinfo.festival.calendar.R;
import com.org.apinfo.festival.calendar.View.ZodiacCapturePreview;
import com.org.apinfo.festival.calendar.View.ZodiacDetailView;

public class ShareZodiac {
    /**
     * Background asset that snapshot stretches to the padded size of the final capture.
     */
    private static String WHITE_BACKGROUND = "background/frame4.png";
    /**
     * Static, so one instance is shared across every snapshot call once the first call creates it.
     */
    private static SessionManager sessionManager;
    /**
     * Pixel offsets: the *_BOTTOM_MARGIN values space the stacked lines on the capture canvas,
     * MARGIN_* and ZODIAC_MARGIN pad the background around it, and STAMP_* place the stamp text.
     */
    private static final int TITLE_BOTTOM_MARGIN = 30;
    private static final int SEPARATE_BOTTOM_MARGIN = 25;
    private static final int CONTENT_BOTTOM_MARGIN = 40;
    private static final int MARGIN_TOP = 40;
    private static final int MARGIN_BOTTOM = 60;
    private static final int MARGIN_LEFT = 70;
    private static final int MARGIN_RIGHT = 70;
    private static final int STAMP_TOP_MARGIN = 40;
    private static final int STAMP_BOTTOM_MARGIN = 30;
    private static final int STAMP_RIGHT_MARGIN = 10;
    private static final int ZODIAC_WIDTH = 75;
    private static final int ZODIAC_MARGIN = 30;
    /**
     * All four text kinds load the same font asset and differ only in size and color.
     */
    private static String TITLE_FONT_PATH = "font/apuniaprant.ttf";
    private static String GOOD_DAY_FONT_PATH = "font/apuniaprant.ttf";
    private static String BAD_DAY_FONT_PATH = "font/apuniaprant.ttf";
    private static String CONTENT_FONT_PATH = "font/apuniaprant.ttf";
    private static final float TITLE_FONT_SIZE = 50.0f;
    private static final float GOOD_DAY_FONT_SIZE = 40.0f;
    private static final float BAD_DAY_FONT_SIZE = 40.0f;
    private static final float CONTENT_FONT_SIZE = 40.0f;
    private static String GOOD_DAY_COLOR = "#097d14";
    private static String BAD_DAY_COLOR = "#c70202";
    private static String CONTENT_COLOR = "#000000";
    private static String TITLE_COLOR = "#000000";
    private static final float STAMP_FONT_SIZE = 34.0F;
    private static final int BAD_BOTTOM_MARGIN = 35;
    private static final int  GOOD_BOTTOM_MARGIN = 10;


    /**
     * Returns at once and does its work on a new thread, so callers must not expect the preview to
     * exist on return. context must be a ZodiacDetailView activity, and zodiac_name selects the
     * asset "zodiac/<zodiac_name>.png".
     */
    public static void snapshot(final Context context, final View content_view, final String zodiac_name, final String title, final String content, final String good_day, final String bad_day) {
        // Posted before the thread starts. The finally block below closes it on every exit path,
        // including early returns and exceptions.
        showProgress(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sessionManager == null) {
                        sessionManager = new SessionManager(context);
                    }

                    Bitmap title_bitmap = CaptureHelper.getBitmapFromString(context, title, TITLE_FONT_PATH, TITLE_FONT_SIZE, TITLE_COLOR, 0, 1);

                    Bitmap content_bitmap = CaptureHelper.getBitmapFromString(context, content, CONTENT_FONT_PATH, CONTENT_FONT_SIZE, CONTENT_COLOR, 0, 1);

                    Bitmap good_day_bitmap = CaptureHelper.getBitmapFromString(context, good_day, GOOD_DAY_FONT_PATH, GOOD_DAY_FONT_SIZE, GOOD_DAY_COLOR, 0, 1);
                    Bitmap bad_day_bitmap = CaptureHelper.getBitmapFromString(context, bad_day, BAD_DAY_FONT_PATH, BAD_DAY_FONT_SIZE, BAD_DAY_COLOR, 0, 2);

                    // Title and content are required and abort with an error message. Good-day and
                    // bad-day lines are optional and are handled below by skipping them.
                    if (title_bitmap == null || content_bitmap == null) {
                        closeProgress(context);
                        showMessage(context, context.getString(R.string.error_capture_content));
                        return;
                    }
                    int title_width = title_bitmap.getWidth();
                    int title_height = title_bitmap.getHeight();
                    int content_width = content_bitmap.getWidth();
                    int content_height = content_bitmap.getHeight();

                    Bitmap avatar = CaptureHelper.capture_view(content_view);
                    int avatar_width = 0;
                    if (avatar != null) {
                        avatar_width = avatar.getWidth();
                    }

                    // The canvas is at least as wide as the widest text line.
                    int max_top_width = Math.max(title_width, content_width);
                    int good_day_height = 0;
                    int bad_day_height = 0;
                    // A missing line also gets a zero margin, so it leaves no blank band in the
                    // height computed below.
                    int good_bottom_margin = GOOD_BOTTOM_MARGIN;
                    int bad_bottom_margin = BAD_BOTTOM_MARGIN;
                    if (good_day_bitmap != null) {
                        max_top_width = Math.max(max_top_width, good_day_bitmap.getWidth());
                        good_day_height = good_day_bitmap.getHeight();
                    }
                    else{
                        good_bottom_margin = 0;
                    }
                    if (bad_day_bitmap != null) {
                        max_top_width = Math.max(max_top_width, bad_day_bitmap.getWidth());
                        bad_day_height = bad_day_bitmap.getHeight();
                    }
                    else{
                        bad_bottom_margin = 0;
                    }


                    // If this asset fails to load, frame is null and frame.getWidth() throws. The
                    // catch below turns that into the error_share message.
                    Bitmap frame = CaptureHelper.getBitmapFromAsset(context, "divider/divider1.png");

                    int max_required_width = max_top_width;
                    int frame_width = frame.getWidth();
                    int frame_height = frame.getHeight();
                    // Shrink the divider to 70% of the content width, keeping its aspect ratio
                    if (frame_width >= max_required_width) {
                        double new_width = max_required_width * 0.7;
                        frame_width = (int) new_width;
                        frame_height = (int) (frame.getHeight() * ((double) frame_width / frame.getWidth()));
                        frame = CaptureHelper.getResizedBitmap(frame, frame_width, frame_height);
                    }


                    Bitmap resized_bitmap = CaptureHelper.getBitmapFromAsset(context, "zodiac/" + zodiac_name + ".png");
                    // Forced to a 75x75 square whatever the asset's aspect ratio.
                    resized_bitmap = CaptureHelper.getResizedBitmap(resized_bitmap, ZODIAC_WIDTH, ZODIAC_WIDTH);


                    // The title is drawn 90 px in, so the canvas also covers its right end.
                    int max_width = Math.max(max_top_width, 90 + title_width);


                    int avatar_left = Math.max(0, max_width - frame_width);
                    int content_top = TITLE_BOTTOM_MARGIN + title_height;
                    int frame_top = content_top + content_height + CONTENT_BOTTOM_MARGIN;
                    int good_day_top = frame_top + frame_height + SEPARATE_BOTTOM_MARGIN;
                    int bad_day_top = good_day_top + good_day_height;

                    // Height covers the bad-day line, which is drawn good_bottom_margin below
                    // bad_day_top, plus bad_bottom_margin beneath it. Both margins are zeroed
                    // above when their line is missing.
                    Bitmap capture_bitmap = Bitmap.createBitmap(max_width, bad_day_top + bad_day_height + good_bottom_margin + bad_bottom_margin, Bitmap.Config.ARGB_8888);


                    Canvas canvas = new Canvas(capture_bitmap);
                    // Icon sits at the left edge, and the title is offset right of it at y 10.
                    canvas.drawBitmap(resized_bitmap, 0, 40, null);
                    canvas.drawBitmap(title_bitmap, 90, 10, null);
                    canvas.drawBitmap(content_bitmap, 0, content_top, null);
                    canvas.drawBitmap(frame, 0, frame_top, null);
                    if (good_day_bitmap != null)
                        canvas.drawBitmap(good_day_bitmap, 0, good_day_top, null);
                    if (bad_day_bitmap != null)
                        canvas.drawBitmap(bad_day_bitmap, 0, bad_day_top + good_bottom_margin, null);


                    // The stamp makes the image taller before the background is sized, so the
                    // background also covers the stamp.
                    capture_bitmap = addStampToImage(context, capture_bitmap);
                    Bitmap background_bitmap = CaptureHelper.getBitmapFromAsset(context, WHITE_BACKGROUND);

                    // Pads the capture: a 500x600 capture gives a 670x700 background (70+70+30
                    // wide, 40+60 tall).
                    background_bitmap = CaptureHelper.getResizedBitmap(background_bitmap, MARGIN_LEFT + MARGIN_RIGHT + ZODIAC_MARGIN + capture_bitmap.getWidth(), MARGIN_TOP + capture_bitmap.getHeight() + MARGIN_BOTTOM);
                    if (background_bitmap == null) {
                        closeProgress(context);
                        showMessage(context, context.getString(R.string.error_capture_content));
                        return;
                    }
                    // Static hand-off. Both fields are set before the activity is started below,
                    // so the preview can read them when it opens.
                    ZodiacCapturePreview.capture_bitmap = capture_bitmap;
                    ZodiacCapturePreview.background = background_bitmap;


                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, ZodiacCapturePreview.class);
                            context.startActivity(intent);

                        }
                    });
                    closeProgress(context);

                } catch (Exception e) {
                    // Any failure, such as a missing asset or a context of the wrong type, ends
                    // here with the generic share error.
                    showMessage(context, context.getString(R.string.error_share));
                    closeProgress(context);
                } finally {
                    closeProgress(context);
                }
            }
        }).start();
    }


    /**
     * Returns a new bitmap with the input copied at the top and a strip added below it. The strip
     * holds one line of bold-italic text right-aligned in a fixed brown color.
     */
    private static Bitmap addStampToImage(Context context, Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface boldSerifTypeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), CONTENT_FONT_PATH), Typeface.BOLD_ITALIC);
        paint.setTypeface(boldSerifTypeface);

        paint.setColor(Color.parseColor("#a34903"));
        paint.setTextSize(STAMP_FONT_SIZE);
        Rect bounds = new Rect();
        String stamp = "\"\u0b05\u0b24\u0b38\u0b40 \u0b13\u0b5c\u0b3f\u0b06 \u0b2a\u0b3e\u0b1e\u0b4d\u0b1c\u0b3f\" \u0b06\u0b2a\u0b4d\u200c\u0b38\u0b4d\u200c\u0b26\u0b4d\u0b71\u0b3e\u0b30\u0b3e \u0b28\u0b3f\u0b30\u0b4d\u0b2e\u0b3f\u0b24";
        paint.getTextBounds(stamp, 0, stamp.length(), bounds);
        // Strip height is text height plus top and bottom stamp margins. With a text height of 30,
        // a bitmap of height h grows to h+100.
        int stampBottomMargin = STAMP_BOTTOM_MARGIN + STAMP_TOP_MARGIN + bounds.height();
        Bitmap updatedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + stampBottomMargin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(updatedBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null); // Draw the original bitmap onto the new bitmap
        // The right edge of the text sits 10 px in from the image edge. The baseline is at
        // h+40+15-10 = h+45, inside the added strip.
        canvas.drawText(stamp, updatedBitmap.getWidth() - (int) paint.measureText(stamp) - STAMP_RIGHT_MARGIN, bitmap.getHeight() + STAMP_TOP_MARGIN + 15 - STAMP_RIGHT_MARGIN, paint);

        return updatedBitmap;

    }


    /**
     * Draws white_bg unscaled at the origin, then bitmap at (MARGIN_LEFT, MARGIN_TOP), which
     * leaves MARGIN_RIGHT+ZODIAC_MARGIN on the right and MARGIN_BOTTOM below. The result has the
     * same size snapshot gives its resized background. Any part white_bg does not cover stays
     * transparent.
     */
    public static Bitmap setBackground(Bitmap bitmap, Bitmap white_bg) {


        Bitmap background = Bitmap.createBitmap(MARGIN_LEFT + MARGIN_RIGHT + ZODIAC_MARGIN + bitmap.getWidth(), MARGIN_TOP + MARGIN_BOTTOM + bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        canvas.drawBitmap(white_bg, 0, 0, null);
        canvas.drawBitmap(bitmap, MARGIN_LEFT, MARGIN_TOP, null);
        return background;

    }

    /**
     * Safe to call from the worker thread because the message is posted to the UI thread. The cast
     * throws ClassCastException if context is any other type.
     */
    private static void showMessage(final Context context, final String message) {
        ((ZodiacDetailView) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ZodiacDetailView) context).showMessage(message);
            }
        });

    }

    /**
     * Posted rather than run directly, so the dialog appears once the UI thread handles it, not
     * before snapshot returns.
     */
    private static void showProgress(final Context context) {
        ((ZodiacDetailView) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ZodiacDetailView) context).dialogHelper.showProgressDialog();
            }
        });

    }

    /**
     * Posted to the UI thread like showProgress. snapshot can call it several times on one run,
     * once on a normal or error exit and again from finally.
     */
    private static void closeProgress(final Context context) {
        ((ZodiacDetailView) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ZodiacDetailView) context).dialogHelper.closeDialog();
            }
        });

    }

}
