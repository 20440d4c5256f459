/*
 * Checks the shared CDateConverter instance. It covers zero-padded month/day/year strings,
 * conversion to and from timestamps in seconds, rejection of malformed strings, and the last valid
 * day of each month, including leap years.
 */
package com.lanbetor.app_utils_reduced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class CDateConverterTest {

	private final CDateConverter dates = CDateConverter.getInstance();

	@Test
	public void datesConvertToTimestampsAndBack() {
		assertEquals("03/07/2013", dates.GetDateString(2013, 3, 7));
		long stamp = dates.ConvertDateToTStamp("03/07/2013");
		assertEquals("03/07/2013", dates.ConvertTStampToDate(Long.toString(stamp)));
		// The stamp is in seconds, not milliseconds: the local-time calendar value for 7 March
		// 2013 divided by 1000.
		assertEquals(new GregorianCalendar(2013, Calendar.MARCH, 7).getTimeInMillis() / 1000, stamp);
		// A string that is already a date comes back unchanged.
		assertEquals("12/31/1999", dates.ConvertTStampToDate("12/31/1999"));
	}

	@Test
	public void malformedDatesGiveFalseAndZero() {
		assertFalse(dates.ParseDate("03/07"));
		assertEquals(0, dates.ConvertDateToTStamp("2013"));
		assertFalse(dates.ParseDate("03/x/2013"));
		assertEquals(0, dates.ConvertDateToTStamp("03//2013"));
		assertTrue(dates.ParseDate("11/10/2013"));
		// ParseDate keeps the fields it parsed, so after "11/10/2013" the month reads 11 and the
		// day 10.
		assertEquals(11, dates.GetMonth());
		assertEquals(10, dates.GetDay());
	}

	@Test
	public void the29thOfFebruaryIsValidOnlyInLeapYears() {
		assertTrue(dates.CheckDateIntegrity(2012, 2, 29));
		assertFalse(dates.CheckDateIntegrity(2013, 2, 29));
		assertFalse(dates.CheckDateIntegrity(2012, 2, 30));
		assertFalse(dates.CheckDateIntegrity(2013, 4, 31));
		assertTrue(dates.CheckDateIntegrity(2013, 12, 31));
	}
}
