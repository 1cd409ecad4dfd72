/*
 * Fills each list row from one MenuModel: the date text goes in the title view and the days text
 * in the view under it. Rows are inflated from item_month_menu only when the list passes no
 * recycled view, and are otherwise reused.
 */
package com.org.apinfo.festival.calendar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.org.apinfo.festival.calendar.Model.MenuModel;
import com.org.apinfo.festival.calendar.R;

import java.util.List;

/**
 * List rows of MenuModel: the date text as title, the days under it.
 */
public class MonthMenuAdapter extends ArrayAdapter<MenuModel> {

    public MonthMenuAdapter(Context context, List<MenuModel> models) {
        // getView builds every row itself, so the resource id 0 is not used for the rows it
        // returns.
        super(context, 0, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null)
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_month_menu, parent, false);
        TextView title_view = v.findViewById(R.id.title);
        TextView days_view = v.findViewById(R.id.days);
        MenuModel model = getItem(position);
        title_view.setText(model.getDate());
        days_view.setText(model.getDays());
        return v;
    }
}
