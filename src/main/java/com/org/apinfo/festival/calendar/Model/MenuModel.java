/*
 * Pairs a date string with a growing comma-separated text of days. The class is Serializable, so
 * both string fields serialize with it.
 */
package com.org.apinfo.festival.calendar.Model;

import java.io.Serializable;

public class MenuModel implements Serializable{

    private String date;
    private String days;

    public MenuModel(String date){
        this.date = date;
        days="";
    }

    public MenuModel(String date, String days){
        this.date = date;
        this.days = days;
    }

    public void setDate(String date){
        this.date = date;
    }

    public void setDays(String days){
        this.days = days;
    }

    // Appends a day followed by a comma separator
    public void addDays(String day){
        // days can be null only through setDays or the two-argument constructor.
        if(days==null)
            days="";
        // Every call leaves a trailing separator: addDays("Mon") then addDays("Tue") gives "Mon,
        // Tue, ".
        days+=day+", ";
    }

    public String getDate(){
        return date;
    }

    public String getDays(){
        return days;
    }

}
