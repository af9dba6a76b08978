package cn.callalin.android.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import utils.DateUtils2;
import utils.NumberParser;

/** The rules that paged lists, forms and dates rest on. */
public class UtilsRulesTest {

    @Test
    public void pageMergeKeepsItemsBeforeOffsetAndReplacesTheRest() {
        assertEquals(Arrays.asList(1, 2, 7, 8),
                CollectionUtils.merge(Arrays.asList(1, 2, 3, 4), Arrays.asList(7, 8), 2));
        // offset 0 is a refresh: the new page alone
        assertEquals(Arrays.asList(7), CollectionUtils.mergeAt(Arrays.asList(1, 2), Arrays.asList(7), 0));
        // an offset past the end appends; no list yet gives the page
        assertEquals(Arrays.asList(1, 7), CollectionUtils.insertAt(Arrays.asList(1), Arrays.asList(7), 5));
        assertEquals(Arrays.asList(7), CollectionUtils.mergeList(null, Collections.singletonList(7), 3));
    }

    @Test
    public void textChecksAndNumbersFallBack() {
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.hasText("  "));
        assertEquals("1,2", StringUtils.join(Arrays.asList(1L, 2L), ","));
        assertEquals(12, MiscUtils.parseInt(" 12 ", 0));
        assertEquals(3, MiscUtils.parseInt("12元", 3));
        assertEquals(10, NumberParser.parseIntOrDefault(null, 10));
    }

    @Test
    public void daysCountCalendarDaysAndRecentTimesAreRelative() {
        Calendar late = Calendar.getInstance();
        late.set(2026, Calendar.MARCH, 1, 23, 0);
        Calendar early = Calendar.getInstance();
        early.set(2026, Calendar.MARCH, 2, 1, 0);
        assertEquals(1, DateUtils2.daysBetween(late.getTime(), early.getTime()));
        assertFalse(DateUtils.isSameDay(late, early));

        long now = early.getTimeInMillis();
        assertEquals("刚刚", DateUtils2.formatRelative(now - 30_000, now));
        assertEquals("5分钟前", DateUtils2.formatRelative(now - 5 * 60_000, now));
        assertEquals("2026-02-22", DateUtils2.formatRelative(now - 8 * 24 * 3_600_000L, now));
    }
}
