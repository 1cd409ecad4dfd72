/*
 * Keeps a few app settings in the private SharedPreferences file named after the package: an ad
 * counter, an int calendar choice and three boolean switches. Each setter writes through the same
 * editor and commits synchronously before returning. Getters read through pref and fall back to 0
 * for the counter, 1 for the calendar and true for each switch.
 */
package com.org.apinfo.festival.calendar.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    public static final String KEY_ADS_COUNTER = "ads_counter";
    public static final String KEY_CALENDAR = "calendar";
    public static final String KEY_MASA_PAKSHA = "masa_paksha";
    public static final String KEY_SCREEN_LOCK = "screen_lock";
    public static final String KEY_SCREEN_LOCK_GOVT = "screen_lock_govt";
    Context _context;
    /**
     * Created once in the constructor and reused, so each commit also writes any other pending
     * edits held in this editor.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;

    public SessionManager(Context context) {
        this._context = context;
        this.pref = this._context.getSharedPreferences(this._context.getPackageName(), Context.MODE_PRIVATE);
        this.editor = this.pref.edit();
    }

    public void setAds(int counter) {
        this.editor.putInt(KEY_ADS_COUNTER, counter);
        this.editor.commit();
    }

    /**
     * Reads the stored count and writes it back plus one; on a fresh install the first call stores
     * 1.
     */
    public void increaseAds() {
        int ads = getAds() + 1;
        this.editor.putInt(KEY_ADS_COUNTER, ads);
        this.editor.commit();
    }

    public int getAds() {
        return this.pref.getInt(KEY_ADS_COUNTER, 0);
    }

    public void setCalendar(int calendar) {
        this.editor.putInt(KEY_CALENDAR, calendar);
        this.editor.commit();
    }

    public int getCalendar() {
        return this.pref.getInt(KEY_CALENDAR, 1);
    }

    public void setScreenLock(boolean enabled) {
        this.editor.putBoolean(KEY_SCREEN_LOCK, enabled);
        this.editor.commit();
    }

    public void setScreenLockGovt(boolean enabled) {
        this.editor.putBoolean(KEY_SCREEN_LOCK_GOVT, enabled);
        this.editor.commit();
    }

    public void setMasaPaksha(boolean enabled) {
        this.editor.putBoolean(KEY_MASA_PAKSHA, enabled);
        this.editor.commit();
    }

    public boolean getScreenLock() {
        return this.pref.getBoolean(KEY_SCREEN_LOCK, true);
    }

    public boolean getScreenLockGovt() {
        return this.pref.getBoolean(KEY_SCREEN_LOCK_GOVT, true);
    }

    public boolean getMasaPaksha() {
        return this.pref.getBoolean(KEY_MASA_PAKSHA, true);
    }
}
