package com.org.apinfo.festival.calendar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.org.apinfo.festival.calendar.CalendarView.CalendarListener;
import com.org.apinfo.festival.calendar.CalendarView.CustomCalendarView;
import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.R;
import com.org.apinfo.festival.calendar.View.Dialog.ReminderViewDialog;

import java.util.Calendar;

/**
 * Twelve month pages of Utils.THIS_YEAR, January first. Each page root is tagged "Calendar" plus
 * its position. A tapped day opens ReminderViewDialog for that day.
 */
public class CalendarAdapter extends PagerAdapter implements CalendarListener {
    Context context;

    public CalendarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Utils.englishMonthOdia.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_calendar_page, container, false);
        view.setTag("Calendar" + position);
        CustomCalendarView calendar = view.findViewById(R.id.calendar);
        calendar.setCalendarListener(this);
        calendar.setMonth(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void onDateSelected(Calendar day) {
        ReminderViewDialog dlg = new ReminderViewDialog();
        // setDate must come before show: the dialog queries by this date while it is built.
        dlg.setDate(Utils.format.format(day.getTime()));
        dlg.show(((FragmentActivity) context).getSupportFragmentManager(), "REMINDER_DLG");
    }

    @Override
    public void onMonthChanged(Calendar calendar) {
        // The pages need nothing when a month is shown.
    }
}
