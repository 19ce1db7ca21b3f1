/*
 * Checks that Utils.stampToDate formats a string of Unix seconds as year-month-day
 * hour:minute:second in the default time zone.
 */
package com.example.sgu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void stampToDate2ReadsUnixSeconds() {
        TimeZone saved = TimeZone.getDefault();
        // The zone is forced to UTC so the expected text holds on any machine, and restored in
        // finally so other tests keep theirs. Read as milliseconds, the second value would not get
        // past the first month after the epoch.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("1970-01-01 00:00:00", Utils.stampToDate("0"));
            assertEquals("2023-11-14 22:13:20", Utils.stampToDate("1700000000"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
