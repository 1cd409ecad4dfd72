package com.org.apinfo.festival.calendar.Helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import io.realm.Realm;

/**
 * Shared Realms and the date formats of the stored calendar rows.
 */
public class Utils {
    public static Realm realm;
    public static Realm zodiac_realm;
    public static String THIS_YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    /**
     * The pattern of the stored "date" column, e.g. "05-01-2026".
     */
    public static SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    public static SimpleDateFormat day_format = new SimpleDateFormat("d", Locale.ENGLISH);
    public static String[] englishMonthOdia = {"ଜାନୁଆରୀ", "ଫେବୃଆରୀ", "ମାର୍ଚ୍ଚ", "ଅପ୍ରେଲ", "ମେ", "ଜୁନ",
            "ଜୁଲାଇ", "ଅଗଷ୍ଟ", "ସେପ୍ଟେମ୍ବର", "ଅକ୍ଟୋବର", "ନଭେମ୍ବର", "ଡିସେମ୍ବର"};

    /**
     * The day of the month of a stored date, or "" when it cannot be read.
     */
    public static String getDay(String date) {
        try {
            return day_format.format(format.parse(date));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The 0-based month of a stored date, or -1 when it cannot be read.
     */
    public static int getMonthFromDate(String date) {
        try {
            Date d = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return calendar.get(Calendar.MONTH);
        } catch (Exception e) {
            return -1;
        }
    }
}
