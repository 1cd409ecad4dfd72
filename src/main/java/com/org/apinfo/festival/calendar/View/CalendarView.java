/*
 * Displays a month-by-month calendar in a ViewPager whose page index is the month number, 0
 * through 11. A month Spinner and a PowerMenu dropdown both move the pager to the chosen index.
 * Two menu buttons read the CalendarModel list of the page now shown: one collects festival days
 * and passes them to FestivalView, and the other sorts the month's days into eight fixed
 * categories and passes them to MonthMenuView. Both hand-offs go through public static fields set
 * just before startActivity, so the target screen reads whatever list was stored last.
 */
package com.org.apinfo.festival.calendar.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.org.apinfo.festival.calendar.Adapter.CalendarAdapter;
import com.org.apinfo.festival.calendar.Adapter.SpinAdapter;
import com.org.apinfo.festival.calendar.Base.BaseActivity;
import com.org.apinfo.festival.calendar.CalendarView.CustomCalendarView;
import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.CalendarModel;
import com.org.apinfo.festival.calendar.Model.MenuModel;
import com.org.apinfo.festival.calendar.R;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarView extends BaseActivity {
    ImageView menu_btn, back_btn;
    Spinner month_list;
    ViewPager calendar_view;
    SpinnerAdapter adapter;
    CalendarAdapter calendar_adapter;
    LinearLayout menu_btn_1, menu_btn_2;
    PowerMenu pm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        initView();
    }

    private void initView() {
        back_btn = findViewById(R.id.back_btn);
        menu_btn = findViewById(R.id.more);
        month_list = findViewById(R.id.months);
        calendar_view = findViewById(R.id.viewPager);
        // Spinner entries come from Utils.englishMonthOdia in array order, so entry i matches
        // pager page i.
        adapter = new SpinAdapter(context, getMonths());
        month_list.setAdapter(adapter);
        month_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position doubles as the pager page, which holds only while both use
                // the same month order.
                calendar_view.setCurrentItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        calendar_adapter = new CalendarAdapter(context);
        calendar_view.setAdapter(calendar_adapter);
        // Calendar.MONTH is zero-based, so in March this yields 2 and the pager opens on its third
        // page. The spinner is then set from the pager, so both start out agreeing.
        calendar_view.setCurrentItem(Calendar.getInstance(Locale.getDefault()).get(Calendar.MONTH));
        month_list.setSelection(calendar_view.getCurrentItem());

        menu_btn_1 = findViewById(R.id.menu_btn_1);
        menu_btn_2 = findViewById(R.id.menu_btn_2);
        menu_btn_1.setOnClickListener(this);
        menu_btn_2.setOnClickListener(this);
        menu_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == back_btn) {
            finish();
        }else if(view == menu_btn_1){
            String title = "\u0B2A\u0B30\u0B4D\u0B2C \u0B2A\u0B30\u0B4D\u0B2C\u0B3E\u0B23\u0B3F"; // ପର୍ବ ପର୍ବାଣି
            // The title is passed on as the heading that FestivalView shows.
            viewFestival(title);
        }else if(view == menu_btn_2){
            String title = "\u0B2C\u0B3F\u0B2D\u0B3F\u0B28\u0B4D\u0B28 \u0B24\u0B3F\u0B25\u0B3F - "; // ବିଭିନ୍ନ ତିଥି -
            viewMenu(title);
        } else if(view == menu_btn){
            showPopupMenu(menu_btn);
        }
    }

    private List<String> getMonths(){
        return Arrays.asList(Utils.englishMonthOdia);
    }

    private void viewFestival(String title){
        int position = calendar_view.getCurrentItem();
        // The page is found by a tag of "Calendar" plus the pager index, e.g. "Calendar4" for the
        // fifth page. This rests on page views carrying that tag and on the page being attached to
        // the pager.
        String tag = "Calendar" + position;
        View view = calendar_view.findViewWithTag(tag);
        CustomCalendarView calendarView = view.findViewById(R.id.calendar);
        List<CalendarModel> calendarModels = calendarView.getModelList();
        List<CalendarModel> festivals_list = new ArrayList<>();
        for(CalendarModel cm : calendarModels){
            if(cm.getFestival_flag().equalsIgnoreCase("Y"))
                festivals_list.add(cm);
        }
        // When no day is flagged, the user sees a message and nothing is started, so
        // FestivalView.festival_list keeps whatever it held before.
        if(festivals_list.isEmpty()){
            showMessage(getString(R.string.no_festival));
            return;
        }

        // The list goes over a static field rather than an intent extra. Flag 1 steers
        // FestivalView away from its Realm queries, so it shows just this list, headed by the
        // month text and Utils.THIS_YEAR.
        FestivalView.festival_list = festivals_list;
        Intent intent = new Intent(context, FestivalView.class);
        intent.putExtra("title", title);
        intent.putExtra("flag", 1);
        intent.putExtra("date", calendarView.getMonthText() + " " + Utils.THIS_YEAR);
        startActivity(intent);
    }

    private void viewMenu(String title){
        int position = calendar_view.getCurrentItem();
        String tag = "Calendar" + position;
        View view = calendar_view.findViewWithTag(tag);
        CustomCalendarView calendarView = view.findViewById(R.id.calendar);
        List<CalendarModel> calendarModels = calendarView.getModelList();
        List<MenuModel> menu_list = filter(calendarModels);
        // The static list is replaced on every call, so entries from an earlier month never carry
        // over. Categories whose day text is null or blank are left out.
        MonthMenuView.model_list = new ArrayList<>();
        for(MenuModel mm : menu_list){
            if(mm.getDays()==null || mm.getDays().trim().isEmpty())
                continue;
            MonthMenuView.model_list.add(mm);
        }

        if(MonthMenuView.model_list==null || MonthMenuView.model_list.isEmpty()){
            showMessage(getString(R.string.no_festival));
            return;
        }
        Intent intent = new Intent(context, MonthMenuView.class);
        intent.putExtra("title", title + calendarView.getMonthText());
        startActivity(intent);
    }

    /**
     * Builds eight MenuModel entries in a fixed order and adds each day of the month to every
     * category whose flag is "Y", matched case-insensitively. The checks are independent, so a day
     * flagged for both festival and Ekadasi lands in entries 0 and 1. Days for which Utils.getDay
     * returns blank text are dropped.
     */
    private List<MenuModel> filter(List<CalendarModel> calendarModels){
        List<MenuModel> menu_list = new ArrayList<>();
        menu_list.add(new MenuModel("\u0B2A\u0B30\u0B4D\u0B2C \u0B13 \u0B09\u0B24\u0B4D\u0B38\u0B2C"));   //  ପର୍ବ ଓ ଉତ୍ସବ
        menu_list.add(new MenuModel("\u0B0F\u0B15\u0B3E\u0B26\u0B36\u0B40"));  //  ଏକାଦଶୀ
        menu_list.add(new MenuModel("\u0B2C\u0B3F\u0B2C\u0B3E\u0B39"));  //  ବିବାହ
        menu_list.add(new MenuModel("\u0B2C\u0B4D\u0B30\u0B24\u0B4B\u0B2A\u0B28\u0B5F\u0B28"));  //  ବ୍ରତୋପନୟନ
        menu_list.add(new MenuModel("\u0B05\u0B28\u0B4D\u0B28 \u0B2A\u0B4D\u0B30\u0B3E\u0B36\u0B28"));  //  ଅନ୍ନ ପ୍ରାଶନ
        menu_list.add(new MenuModel("\u0B28\u0B3E\u0B2E\u0B15\u0B30\u0B23"));   //  ନାମକରଣ
        menu_list.add(new MenuModel("\u0B17\u0B43\u0B39\u0B2A\u0B4D\u0B30\u0B2C\u0B47\u0B36"));   //  ଗୃହପ୍ରବେଶ
        menu_list.add(new MenuModel("\u0B2C\u0B4D\u0B5F\u0B2C\u0B38\u0B3E\u0B5F \u0B06\u0B30\u0B2E\u0B4D\u0B2D")); //  ବ୍ୟବସାୟ ଆରମ୍ଭ
        // The indices 0 to 7 below must match the order of the add calls above; inserting a
        // category there shifts every later index.
        for(CalendarModel cm : calendarModels){
            if(cm.getFestival_flag()!=null && cm.getFestival_flag().equalsIgnoreCase("Y")){
                String day = Utils.getDay(cm.getDate());
                if(!day.trim().isEmpty())
                    menu_list.get(0).addDays(day);
            }   // Festival

            if(cm.getEkadasiFlag()!=null && cm.getEkadasiFlag().equalsIgnoreCase("Y")){
                String day = Utils.getDay(cm.getDate());
                if(!day.trim().isEmpty())
                    menu_list.get(1).addDays(day);
            }   // Ekadasi

            if(cm.getBibahaFlag()!=null && cm.getBibahaFlag().equalsIgnoreCase("Y")){
                String day = Utils.getDay(cm.getDate());
                if(!day.trim().isEmpty())
                    menu_list.get(2).addDays(day);
            }   // Bibaha

            if(cm.getBrataFlag()!=null && cm.getBrataFlag().equalsIgnoreCase("Y")){
                String day = Utils.getDay(cm.getDate());
                if(!day.trim().isEmpty())
                    menu_list.get(3).addDays(day);
            }   // Bratopanayana

            if(cm.getAnnaFlag()!=null && cm.getAnnaFlag().equalsIgnoreCase("Y")){
                String day = Utils.getDay(cm.getDate());
                if(!day.trim().isEmpty())
                    menu_list.get(4).addDays(day);
            }   // Anna Prashana

            if(cm.getNamaFlag()!=null && cm.getNamaFlag().equalsIgnoreCase("Y")){
                String day = Utils.getDay(cm.getDate());
                if(!day.trim().isEmpty())
                    menu_list.get(5).addDays(day);
            }   // Namakarana

            if(cm.getGruhaFlag()!=null && cm.getGruhaFlag().equalsIgnoreCase("Y")){
                String day = Utils.getDay(cm.getDate());
                if(!day.trim().isEmpty())
                    menu_list.get(6).addDays(day);
            }   // Grihaprabesha

            if(cm.getByabasayaFlag()!=null && cm.getByabasayaFlag().equalsIgnoreCase("Y")){
                String day = Utils.getDay(cm.getDate());
                if(!day.trim().isEmpty())
                    menu_list.get(7).addDays(day);
            }   // Byabasaya arambha
        }
        return  menu_list;
    }

    private void showPopupMenu(ImageView view){
        // The listener reads the field pm, which is assigned below before the menu is shown, so it
        // is set by the time any item is clicked.
        OnMenuItemClickListener<PowerMenuItem> menuItemClickListener = new OnMenuItemClickListener<PowerMenuItem>() {
            @Override
            public void onItemClick(int position, PowerMenuItem item) {
                calendar_view.setCurrentItem(position);
                pm.dismiss();
            }
        };
        List<String> menus = getMonths();
        // A new menu is built on every tap, so pm always refers to the dropdown shown last.
        pm = new PowerMenu.Builder(context)
                .setOnMenuItemClickListener(menuItemClickListener)
                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .build();
        // Items are added in getMonths order, so the clicked position is the month index; e.g. the
        // fourth item moves the pager to page 3.
        for(String s : menus){
            pm.addItem(new PowerMenuItem(s, false));
        }
        pm.setTextTypeface(ResourcesCompat.getFont(context, R.font.apuniaprant));
        pm.setTextSize(14);
        pm.showAsDropDown(view);
    }

}
