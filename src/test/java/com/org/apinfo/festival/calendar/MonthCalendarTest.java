/*
 * Robolectric tests for CalendarView, reached from HomeView's calendar button. One test checks
 * that the month pager opens on the current month and that the spinner and the popup month menu
 * turn its pages. One checks the dialog a tapped day opens. One checks the festival and tithi
 * lists for the month shown. Rows go in through the inherited store before each screen is built,
 * and the shared helpers come from YearListTest.
 */
package com.org.apinfo.festival.calendar;

import static com.org.apinfo.festival.calendar.YearListTest.day;
import static com.org.apinfo.festival.calendar.YearListTest.open;
import static com.org.apinfo.festival.calendar.YearListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.org.apinfo.festival.calendar.Helper.MagicViewPager;
import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.View.CalendarView;
import com.org.apinfo.festival.calendar.View.FestivalView;
import com.org.apinfo.festival.calendar.View.HomeView;
import com.org.apinfo.festival.calendar.View.MonthMenuView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6, 7 and 8: CalendarView, its day dialog and its month lists. */
public class MonthCalendarTest extends AppTest {
    /**
     * Zero-based current month, which is also the pager's page index; day() takes a one-based
     * month, so the tests pass month + 1.
     */
    private final int month = Calendar.getInstance().get(Calendar.MONTH);

    /**
     * Builds a fully set-up HomeView, clicks its calendar button and builds CalendarView from the
     * intent that click started.
     */
    private CalendarView calendar() {
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        return open(home, R.id.main_calendar_btn, CalendarView.class);
    }

    /**
     * Each pager page is found by its "Calendar" + index tag, not by child position, because the
     * pager's child order does not follow page order.
     */
    private static ViewGroup grid(CalendarView screen, int page) {
        return screen.findViewById(R.id.viewPager).findViewWithTag("Calendar" + page).findViewById(R.id.calendar);
    }

    /**
     * Runs the work posted to the main looper, such as spinner selections, menu clicks and dialog
     * shows, so the asserts see its effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page shows its month: day 1 in its weekday column of the first week row, and no day past the last. */
    private static void assertMonth(CalendarView screen, int page) {
        // clear() zeroes the time fields, so only year, month and day 1 set the date; THIS_YEAR
        // must parse as an int.
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(Integer.parseInt(Utils.THIS_YEAR), page, 1);
        ViewGroup grid = grid(screen, page);
        View one = grid.findViewWithTag(1);
        // Day 1 must sit in the grid's child at index 1.
        assertEquals(grid.getChildAt(1), one.getParent());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus 1 is a Sunday-first
        // column; a month starting on Wednesday (4) puts day 1 in column 3.
        assertEquals(first.get(Calendar.DAY_OF_WEEK) - 1, ((ViewGroup) one.getParent()).indexOfChild(one));
        // Days in that month of THIS_YEAR, for example 29 for February in a leap year; that cell
        // must show its number and no cell may carry the next one.
        int last = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals(String.valueOf(last), ((TextView) grid.findViewWithTag(last)).getText().toString());
        assertNull(grid.findViewWithTag(last + 1));
    }

    @Test
    public void opensOnThisMonthAndSpinnerAndMonthMenuTurnPages() throws Exception {
        // A festival flag only on day 5, so day 5 must be drawn red and day 6 must not.
        store(day(5, month + 1, "festival_flag", "Y"));
        CalendarView screen = calendar();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        Spinner spinner = screen.findViewById(R.id.months);
        assertEquals(month, pager.getCurrentItem());
        assertEquals(month, spinner.getSelectedItemPosition());
        assertMonth(screen, month);
        int red = screen.getColor(R.color.red);
        assertEquals(red, ((TextView) grid(screen, month).findViewWithTag(5)).getCurrentTextColor());
        assertNotEquals(red, ((TextView) grid(screen, month).findViewWithTag(6)).getCurrentTextColor());

        // Wraps past December: for month 9, other is 2. It never equals month, so the page really
        // changes.
        int other = (month + 5) % 12;
        spinner.setSelection(other);
        idle();
        assertEquals(other, pager.getCurrentItem());
        assertMonth(screen, other);

        // The more button opens a popup list of the 12 months; clicking a row moves the pager to
        // it and dismisses the popup.
        screen.findViewById(R.id.more).performClick();
        idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(com.skydoves.powermenu.R.id.power_menu_listView);
        assertEquals(12, items.getAdapter().getCount());
        // Adding 8 differs from both month and other, so this click is seen to move the pager
        // again.
        int third = (month + 8) % 12;
        items.performItemClick(null, third, third);
        idle();
        assertEquals(third, pager.getCurrentItem());
        assertFalse(popup.isShowing());

        // Sized to the page shown, though its child index is not its position.
        pager.setCurrentItem(11);
        // After moving to the last page and re-measuring it, the pager is offered exactly 5000 px
        // of height but must take only that page's grid height plus its padding.
        idle();
        ((MagicViewPager) pager).reMeasureCurrentPage(11);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        View page = pager.findViewWithTag("Calendar11");
        assertEquals(grid(screen, 11).getMeasuredHeight() + page.getPaddingTop() + page.getPaddingBottom(), pager.getMeasuredHeight());
    }

    /**
     * Clicks a day cell on the current month's page and returns the dialog that click showed.
     */
    private Dialog tap(CalendarView screen, int day) {
        grid(screen, month).findViewWithTag(day).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tappedDayShowsItsRecord() throws Exception {
        // day() sets each named field of the row; the asserts below show how the dialog joins the
        // fields with fixed labels, for example line_1, line_2 and tithiEndTime become "L1, L2 [
        // 08:00 ]".
        store(day(10, month + 1, "lang_day", "ସୋମ", "month_1", "M", "sunRise", "06:10", "sunSet", "17:15",
                "shakabda", "1948", "sambat", "2083", "sanasal", "1434", "sambatsara", "S", "line_1", "L1",
                "line_2", "L2", "tithiEndTime", "08:00", "day_info", "DI", "rashiMasa", "RM", "subhaBela", "SB",
                "pushkaraDosha", "PD", "festival_info", "FI", "relatedImage", "festival.png"));
        CalendarView screen = calendar();
        Dialog dialog = tap(screen, 10);
        View v = dialog.getWindow().getDecorView();
        assertEquals("ସୋମବାର, 10 M", text(v, R.id.date_view));
        assertEquals("ସୂର୍ଯ୍ୟୋଦୟ: 06:10(ପୂ),  ସୂର୍ଯ୍ୟାସ୍ତ: 17:15(ଅ)", text(v, R.id.sunrise_view));
        assertEquals("ଶକାବ୍ଦ: 1948 ବର୍ଷ, ସମ୍ବତ୍: 2083 ବର୍ଷ, ସନ/ସାଲ୍: 1434 ବର୍ଷ (ସମ୍ବତ୍ସର: S)", text(v, R.id.line_1));
        assertEquals("L1, L2 [ 08:00 ]", text(v, R.id.line_2));
        assertEquals("ନକ୍ଷତ୍ର(ରାଶି): DI\nରାଶି ମାସ: RM", text(v, R.id.line_3));
        assertEquals("ଶୁଭବେଳା: SB", text(v, R.id.ShubhaBelaLine));
        assertEquals("ପୁଷ୍କରଦୋଷ: PD", text(v, R.id.PushkaraDosha));
        assertEquals("FI", text(v, R.id.festival));
        ImageView photo = v.findViewById(R.id.photo_item);
        // The photo loads asynchronously, so the test polls until a drawable is set.
        waitFor(() -> photo.getDrawable() != null);

        v.findViewById(R.id.close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Day 11 has no stored row, so its dialog falls back to no_content.
        View empty = tap(screen, 11).getWindow().getDecorView();
        assertEquals(app.getString(R.string.no_content), text(empty, R.id.line_1));
        assertEquals(app.getString(R.string.no_content), text(empty, R.id.line_3));
    }

    @Test
    public void monthFestivalsAndTithisOfShownMonth() throws Exception {
        // Day 20 is stored before day 5 to show the list sorts by day. Day 7 is in the next month,
        // which wraps to January when month is December, so it must not appear.
        store(day(20, month + 1, "festival_flag", "Y", "festival_info", "F20"),
                day(12, month + 1, "ekadasiFlag", "Y"),
                day(5, month + 1, "festival_flag", "Y", "festival_info", "F5"),
                day(7, (month + 1) % 12 + 1, "festival_flag", "Y", "festival_info", "Fx"));
        CalendarView screen = calendar();
        String name = Utils.englishMonthOdia[month];
        FestivalView festivals = open(screen, R.id.menu_btn_1, FestivalView.class);
        // tables() renders the single table as "title: day=text ...;", with only this month's two
        // festival days in day order.
        assertEquals(name + " " + Utils.THIS_YEAR + ": 5 ()=F5 20 ()=F20;", YearListTest.tables(festivals));
        MonthMenuView tithis = open(screen, R.id.menu_btn_2, MonthMenuView.class);
        assertEquals("ବିଭିନ୍ନ ତିଥି - " + name, text(tithis.getWindow().getDecorView(), R.id.title_view));
        // The replace drops a ", " left after the last day of a row, so the compare does not
        // depend on that separator.
        assertEquals("ପର୍ବ ଓ ଉତ୍ସବ=5, 20|ଏକାଦଶୀ=12|", YearListTest.rows(tithis).replace(", |", "|"));

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem((month + 6) % 12);
        idle();
        for (int button : new int[]{R.id.menu_btn_1, R.id.menu_btn_2}) {
            // Reset so the toast read is the one from this click.
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            assertEquals(app.getString(R.string.no_festival), ShadowToast.getTextOfLatestToast());
        }
        // Neither button started a screen on the empty month; the earlier intents were already
        // taken by open().
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
