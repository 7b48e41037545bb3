/*
 * Converts a Gregorian date into a solar-calendar year, month and day plus month and weekday name
 * strings, and formats them as text. The constructor normalizes the date through
 * java.util.Calendar, then hands the zero-based month and DAY_OF_WEEK to Calculate, which fills
 * the result fields; the raw arguments are kept for toShortNationalDateString. Time of day plays
 * no part in the conversion and only feeds the time formatters.
 */
package ideal.IDE;

import java.util.Calendar;

public class IdealPersianDate {
	int hour;
	int minute;
	int second;
	/**
	 * Solar-calendar results from Calculate; months 1 to 6 hold up to 31 days, later months up to
	 * 30.
	 */
	int day;
	int month;
	int year;
	/**
	 * Gregorian values exactly as passed in, not the Calendar-normalized ones.
	 */
	int mYear;
	int mMonth;
	int mDay;
	String WeekDay;
	String MonthName;
	String WeekDayShort;

	public String getWeekDay() {
		return WeekDay;
	}

	public String getMonthName() {
		return MonthName;
	}

	public String getWeekDayShort() {
		return WeekDayShort;
	}

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public IdealPersianDate(int year, int month, int day, int hour,
			int minute, int second) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// Calendar months are zero-based, and out-of-range values roll over, so day 32 of month 1
		// becomes February 1 before conversion.
		cal.set(Calendar.MONTH, month-1);
		cal.set(Calendar.DAY_OF_MONTH, day);

		Calculate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.DAY_OF_WEEK));
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		mDay = day;
		mMonth = month;
		mYear = year;
	}

	public static IdealPersianDate now() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(cal.getTime());
		// Adds 1 because the constructor expects a 1-based month.
		IdealPersianDate persiandate = new IdealPersianDate(cal
				.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal
				.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal
				.get(Calendar.MINUTE), cal.get(Calendar.SECOND));

		return persiandate;
	}

	private void Calculate(int miladiYear, int miladiMonth, int miladiDate,
			int WeekDay) {

		// days elapsed before each Gregorian month in common and leap years
		int[] y = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };
		int[] ya = { 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335 };
		int aday, amonth, ayear, mi, da, st, m;

		aday = 0;
		amonth = 0;
		ayear = 0;
		mi = 0;
		da = 0;
		st = 0;
		m = 0;

		mi = miladiMonth + 1;
		int da1 = miladiDate;
		// offset by 1900 here and removed again when the year is stored
		int ms = 1900 + miladiYear;
		// Since 1900 is divisible by 4, ms % 4 tests the Gregorian year itself; st is the day of
		// year after which the new solar year begins, 79 or 80.
		if (ms % 4 == 0) {
			da = da1 + ya[mi - 1];
			if (ms - 1900 >= 1996)
				st = 79;
			else
				st = 80;
			// Past st, the first 186 days fill six 31-day months; 2024-03-20 gives da 20+60=80,
			// minus 79 is 1, so month 1 day 1, year 2024-621=1403.
			if (da > st) {
				da = da - st;
				if (da <= 186) {
					// A remainder of 0 means a month's last day: da 31 gives month 1 day 31 rather
					// than month 2 day 0.
					switch (da % 31) {
					case 0:
						m = (da / 31);
						aday = 31;
						break;
					default:
						m = (da / 31) + 1;
						aday = da % 31;
						break;
					}
					amonth = m;
					ayear = ms - 621;
				} else {
					da = da - 186;
					switch (da % 30) {
					case 0:
						m = (da / 30) + 6;
						aday = 30;
						break;
					default:
						m = (da / 30) + 7;
						aday = da % 30;
						break;
					}
					amonth = m;
					ayear = ms - 621;
				}
			} else {
				da = da + 10;
				switch (da % 30) {
				case 0:
					m = (da / 30) + 9;
					aday = 30;
					break;
				default:
					m = (da / 30) + 10;
					aday = da % 30;
					break;
				}
				amonth = m;
				ayear = ms - 622;
			}
		} else {
			da = da1 + y[mi - 1];
			st = 79;
			if (da > st) {
				da = da - st;
				if (da <= 186) {
					switch (da % 31) {
					case 0:
						m = (da / 31);
						aday = 31;
						break;
					default:
						m = (da / 31) + 1;
						aday = da % 31;
						break;
					}
					amonth = m;
					ayear = ms - 621;
				} else {
					// Later days fill 30-day months from month 7; 2023-09-27 gives
					// 27+243-79-186=5, so month 7 day 5.
					da = da - 186;
					switch (da % 30) {
					case 0:
						m = (da / 30) + 6;
						aday = 30;
						break;
					default:
						m = (da / 30) + 7;
						aday = da % 30;
						break;
					}
					amonth = m;
					ayear = ms - 621;
				}
			} else {
				// On or before st the date falls in the previous solar year (ms-622): 2023-01-01
				// gives da 1+10=11, month 10 day 11, year 1401; the extra day applies only after
				// 1996 when the year % 4 is 1.
				if (ms - 1900 > 1996 && (ms % 4) == 1)
					da = da + 11;
				else
					da = da + 10;
				switch (da % 30) {
				case 0:
					m = (da / 30) + 9;
					aday = 30;
					break;
				default:
					m = (da / 30) + 10;
					aday = da % 30;
					break;
				}
				amonth = m;
				ayear = ms - 622;
			}
		}
		day = aday;
		month = amonth;
		// Removes the 1900 offset, leaving the Gregorian year minus 621 or 622.
		year = ayear - 1900;

		switch (amonth) {
		case 1:
			MonthName = "\u0641\u0631\u0648\u0631\u062f\u064a\u0646";
			break;
		case 2:
			MonthName = "\u0627\u0631\u062f\u064a\u0628\u0647\u0634\u062a";
			break;
		case 3:
			MonthName = "\u062e\u0631\u062f\u0627\u062f";
			break;
		case 4:
			MonthName = "\u062a\u064a\u0631";
			break;
		case 5:
			MonthName = "\u0645\u0631\u062f\u0627\u062f";
			break;
		case 6:
			MonthName = "\u0634\u0647\u0631\u064a\u0648\u0631";
			break;
		case 7:
			MonthName = "\u0645\u0647\u0631";
			break;
		case 8:
			MonthName = "\u0622\u0628\u0627\u0646";
			break;
		case 9:
			MonthName = "\u0622\u0630\u0631";
			break;
		case 10:
			MonthName = "\u062f\u064a";
			break;
		case 11:
			MonthName = "\u0628\u0647\u0645\u0646";
			break;
		case 12:
			MonthName = "\u0627\u0633\u0641\u0646\u062f";
			break;
		}

		// The parameter shadows the field, hence this.WeekDay; values follow Calendar.DAY_OF_WEEK,
		// so case 1 is SUNDAY and 7 is SATURDAY.
		switch (WeekDay) {
		case 1: {
			this.WeekDay = "\u064a\u06a9\u0634\u0646\u0628\u0647";
			this.WeekDayShort = "\u06cc";
		}
			break;
		case 2: {
			this.WeekDay = "\u062f\u0648\u0634\u0646\u0628\u0647";
			this.WeekDayShort = "\u062f";
		}
			break;
		case 3: {
			this.WeekDay = "\u0633\u0647 \u0634\u0646\u0628\u0647";
			this.WeekDayShort = "\u0633";
		}
			break;
		case 4: {
			this.WeekDay = "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647";
			this.WeekDayShort = "\u0686";
		}
			break;
		case 5: {
			this.WeekDay = "\u067e\u0646\u062c \u0634\u0646\u0628\u0647";
			this.WeekDayShort = "\u067e";
		}
			break;
		case 6: {
			this.WeekDay = "\u062c\u0645\u0639\u0647";
			this.WeekDayShort = "\u062c";
		}
			break;
		case 7: {
			this.WeekDay = "\u0634\u0646\u0628\u0647";
			this.WeekDayShort = "\u0634";
		}
			break;
		}
	}

	public String toShortDateString() {
		return String.valueOf(year) + "/"
				+ String.format("%02d", month) + "/"
				+ String.format("%02d", day);
	}

	public String toShortTimeString() {
		return String.format("%02d", hour) + ":"
				+ String.format("%02d", minute);
	}
	
	public String toLongTimeString() {
		return String.format("%02d", hour) + ":"
				+ String.format("%02d", minute)+ ":"
				+ String.format("%02d", second);
	}

	/**
	 * Format is weekday, space, two-digit day and a space, month name, comma, then year with no
	 * space after the comma.
	 */
	public String toLongDateString() {
		return WeekDay + " " + String.format("%02d ", day)
				+ MonthName + ","+ String.valueOf(year);
	}
	/**
	 * Prints the constructor's Gregorian arguments, so an out-of-range input such as day 32
	 * appears as given.
	 */
	public String toShortNationalDateString() {
		return String.valueOf(mYear) + "/"
				+ String.format("%02d", mMonth) + "/"
				+ String.format("%02d", mDay);
	}
}
