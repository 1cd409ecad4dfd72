/*
 * Tests for the year-long lists that HomeView's menu buttons open, with FestivalView for flagged
 * days and MenuView for tithi groups. The file also holds static helpers the other tests import:
 * day() builds stored rows, open() follows a click to its screen, and tables() and rows() flatten
 * a list screen into one comparable string.
 */
package com.org.apinfo.festival.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.CalendarModel;
import com.org.apinfo.festival.calendar.View.FestivalView;
import com.org.apinfo.festival.calendar.View.HomeView;
import com.org.apinfo.festival.calendar.View.MenuView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 4 and 5: the year lists HomeView opens. */
public class YearListTest extends AppTest {

    /** A row on day/month with the given field/value pairs. */
    static CalendarModel day(int day, int month, String... pairs) throws Exception {
        // row() gives a base row for that day and month; the pairs then set fields by name through
        // reflection. An odd count of pairs overruns the array, a name CalendarModel does not
        // declare throws NoSuchFieldException, and each value is set as a String.
        CalendarModel model = row(day, month);
        for (int i = 0; i < pairs.length; i += 2) {
            Field field = CalendarModel.class.getDeclaredField(pairs[i]);
            // Needed because the model's fields may not be public.
            field.setAccessible(true);
            field.set(model, pairs[i + 1]);
        }
        return model;
    }

    /** Clicks the button and builds the screen it starts from the started intent. */
    static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen, classOf(intent));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** FestivalView's tables as "title: day=text day=text;". */
    static String tables(Activity screen) {
        StringBuilder out = new StringBuilder();
        LinearLayout list = screen.findViewById(R.id.festival_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child of festival_list is one table: its date title, then one day=text entry
            // per cell, ended by ';'.
            out.append(text(list.getChildAt(i), R.id.date)).append(':');
            LinearLayout cells = list.getChildAt(i).findViewById(R.id.cell_area);
            for (int j = 0; j < cells.getChildCount(); j++) {
                out.append(' ').append(text(cells.getChildAt(j), R.id.cell_1))
                        .append('=').append(text(cells.getChildAt(j), R.id.cell_2));
            }
            out.append(';');
        }
        return out.toString();
    }

    /** The rows of menu_list as drawn, "title=days|". */
    static String rows(Activity screen) {
        ListView list = screen.findViewById(R.id.menu_list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate every row, so rows are read whether or
            // not the ListView laid them out.
            View row = list.getAdapter().getView(i, null, list);
            out.append(text(row, R.id.title)).append('=').append(text(row, R.id.days)).append('|');
        }
        return out.toString();
    }

    private String month(int index) {
        // Zero-based month index into the months array, followed by the year.
        return app.getResources().getStringArray(R.array.months)[index] + " " + Utils.THIS_YEAR;
    }

    @Test
    public void yearListsShowOneTablePerMonthInMonthOrder() throws Exception {
        // The 1 February row is set to next year and must not show in any list of this year.
        String next = String.valueOf(Integer.parseInt(Utils.THIS_YEAR) + 1);
        store(day(9, 3, "festival_flag", "Y", "festival_info", "Ram", "holiday_flag", "Y"),
                day(20, 3, "festival_flag", "Y", "festival_info", "Holi"),
                day(5, 1, "festival_flag", "Y", "festival_info", "Makar"),
                day(2, 10, "schoolFlag", "Y", "schoolNote", "Puja"),
                day(7, 7, "jagannathaFestival", "Rath"),
                day(1, 2, "festival_flag", "Y", "year", next, "date", "01-02-" + next));
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();

        // Only festival-flagged rows of this year are listed, grouped by month and sorted by day
        // (9 before 20); the school and Rath rows stay out.
        assertEquals(month(0) + ": 5 ()=Makar;" + month(2) + ": 9 ()=Ram 20 ()=Holi;",
                tables(open(home, R.id.menu_btn_1, FestivalView.class)));
        // Only the row with holiday_flag set appears in the holiday list.
        assertEquals(month(2) + ": 9 ()=Ram;", tables(open(home, R.id.menu_btn_9, FestivalView.class)));
        assertEquals(month(9) + ": 2 ()=Puja;", tables(open(home, R.id.menu_btn_11, FestivalView.class)));
        assertEquals(month(6) + ": 7 ()=Rath;", tables(open(home, R.id.menu_btn_jagannath, FestivalView.class)));
    }

    @Test
    public void tithiListsGroupDaysByMonth() throws Exception {
        // Flags and buttons pair by index; flag i is set on days 3 and 17 of month i + 1 and on 25
        // December.
        String[] flags = {"ekadasiFlag", "bibahaFlag", "brataFlag", "namaFlag", "annaFlag", "gruhaFlag", "byabasayaFlag"};
        int[] buttons = {R.id.menu_btn_3, R.id.menu_btn_4, R.id.menu_btn_5, R.id.menu_btn_6,
                R.id.menu_btn_7, R.id.menu_btn_8, R.id.menu_btn_10};
        for (int i = 0; i < flags.length; i++) {
            store(day(25, 12, flags[i], "Y"), day(3, i + 1, flags[i], "Y"), day(17, i + 1, flags[i], "Y"));
        }
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        for (int i = 0; i < flags.length; i++) {
            // Each list holds exactly two rows, its own month then December, and the flag name
            // labels any failure.
            assertEquals(flags[i], month(i) + "=3, 17|" + month(11) + "=25|",
                    rows(open(home, buttons[i], MenuView.class)));
        }
    }
}
