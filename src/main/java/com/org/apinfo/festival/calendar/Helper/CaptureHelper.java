package com.org.apinfo.festival.calendar.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that turn views, assets, URLs and text into bitmaps, adjust them, and save or
 * share them as PNG files.
 */
public class CaptureHelper {
    static final int ADJUST_LAST_HEIGHT = 20;
    static final int HEIGHT_SPACE = 18;

    /**
     * Returns null on any failure, including a view with no drawing cache.
     */
    public static Bitmap capture_view(View view) {
        Bitmap bitmap;
        try {
            view.setDrawingCacheEnabled(true);
            // The copy is needed because the cached bitmap is destroyed on the next line.
            bitmap = view.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);
            view.destroyDrawingCache();
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    public static Bitmap getBitmapFromAsset(Context context, String assetPath) {
        try (InputStream inputStream = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getBitmapFromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            try (InputStream inputStream = httpURLConnection.getInputStream()) {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                httpURLConnection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmapFromFile(String path) {
        return null;
    }

    /**
     * Scales to exactly newWidth by newHeight pixels; a 200x100 source with newWidth=100,
     * newHeight=100 gives factors 0.5 and 1.0. Returns null on any failure.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = (float) newWidth / width;
            float scaleHeight = (float) newHeight / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            // With both factors at exactly 1, createBitmap can hand back the source itself, so
            // recycling it would recycle the result. Otherwise the input bitmap is recycled and
            // must not be used afterwards.
            if (!(scaleWidth == 1.0f && scaleHeight == 1.0f)) {
                bitmap.recycle();
            }
            return resizedBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    // Splits text at line-break opportunities so that each line holds at most maxLength characters where possible
    private static List<String> wrapAtLineBreaks(String text, int maxLength) {
        BreakIterator lineBreaks = BreakIterator.getLineInstance();
        lineBreaks.setText(text);
        int first = lineBreaks.first();
        int next = lineBreaks.next();
        List<String> lines = new ArrayList<>();
        int lineLength = 0;
        StringBuilder line = new StringBuilder();
        while (next != BreakIterator.DONE) {
            String segment = text.substring(first, next);
            // lineLength is the character count of the line being built. A segment that overflows
            // it starts a new line, and that segment alone may still be longer than maxLength.
            lineLength += segment.length();
            if (lineLength > maxLength) {
                lineLength = segment.length();
                lines.add(line.toString());
                line.setLength(0);
            }
            line.append(segment);
            first = next;
            next = lineBreaks.next();
        }
        lines.add(line.toString());
        return lines;
    }

    /**
     * Keeps each newline-separated paragraph as its own line. String.split drops trailing empty
     * strings, so blank lines at the end vanish, while blank lines in between stay.
     */
    private static List<String> wrapContent(String text, int maxLength) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            if (paragraph.length() <= maxLength) {
                lines.add(paragraph);
            } else {
                for (String line : wrapAtLineBreaks(paragraph, maxLength)) {
                    if (line.length() <= maxLength) {
                        lines.add(line);
                    } else {
                        // Line-break wrapping can still leave a piece longer than maxLength, such
                        // as a long word. That piece is cut into chunks of exactly maxLength
                        // characters. Splitter.fixedLength needs maxLength greater than zero.
                        for (String chunk : Iterables.toArray(Splitter.fixedLength(maxLength).split(line), String.class)) {
                            lines.add(chunk);
                        }
                    }
                }
            }
        }
        return lines;
    }

    /**
     * Builds one anti-aliased paint per line, all with the same settings. Style: 1 is
     * Typeface.NORMAL, 2 is BOLD, any other value is BOLD_ITALIC. Color.parseColor throws on an
     * unparseable colour string.
     */
    private static List<Paint> getPaintList(Context context, int count, String fontPath, float textSize, String color, int style) {
        Typeface typeface;
        List<Paint> paints = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Typeface font = Typeface.createFromAsset(context.getAssets(), fontPath);
            if (style == 1) {
                typeface = Typeface.create(font, Typeface.NORMAL);
            } else if (style == 2) {
                typeface = Typeface.create(font, Typeface.BOLD);
            } else {
                typeface = Typeface.create(font, Typeface.BOLD_ITALIC);
            }
            paint.setTypeface(typeface);
            paint.setColor(Color.parseColor(color));
            paint.setTextSize(textSize);
            paints.add(paint);
        }
        return paints;
    }

    public static Bitmap getBitmapFromString(Context context, String text, String fontPath, float textSize, String color, int alignment, int style) {
        // Uses a default wrap width of 46 characters per line.
        return getBitmapFromString(context, text, fontPath, textSize, color, alignment, 46, style);
    }

    /**
     * Renders wrapped text into a bitmap. Alignment: 0 is left, 1 is centre, 2 is right, and
     * anything else is left. Returns null for null or blank text.
     */
    public static Bitmap getBitmapFromString(Context context, String text, String fontPath, float textSize, String color, int alignment, int maxLineLength, int style) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        List<String> lines = wrapContent(text, maxLineLength);
        List<Paint> paintList = getPaintList(context, lines.size(), fontPath, textSize, color, style);
        List<Integer> lineHeights = new ArrayList<>();
        List<Integer> lineWidths = new ArrayList<>();
        int maxWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < paintList.size(); i++) {
            String line = lines.get(i);
            if (line.isEmpty()) {
                line = "AA";
            }
            Paint paint = paintList.get(i);
            Rect bounds = new Rect();
            paint.getTextBounds(line, 0, line.length(), bounds);
            if (maxWidth <= bounds.width()) {
                maxWidth = bounds.width();
            }
            lineWidths.add(bounds.width());
            // Each row is the text height plus HEIGHT_SPACE. Rows of 30 and 32 pixels give 48 and
            // 50.
            lineHeights.add(bounds.height() + HEIGHT_SPACE);
            totalHeight += bounds.height() + HEIGHT_SPACE;
        }
        // The extra 5 pixels of width and ADJUST_LAST_HEIGHT of height leave room below the last
        // baseline. With rows of 48 and 50 the bitmap is 98 + 20 = 118 pixels high.
        Bitmap bitmap = Bitmap.createBitmap(maxWidth + 5, totalHeight + ADJUST_LAST_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int baseline = 0;
        for (int i = 0; i < paintList.size(); i++) {
            // The y value is the baseline, so it is the running total of row heights, for example
            // 48 and then 98.
            baseline += lineHeights.get(i);
            String line = lines.get(i);
            if (line.isEmpty()) {
                line = "  ";
            }
            if (alignment == 0) {
                canvas.drawText(line, 0.0f, (float) baseline, paintList.get(i));
            } else if (alignment == 1) {
                // Centre offset uses integer division: a widest line of 101 and a line of 50 give
                // x = 25.
                canvas.drawText(line, (float) ((maxWidth - lineWidths.get(i)) / 2), (float) baseline, paintList.get(i));
            } else if (alignment == 2) {
                int lineWidth = lineWidths.get(i);
                canvas.drawText(line, (float) (maxWidth - lineWidth), (float) baseline, paintList.get(i));
            } else {
                canvas.drawText(line, 0.0f, (float) baseline, paintList.get(i));
            }
        }
        return bitmap;
    }

    /**
     * contrast multiplies R, G and B, and brightness is added to each channel on the 0 to 255
     * scale; alpha is unchanged. With contrast 1.2 and brightness -10, a channel of 100 becomes
     * 110. Returns a new bitmap of the same size and config, and the source is not recycled.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bitmap, float contrast, float brightness) {
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{contrast, 0.0f, 0.0f, 0.0f, brightness, 0.0f, contrast, 0.0f, 0.0f, brightness, 0.0f, 0.0f, contrast, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Bitmap adjustedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(adjustedBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return adjustedBitmap;
    }

    /**
     * Writes a PNG named fileName into the app folder, replacing any file with that name. It also
     * inserts a second copy into MediaStore. Any exception returns false.
     */
    public static boolean SaveBitmap(Context context, Bitmap bitmap, String fileName) {
        try {
            String appStorage = StorageHelper.createAppStorage();
            if (appStorage == null) {
                return false;
            }
            File file = new File(appStorage, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, (path, uri) -> {
            });
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Example Studio", "These are captured by Example Studio");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same save as SaveBitmap, then opens a share chooser. context must be an Activity; otherwise
     * the cast throws after the file is written and the method returns false. It returns true
     * before the chooser appears.
     */
    public static boolean SaveAndShareBitmap(final Context context, Bitmap bitmap, String fileName) {
        try {
            String appStorage = StorageHelper.createAppStorage();
            if (appStorage == null) {
                return false;
            }
            File file = new File(appStorage, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, (path, uri) -> {
            });
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Example Studio", "These are captured by Example Studio");
            final Intent intent = new Intent(Intent.ACTION_SEND);
            // The authority packageName + ".provider" must match the FileProvider declared in the
            // manifest, or getUriForFile throws.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
            intent.setType("image/png");
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    ((Activity) context).startActivityForResult(Intent.createChooser(intent, "Share screenshot"), 111);
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
