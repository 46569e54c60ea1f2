/*
 * Drives a CalendarView inside a Robolectric activity. The calendar spans the 10th to the 25th of
 * next month, marks the 12th unselectable and caps the picks at two. It is measured, laid out and
 * drawn before its day views are found by a recursive search and clicked. A multiple-click
 * listener copies each reported selection into the picked list and counts overflow calls, and the
 * assertions check refused clicks, sorting, the cap, deselecting and a month count.
 */
package com.solbetor.fist.widget.menology;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.menology.data.DaySet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The booking calendar: days outside the resource's span or sold take no click, the pick is sorted and capped. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class MenologyCalendarTest {

    /**
     * Cleared and refilled on every onDayClick, so it holds the latest full selection rather than
     * a history of clicks.
     */
    private final List<String> picked = new ArrayList<>();
    /**
     * Number of onMaxSelectClick calls; it stays 0 until a pick goes beyond the cap.
     */
    private int overMax;

    @Test
    public void picksDaysInSpanUpToTheCap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView calendar = new CalendarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.day_select_background, "@drawable/day_select_bg")
                .addAttribute(R.attr.unselected_background, "@drawable/day_select_bg").build());
        activity.setContentView(calendar);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        // Day 10 here and day 25 below keep the current time of day, so the span's ends are not at
        // midnight.
        c.set(Calendar.DAY_OF_MONTH, 10);
        Date start = c.getTime();
        c.set(Calendar.DAY_OF_MONTH, 25);
        Date end = c.getTime();
        calendar.setOnCalendarMultipleClickListener(new CalendarView.OnCalendarMultipleClickListener() {
            @Override
            public void onDayClick(List<DaySet> days) {
                picked.clear();
                // substring(8) keeps the formatted date from index 8 on, which is the part
                // compared with day strings such as "11".
                for (DaySet d : days) picked.add(d.getFormatDate().substring(8));
            }

            @Override
            public void onMaxSelectClick() {
                overMax++;
            }
        });
        calendar.setInitView(activity, start, end, null, true);
        calendar.setMaxSelectCount(2);
        c.set(Calendar.DAY_OF_MONTH, 12);
        calendar.setDayUnselectItem(new ArrayList<>(Collections.singletonList(new DaySet(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 12))));
        // Measures the calendar at exactly 1080 px wide and at most 2000 px high, then lays it out
        // and draws it as a shown screen would be, before any day is looked up.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        calendar.layout(0, 0, 1080, calendar.getMeasuredHeight());
        calendar.draw(new Canvas(Bitmap.createBitmap(1080, 2000, Bitmap.Config.ARGB_8888)));

        // performClick returns false when the view has no click listener, so day 5 (before the
        // span), day 12 (unselectable) and day 26 (after the span) take no click.
        assertFalse(day(calendar, 5).performClick());
        assertFalse(day(calendar, 12).performClick());
        assertFalse(day(calendar, 26).performClick());
        day(calendar, 15).performClick();
        // The days are picked as 15 and then 11, yet the list reads 11, 15, so the selection is
        // reported in date order.
        day(calendar, 11).performClick();
        assertEquals(Arrays.asList("11", "15"), picked);
        // A third pick while the cap is two triggers onMaxSelectClick once.
        day(calendar, 20).performClick();
        assertEquals(1, overMax);
        // Clicking a day that is already picked removes it, which leaves only 11.
        day(calendar, 15).performClick();
        assertEquals(Collections.singletonList("11"), picked);
        // an end two years on counts the full year between as well: 25 months
        c.add(Calendar.YEAR, 2);
        // The start is next month and the end is 24 months later; both end months count, so 24 + 1
        // = 25.
        assertEquals(25, calendar.getDateCount(start, c.getTime()));
    }

    /**
     * Depth-first search through the view tree for the first DayView, in child order, whose day
     * number matches. It returns null when none matches, and the caller's performClick would then
     * throw.
     */
    private static DayView day(View v, int day) {
        if (v instanceof DayView && ((DayView) v).getDaySet().getDay() == day) return (DayView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DayView d = day(((ViewGroup) v).getChildAt(i), day);
                if (d != null) return d;
            }
        }
        return null;
    }
}
