/*
 * Shows a full-screen ad with one banner picked at random from ModelHelper.ADS_IMAGES and loaded
 * by Glide. The close button, the go button and the system back action all make the same call,
 * startIntentAsFinishMode with HomeView, so every way out of this screen leads to HomeView.
 */
package com.org.apinfo.festival.calendar.View;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.org.apinfo.festival.calendar.Base.BaseActivity;
import com.org.apinfo.festival.calendar.Helper.ModelHelper;
import com.org.apinfo.festival.calendar.R;

import java.util.Random;

public class AdsView extends BaseActivity {
    LinearLayout go_btn;
    ImageView close_btn, banner_view;
    TextView date_view, header_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_view);
        initView();
    }

    private void initView() {
        close_btn = findViewById(R.id.close_btn);
        date_view = findViewById(R.id.date_view);
        header_view = findViewById(R.id.AdCallDial);
        banner_view = findViewById(R.id.banner_view);
        go_btn = findViewById(R.id.go_btn);

        // The activity itself is the listener, and onClick tells the two views apart by reference.
        close_btn.setOnClickListener(this);
        go_btn.setOnClickListener(this);
        getRandomBanners();
    }

    @Override
    public void onBackPressed() {
        startIntentAsFinishMode(HomeView.class);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == close_btn){
            startIntentAsFinishMode(HomeView.class);
        }else if(view == go_btn){
            startIntentAsFinishMode(HomeView.class);
        }
    }

    private void getRandomBanners(){
        // ADS_IMAGES must hold at least one entry, because Random.nextInt throws for a bound of
        // zero. With three images, x is 0, 1 or 2, which is always a valid index.
        int max = ModelHelper.ADS_IMAGES.size();
        Random rand = new Random();
        int x = rand.nextInt(max);
        Glide.with(context).load(ModelHelper.ADS_IMAGES.get(x)).into(banner_view);
    }
}
