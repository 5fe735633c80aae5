/*
 * Checks two row texts built by ResourceVideoListAdapter. convertDuration turns ISO-8601 durations
 * into clock strings. millisToLongDHMS turns a past date into an age in its largest unit, with a
 * plural ending.
 */
package com.caldalor.occ;

import static org.junit.Assert.*;

import android.app.Activity;

import com.caldalor.occ.adapters.ResourceVideoListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The duration and age texts of a video row. */
public class VideoRowRulesTest extends AppTestCase {

    @Test
    public void durationsShowHoursOnlyWhenPresent() {
        // The adapter is built with a bare activity and an empty list only to call its instance
        // method convertDuration.
        ResourceVideoListAdapter adapter = new ResourceVideoListAdapter(Robolectric.setupActivity(Activity.class), new ArrayList<>());
        // Hours appear only when the duration has them. A missing minutes or seconds part reads
        // "00", as in PT45S giving "00:45" and PT5M giving "05:00".
        assertEquals("04:13", adapter.convertDuration("PT4M13S"));
        assertEquals("01:02:03", adapter.convertDuration("PT1H2M3S"));
        assertEquals("00:45", adapter.convertDuration("PT45S"));
        assertEquals("05:00", adapter.convertDuration("PT5M"));
    }

    private static Date before(int field, int amount) throws Exception {
        SimpleDateFormat days = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        // Formatting as yyyy-MM-dd and parsing back drops the time of day. For example,
        // before(DAY_OF_YEAR, 3) is local midnight three days ago.
        date.setTime(days.parse(days.format(new Date())));
        date.add(field, -amount);
        return date.getTime();
    }

    @Test
    public void agesUseTheLargestUnitWithItsPlural() throws Exception {
        // Zero days back reads "0 second" in the singular. 7 days read as "1 week" and 400 days as
        // "1 year".
        assertEquals("0 second", ResourceVideoListAdapter.millisToLongDHMS(before(Calendar.DAY_OF_YEAR, 0)));
        assertEquals("1 day", ResourceVideoListAdapter.millisToLongDHMS(before(Calendar.DAY_OF_YEAR, 1)));
        assertEquals("3 days", ResourceVideoListAdapter.millisToLongDHMS(before(Calendar.DAY_OF_YEAR, 3)));
        assertEquals("1 week", ResourceVideoListAdapter.millisToLongDHMS(before(Calendar.DAY_OF_YEAR, 7)));
        assertEquals("2 weeks", ResourceVideoListAdapter.millisToLongDHMS(before(Calendar.DAY_OF_YEAR, 14)));
        assertEquals("2 months", ResourceVideoListAdapter.millisToLongDHMS(before(Calendar.MONTH, 2)));
        assertEquals("1 year", ResourceVideoListAdapter.millisToLongDHMS(before(Calendar.DAY_OF_YEAR, 400)));
        assertEquals("2 years", ResourceVideoListAdapter.millisToLongDHMS(before(Calendar.DAY_OF_YEAR, 800)));
    }
}
