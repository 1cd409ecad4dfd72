/*
 * Holds one calendar day as a Realm-persisted row in which every value, including date, times,
 * year and all the flag columns, is kept as a String, so nothing here parses, validates or
 * converts anything. Realm maps each private field to a column and reaches it through the public
 * accessors. On a managed object those accessors read and write the database, so setters must run
 * inside a write transaction. Only date is marked required, and every other column may be null.
 * MyCalendarModule adds the class to a Realm schema.
 */
package com.org.apinfo.festival.calendar.Model;

import io.realm.RealmObject;
import io.realm.annotations.Required;

/**
 * Extending RealmObject makes instances storable. Realm needs the implicit no-argument
 * constructor, so adding only constructors that take parameters would break object creation.
 */
public class CalendarModel extends RealmObject{
    /**
     * Field names are the column names, so renaming, retyping, adding or removing any field
     * changes the schema and needs a Realm migration for existing databases.
     */
    private String language_code;
    @Required
    private String date;
    private String lang_day;
    private String month_1;
    private String month_2;
    private String year;
    private String line_1;
    private String line_2;
    private String day_info;
    private String rashiMasa;
    /**
     * The flag fields are Strings, not booleans, so callers compare their text. This class sets no
     * list of allowed values.
     */
    private String festival_flag;
    private String holiday_flag;
    private String festival_info;
    private String purnamiFlag;
    private String amabasyaFlag;
    private String ekadasiFlag;
    private String bibahaFlag;
    private String brataFlag;
    private String namaFlag;
    private String annaFlag;
    private String gruhaFlag;
    private String byabasayaFlag;
    /**
     * Times are stored as the given text, and no format or time zone is enforced here.
     */
    private String sunRise;
    private String sunSet;
    private String sankrantMonth;
    private String schoolFlag;
    private String schoolNote;
    private String oshaInfo;
    private String mainFestival;
    private String purnamiMonth;
    private String sankrantiFlag;
    private String relatedImage;
    /**
     * Like sunRise and sunSet, this is free text, so any time arithmetic has to parse it
     * elsewhere.
     */
    private String tithiEndTime;
    private String jagannathaFestival;
    private String subhaBela;
    private String pushkaraDosha;
    private String sambatsara;
    private String shakabda;
    private String sambat;
    private String sanasal;

    //Getter -- Setter for variables

    public void setLanguage_code(String language_code) {
        // Setters only assign. On a managed object each one needs an open write transaction. On an
        // unmanaged object the value stays in memory until the object is copied into Realm.
        this.language_code = language_code;
    }

    public void setDate(String date) {
        // Writing null here fails once the object is managed, because the date column is
        // @Required.
        this.date = date;
    }

    public void setLang_day(String lang_day) {
        this.lang_day = lang_day;
    }

    public void setMonth_1(String month_1) {
        this.month_1 = month_1;
    }

    public void setMonth_2(String month_2) {
        this.month_2 = month_2;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setLine_1(String line_1) {
        this.line_1 = line_1;
    }

    public void setLine_2(String line_2) {
        this.line_2 = line_2;
    }

    public void setDay_info(String day_info) {
        this.day_info = day_info;
    }

    public void setRashiMasa(String rashiMasa) {
        this.rashiMasa = rashiMasa;
    }

    public void setFestival_flag(String festival_flag) {
        this.festival_flag = festival_flag;
    }

    public void setHoliday_flag(String holiday_flag) {
        this.holiday_flag = holiday_flag;
    }

    public void setFestival_info(String festival_info) {
        this.festival_info = festival_info;
    }

    public void setPurnamiFlag(String purnamiFlag) {
        this.purnamiFlag = purnamiFlag;
    }

    public void setAmabasyaFlag(String amabasyaFlag) {
        this.amabasyaFlag = amabasyaFlag;
    }

    public void setEkadasiFlag(String ekadasiFlag) {
        this.ekadasiFlag = ekadasiFlag;
    }

    public void setBibahaFlag(String bibahaFlag) {
        this.bibahaFlag = bibahaFlag;
    }

    public void setBrataFlag(String brataFlag) {
        this.brataFlag = brataFlag;
    }

    public void setNamaFlag(String namaFlag) {
        this.namaFlag = namaFlag;
    }

    public void setAnnaFlag(String annaFlag) {
        this.annaFlag = annaFlag;
    }

    public void setGruhaFlag(String gruhaFlag) {
        this.gruhaFlag = gruhaFlag;
    }

    public void setByabasayaFlag(String byabasayaFlag) {
        this.byabasayaFlag = byabasayaFlag;
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }

    public void setSankrantMonth(String sankrantMonth) {
        this.sankrantMonth = sankrantMonth;
    }

    public void setSchoolFlag(String schoolFlag) {
        this.schoolFlag = schoolFlag;
    }

    public void setSchoolNote(String schoolNote) {
        this.schoolNote = schoolNote;
    }

    public void setOshaInfo(String oshaInfo) {
        this.oshaInfo = oshaInfo;
    }

    public void setMainFestival(String mainFestival) {
        this.mainFestival = mainFestival;
    }

    public void setPurnamiMonth(String purnamiMonth) {
        this.purnamiMonth = purnamiMonth;
    }

    public void setSankrantiFlag(String sankrantiFlag) {
        this.sankrantiFlag = sankrantiFlag;
    }

    public void setRelatedImage(String relatedImage) {
        this.relatedImage = relatedImage;
    }

    public void setTithiEndTime(String tithiEndTime) {
        this.tithiEndTime = tithiEndTime;
    }

    public void setJagannathaFestival(String jagannathaFestival) {
        this.jagannathaFestival = jagannathaFestival;
    }

    public void setSubhaBela(String subhaBela) {
        this.subhaBela = subhaBela;
    }

    public void setPushkaraDosha(String pushkaraDosha) {
        this.pushkaraDosha = pushkaraDosha;
    }

    public void setSambatsara(String sambatsara) {
        this.sambatsara = sambatsara;
    }

    public void setShakabda(String shakabda) {
        this.shakabda = shakabda;
    }

    public void setSambat(String sambat) {
        this.sambat = sambat;
    }

    public void setSanasal(String sanasal) {
        this.sanasal = sanasal;
    }

    public String getLanguage_code() {
        // Getters return the stored text unchanged. For any field other than date, a row that
        // never set it yields null, so callers must handle null.
        return language_code;
    }

    public String getDate() {
        // On a managed row this getter never returns null, because of @Required. On an unmanaged
        // object it is null until setDate is called.
        return date;
    }

    public String getLang_day() {
        return lang_day;
    }

    public String getMonth_1() {
        return month_1;
    }

    public String getMonth_2() {
        return month_2;
    }

    public String getYear() {
        return year;
    }

    public String getLine_1() {
        return line_1;
    }

    public String getLine_2() {
        return line_2;
    }

    public String getDay_info() {
        return day_info;
    }

    public String getRashiMasa() {
        return rashiMasa;
    }

    public String getFestival_flag() {
        // Returns the raw flag text. Any test for "set" must compare strings, since no boolean
        // view exists here.
        return festival_flag;
    }

    public String getHoliday_flag() {
        return holiday_flag;
    }

    public String getFestival_info() {
        return festival_info;
    }

    public String getPurnamiFlag() {
        return purnamiFlag;
    }

    public String getAmabasyaFlag() {
        return amabasyaFlag;
    }

    public String getEkadasiFlag() {
        return ekadasiFlag;
    }

    public String getBibahaFlag() {
        return bibahaFlag;
    }

    public String getBrataFlag() {
        return brataFlag;
    }

    public String getNamaFlag() {
        return namaFlag;
    }

    public String getAnnaFlag() {
        return annaFlag;
    }

    public String getGruhaFlag() {
        return gruhaFlag;
    }

    public String getByabasayaFlag() {
        return byabasayaFlag;
    }

    public String getSunRise() {
        return sunRise;
    }

    public String getSunSet() {
        return sunSet;
    }

    public String getSankrantMonth() {
        return sankrantMonth;
    }

    public String getSchoolFlag() {
        return schoolFlag;
    }

    public String getSchoolNote() {
        return schoolNote;
    }

    public String getOshaInfo() {
        return oshaInfo;
    }

    public String getMainFestival() {
        return mainFestival;
    }

    public String getPurnamiMonth() {
        return purnamiMonth;
    }

    public String getSankrantiFlag() {
        return sankrantiFlag;
    }

    public String getRelatedImage() {
        // Plain text; nothing in this class loads, resolves or checks what it refers to.
        return relatedImage;
    }

    public String getTithiEndTime() {
        return tithiEndTime;
    }

    public String getJagannathaFestival() {
        return jagannathaFestival;
    }

    public String getSubhaBela() {
        return subhaBela;
    }

    public String getPushkaraDosha() {
        return pushkaraDosha;
    }

    public String getSambatsara() {
        return sambatsara;
    }

    public String getShakabda() {
        return shakabda;
    }

    public String getSambat() {
        return sambat;
    }

    public String getSanasal() {
        return sanasal;
    }
}
