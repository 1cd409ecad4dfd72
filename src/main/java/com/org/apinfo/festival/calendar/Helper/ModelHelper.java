/*
 * Fills the Realm database from a bundled tab-separated calendar asset, and keeps a list of ad
 * image URLs built from Backend.resource_URL. readCalendar returns at once when any CalendarModel
 * row exists for Utils.THIS_YEAR. Otherwise, unless an earlier call in this process already loaded
 * the asset, it reads every row, maps each full row to a CalendarModel, and in one transaction
 * clears the database and inserts the models. buildModels fills ADS_IMAGES only while that list is
 * empty.
 */
package com.org.apinfo.festival.calendar.Helper;

import android.content.Context;

import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReaderBuilder;
import com.org.apinfo.festival.calendar.Model.CalendarModel;
import com.org.apinfo.festival.calendar.Server.Backend;

import io.realm.RealmResults;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModelHelper {
    /**
     * A row with any other field count is skipped without notice, so a row of 38 or 40 fields
     * never reaches the database.
     */
    private static final int COLUMNS = 39;
    /**
     * Set only after a successful insert. If the asset holds no rows for THIS_YEAR, the year query
     * stays empty on later calls, and this flag stops the asset from being read again until the
     * process restarts.
     */
    private static boolean READ = false;
    public static List<String> ADS_IMAGES = new ArrayList<>();

    public static void readCalendar(Context context) {
        try {
            // The check matches the year field, which the loader takes from column 6.
            RealmResults<CalendarModel> rows = Utils.realm.where(CalendarModel.class).equalTo("year", Utils.THIS_YEAR).findAll();
            if (rows != null && !rows.isEmpty()) {
                return;
            }
            if (!READ) {
                List<String[]> readAll;
                try (InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open("database/Calendar_Entry.csv"))) {
                    // Skips one header line and splits on tabs; quote characters are kept as
                    // ordinary text instead of grouping fields.
                    readAll = new CSVReaderBuilder(inputStreamReader).withSkipLines(1).withCSVParser(new CSVParserBuilder().withSeparator('\t').withIgnoreQuotations(true).build()).build().readAll();
                }
                if (readAll != null && !readAll.isEmpty()) {
                    List<CalendarModel> models = new ArrayList<>();
                    Iterator<String[]> it = readAll.iterator();
                    while (it.hasNext()) {
                        String[] next = it.next();
                        // Most fields copy one column each, but some combine columns with a space:
                        // SankrantMonth is columns 4 and 7, and Line_1 is columns 5 and 7. Column
                        // 5 is also stored alone as PurnamiMonth.
                        if (next != null && next.length == COLUMNS) {
                            CalendarModel calendarModel = new CalendarModel();
                            calendarModel.setLanguage_code(next[0]);
                            calendarModel.setDate(next[1]);
                            calendarModel.setLang_day(next[2]);
                            calendarModel.setMonth_1(next[3]);
                            calendarModel.setMonth_2(next[4]);
                            calendarModel.setYear(next[6]);
                            calendarModel.setSankrantMonth(next[4] + " " + next[7]);
                            calendarModel.setLine_1(next[5] + " " + next[7]);
                            calendarModel.setLine_2(next[8]);
                            calendarModel.setFestival_flag(next[9]);
                            calendarModel.setFestival_info(next[10]);
                            calendarModel.setMainFestival(next[11]);
                            calendarModel.setSchoolFlag(next[12]);
                            calendarModel.setSchoolNote(next[13]);
                            calendarModel.setHoliday_flag(next[14]);
                            calendarModel.setOshaInfo(next[15]);
                            calendarModel.setPurnamiFlag(next[16]);
                            calendarModel.setAmabasyaFlag(next[17]);
                            calendarModel.setEkadasiFlag(next[18]);
                            calendarModel.setBibahaFlag(next[19]);
                            calendarModel.setBrataFlag(next[20]);
                            calendarModel.setNamaFlag(next[21]);
                            calendarModel.setAnnaFlag(next[22]);
                            calendarModel.setGruhaFlag(next[23]);
                            calendarModel.setByabasayaFlag(next[24]);
                            calendarModel.setSunRise(next[25]);
                            calendarModel.setSunSet(next[26]);
                            calendarModel.setPurnamiMonth(next[5]);
                            calendarModel.setSankrantiFlag(next[27]);
                            calendarModel.setDay_info(next[28]);
                            calendarModel.setRashiMasa(next[29]);
                            calendarModel.setRelatedImage(next[30]);
                            calendarModel.setJagannathaFestival(next[31]);
                            calendarModel.setTithiEndTime(next[32]);
                            calendarModel.setSubhaBela(next[33]);
                            calendarModel.setPushkaraDosha(next[34]);
                            calendarModel.setSambatsara(next[35]);
                            calendarModel.setShakabda(next[36]);
                            calendarModel.setSambat(next[37]);
                            calendarModel.setSanasal(next[38]);
                            models.add(calendarModel);
                        }
                    }
                    // When no row has 39 fields, the stored data is left untouched and READ stays
                    // false, so the next call reads the asset again.
                    if (!models.isEmpty()) {
                        Utils.realm.beginTransaction();
                        // deleteAll clears every model class in this Realm, not only
                        // CalendarModel, before the new rows go in within the same transaction.
                        Utils.realm.deleteAll();
                        Utils.realm.insert(models);
                        Utils.realm.commitTransaction();
                        READ = true;
                    }
                }
            }
        } catch (Exception e) {
            // A missing asset, a parse error or a Realm failure is only logged, and READ stays
            // false.
            e.printStackTrace();
        }
    }

    /**
     * Adds four URLs, ads/1.png to ads/4.png, under Backend.resource_URL. Repeated calls add
     * nothing, but if another caller clears the public list, the next call rebuilds it.
     */
    public static void buildModels() {
        if (ADS_IMAGES.isEmpty()) {
            ADS_IMAGES.add(Backend.resource_URL + "ads/1.png");
            ADS_IMAGES.add(Backend.resource_URL + "ads/2.png");
            ADS_IMAGES.add(Backend.resource_URL + "ads/3.png");
            ADS_IMAGES.add(Backend.resource_URL + "ads/4.png");
        }
    }
}
