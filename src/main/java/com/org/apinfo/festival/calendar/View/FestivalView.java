/*
 * Lists dated entries as one two-column table per group, with a day column and a note column,
 * built from inflated layouts into a vertical container. The int extra "flag" chooses the source.
 * Flags 0, 8 and 10 query Realm for Utils.THIS_YEAR records whose festival, holiday or school flag
 * is "Y", and flag 11 takes records whose Jagannatha festival text is not empty. Any other value
 * shows the static festival_list that a caller filled before starting this screen. Realm results
 * are grouped into twelve month buckets, only non-empty buckets become tables, and the flag also
 * picks which text fills the note column.
 */
package com.org.apinfo.festival.calendar.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.org.apinfo.festival.calendar.Base.BaseActivity;
import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.CalendarModel;
import com.org.apinfo.festival.calendar.Model.FestivalListModel;
import com.org.apinfo.festival.calendar.R;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FestivalView extends BaseActivity {
    ImageView back_btn;
    TextView title_view;
    /**
     * The caller fills this just before startActivity, and it is read only when flag is none of 0,
     * 8, 10 or 11. It stays set after this screen closes.
     */
    public static List<CalendarModel> festival_list;
    LinearLayout festival_list_view;
    List<FestivalListModel> model_list;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival_view);
        initView();
    }

    private void initView(){
        inflater = LayoutInflater.from(context);
        back_btn = findViewById(R.id.back_btn);
        title_view = findViewById(R.id.title_view);
        festival_list_view = findViewById(R.id.festival_list);
        model_list = new ArrayList<>();

        title_view.setText(getIntent().getStringExtra("title"));
        back_btn.setOnClickListener(this);
        initTable();
    }

    private void initTable(){
        // Clearing first keeps tables from doubling if this runs again on the same instance.
        model_list.clear();
        Intent intent = getIntent();
        // A missing extra defaults to 0, which shows the year's festivals.
        int flag = intent.getIntExtra("flag", 0);
        if(flag==0){
            RealmResults<CalendarModel> calendarModels = Utils.realm.where(CalendarModel.class)
                    .equalTo("year", Utils.THIS_YEAR)
                    .and()
                    .equalTo("festival_flag", "Y")
                    .findAll();

            // With no festival rows, nothing is drawn, not even month headers.
            if(calendarModels==null || calendarModels.isEmpty())
                return;

            List<Integer> months = new ArrayList<>();
            for(int i=0; i<12; i++){
                months.add(i);
            }
            String[] month_names = getResources().getStringArray(R.array.months);
            // LinkedHashMap keeps insertion order 0 to 11, so tables appear in the order of
            // R.array.months. Each title is that month's name followed by a space and the year.
            Map<Integer, FestivalListModel> map = new LinkedHashMap<>();
            for(int i : months){
                map.put(i, new FestivalListModel(month_names[i] + " " + Utils.THIS_YEAR));
            }
            for(int i=0; i<calendarModels.size(); i++){
                CalendarModel cmModel = calendarModels.get(i);
                if(cmModel==null)
                    continue;
                // Rows whose month comes back negative are skipped. Together with the contains
                // test, this keeps the key within 0 to 11, so a bucket always exists for it.
                int month = Utils.getMonthFromDate(cmModel.getDate());
                if(month<0)
                    continue;
                if(!months.contains(month))
                    continue;
                if(map.containsKey(month)){
                    FestivalListModel lmodel = map.get(month);
                    lmodel.addItem(cmModel);
                }
            }

            // Empty buckets are dropped; e.g. rows in months 3, 3 and 7 give two tables, and the
            // first one holds two rows.
            for(int i : map.keySet()){
                FestivalListModel fmodel = map.get(i);
                if(fmodel!=null && !fmodel.getCalendarList().isEmpty()){
                    model_list.add(fmodel);
                }
            }
        }else if(flag==8){
            // Same grouping as the festival branch, but over rows whose holiday_flag is "Y". The
            // note column then shows the festival info.
            RealmResults<CalendarModel> calendarModels = Utils.realm.where(CalendarModel.class)
                    .equalTo("year", Utils.THIS_YEAR)
                    .and()
                    .equalTo("holiday_flag", "Y")
                    .findAll();

            List<Integer> months = new ArrayList<>();
            for(int i=0; i<12; i++){
                months.add(i);
            }
            String[] month_names = getResources().getStringArray(R.array.months);
            Map<Integer, FestivalListModel> map = new LinkedHashMap<>();
            for(int i : months){
                map.put(i, new FestivalListModel(month_names[i] + " " + Utils.THIS_YEAR));
            }
            for(int i=0; i<calendarModels.size(); i++){
                CalendarModel cmModel = calendarModels.get(i);
                int month = Utils.getMonthFromDate(cmModel.getDate());
                if(month<0)
                    continue;
                if(!months.contains(month))
                    continue;
                // The contains check above guarantees that map.get finds a bucket for this key.
                FestivalListModel lmodel = map.get(month);
                lmodel.addItem(cmModel);
            }
            for(int i : map.keySet()){
                FestivalListModel fmodel = map.get(i);
                if(!fmodel.getCalendarList().isEmpty()){
                    model_list.add(fmodel);
                }
            }
        }else if(flag==10){
            // Same grouping again, over rows whose schoolFlag is "Y". Their note column shows
            // getSchoolNote.
            RealmResults<CalendarModel> schoolCalendarModels = Utils.realm.where(CalendarModel.class)
                    .equalTo("year", Utils.THIS_YEAR)
                    .and()
                    .equalTo("schoolFlag", "Y")
                    .findAll();

            List<Integer> months = new ArrayList<>();
            for(int i=0; i<12; i++){
                months.add(i);
            }
            String[] month_names = getResources().getStringArray(R.array.months);
            Map<Integer, FestivalListModel> map = new LinkedHashMap<>();
            for(int i : months){
                map.put(i, new FestivalListModel(month_names[i] + " " + Utils.THIS_YEAR));
            }
            for(int i=0; i<schoolCalendarModels.size(); i++){
                CalendarModel cmModel = schoolCalendarModels.get(i);
                int month = Utils.getMonthFromDate(cmModel.getDate());
                if(month<0)
                    continue;
                if(!months.contains(month))
                    continue;
                FestivalListModel lmodel = map.get(month);
                lmodel.addItem(cmModel);
            }
            for(int i : map.keySet()){
                FestivalListModel fmodel = map.get(i);
                if(!fmodel.getCalendarList().isEmpty()){
                    model_list.add(fmodel);
                }
            }
        }else if(flag==11){
            // Selects rows whose jagannathaFestival text differs from the empty string, and the
            // note column then shows that text.
            RealmResults<CalendarModel> jagannathaFestivalCalendarModel = Utils.realm.where(CalendarModel.class)
                    .equalTo("year", Utils.THIS_YEAR)
                    .and()
                    .notEqualTo("jagannathaFestival", "")
                    .findAll();

            List<Integer> months = new ArrayList<>();
            for(int i=0; i<12; i++){
                months.add(i);
            }
            String[] month_names = getResources().getStringArray(R.array.months);
            Map<Integer, FestivalListModel> map = new LinkedHashMap<>();
            for(int i : months){
                map.put(i, new FestivalListModel(month_names[i] + " " + Utils.THIS_YEAR));
            }
            for(int i=0; i<jagannathaFestivalCalendarModel.size(); i++){
                CalendarModel cmModel = jagannathaFestivalCalendarModel.get(i);
                int month = Utils.getMonthFromDate(cmModel.getDate());
                if(month<0)
                    continue;
                if(!months.contains(month))
                    continue;
                FestivalListModel lmodel = map.get(month);
                lmodel.addItem(cmModel);
            }
            for(int i : map.keySet()){
                FestivalListModel fmodel = map.get(i);
                if(!fmodel.getCalendarList().isEmpty()){
                    model_list.add(fmodel);
                }
            }
        } else{
            // Reached for flag 1 from CalendarView, among others. The static list becomes a single
            // table titled with the "date" extra.
            if(festival_list==null || festival_list.isEmpty())
                return;
            String date = getIntent().getStringExtra("date");
            FestivalListModel model = new FestivalListModel(date, festival_list);
            model_list.add(model);
        }
        addTables(flag);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view == back_btn)
            finish();
    }

    /**
     * Adds one table per model in model_list order, each with a title row, two fixed header cells
     * and then its rows.
     */
    private void addTables(int flag){
        for(FestivalListModel model : model_list){
            View view = inflater.inflate(R.layout.layout_custom_table, null);
            TextView date_view = view.findViewById(R.id.date);
            TextView cell_1 = view.findViewById(R.id.header1);
            TextView cell_2 = view.findViewById(R.id.header2);
            LinearLayout cell_area = view.findViewById(R.id.cell_area);
            date_view.setText(model.getTitle());
            cell_1.setText(context.getString(R.string.date));
            cell_2.setText(context.getString(R.string.festival_info));

            addCells(cell_area, model.getCalendarList(), flag);
            festival_list_view.addView(view);
        }
    }
    private void addCells(LinearLayout cell_area, List<CalendarModel> calendarModels, int flag){
        for(CalendarModel cModel : calendarModels){
            View v = inflater.inflate(R.layout.layout_custom_table_cell, null);
            TextView cell_1 = v.findViewById(R.id.cell_1);
            TextView cell_2 = v.findViewById(R.id.cell_2);
            String day = getDay(cModel);
            cell_1.setText(day);
            // Flag 10 shows the school note and flag 11 the Jagannatha festival text. Every other
            // flag, 0 and 8 included, shows the festival info.
            if(flag==10)
                cell_2.setText(cModel.getSchoolNote());
            else if(flag==11)
                cell_2.setText(cModel.getJagannathaFestival());
            else
                cell_2.setText(cModel.getFestival_info());
            cell_area.addView(v);
        }
    }

    /**
     * Parses the stored date with Utils.format, reformats it with Utils.day_format and appends the
     * language day in parentheses. Any parse failure gives an empty string, so the row still
     * appears with a blank day cell.
     */
    private String getDay(CalendarModel cModel){
        try {
            Date d = Utils.format.parse(cModel.getDate());
            return Utils.day_format.format(d) + " (" + cModel.getLang_day() + ")";
        } catch (Exception e){
            return "";
        }
    }
}
