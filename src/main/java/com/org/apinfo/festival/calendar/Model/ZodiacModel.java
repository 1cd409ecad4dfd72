package com.org.apinfo.festival.calendar.Model;

import io.realm.RealmObject;

/**
 * Realm-persisted row for one sign's weekly reading, filled by Gson from the server's zodiac array.
 * zodiac is the English sign name; week is the local week key stamped after download.
 */
public class ZodiacModel extends RealmObject{
    private String zodiac;
    private String zodiac2;
    private String good_day;
    private String bad_day;
    private String goodNumber;
    private String goodColor;
    private String description;
    private String author;
    private String week;

    //Getter -- Setter for variables

    public void setWeek(String week) {
        this.week = week;
    }

    public String getZodiac() {
        return zodiac;
    }

    public String getZodiac2() {
        return zodiac2;
    }

    public String getGood_day() {
        return good_day;
    }

    public String getBad_day() {
        return bad_day;
    }

    public String getGoodNumber() {
        return goodNumber;
    }

    public String getGoodColor() {
        return goodColor;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }
}
