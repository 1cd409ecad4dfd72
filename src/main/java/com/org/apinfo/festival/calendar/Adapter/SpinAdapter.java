package com.org.apinfo.festival.calendar.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.org.apinfo.festival.calendar.R;

import java.util.List;

/**
 * Spinner rows of the month names, in the given order.
 */
public class SpinAdapter extends ArrayAdapter<String> {

    public SpinAdapter(Context context, List<String> months) {
        super(context, R.layout.item_spinner, months);
    }
}
