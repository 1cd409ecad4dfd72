/*
 * Callbacks taking a Calendar on date selection and on month change.
 */
package com.org.apinfo.festival.calendar.CalendarView;

import java.util.Calendar;

public interface CalendarListener {
    void onDateSelected(Calendar calendar);

    void onMonthChanged(Calendar calendar);
}
