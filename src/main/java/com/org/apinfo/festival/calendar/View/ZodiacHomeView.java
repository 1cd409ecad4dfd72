/*
 * Home screen for the weekly zodiac readings, with one tile per sign leading to its detail view.
 * On start, check_data looks in the local Realm store for entries keyed by this week. If there are
 * none, load_data posts the week key to the backend, stamps each entry it gets back with that key
 * and replaces the stored data with it. Every lookup uses the key from getThisWeek, the date of
 * the next Sunday. Tapping a sign queries the store for that week and sign and passes the result
 * to ZodiacDetailView through its static model field.
 */
package com.org.apinfo.festival.calendar.View;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.org.apinfo.festival.calendar.Base.BaseActivity;
import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.ZodiacModel;
import com.org.apinfo.festival.calendar.R;
import com.org.apinfo.festival.calendar.Server.Backend;
import com.org.apinfo.festival.calendar.network.VolleyCall;
import com.org.apinfo.festival.calendar.network.VolleyCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZodiacHomeView extends BaseActivity {
    ImageView back_btn;
    /**
     * One tile per sign; onClick tells them apart by identity and maps each tile to the sign name
     * that is stored in the database.
     */
    LinearLayout Aries,Taurus,Gemini,Cancer,Leo,Virgo,
                 Libra,Scorpio,Sagittarius,Capricorn,Aquarius,Pisces;
    TextView date_view,link_btn,author_info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zodiac_home);
        initView();
    }

    private void initView(){
        back_btn = findViewById(R.id.back_btn);
        Aries = findViewById(R.id.Aries);
        Taurus = findViewById(R.id.Taurus);
        Gemini = findViewById(R.id.Gemini);
        Cancer = findViewById(R.id.Cancer);
        Leo = findViewById(R.id.Leo);
        Virgo = findViewById(R.id.Virgo);
        Libra = findViewById(R.id.Libra);
        Scorpio = findViewById(R.id.Scorpio);
        Sagittarius = findViewById(R.id.Sagittarius);
        Capricorn = findViewById(R.id.Capricorn);
        Aquarius = findViewById(R.id.Aquarius);
        Pisces = findViewById(R.id.Pisces);
        date_view = findViewById(R.id.date_view);
        link_btn = findViewById(R.id.link_btn);
        author_info = findViewById(R.id.authorinfo);

        back_btn.setOnClickListener(this);
        Aries.setOnClickListener(this);
        Taurus.setOnClickListener(this);
        Gemini.setOnClickListener(this);
        Cancer.setOnClickListener(this);
        Leo.setOnClickListener(this);
        Virgo.setOnClickListener(this);
        Libra.setOnClickListener(this);
        Scorpio.setOnClickListener(this);
        Sagittarius.setOnClickListener(this);
        Capricorn.setOnClickListener(this);
        Aquarius.setOnClickListener(this);
        Pisces.setOnClickListener(this);
        link_btn.setOnClickListener(this);

        // Runs before the date header is set; when nothing is cached it starts a network load, and
        // the author line fills in only after that load succeeds.
        check_data();

        date_view.setText(getFirstDay() + " - "+getLastDay());
    }

    @Override
    public void onClick(View v) {
        if(v == back_btn){
            finish();
        }
        else if(v == Aries){
            // This literal must equal the zodiac value stored from the server response, case
            // included, or viewDetail finds nothing and shows the no-data message.
            viewDetail("Aries");
        }
        else if(v == Taurus){
            viewDetail("Taurus");
        }
        else if(v == Gemini){
            viewDetail("Gemini");
        }
        else if(v == Cancer){
            viewDetail("Cancer");
        }
        else if(v == Leo){
            viewDetail("Leo");
        }
        else if(v == Virgo){
            viewDetail("Virgo");
        }
        else if(v == Libra){
            viewDetail("Libra");
        }
        else if(v == Scorpio){
            viewDetail("Scorpio");
        }
        else if(v == Sagittarius){
            viewDetail("Sagittarius");
        }
        else if(v == Capricorn){
            viewDetail("Capricorn");
        }
        else if(v == Aquarius){
            viewDetail("Aquarius");
        }
        else if(v == Pisces){
            viewDetail("Pisces");
        }
        else if(v == link_btn){
            Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "https://www.app-maker.example/" ) );
            startActivity(browse);
        }
    }

    private void viewDetail(String zodiac){
        try {
            // Filters on both the week key and the sign, so entries left from another week are
            // never shown.
            ZodiacModel model = Utils.zodiac_realm.where(ZodiacModel.class).equalTo("week", getThisWeek()).and().equalTo("zodiac",zodiac).findFirst();
            if (model != null) {
                ZodiacDetailView.model = model;
                // The detail screen reads its data from this static field, so the field must be
                // set before the activity starts.
                startActivity(new Intent(context, ZodiacDetailView.class));
            }
            else {
                showMessage(getString(R.string.no_zodiac));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void check_data(){
        try {
            // Any sign's entry for this week shows that the week is cached; the author shown is
            // taken from whichever entry matches first.
            ZodiacModel model = Utils.zodiac_realm.where(ZodiacModel.class).equalTo("week", getThisWeek()).findFirst();
            if (model != null) {
                String author = model.getAuthor();
                author_info.setText("\u0b2a\u0b4d\u0b30\u0b38\u0b4d\u0b24\u0b41\u0b24\u0b3f: "+author);
            }
            else{
                load_data();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void load_data(){
        // Without a network the screen stays empty apart from a message, and it does not retry
        // later.
        if(!Backend.isNetworkAvailable()){
            showMessage(getString(R.string.not_internet_connection));
            return;
        }

        HashMap<String,String> params = new HashMap<>();
        // The server receives the same next-Sunday key that is used locally, for example the next
        // Sunday's date in dd-MM-yyyy form.
        params.put("WeekNumber",getThisWeek());

        // Closed in both the success and error callbacks, so each path dismisses it before showing
        // anything.
        dialogHelper.showProgressDialog();

        VolleyCall.getResponse(context, Backend.server_URL+"zodiac", Request.Method.POST, params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(String result) {
                dialogHelper.closeDialog();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Expects a top-level object whose "zodiac" array Gson maps element by element
                    // onto ZodiacModel.
                    JSONArray jsonArray = jsonObject.getJSONArray("zodiac");
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<ZodiacModel>>() {}.getType();
                    List<ZodiacModel> models = gson.fromJson(jsonArray.toString(),type);
                    if(models != null && (!models.isEmpty())) {
                        for(ZodiacModel model : models){
                            // Entries are stamped locally because every query filters on week;
                            // entries without this stamp would never be found.
                            model.setWeek(getThisWeek());
                        }

                        Utils.zodiac_realm.beginTransaction();
                        // Clears every object in this Realm inside the same transaction as the
                        // insert, so older weeks are dropped and the store then holds only this
                        // response.
                        Utils.zodiac_realm.deleteAll();
                        Utils.zodiac_realm.insert(models);
                        Utils.zodiac_realm.commitTransaction();

                        // Queries the store again after the commit so the author line comes from
                        // the saved data, just as in check_data.
                        ZodiacModel model = Utils.zodiac_realm.where(ZodiacModel.class).equalTo("week", getThisWeek()).findFirst();
                        if (model != null) {
                            String author = model.getAuthor();
                            author_info.setText("\u0b2a\u0b4d\u0b30\u0b38\u0b4d\u0b24\u0b41\u0b24\u0b3f: "+author);
                        }
                    }
                    else{
                        showMessage(getString(R.string.fail_load_zodiac));
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    // A parse or insert failure inside the transaction would leave it open, so it
                    // is rolled back before the error is shown.
                    if (Utils.zodiac_realm.isInTransaction()) {
                        Utils.zodiac_realm.cancelTransaction();
                    }
                    showMessage(getString(R.string.fail_load_zodiac));
                }
            }
            @Override
            public void onVolleyError(String error) {
                dialogHelper.closeDialog();
                showMessage(getString(R.string.fail_load_zodiac));
            }
        });
    }

    private String getThisWeek(){
        // The week key is the next Sunday in dd-MM-yyyy form; on a Sunday it is the following
        // Sunday, because toDate never returns today.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd-MM-yyyy");
        return simpleDateformat.format(toDate(Calendar.SUNDAY).getTime());
    }

    private String getFirstDay(){
        Calendar date = toDate(Calendar.SUNDAY);
        // Stepping back 7 days from the next Sunday gives the Sunday that starts the current week,
        // and getLastDay steps back 1 day for the Saturday that ends it.
        date.add(Calendar.DATE, -7);
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd",Locale.getDefault());
        SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MM",Locale.getDefault());
        return Utils.englishMonthOdia[Integer.parseInt(simpleMonthFormat.format(date.getTime()))-1]+", "+simpleDateformat.format(date.getTime());
    }

    private String getLastDay(){
        Calendar date = toDate(Calendar.SUNDAY);
        date.add(Calendar.DATE, -1);
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd",Locale.getDefault());
        SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MM",Locale.getDefault());
        return Utils.englishMonthOdia[Integer.parseInt(simpleMonthFormat.format(date.getTime()))-1]+", "+simpleDateformat.format(date.getTime());
    }

    // Next occurrence of the given weekday, strictly after today
    private Calendar toDate(int dayOfWeek) {
        Calendar date = Calendar.getInstance();
        // With Sunday as 1, a Saturday (7) gives 1-7 = -6, which becomes 1, so the result is
        // tomorrow; on a Sunday the diff of 0 becomes 7.
        int diff = dayOfWeek - date.get(Calendar.DAY_OF_WEEK);
        if (diff <= 0) {
            diff += 7;
        }
        date.add(Calendar.DAY_OF_MONTH, diff);
        return date;
    }
}
