/*
 * Builds a seven-column month grid from TextViews made in code. setMonth sets the first day, loads
 * that month's rows from the shared Realm, then rebuilds every child view. The rows decide which
 * days show as festivals, and the first day's weekday decides where day 1 sits. Each day cell
 * carries its day number as tag, which onClick turns back into a full date for the listener.
 */
package com.org.apinfo.festival.calendar.CalendarView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.CalendarModel;
import com.org.apinfo.festival.calendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Month grid of one month of Utils.THIS_YEAR: a weekday header (Sunday first) and six week rows.
 * Festival days show in red, today in bold on the accent colour. A tapped day goes to the
 * CalendarListener.
 */
public class CustomCalendarView extends LinearLayout implements View.OnClickListener {
    private static final String[] WEEK_DAYS = {"ରବି", "ସୋମ", "ମଙ୍ଗଳ", "ବୁଧ", "ଗୁରୁ", "ଶୁକ୍ର", "ଶନି"};

    /**
     * Stays -1 until setMonth runs, and getMonthText indexes the month names with it, so that call
     * must come after setMonth.
     */
    int month = -1;
    Calendar first_day;
    CalendarListener listener;
    List<CalendarModel> model_list = new ArrayList<>();

    public CustomCalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given month (0-based) of Utils.THIS_YEAR.
     */
    public void setMonth(int month) {
        this.month = month;
        first_day = Calendar.getInstance();
        // clear zeroes every field, including the time of day, so first_day is midnight of day 1
        // and not the current clock time.
        first_day.clear();
        // Calendar months are 0-based, so 0 is January, the same index range as the month names.
        first_day.set(Integer.parseInt(Utils.THIS_YEAR), month, 1);
        model_list = loadModels();
        buildGrid();
        // The listener gets a clone, so changing it cannot move this view's first_day.
        if (listener != null)
            listener.onMonthChanged((Calendar) first_day.clone());
    }

    /**
     * This month's rows of THIS_YEAR, in date order.
     */
    public List<CalendarModel> getModelList() {
        return model_list;
    }

    public String getMonthText() {
        return Utils.englishMonthOdia[month];
    }

    private List<CalendarModel> loadModels() {
        List<CalendarModel> list = new ArrayList<>();
        // The query matches only the year column, and the month is filtered by parsing each row's
        // date. A date that cannot be parsed gives -1, so that row is dropped.
        for (CalendarModel cm : Utils.realm.where(CalendarModel.class).equalTo("year", Utils.THIS_YEAR).findAll()) {
            if (Utils.getMonthFromDate(cm.getDate()) == month)
                list.add(cm);
        }
        // Rows are compared as parsed times because dd-MM-yyyy text does not sort by date: 05-02
        // comes before 10-01 as text but after it in time.
        Collections.sort(list, new Comparator<CalendarModel>() {
            @Override
            public int compare(CalendarModel a, CalendarModel b) {
                return Long.compare(time(a), time(b));
            }
        });
        return list;
    }

    /**
     * Rows in model_list already passed getMonthFromDate, so their dates parse; 0 is returned only
     * for an unreadable date.
     */
    private static long time(CalendarModel cm) {
        try {
            return Utils.format.parse(cm.getDate()).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private void buildGrid() {
        removeAllViews();
        Set<Integer> festival_days = new HashSet<>();
        for (CalendarModel cm : model_list) {
            // The flag test ignores case, so both y and Y mark a festival.
            if ("Y".equalsIgnoreCase(cm.getFestival_flag())) {
                Calendar c = Calendar.getInstance();
                c.setTime(new Date(time(cm)));
                festival_days.add(c.get(Calendar.DAY_OF_MONTH));
            }
        }
        Calendar today = Calendar.getInstance();
        boolean this_month = today.get(Calendar.YEAR) == first_day.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == month;

        LinearLayout header = newRow();
        for (String name : WEEK_DAYS) {
            TextView cell = newCell(header);
            cell.setText(name);
            cell.setTypeface(null, Typeface.BOLD);
            cell.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
        }

        // Columns start at Sunday, so offset is the number of blank cells before day 1; a month
        // that starts on a Wednesday gives 4 - 1 = 3.
        int offset = first_day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first_day.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Always six week rows, so every month page has the same height.
        for (int week = 0; week < 6; week++) {
            LinearLayout row = newRow();
            for (int i = 0; i < 7; i++) {
                TextView cell = newCell(row);
                // Continuing that example, week 0 column 3 gives 0 + 3 - 3 + 1 = day 1. Six rows
                // hold 42 cells, which is enough for 31 days after a 6-cell offset.
                int day = week * 7 + i - offset + 1;
                // Cells outside the month get no text, tag or listener, but they still take their
                // column so later days stay aligned.
                if (day < 1 || day > days)
                    continue;
                cell.setText(String.valueOf(day));
                cell.setTag(day);
                cell.setOnClickListener(this);
                cell.setTextColor(ContextCompat.getColor(getContext(),
                        festival_days.contains(day) ? R.color.red : R.color.text));
                // The highlight applies only when the shown month and year are the current ones.
                if (this_month && today.get(Calendar.DAY_OF_MONTH) == day) {
                    cell.setTypeface(null, Typeface.BOLD);
                    cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.accent));
                }
            }
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(LinearLayout row) {
        TextView cell = new TextView(getContext());
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(16);
        // Width 0 with weight 1 shares the row equally among the seven cells.
        row.addView(cell, new LayoutParams(0, height, 1));
        return cell;
    }

    @Override
    public void onClick(View v) {
        if (listener == null)
            return;
        // Only day cells have this listener, so the tag is always an Integer day. Cloning leaves
        // first_day unchanged.
        Calendar day = (Calendar) first_day.clone();
        day.set(Calendar.DAY_OF_MONTH, (Integer) v.getTag());
        listener.onDateSelected(day);
    }
}
