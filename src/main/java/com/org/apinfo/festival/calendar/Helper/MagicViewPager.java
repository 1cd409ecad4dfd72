package com.org.apinfo.festival.calendar.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MagicViewPager extends ViewPager {
    private int mCurrentPagePosition = 0;

    public MagicViewPager(Context context) {
        super(context);
    }

    public MagicViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Sizes the pager to the measured height of the current page. Child order does not follow page
    // order, so the page is found by its tag, "Calendar" plus its position (CalendarAdapter).
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            View child = findViewWithTag("Calendar" + getCurrentItem());
            if (child != null) {
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Call this when the page changes so the pager resizes to the new page.
     */
    public void reMeasureCurrentPage(int position) {
        this.mCurrentPagePosition = position;
        requestLayout();
    }
}
