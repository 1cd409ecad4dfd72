/*
 * Shows one zodiac sign's weekly reading, taken from the static model that the home screen sets
 * before starting this activity. initView binds the views, makes the long text fields scrollable
 * and then fills them from the model in initValues. The header date range and the share caption
 * both come from toDate, which finds the next Sunday and steps back from it. Share passes the
 * shown texts and that date range to ShareZodiac.snapshot.
 */
package com.org.apinfo.festival.calendar.View;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.org.apinfo.festival.calendar.Base.BaseActivity;
import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.ZodiacModel;
import com.org.apinfo.festival.calendar.R;
import com.org.apinfo.festival.calendar.Share.ShareZodiac;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ZodiacDetailView extends BaseActivity {
    /**
     * Must be set before launch; initValues reads it without a null check.
     */
    public static ZodiacModel model;

    ImageView close_btn,zodiac_icon;
    TextView date_view,title_view,description_view;
    TextView good_day_view,good_number_view,good_color_view,bad_day_view,year_view;
    LinearLayout back_btn,share_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zodiac_detail);
        initView();

    }

    private void initView(){
        close_btn = findViewById(R.id.close_btn);
        share_btn = findViewById(R.id.share_btn);
        back_btn = findViewById(R.id.back_btn);
        date_view = findViewById(R.id.date_view);
        zodiac_icon = findViewById(R.id.zodiac_icon);
        title_view = findViewById(R.id.title);
        description_view = findViewById(R.id.description_view);
        description_view.setMovementMethod(new ScrollingMovementMethod());
        good_day_view = findViewById(R.id.good_day);
        good_day_view.setMovementMethod(new ScrollingMovementMethod());
        bad_day_view = findViewById(R.id.bad_day);
        bad_day_view.setMovementMethod(new ScrollingMovementMethod());
        good_color_view = findViewById(R.id.good_color);
        good_color_view.setMovementMethod(new ScrollingMovementMethod());
        good_number_view = findViewById(R.id.good_number);
        good_number_view.setMovementMethod(new ScrollingMovementMethod());

        close_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);

        initValues();
    }

    private void initValues(){
        // Shows the current Sunday-to-Saturday week, with each end formatted as a month label plus
        // a day number.
        date_view.setText(getFirstDay() + " - "+getLastDay());

        // Finds the icon by drawable name, so a sign stored as "Aries" needs a drawable named
        // aries; the identifier comes from the resource table at run time rather than from R.
        String iconName = "@drawable/"+ model.getZodiac().toLowerCase();
        int iconId = getResources().getIdentifier(iconName, null, this.getPackageName());
        zodiac_icon.setImageResource(iconId);

        title_view.setText(model.getZodiac2());
        good_day_view.setText(getString(R.string.good_day)+": "+model.getGood_day());

        good_number_view.setText(getString(R.string.good_number)+": "+model.getGoodNumber());

        good_color_view.setText(getString(R.string.good_color)+": "+model.getGoodColor());
        bad_day_view.setText(getString(R.string.bad_day)+": "+model.getBad_day());

        description_view.setText(model.getDescription());
    }

    @Override
    public void onClick(View v) {
        if(v == close_btn){
            finish();
        }
        else if(v == back_btn){
            finish();
        }
        else if(v == share_btn){
            // The caption is the sign title, a fixed label and a dd/MM range; the good and bad day
            // texts are taken from the views, so they already carry their label prefixes.
            ShareZodiac.snapshot(context,description_view,
                    model.getZodiac().trim().toLowerCase(),
                    model.getZodiac2()+" \u0b30\u0b3e\u0b36\u0b3f: "+getZodiacValidDate(),
                    model.getDescription(),
                    good_day_view.getText().toString().trim(),
                    bad_day_view.getText().toString().trim());
        }
    }

    /**
     * Next Sunday minus 7 days is the Sunday that starts the current week: on Wednesday the 10th
     * the next Sunday is the 14th, so this yields the 7th, and on a Sunday it yields that same
     * day.
     */
    private String getFirstDay(){
        Calendar date = toDate(Calendar.SUNDAY);
        date.add(Calendar.DATE, -7);
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd",Locale.getDefault());
        SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MM",Locale.getDefault());
        // "MM" gives 01 to 12, so subtracting 1 indexes englishMonthOdia from 0 to 11; for
        // example, March gives index 2.
        return Utils.englishMonthOdia[Integer.parseInt(simpleMonthFormat.format(date.getTime()))-1]+", "+simpleDateformat.format(date.getTime());
    }

    private String getLastDay(){
        Calendar date = toDate(Calendar.SUNDAY);
        // One day before the next Sunday is the Saturday that ends the same week, for example the
        // 13th when the next Sunday is the 14th.
        date.add(Calendar.DATE, -1);
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd",Locale.getDefault());
        SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MM",Locale.getDefault());
        return Utils.englishMonthOdia[Integer.parseInt(simpleMonthFormat.format(date.getTime()))-1]+", "+simpleDateformat.format(date.getTime());
    }

    /**
     * Builds the same week range as the header, but as numeric dd/MM pairs for the share caption.
     */
    private String getZodiacValidDate(){
        Calendar date = toDate(Calendar.SUNDAY);
        date.add(Calendar.DATE, -7);
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd",Locale.getDefault());
        SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MM",Locale.getDefault());
        String date1 = simpleDateformat.format(date.getTime())+"/"+simpleMonthFormat.format(date.getTime());
        // Six days on from the starting Sunday lands on Saturday, matching getLastDay.
        date.add(Calendar.DATE,6);
        String date2 = simpleDateformat.format(date.getTime())+"/"+simpleMonthFormat.format(date.getTime());
        return date1+" - "+date2;
    }

    // Next occurrence of the given weekday, strictly after today
    private Calendar toDate(int dayOfWeek) {
        Calendar date = Calendar.getInstance();
        // Calendar numbers Sunday as 1 to Saturday as 7; on a Wednesday (4) the diff is 1-4 = -3,
        // which becomes 4, and on a Sunday it is 0, which becomes 7.
        int diff = dayOfWeek - date.get(Calendar.DAY_OF_WEEK);
        if (diff <= 0) {
            diff += 7;
        }
        date.add(Calendar.DAY_OF_MONTH, diff);
        return date;
    }
}
