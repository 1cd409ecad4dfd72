/*
 * Tests for HomeView's settings dialog, a DialogFragment tagged "SETTING_DLG". SessionManager
 * values are stored before HomeView is built, and the test checks that the dialog shows them. The
 * save button must write the changed boxes back and remove the fragment. The close button must
 * leave stored values alone.
 */
package com.org.apinfo.festival.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.org.apinfo.festival.calendar.Helper.SessionManager;
import com.org.apinfo.festival.calendar.View.HomeView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingTest extends AppTest {

    /**
     * Idling lets the fragment transaction commit before the dialog is looked up by its tag.
     */
    private Dialog open(HomeView home) {
        home.findViewById(R.id.setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SETTING_DLG")).getDialog();
    }

    private boolean checked(Dialog dialog, int id) {
        // CompoundButton covers both the radio buttons and the check boxes.
        return ((android.widget.CompoundButton) dialog.findViewById(id)).isChecked();
    }

    @Test
    public void dialogShowsStoredSettingsSavesChangesAndCloseKeepsThem() {
        // Values are set before HomeView exists, so the dialog starts from known state.
        SessionManager sessionManager = new SessionManager(app);
        sessionManager.setCalendar(0);
        sessionManager.setScreenLock(false);
        sessionManager.setMasaPaksha(false);
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();

        Dialog dialog = open(home);
        assertTrue(checked(dialog, R.id.calendar_option_1));
        assertFalse(checked(dialog, R.id.screen_lock_option));
        // The second lock box starts checked and, once unchecked and saved, getScreenLockGovt
        // reads false, so it is stored apart from getScreenLock.
        assertTrue(checked(dialog, R.id.screen_lock_option2));
        assertFalse(checked(dialog, R.id.masa_paksha_option));

        ((RadioButton) dialog.findViewById(R.id.calendar_option_2)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.screen_lock_option)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.screen_lock_option2)).setChecked(false);
        dialog.findViewById(R.id.setting_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving removes the dialog fragment.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("SETTING_DLG"));
        // calendar_option_2 is stored as 1, and option 1 was read back from 0.
        assertEquals(1, sessionManager.getCalendar());
        assertTrue(sessionManager.getScreenLock());
        assertFalse(sessionManager.getScreenLockGovt());
        assertFalse(sessionManager.getMasaPaksha());

        dialog = open(home);
        assertTrue(checked(dialog, R.id.calendar_option_2));
        ((CheckBox) dialog.findViewById(R.id.masa_paksha_option)).setChecked(true);
        dialog.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Close dropped the masa paksha change made in the dialog.
        assertFalse(sessionManager.getMasaPaksha());
    }
}
