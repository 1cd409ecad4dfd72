/*
 * Lists, month by month, the current-year days whose record has a chosen flag column set to "Y".
 * The "menu" extra picks the column, Realm returns the matching CalendarModel rows, and each row's
 * day is appended to a bucket for its month. Every non-empty month becomes a MenuModel titled with
 * the month name and year, shown through MonthMenuAdapter; the title extra fills the header and
 * the back button finishes the activity.
 */
package com.org.apinfo.festival.calendar.View;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.org.apinfo.festival.calendar.Adapter.MonthMenuAdapter;
import com.org.apinfo.festival.calendar.Base.BaseActivity;
import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.CalendarModel;
import com.org.apinfo.festival.calendar.Model.MenuModel;
import com.org.apinfo.festival.calendar.R;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuView  extends BaseActivity {

    ImageView back_btn;
    TextView title_view;
    ListView menu_list_view;
    MonthMenuAdapter adapter;
    /**
     * Holds the raw menu number; the local String of the same name in getMenuList is the column
     * name, not this field.
     */
    int flag;
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        initView();
    }

    private void initView() {
        back_btn = findViewById(R.id.back_btn);
        title_view = findViewById(R.id.title_view);
        menu_list_view = findViewById(R.id.menu_list);

        title_view.setText(getIntent().getStringExtra("title"));
        back_btn.setOnClickListener(this);

        initMenuList();
    }

    private void initMenuList(){
        adapter = new MonthMenuAdapter(context, getMenuList());
        menu_list_view.setAdapter(adapter);
    }

    private List<MenuModel> getMenuList() {
        List<MenuModel> menu_models = new ArrayList<>();
        // Defaults to 1, which maps to flag_1, when the extra is missing.
        int menu = getIntent().getIntExtra("menu", 1);
        this.flag = menu;

        String flag = "flag_1";
        // Maps 1 to flag_1, 2 to ekadasiFlag, 3 to bibahaFlag and so on up to 9 to byabasayaFlag;
        // any value outside 1 to 9 also gives flag_1.
        flag = ((menu >= 1) && (menu <= 9)) ? (menu == 1) ? "flag_1" : (menu == 2) ?
                "ekadasiFlag" : (menu == 3) ? "bibahaFlag" :
                (menu == 4) ? "brataFlag" : (menu == 5) ? "namaFlag" :
                        (menu == 6) ? "annaFlag" : (menu == 7) ?
                                "gruhaFlag" : (menu == 8) ? "holiday_flag" : (menu == 9) ? "byabasayaFlag" : "flag_1" : "flag_1";
        RealmResults<CalendarModel> calendar_models = Utils.realm.where(CalendarModel.class).equalTo("year", Utils.THIS_YEAR).and().equalTo(flag, "Y").findAll();

        if(calendar_models!=null && !calendar_models.isEmpty()){
            List<Integer> month = new ArrayList<>();
            // Month indices 0 to 11 serve both as bucket keys and as positions in the months
            // string array.
            for(int i=0; i< 12; i++)
            {
                month.add(i);
            }
            String[] months = getResources().getStringArray(R.array.months);
            // LinkedHashMap keeps insertion order, so months come out in index order 0 to 11
            // whatever order the rows arrive in.
            Map<Integer, StringBuilder> map = new LinkedHashMap<>();
            for(Integer m : month)
            {
                map.put(m, new StringBuilder());
            }

            for(int i=0; i< calendar_models.size(); i++)
            {
                CalendarModel model = calendar_models.get(i);
                int m = Utils.getMonthFromDate(calendar_models.get(i).getDate());
                // A negative month from Utils.getMonthFromDate means the date could not be used,
                // so the row is skipped.
                if(m < 0) continue;

                String day = Utils.getDay(model.getDate());
                // Keeps indices outside 0 to 11 out of the buckets; blank day strings are skipped
                // too.
                if(month.contains(m))
                {
                    if(day==null || day.trim().isEmpty()) continue;
                    StringBuilder builder = map.get(m);
                    builder.append(day + ", ");
                }
            }
            for(Integer key : map.keySet())
            {
                // Trim drops the final space and the regex the final comma: "3, 17, " becomes "3,
                // 17".
                String day_string = map.get(key).toString().trim();
                if(day_string.isEmpty())continue;
                day_string = day_string.replaceAll(",$", "");
                // The months array must hold at least 12 entries for this index.
                String title = months[key] + " " + Utils.THIS_YEAR;
                MenuModel menuModel = new MenuModel(title, day_string);
                menu_models.add(menuModel);
            }
        }
        // Empty when no row matched, giving an empty list on screen.
        return menu_models;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==back_btn)
        {
            finish();
        }
    }
}
