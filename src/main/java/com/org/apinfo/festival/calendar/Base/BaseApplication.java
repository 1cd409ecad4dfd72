package com.org.apinfo.festival.calendar.Base;

import android.app.Application;

import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.MyCalendarModule;
import com.org.apinfo.festival.calendar.Model.MyZodiacModule;
import com.org.apinfo.festival.calendar.Server.Backend;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The app's start: opens the calendar and zodiac Realms and reads the back-end settings before
 * any screen uses them.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        Utils.realm = Realm.getInstance(new RealmConfiguration.Builder().name("calendar.realm").modules(new MyCalendarModule()).build());
        Utils.zodiac_realm = Realm.getInstance(new RealmConfiguration.Builder().name("zodiac.realm").modules(new MyZodiacModule()).build());
        Backend.init(this);
    }
}
