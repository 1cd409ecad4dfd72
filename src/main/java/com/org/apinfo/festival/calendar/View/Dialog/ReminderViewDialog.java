/*
 * Shows a read-only detail dialog for one calendar date. The caller stores the date through
 * setDate. onCreateDialog then inflates the layout, binds the views in initView and fills them in
 * initValue from the first matching CalendarModel record. Most text views are filled only when
 * their source field is non-blank; otherwise they are set to the no_content string or keep their
 * layout text. The calendar choice saved by SettingDialog decides which prefix the tithi line
 * gets, and the close button dismisses the dialog.
 */
package com.org.apinfo.festival.calendar.View.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.org.apinfo.festival.calendar.Base.BaseDialog;
import com.org.apinfo.festival.calendar.Helper.SessionManager;
import com.org.apinfo.festival.calendar.Helper.Utils;
import com.org.apinfo.festival.calendar.Model.CalendarModel;
import com.org.apinfo.festival.calendar.R;
import com.org.apinfo.festival.calendar.Server.Backend;

import java.util.Date;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;

public class ReminderViewDialog extends BaseDialog {

    ImageView close_btn;
    TextView date_view;
    ImageViewZoom photo_view;

    Date date;
    /**
     * Raw date text given to setDate. initValue matches it exactly against each record's date
     * field, so it must use the same text format as the stored records.
     */
    String date_str;

    TextView line_1, line_2, line_3,ShubhaBelaLine,pushkaraDosha;
    TextView festival_text_view,sunrise_text_view;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.dialog_reminder_view, null);

        initView(v);

        builder.setView(v);
        // The builder marks the dialog as not cancelable; the close button handled in onClick
        // calls dismiss().
        builder.setCancelable(false);
        return builder.create();
    }

    private void initView(View v) {
        close_btn = v.findViewById(R.id.close);
        date_view = v.findViewById(R.id.date_view);
        photo_view = v.findViewById(R.id.photo_item);

        line_1 = v.findViewById(R.id.line_1);
        line_2 = v.findViewById(R.id.line_2);
        line_3 = v.findViewById(R.id.line_3);
        ShubhaBelaLine = v.findViewById(R.id.ShubhaBelaLine);
        pushkaraDosha = v.findViewById(R.id.PushkaraDosha);
        festival_text_view = v.findViewById(R.id.festival);

        sunrise_text_view = v.findViewById(R.id.sunrise_view);
        // The dialog itself receives the click, and onClick compares the clicked view against
        // close_btn.
        close_btn.setOnClickListener(this);


        // Every view must be bound before this call, because initValue writes into them.
        initValue();
    }


    public void initValue() {
        SessionManager sessionManager = new SessionManager(getContext());

        // Takes the first record for the current year whose date text equals date_str. A date_str
        // that matches no record gives null and falls to the else branch.
        CalendarModel object
                = Utils.realm.where(CalendarModel.class)
                .equalTo("year",Utils.THIS_YEAR)
                .and()
                .equalTo("date", date_str)
                .findFirst();

        if (object != null) {

            // A blank related image name loads the server's placeholder instead. For example, the
            // name "a.jpg" loads resource_URL + "panjiphoto/a.jpg".
            if(!object.getRelatedImage().trim().isEmpty()) {
                Glide.with(getContext()).load(Backend.resource_URL + "panjiphoto/" + object.getRelatedImage()).into(photo_view);
            }
            else {
                Glide.with(getContext()).load(Backend.resource_URL + "panjiphoto/placeholder.png").into(photo_view);
            }
            // Joins the day name, a fixed suffix, the day number from getDay and the month name.
            // getDay yields an empty string if the record's date cannot be parsed.
            String date = object.getLang_day() + "ବାର, " + getDay(object) + " " + object.getMonth_1();
            date_view.setText(date);

            // Only a non-blank sunrise fills this view; the sunset value is appended without a
            // check.
            if(object.getSunRise()!=null && !object.getSunRise().trim().isEmpty()) {
                sunrise_text_view.setText("\u0b38\u0b42\u0b30\u0b4d\u0b2f\u0b4d\u0b5f\u0b4b\u0b26\u0b5f: "+object.getSunRise()+"(ପୂ),  \u0b38\u0b42\u0b30\u0b4d\u0b2f\u0b4d\u0b5f\u0b3e\u0b38\u0b4d\u0b24: "+object.getSunSet()+"(ଅ)");
            }



            if (!object.getShakabda().trim().isEmpty()) {

                line_1.setText("ଶକାବ୍ଦ: "+object.getShakabda()+" ବର୍ଷ, ସମ୍ବତ୍: "+object.getSambat()+" ବର୍ଷ, ସନ/ସାଲ୍: "+object.getSanasal()+" ବର୍ଷ (ସମ୍ବତ୍ସର: "+object.getSambatsara().trim()+")" );

            }

            // Shown only when getLine_2 is non-blank; otherwise line_3 gets the no_content string.
            if (object.getLine_2()!=null && !object.getLine_2().trim().isEmpty()) {
                line_3.setText("ନକ୍ଷତ୍ର(ରାଶି): "+object.getDay_info()+"\nରାଶି ମାସ: "+object.getRashiMasa());
            } else {
                line_3.setText(getString(R.string.no_content));
            }
            // The subha bela and pushkara dosha lines are set together, but the else branch
            // changes only ShubhaBelaLine.
            if (object.getSubhaBela()!=null && !object.getSubhaBela().trim().isEmpty()) {
                ShubhaBelaLine.setText("ଶୁଭବେଳା: "+object.getSubhaBela());
                pushkaraDosha.setText("ପୁଷ୍କରଦୋଷ: "+object.getPushkaraDosha());
            } else {
                ShubhaBelaLine.setText(getString(R.string.no_content));
            }

            if (!object.getLine_1().trim().isEmpty()) {
                // Calendar value 1, which SettingDialog saves for its second option, prefixes the
                // text with line_1; any other value uses the sankranti month. Both forms append
                // line_2 and the tithi end time in brackets, as in "X, Y [ Z ]".
                if(sessionManager.getCalendar()==1) {
                    line_2.setText(object.getLine_1()+", "+object.getLine_2() + " [ " + object.getTithiEndTime() + " ]");
                }
                else
                    line_2.setText(object.getSankrantMonth()+", "+object.getLine_2() + " [ " + object.getTithiEndTime() + " ]");
            }

            if (!object.getFestival_info().trim().isEmpty()) {
                festival_text_view.setText(object.getFestival_info());
            }

        } else {

            // When no record exists for the date, only these two lines get no_content and the rest
            // keep their layout text.
            line_1.setText(getString(R.string.no_content));
            line_3.setText(getString(R.string.no_content));
        }

    }

    @Override
    public void onClick(View v) {

        if (v == close_btn) {
            dismiss();
        }


    }

    /**
     * Must be called before the dialog is created, because initValue reads date_str during
     * onCreateDialog. date_str is stored before parsing, so a parse failure still leaves it set
     * while date keeps its previous value.
     */
    public void setDate(String date) {
        try {
            this.date_str = date;
            this.date = Utils.format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-parses the record's own date with Utils.format and reformats it with Utils.day_format.
     * Any failure is swallowed and yields an empty string.
     */
    private String getDay(CalendarModel object) {

        try {

            Date date = Utils.format.parse(object.getDate());

            return Utils.day_format.format(date);


        } catch (Exception e) {

        }
        return "";

    }

}
