/*
 * Parses server time strings and turns dates into display text. Parsing goes through shared static
 * formatters whose time zone is set just before each parse. parseDate reads strings ending in Z as
 * ISO in UTC and all others as yyyy-MM-dd HH:mm:ss in GMT+08:00. formatDateString and
 * formatSmartTime build on parseDate and formatIsoDate builds on parseIsoDate, and all relative
 * text comes from formatRelativeTime.
 */
package com.fenvator.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期处理工具类
 * 
 */
public class DateUtils {

	/** 默认locale */
	public static final Locale locale = Locale.getDefault();

	/**
	 * 格式：yyyy-MM-dd'T'HH:mm:ss.SSS'Z'<br/>
	 * 如：2013-09-12T15:52:49.854Z<br/>
	 * 结尾的Z表示UTC时间
	 */
	private static final DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale);

	/**
	 * 格式：yyyy-MM-dd HH:mm:ss<br/>
	 */
	public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);

	/**
	 * 格式：yyyy-MM-dd
	 */
	public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);

	/**
	 * 格式：yyyy-MM-dd HH:mm
	 */
	public static final DateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);

	/**
	 * 格式：yy-MM-dd HH:mm
	 */
	public static final DateFormat shortYearMinuteFormat = new SimpleDateFormat("yy-MM-dd HH:mm", locale);

	/**
	 * 格式：MM-dd HH:mm
	 */
	public static final DateFormat monthMinuteFormat = new SimpleDateFormat("MM-dd HH:mm", locale);

	/**
	 * 格式：MM-dd
	 */
	public static final DateFormat monthDayFormat = new SimpleDateFormat("MM-dd", locale);

	/**
	 * 格式：HH:mm
	 */
	public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm", locale);

	/**
	 * 解析日期，以Z结尾的按ISO格式（UTC）解析，否则按yyyy-MM-dd HH:mm:ss（GMT+08:00）解析
	 * 
	 * @param str
	 * @return
	 * @throws ParseException
	 * @see #parseIsoDateTime(String, TimeZone)
	 * @see #isoFormat
	 */
	public static Date parseDate(String str) throws ParseException {
		// A null str throws NullPointerException here, and a string that ends in Z but is not in
		// ISO layout throws ParseException.
		if (str.endsWith("Z"))
			return parseIsoDateTime(str, TimeZone.getTimeZone("GMT+00:00"));
		else
			return parseDateTime(str, TimeZone.getTimeZone("GMT+08:00"));
	}

	/**
	 * 解析日期（yyyy-MM-dd HH:mm:ss格式）
	 * 
	 * @param str
	 * @param tz
	 * @return
	 * @throws ParseException
	 * @see #dateTimeFormat
	 */
	public static Date parseDateTime(String str, TimeZone tz) throws ParseException {
		// The zone stays set on the shared formatter, so later uses of dateTimeFormat, formatting
		// included, use the zone of the last parse.
		dateTimeFormat.setTimeZone(tz);
		return dateTimeFormat.parse(str);
	}

	/**
	 * 解析ISO格式日期（UTC）
	 * 
	 * @param str
	 * @return
	 * @throws ParseException
	 * @see #isoFormat
	 */
	public static Date parseIsoDate(String str) throws ParseException {
		return parseIsoDateTime(str, TimeZone.getTimeZone("GMT+00:00"));
	}

	/**
	 * 解析ISO格式日期
	 * 
	 * @param str
	 * @param tz
	 * @return
	 * @throws ParseException
	 * @see #isoFormat
	 */
	public static Date parseIsoDateTime(String str, TimeZone tz) throws ParseException {
		isoFormat.setTimeZone(tz);
		return isoFormat.parse(str);
	}

	/**
	 * 将日期格式化为相对时间，超过两天的按yyyy-MM-dd格式化
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDate(Date date) {
		return formatRelativeTime(date, "yyyy-MM-dd");
	}

	/**
	 * 将日期格式化为此时距此刻的相对时间<br/>
	 * 格式如下：1分钟前，14小时前，昨天，10-11
	 * 
	 * @param date
	 * @param dateFormat 一般格式化如格式为yyyy-MM-dd
	 * @return
	 */
	public static String formatRelativeTime(Date date, String dateFormat) {
		// Counts the seconds elapsed, and each branch divides delta in place. For example, 5400 s
		// gives 90 min and then 1 h, so "1小时前"; 108000 s reaches 30 h and then 1 day, so "昨天",
		// which covers 24 to 48 hours elapsed rather than the previous calendar day. Future dates
		// give a negative delta and land in the first branch.
		long delta = (System.currentTimeMillis() - date.getTime()) / 1000;
		String timeStr = null;
		if (delta < 60) {
			timeStr = "刚刚";
		} else if ((delta /= 60) < 60) {
			timeStr = (delta) + "分钟前";
		} else if ((delta /= 60) < 24) {
			timeStr = (delta) + "小时前";
		} else if ((delta /= 24) < 2) {
			timeStr = "昨天";
		}  else {
			// Two days or more; a new formatter with the default locale is built on each call.
			timeStr = new SimpleDateFormat(dateFormat).format(date);
		}
		return timeStr;
	}

	/**
	 * 将ISO格式时间格式化为相对时间
	 * 
	 * @param str
	 * @return
	 */
	public static String formatIsoDate(String str) {
		// Returns "" when the string is not in ISO layout, and prints the stack trace instead.
		String isoDate = "";
		try {
			Date date = parseIsoDate(str);
			isoDate = formatDate(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isoDate;
	}

	/**
	 * 根据格式化后的时间，返回相对此时的格式化时间<br/>
	 * 格式如下：1分钟前，14小时前，昨天，10-11
	 * 
	 * @param str 时间格式为：yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String formatDateString(String str) {
		String result = "";
		try {
			// Uses parseDate, so both the Z-ended ISO form and yyyy-MM-dd HH:mm:ss are accepted.
			Date date = parseDate(str);
			result = formatDate(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 返回智能时间：往年的返回yyyy-MM-dd HH:mm，今年的返回MM-dd HH:mm，当天的返回HH:mm
	 * 
	 * @return
	 */
	public static String formatSmartTime(String timeStr) {
		String formatString = "";
		// Null or empty input returns "", and a parse failure returns the input unchanged.
		if (!StringUtils.isEmpty(timeStr)) {
			try {
				Date date = parseDate(timeStr);
				Calendar c = Calendar.getInstance();
				Calendar formatCalendar = Calendar.getInstance();
				c.setTime(date);
				// c holds the parsed date and formatCalendar the current time. Only an earlier
				// year gets the full format. Within the same year, an earlier month or an earlier
				// day number gives MM-dd HH:mm, and anything else, later dates this year included,
				// gives HH:mm.
				if (c.get(Calendar.YEAR) < formatCalendar.get(Calendar.YEAR)) {
					formatString = dateMinuteFormat.format(date);
				} else if (c.get(Calendar.MONTH) < formatCalendar.get(Calendar.MONTH)
						|| c.get(Calendar.DAY_OF_MONTH) < formatCalendar.get(Calendar.DAY_OF_MONTH)) {
					formatString = monthMinuteFormat.format(date);
				} else {
					formatString = timeFormat.format(date);
				}
			} catch (ParseException e) {
				formatString = timeStr;
				e.printStackTrace();
			}

		}
		return formatString;
	}

}
