/*
 * Groups CalendarModel rows under one title. The list can start empty and be filled through
 * addItem, or be passed in whole.
 */
package com.org.apinfo.festival.calendar.Model;

import java.util.ArrayList;
import java.util.List;

public class FestivalListModel {

    private String title;
    private List<CalendarModel> festival_list;

    public FestivalListModel(String title){
        this.title = title;
        festival_list = new ArrayList<>();
    }

    public FestivalListModel(String title, List<CalendarModel> festival_list){
        this.title = title;
        // The given list is kept, not copied, so addItem also changes the caller's list. Passing
        // null makes addItem throw.
        this.festival_list = festival_list;
    }

    public void addItem(CalendarModel calendarModel){
        this.festival_list.add(calendarModel);
    }

    public String getTitle(){
        return title;
    }

    public List<CalendarModel> getCalendarList(){
        return festival_list;
    }

}
