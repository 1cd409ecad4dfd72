/*
 * Lets the user view and change the saved calendar type, two screen lock flags and the masa paksha
 * flag. When the dialog is built, initValue copies the stored values from sessionManager into the
 * radio buttons and checkboxes. The setting button writes them back and closes the dialog, while
 * the close button closes it without saving. The stored calendar value of 0 or 1 is read
 * elsewhere, for example by ReminderViewDialog to choose a line prefix.
 */
package com.org.apinfo.festival.calendar.View.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.org.apinfo.festival.calendar.Base.BaseDialog;
import com.org.apinfo.festival.calendar.R;

public class SettingDialog extends BaseDialog {

    RadioButton calendar_option_1,calendar_option_2;
    ImageView close_btn;
    TextView setting_btn;

    CheckBox screen_lock_option,screen_lock_option2;
    CheckBox masa_paksha_option;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.dialog_setting, null);

        initView(v);

        builder.setView(v);
        builder.setCancelable(false);
        return builder.create();
    }

    private void initView(View v) {

        close_btn = v.findViewById(R.id.close);
        calendar_option_1 = v.findViewById(R.id.calendar_option_1);
        calendar_option_2 = v.findViewById(R.id.calendar_option_2);

        screen_lock_option = v.findViewById(R.id.screen_lock_option);
        screen_lock_option2 = v.findViewById(R.id.screen_lock_option2);

        masa_paksha_option = v.findViewById(R.id.masa_paksha_option);

        setting_btn = v.findViewById(R.id.setting_btn);

        close_btn.setOnClickListener(this);
        setting_btn.setOnClickListener(this);

        initValue();
    }


    /**
     * Any stored calendar value other than 0 selects the second option, so one of the two radios
     * is checked at start.
     */
    public void initValue() {


        if (sessionManager.getCalendar()==0) {
            calendar_option_1.setChecked(true);
        } else {
            calendar_option_2.setChecked(true);
        }
        if (sessionManager.getScreenLock()) {
            screen_lock_option.setChecked(true);
        } else {
            screen_lock_option.setChecked(false);
        }
        if (sessionManager.getScreenLockGovt()) {
            screen_lock_option2.setChecked(true);
        } else {
            screen_lock_option2.setChecked(false);
        }

        if (sessionManager.getMasaPaksha()) {
            masa_paksha_option.setChecked(true);
        } else {
            masa_paksha_option.setChecked(false);
        }

    }


    /**
     * Close dismisses without saving; only the setting button stores the choices.
     */
    @Override
    public void onClick(View v) {

        if (v == close_btn) {
            dismiss();
        }else if (v == setting_btn) {
            setting();

        }
    }

    /**
     * The calendar value is saved only if a radio is checked, so with neither checked the stored
     * value is kept. The three checkbox states are saved as they stand. Any exception is
     * swallowed, which also skips dismiss and leaves the dialog open.
     */
    private void setting() {

        try {

            if(calendar_option_1.isChecked()){
                sessionManager.setCalendar(0);
            }
            else if(calendar_option_2.isChecked()){
                sessionManager.setCalendar(1);
            }
            sessionManager.setScreenLock(screen_lock_option.isChecked());
            sessionManager.setScreenLockGovt(screen_lock_option2.isChecked());
            sessionManager.setMasaPaksha(masa_paksha_option.isChecked());

            dismiss();

        } catch (Exception e) {

        }

    }
}
