/*
 * Shows a ready-made month list in the same layout MenuView uses, but takes the rows from the
 * static model_list instead of querying Realm. The caller must assign model_list before starting
 * this activity, since initMenuList hands it straight to MonthMenuAdapter; the title extra fills
 * the header and the back button finishes the activity.
 */
package com.org.apinfo.festival.calendar.View;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.org.apinfo.festival.calendar.Adapter.MonthMenuAdapter;
import com.org.apinfo.festival.calendar.Base.BaseActivity;
import com.org.apinfo.festival.calendar.Model.MenuModel;
import com.org.apinfo.festival.calendar.R;

import java.util.List;

public class MonthMenuView  extends BaseActivity {

    ImageView back_btn;
    TextView title_view;
    ListView menu_list_view;
    MonthMenuAdapter adapter;
    /**
     * Static, so it is shared by all instances and keeps whatever was last assigned until
     * replaced.
     */
    public static List<MenuModel> model_list;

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
        adapter = new MonthMenuAdapter(context, model_list);
        menu_list_view.setAdapter(adapter);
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
