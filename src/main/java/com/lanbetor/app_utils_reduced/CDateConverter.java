package com.lanbetor.app_utils_reduced;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Every method reuses the same builder and calendar, so GetYear, GetMonth and GetDay only describe
 * the last ParseDate call.
 */
public class CDateConverter {

	private int month;
	private int day;
	private int year;
	private long tsvalue;
	private StringBuilder sb;
	private GregorianCalendar cal;
	private static CDateConverter mInstance = null;
	private int[] monthMaxDay = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30,
			31 };

	CDateConverter() {
		sb = new StringBuilder();
		cal = new GregorianCalendar();
		// Clearing the calendar zeroes the hour, minute and second, so parsed dates fall at
		// midnight and not at the creation time.
		Reset();
	}

	public void Reset() {
		day = month = year = 0;
		tsvalue = 0;
		cal.clear();
	}

	public static synchronized CDateConverter getInstance() {
		if (null == mInstance) {
			mInstance = new CDateConverter();
		}
		return mInstance;
	}

	/**
	 * Month and day are padded to two digits but the year is not, so (2013, 3, 7) gives
	 * "03/07/2013".
	 */
	public String GetDateString(int _year, int _month, int _day) {
		sb.setLength(0);
		if (_month < 10)
			sb.append("0");
		sb.append(_month);
		sb.append("/");
		if (_day < 10)
			sb.append("0");
		sb.append(_day);
		sb.append("/");
		sb.append(_year);
		return sb.toString();
	}

	// Una función para convertir una fecha a tstamp y otra
	// para pasar un tstamp a fecha.
	public String ConvertTStampToDate(String sTStamp) {
		String ret = "";
		Reset();
		// Compruebo que se puede utilizar como número
		try {
			tsvalue = Long.parseLong(sTStamp);
		} catch (NumberFormatException e) {
			// Non-numeric input is returned unchanged, so a string that is already a date passes
			// through.
			return sTStamp;
		}
		// Acepto el TStamp
		Date date = new Date(tsvalue * 1000L);
		cal.setTime(date);
		// Convierto el TStamp a Date
		ret = GetDateString(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));
		return ret;
	}

	public long ConvertDateToTStamp(String sDate) {
		Reset();
		if (ParseDate(sDate)) {
			// Result is in seconds; it stays 0 when the string is not three numbers.
			tsvalue = cal.getTimeInMillis() / 1000L;
		}
		return tsvalue;
	}

	// La fecha la almaceno como mm/dd/yyyy. Para calcular el mes si
	// viniera ambiguo (11/10/2013) al necesitar el formato de importe 11 lo
	// considero @[mes]/[dia]/[año]
	public boolean ParseDate(String sDate) {
		boolean ret = true;
		Reset();
		String sValues[] = sDate.split("/");
		if (sValues.length == 3) {
			// Para pasar el mes de la forma 0-11 lo paso a integer y le resto 1
			try {
				month = Integer.parseInt(sValues[0]);
				day = Integer.parseInt(sValues[1]);
				year = Integer.parseInt(sValues[2]);
				// Calendar months run 0 to 11.
				cal.set(year, month - 1, day);
			} catch (NumberFormatException e) {
				// A part that is not a number fails like a wrong count of parts.
				Reset();
				ret = false;
			}
		} else {
			ret = false;
		}
		return ret;
	}

	public int GetYear() {
		return year;
	}

	public int GetMonth() {
		return month;
	}

	public int GetDay() {
		return day;
	}

	// Comprueba que una fecha tenga valores válidos
	public boolean CheckDateIntegrity(int _year, int _month, int _day) {
		boolean ret = true;
		// _month must be 1 to 12; day 29 of February passes only in leap years.
		if (_day > monthMaxDay[_month - 1]) {
			if (cal.isLeapYear(_year) && _month == 2) {
				if (_day > 29)
					ret = false;
			} else {
				ret = false;
			}
		}
		return ret;
	}

}
