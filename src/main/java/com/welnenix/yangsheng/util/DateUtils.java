/*
 * Converts between Date objects, epoch values and formatted strings. It also tests whether a
 * millisecond time falls in the current day, week or month. Each formatter is created per call and
 * uses the default locale and time zone.
 */
package com.welnenix.yangsheng.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 将GMT秒数转换为北京时间(UTC+8)
     */
    public static Date gmtime2local(int gmtime) {
        // Adds eight hours of seconds in int arithmetic, and the 1000l turns the product into a
        // long. Example: 0 gives a Date of 28800000 ms.
        return new Date((gmtime + 8 * 3600) * 1000l);
    }

    public static String date2str(Date date) {
        return date2str(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String date2str(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static Date str2date(String data) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data);
    }

    /**
     * 判断是否是本星期
     */
    public static boolean isThisWeek(long date) {
        Calendar calendar = Calendar.getInstance();
        // Steps back to the first day of the current week under the locale's first day of week;
        // the +7 keeps the operand of % nonnegative. Example: Wednesday (4) with Sunday (1) first
        // gives (4-1+7)%7 = 3 days back.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7));
        int currentYear = calendar.get(Calendar.YEAR);
        int currentWeek = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(new Date(date));
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7));
        int paramWeek = calendar.get(Calendar.DAY_OF_YEAR);
        // Two times are in the same week when their week-start days share both year and day of
        // year.
        return currentYear == calendar.get(Calendar.YEAR) && currentWeek == paramWeek;
    }


    public static boolean isToday(long date) {
        return isThisTime(date, "yyyy-MM-dd");
    }


    public static boolean isThisMonth(long date) {
        return isThisTime(date, "yyyy-MM");
    }

    /**
     * Compares the formatted time with the formatted current time, so "yyyy-MM-dd" matches the
     * same calendar day and "yyyy-MM" the same month.
     */
    private static boolean isThisTime(long date, String pattern) {
        Date date1 = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date1);//参数时间
        String now = sdf.format(new Date());
        if (param.equals(now)) {
            return true;
        }
        return false;
    }

    public static String stampToDate(String time) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time is in seconds, and a non-numeric string throws NumberFormatException. Example: "1"
        // becomes 1000 ms after the epoch, formatted in the local zone.
        long lt = new Long(time);
        Date date = new Date(lt * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }

    public static String getCurrentDayDate2str() {
        Date date = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String today() {
        return getCurrentDayDate2str();
    }
}
