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
import java.util.Iterator;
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

    public static Bitmap getBitmapFromAsset(Context context, String str) {
        try (InputStream inputStream = context.getAssets().open(str)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getBitmapFromUrl(String str) {
        try {
            URL url = new URL(str);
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

    public static Bitmap getBitmapFromFile(String str) {
        return null;
    }

    /**
     * Scales to exactly i by i2 pixels; a 200x100 source with i=100, i2=100 gives factors 0.5 and
     * 1.0. Returns null on any failure.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int i, int i2) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float f = (float) i / width;
            float f2 = (float) i2 / height;
            Matrix matrix = new Matrix();
            matrix.postScale(f, f2);
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            // With both factors at exactly 1, createBitmap can hand back the source itself, so
            // recycling it would recycle the result. Otherwise the input bitmap is recycled and
            // must not be used afterwards.
            if (!(f == 1.0f && f2 == 1.0f)) {
                bitmap.recycle();
            }
            return createBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    // Splits text at line-break opportunities so that each line holds at most i characters where possible
    private static List<String> wrapContent2(String str, int i) {
        BreakIterator lineInstance = BreakIterator.getLineInstance();
        lineInstance.setText(str);
        int first = lineInstance.first();
        int next = lineInstance.next();
        ArrayList arrayList = new ArrayList();
        int i2 = 0;
        StringBuilder sb = new StringBuilder();
        while (next != -1) {
            String substring = str.substring(first, next);
            // i2 is the character count of the line being built. A segment that overflows it
            // starts a new line, and that segment alone may still be longer than i.
            i2 += substring.length();
            if (i2 > i) {
                i2 = substring.length();
                arrayList.add(sb.toString());
                sb.setLength(0);
            }
            sb.append(substring);
            first = next;
            next = lineInstance.next();
        }
        arrayList.add(sb.toString());
        return arrayList;
    }

    /**
     * Keeps each newline-separated paragraph as its own line. String.split drops trailing empty
     * strings, so blank lines at the end vanish, while blank lines in between stay.
     */
    private static List<String> wrapContent(String str, int i) {
        ArrayList arrayList = new ArrayList();
        for (String str2 : str.split("\n")) {
            if (str2.length() <= i) {
                arrayList.add(str2);
            } else {
                Iterator<String> it = wrapContent2(str2, i).iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    if (next.length() <= i) {
                        arrayList.add(next);
                    } else {
                        // Line-break wrapping can still leave a piece longer than i, such as a
                        // long word. That piece is cut into chunks of exactly i characters.
                        // Splitter.fixedLength needs i greater than zero.
                        for (String str3 : Iterables.toArray(Splitter.fixedLength(i).split(next), String.class)) {
                            arrayList.add(str3);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds one anti-aliased paint per line, all with the same settings. Style i2: 1 is
     * Typeface.NORMAL, 2 is BOLD, any other value is BOLD_ITALIC. Color.parseColor throws on an
     * unparseable colour string.
     */
    private static List<Paint> getPaintList(Context context, int i, String str, float f, String str2, int i2) {
        Typeface typeface;
        ArrayList arrayList = new ArrayList();
        for (int i3 = 0; i3 < i; i3++) {
            Paint paint2 = new Paint(1);
            Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), str);
            if (i2 == 1) {
                typeface = Typeface.create(createFromAsset, 0);
            } else if (i2 == 2) {
                typeface = Typeface.create(createFromAsset, 1);
            } else {
                typeface = Typeface.create(createFromAsset, 3);
            }
            paint2.setTypeface(typeface);
            paint2.setColor(Color.parseColor(str2));
            paint2.setTextSize(f);
            arrayList.add(paint2);
        }
        return arrayList;
    }

    public static Bitmap getBitmapFromString(Context context, String str, String str2, float f, String str3, int i, int i2) {
        // Uses a default wrap width of 46 characters per line.
        return getBitmapFromString(context, str, str2, f, str3, i, 46, i2);
    }

    /**
     * Renders wrapped text into a bitmap. Alignment i: 0 is left, 1 is centre, 2 is right, and
     * anything else is left. Returns null for null or blank text.
     */
    public static Bitmap getBitmapFromString(Context context, String str, String str2, float f, String str3, int i, int i2, int i3) {
        if (str == null || str.trim().isEmpty()) {
            return null;
        }
        List<String> wrapContent = wrapContent(str, i2);
        List<Paint> paintList = getPaintList(context, wrapContent.size(), str2, f, str3, i3);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        int i4 = 0;
        int i5 = 0;
        for (int i6 = 0; i6 < paintList.size(); i6++) {
            String str4 = wrapContent.get(i6);
            if (str4.isEmpty()) {
                str4 = "AA";
            }
            Paint paint = paintList.get(i6);
            Rect rect = new Rect();
            paint.getTextBounds(str4, 0, str4.length(), rect);
            if (i4 <= rect.width()) {
                i4 = rect.width();
            }
            arrayList2.add(Integer.valueOf(rect.width()));
            // Each row is the text height plus 18, matching HEIGHT_SPACE. Rows of 30 and 32 pixels
            // give 48 and 50.
            arrayList.add(Integer.valueOf(rect.height() + 18));
            i5 += rect.height() + 18;
        }
        // The extra 5 pixels of width and 20 of height, matching ADJUST_LAST_HEIGHT, leave room
        // below the last baseline. With rows of 48 and 50 the bitmap is 98 + 20 = 118 pixels high.
        Bitmap createBitmap = Bitmap.createBitmap(i4 + 5, i5 + 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        int i7 = 0;
        for (int i8 = 0; i8 < paintList.size(); i8++) {
            // The y value is the baseline, so it is the running total of row heights, for example
            // 48 and then 98.
            i7 += ((Integer) arrayList.get(i8)).intValue();
            int size = paintList.size();
            String str5 = wrapContent.get(i8);
            if (str5.isEmpty()) {
                str5 = "  ";
            }
            if (i == 0) {
                canvas.drawText(str5, 0.0f, (float) i7, paintList.get(i8));
            } else if (i == 1) {
                // Centre offset uses integer division: a widest line of 101 and a line of 50 give
                // x = 25.
                canvas.drawText(str5, (float) ((i4 - ((Integer) arrayList2.get(i8)).intValue()) / 2), (float) i7, paintList.get(i8));
            } else if (i == 2) {
                int intValue = ((Integer) arrayList2.get(i8)).intValue();
                canvas.drawText(str5, (float) (i4 - intValue), (float) i7, paintList.get(i8));
            } else {
                canvas.drawText(str5, 0.0f, (float) i7, paintList.get(i8));
            }
        }
        return createBitmap;
    }

    /**
     * f multiplies R, G and B, and f2 is added to each channel on the 0 to 255 scale; alpha is
     * unchanged. With f=1.2 and f2=-10, a channel of 100 becomes 110. Returns a new bitmap of the
     * same size and config, and the source is not recycled.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bitmap, float f, float f2) {
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{f, 0.0f, 0.0f, 0.0f, f2, 0.0f, f, 0.0f, 0.0f, f2, 0.0f, 0.0f, f, 0.0f, f2, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    /**
     * Writes a PNG named str into the app folder, replacing any file with that name. It also
     * inserts a second copy into MediaStore. Any exception returns false.
     */
    public static boolean SaveBitmap(Context context, Bitmap bitmap, String str) {
        try {
            String createAppStorage = StorageHelper.createAppStorage();
            if (createAppStorage == null) {
                return false;
            }
            File file = new File(createAppStorage, str);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, (String[]) null, (path, uri) -> {
            });
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Example Studio", "These are captured by Example Studio");
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Same save as SaveBitmap, then opens a share chooser. context must be an Activity; otherwise
     * the cast throws after the file is written and the method returns false. It returns true
     * before the chooser appears.
     */
    public static boolean SaveAndShareBitmap(final Context context, Bitmap bitmap, String str) {
        try {
            String createAppStorage = StorageHelper.createAppStorage();
            if (createAppStorage == null) {
                return false;
            }
            File file = new File(createAppStorage, str);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, (String[]) null, (path, uri) -> {
            });
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Example Studio", "These are captured by Example Studio");
            final Intent intent = new Intent(Intent.ACTION_SEND);
            // The authority packageName + ".provider" must match the FileProvider declared in the
            // manifest, or getUriForFile throws.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
            intent.setType("image/png");
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    ((Activity) context).startActivityForResult(Intent.createChooser(intent, "Share screenshot"), 111);
                }
            });
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
