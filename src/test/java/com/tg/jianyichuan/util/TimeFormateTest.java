/*
 * Pins the output of the static TimeFormate helpers. They cover durations given in milliseconds,
 * seconds or minutes, and "ago" and chat labels measured from the current clock. They also cover
 * comparing, parsing and naming the weekday of date strings, including the fallbacks for input
 * that does not parse.
 */
package com.tg.jianyichuan.util;

import static com.tg.jianyichuan.util.TimeFormate.*;
import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Calendar;

public class TimeFormateTest {
    private static final long MIN = 60000L, DAY = 86400000L;

    @Test
    public void durations() {
        // 3725000 ms is 62 min 5 s: getTimeFromInt keeps all 62 minutes with no hour field, while
        // getWatchTime splits it into 1:02:05.
        assertEquals("62:05", getTimeFromInt(3725000));
        assertEquals("00:00", getTimeFromInt(0));
        assertEquals("1:02:05", getWatchTime(3725000));
        // With false the value is read as seconds, since 3725 gives the same 1:02:05 as 3725000
        // ms.
        assertEquals("1:02:05", getWatchTime(3725, false));
        assertEquals("00:00:00", getWatchTime(-1));
        assertEquals("02:05", buildTimeMilli(125000));
        assertEquals("01:02:05", buildTimeMilli(3725000));
        // 360000000 ms is 100 hours, and the hour field grows to three digits rather than
        // wrapping.
        assertEquals("100:00:00", buildTimeMilli(360000000));
        // 1565 min = 1440 (one day) + 120 (two hours) + 5.
        assertEquals("1天2小时5分钟", getPeriodFromMin(1565));
        assertEquals("5分钟", getPeriodFromMin(5));
    }

    @Test
    public void sinceNow() {
        long now = System.currentTimeMillis();
        // A time a minute in the future still gets the smallest label, one second ago.
        assertEquals("1秒前", format(now + MIN));
        assertEquals("10分钟前", format(now - 10 * MIN));
        assertEquals("1小时前", format(now - 50 * MIN));
        assertEquals("昨天", format(now - 36 * 60 * MIN));
        assertEquals("1年前", format(now - 340 * DAY));
        assertTrue(getChatTime(now).startsWith("今天 "));
        assertTrue(getChatTime(now - DAY).startsWith("昨天 "));
        assertEquals(getTime1(now - 3 * DAY), getChatTime(now - 3 * DAY));
        assertEquals(getHourAndMin_(now), getMouthAndDay_(now));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(getMouthAndDay(lastYear.getTimeInMillis()), getMouthAndDay_(lastYear.getTimeInMillis()));
    }

    @Test
    public void dates() {
        assertTrue(judgeTime("2019-01-08", "2019-01-07"));
        // judgeTime is true only when the first date is strictly later; equal dates and an
        // unparsable date give false.
        assertFalse(judgeTime("2019-01-07", "2019-01-07"));
        assertFalse(judgeTime("x", "2019-01-07"));
        // The string is taken as epoch seconds; read as milliseconds it would land in January
        // 1970.
        assertEquals("2019-01-07", getStrTime_ymd("1546862400"));
        assertEquals("星期一", CalculateWeekDay("2019-01-07"));
        assertEquals("星期天", CalculateWeekDay("2019-02-03"));
        // An unparsable string gives 0 instead of throwing.
        assertEquals(0, StringToLong("x"));
    }
}
