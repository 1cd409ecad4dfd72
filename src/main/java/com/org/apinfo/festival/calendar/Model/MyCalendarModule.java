/*
 * Realm module that limits a configuration's schema to CalendarModel alone.
 */
package com.org.apinfo.festival.calendar.Model;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {CalendarModel.class})
public class MyCalendarModule {
}
