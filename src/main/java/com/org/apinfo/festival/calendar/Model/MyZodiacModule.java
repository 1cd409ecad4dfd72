/*
 * Realm module that limits a configuration's schema to ZodiacModel alone.
 */
package com.org.apinfo.festival.calendar.Model;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {ZodiacModel.class})
public class MyZodiacModule {
}
