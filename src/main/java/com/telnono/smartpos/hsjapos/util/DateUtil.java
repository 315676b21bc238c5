/*
 * Static helpers that read the current clock and format or compare it as text: dates as
 * yyyy-MM-dd, times as HH:mm:ss, and stamps as yyyy-MM-dd HH:mm:ss. Each method builds its own
 * formatter or Calendar on every call, so calls share nothing, and all of them use the default
 * time zone and locale.
 */
package com.telnono.smartpos.hsjapos.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
	/**
	 *  获取当前日期
	 */
	public static String currentDate() {
		Date date = new Date();
		// %tF renders the date as yyyy-MM-dd, the same shape the other methods produce with
		// SimpleDateFormat.
		String ds = String.format("%tF", date);
		return ds;
	}

	public static String currentDateTime() {
		long curTime = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(curTime);// 获取当前时间
		String dateTime = formatter.format(curDate);
		return dateTime;
	}
	
	/**
	 * 将日期转换为 yyyy-MM-dd 格式
	 */
	public static String toDashedDate(String dateIn) {
		// Turns yyyyMMdd text into yyyy-MM-dd. Any failure, including null input, is swallowed and
		// null is returned. The default lenient parser rolls out-of-range parts over instead of
		// failing, so month 13 becomes January of the next year.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
		String dateAfter = null;
		try {
			Date date = sf.parse(dateIn);
			dateAfter = new SimpleDateFormat("yyyy-MM-dd").format(date);
		} catch (Exception e) {
		}
		return dateAfter;
	}

	/**
	 * 在指定日期之前
	 */
	public static boolean isBeforeDate(String refDate) {
		// refDate parses to midnight at the start of that day, so the current moment is compared
		// with that midnight. On refDate itself, isBeforeDate is false and isAfterDate is true.
		Date currentDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date targetDate = null;
		try {
			  targetDate = sdf.parse(refDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If refDate does not parse, the stack trace is printed and targetDate stays null, so
		// before(null) throws NullPointerException to the caller.
		return currentDate.before(targetDate);
	}

	/**
	 * 在指定日期之后
	 */
	public static boolean isAfterDate(String refDate) {
		Date currentDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date targetDate = null;
		try {
			targetDate = sdf.parse(refDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Unparsable input ends the same way as in isBeforeDate: after(null) throws
		// NullPointerException.
		return currentDate.after(targetDate);
	}
	
	/**
	 * 现在时间在指定时间之前
	 */
	public static boolean isNowBeforeTime(String refTime) {
		boolean b = false;
		Calendar nowDate = Calendar.getInstance();
		nowDate.setTime(new Date());
		int net = nowDate.get(Calendar.HOUR_OF_DAY);
		int nem = nowDate.get(Calendar.MINUTE);
		int nes = nowDate.get(Calendar.SECOND);
		Calendar targetDate = Calendar.getInstance();
		try {
			// On a parse failure targetDate keeps the moment it was created, just after nowDate,
			// so the comparison normally sees equal or later seconds and returns true.
			targetDate.setTime(new SimpleDateFormat("HH:mm:ss").parse(refTime));
		} catch (ParseException e) {
		}

		int tet = targetDate.get(Calendar.HOUR_OF_DAY);
		int tem = targetDate.get(Calendar.MINUTE);
		int tes = targetDate.get(Calendar.SECOND);
		// Only the time of day is compared, as seconds since midnight, and equality counts as
		// before. For example, 09:30:00 now gives 34200 and "10:00:00" gives 36000, so the result
		// is true.
		if (net * 3600 + nem * 60 + nes <= tet * 3600 + tem * 60 + tes) {
			b = true;
		}
		return b;
	}

	/**
	 * 现在时间在指定时间之后
	 */
	public static boolean isNowAfterTime(String refTime) {
		boolean b = false;
		Calendar nowDate = Calendar.getInstance();
		nowDate.setTime(new Date());
		int net = nowDate.get(Calendar.HOUR_OF_DAY);
		int nem = nowDate.get(Calendar.MINUTE);
		int nes = nowDate.get(Calendar.SECOND);
		Calendar targetDate = Calendar.getInstance();
		try {
			targetDate.setTime(new SimpleDateFormat("HH:mm:ss").parse(refTime));
		} catch (ParseException e) {
			e.getMessage();
		}
		int tet = targetDate.get(Calendar.HOUR_OF_DAY);
		int tem = targetDate.get(Calendar.MINUTE);
		int tes = targetDate.get(Calendar.SECOND);
		// Mirrors isNowBeforeTime with >=, so at exactly refTime both methods return true.
		if (net * 3600 + nem * 60 + nes >= tet * 3600 + tem * 60 + tes) {
			b = true;
		}
		return b;
	}

	/**
	 * 取现在是一周的第几天
	 */
	public static int getWeekdayIndex() {
		Calendar c = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the result is 1 for Monday through 7
		// for Sunday, a 1-based position in Vldweek (SQLite substr).
		int dayIdx = c.get(Calendar.DAY_OF_WEEK);
		if (dayIdx != 1) {
			dayIdx = dayIdx - 1;
		} else {
			dayIdx = 7;
		}
		return dayIdx;
	}
	
	/**
	 * 本月最后一天的日期
	 */
	public static String getMonthEnd(){
	    Calendar cal=Calendar.getInstance();
	    // getActualMaximum(DATE) is the length of the current month, 28 to 31. Only the day
	    // changes; the time of day is kept but not printed.
	    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    return sdf.format(cal.getTime());
	}
	
	
	/**
	 *  本月第一天的日期
	 */
	public static String getMonthStart(){
	    Calendar cal=Calendar.getInstance();
	    // getActualMinimum(DATE) is 1 for the Gregorian calendar, so this gives the first day of
	    // the current month.
	    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DATE));
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    return sdf.format(cal.getTime());
	}
	
	/**
	 *  获取30s前时间
	 */
	public static String getTimeThirtySecondsAgo(){
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    // Calendar.add carries across minute, hour and day boundaries, so 00:00:10 becomes
	    // 23:59:40 of the previous day.
	    Calendar interCal = new GregorianCalendar();
	    interCal.setTime(new Date());
	    //设置时间为30秒前
	    interCal.add(Calendar.SECOND, -30);
	    return dateFormat.format(interCal.getTime());
	    
	}
	
	/**
	 *  获取当前时间
	 */
	public static String getCurrentTime(){
		// Gives the time of day only, in the same HH:mm:ss shape that isNowBeforeTime and
		// isNowAfterTime parse.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		return dateFormat.format(new Date());
	}
}
