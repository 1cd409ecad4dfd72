/*
 * Shows a captured zodiac image composed over a background bitmap, lets the user adjust the
 * background's brightness with a slider, and saves and shares the result. The caller hands both
 * bitmaps in through the static fields before starting the activity. initView wires the controls
 * and then calls loadImage for the first preview. The slider and share both rebuild the picture
 * through ShareZodiac.setBackground, and updated_background carries the current brightness between
 * them.
 */
package com.org.apinfo.festival.calendar.View;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.org.apinfo.festival.calendar.Base.BaseActivity;
import com.org.apinfo.festival.calendar.Helper.CaptureHelper;
import com.org.apinfo.festival.calendar.R;
import com.org.apinfo.festival.calendar.Share.ShareZodiac;

import java.text.SimpleDateFormat;
import java.util.Date;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;

public class ZodiacCapturePreview extends BaseActivity {
    /**
     * Read in onCreate through loadImage, so both fields must already hold bitmaps; a null
     * background would throw on the first getConfig call.
     */
    public static Bitmap capture_bitmap;
    public static Bitmap background;

    ImageView back_btn;
    LinearLayout cancel_btn,share_btn,slider_area;
    ImageViewZoom image_view;
    /**
     * Brightened version of background that is currently on screen; share composes this, not the
     * original.
     */
    Bitmap updated_background;
    SeekBar bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zodiac_preview);
        initView();
    }

    private void initView(){
        back_btn = findViewById(R.id.back_btn);
        bar = findViewById(R.id.bright_seekbar);
        image_view = findViewById(R.id.imageView);
        cancel_btn = findViewById(R.id.cancel_btn);
        share_btn = findViewById(R.id.share_btn);
        slider_area = findViewById(R.id.slider_area);

        slider_area.setVisibility(View.VISIBLE);

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override  public void onStopTrackingTouch(SeekBar seek) {}
            @Override  public void onStartTrackingTouch(SeekBar seek) {}
            @Override public void onProgressChanged(SeekBar seek,int progress, boolean fromUser) {
                // Starts from the untouched background every time, so brightness does not pile up
                // across slider moves; contrast stays at 1.0 and the raw progress value is the
                // brightness argument.
                updated_background = CaptureHelper.changeBitmapContrastBrightness(background, 1.0F, progress);
                Bitmap bitmap = ShareZodiac.setBackground(capture_bitmap,updated_background);
                image_view.setImageBitmap(bitmap);
            }
        });

        back_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);

        loadImage();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == back_btn){
            finish();
        }
        else if(v == cancel_btn){
            finish();
        }
        else if(v == share_btn){
            share();
        }
    }

    private void loadImage(){
        // A mutable copy lets share work even if the slider is never touched.
        updated_background = background.copy(background.getConfig(), true);
        Bitmap bitmap = ShareZodiac.setBackground(capture_bitmap,updated_background);
        image_view.setImageBitmap(bitmap);
    }

    private void share(){
        Bitmap sharedBitmap = ShareZodiac.setBackground(capture_bitmap,updated_background);
        // Builds a timestamped name such as 20240102153045_rashi.png, so repeated shares get
        // distinct files down to the second.
        String photoName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_rashi.png";
        // A false result from the helper means the bitmap could not be saved, and the user sees
        // the save error string.
        if(!CaptureHelper.SaveAndShareBitmap(context,sharedBitmap,photoName)){
            showMessage(getString(R.string.error_save_image));
        }
    }
}
