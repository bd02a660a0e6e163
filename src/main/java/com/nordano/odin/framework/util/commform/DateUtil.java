package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HUtil;
import com.nordano.odin.framework.commform.local.sys.CalendarManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期与时间工具类
 */
public class DateUtil {

    /** 年-月-日 格式 */
    private final static String DATE_PATTERN = "yyyy-MM-dd";
    /** 年-月 格式 */
    private final static String YEAR_MONTH_DASH_PATTERN = "yyyy-MM";
    /** 年月日 格式 */
    private final static String COMPACT_DATE_PATTERN = "yyyyMMdd";
    /** 年月 格式 */
    private final static String COMPACT_YEAR_MONTH_PATTERN = "yyyyMM";
    /** 年-月-日 时:分:秒 格式 */
    private final static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** 年-月-日 时:分:秒.毫秒 格式 */
    private final static String DATE_TIME_MILLIS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    private Date startTime;
    private Date stopTime;

    /**
     * 取得当前时间
     */
    public static String now() {
        return new SimpleDateFormat(DATE_TIME_MILLIS_PATTERN).format(new Date());
    }

    /**
     * 格式化
     * @param date 日期
     * @param format 格式
     * @return 字符格式的日期
     */
    public static String toString(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 格式化
     * @param date 日期
     * @return 字符格式的日期
     */
    public static String toString(Date date) {
        return toString(date, DATE_TIME_PATTERN);
    }

    /**
     * 将一个字符串转换成日期对象.
     * 
     * @param s
     *            日期字符串
     * @param format
     *            字符串格式
     * @return 返回日期对象
     * @throws AppException
     */
    public static Date toDate(String s, String format) throws AppException {
        try {
            return new SimpleDateFormat(format).parse(s);
        } catch (ParseException e) {
            throw new AppException("日期转换错误", e);
        }
    }

    /**
     * 将一个标准的字符串转换成日期对象.
     * 
     * @param s
     *            日期字符串.
     * @return 返回日期对象
     * @throws AppException
     */
    public static Date toDate(String s) throws AppException {
        // 2001-01-01T12:01:01 --> 2001-01-01 12:01:01
        s = s.replace("T", " ");

        try {
            return toDate(s, DATE_TIME_PATTERN);
        }
        catch (AppException e) {
        }


        try {
            return toDate(s, DATE_PATTERN);
        }
        catch (AppException e) {
        }

        try {
            return toDate(s, COMPACT_DATE_PATTERN);
        }
        catch (AppException e) {
        }

        try {
            return toDate(s, COMPACT_YEAR_MONTH_PATTERN);
        }
        catch (AppException e) {
        }

        try {
            return toDate(s, YEAR_MONTH_DASH_PATTERN);
        }
        catch (AppException e) {
            throw new AppException("日期转换出错！source:" + s, e);
        }
    }

    /**
     * Return the year * 100 + month of a date. <br>
     * i.e. Wed May 02 00:00:00 GMT+08:00 2012 returns 201205<br>
     * 
     * @param date
     *            date string, convertible by toDate(String)
     * @return
     * @throws AppException
     *             If conversion fails
     */
    public static Integer getYM(String date) throws AppException {
        if (date == null)
            return null;
        return getYM(DateUtil.toDate(date));
    }

    /**
     * Return the year * 100 + month of a date. <br>
     * i.e. Wed May 02 00:00:00 GMT+08:00 2012 returns 201205<br>
     * 
     * @param date
     *            data-type date
     * @return
     */
    public static Integer getYM(Date date) {
        if (date == null)
            return null;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        int Y = cal.get(java.util.Calendar.YEAR);
        int M = cal.get(java.util.Calendar.MONTH) + 1;
        return new Integer(Y * 100 + M);
    }

    /**
     * Return the year of a date. <br>
     * i.e. Wed May 02 00:00:00 GMT+08:00 2012 returns 2012<br>
     * 
     * @param date
     *            date string, convertible by toDate(String)
     * @return
     * @throws AppException
     *             If conversion fails
     */
    public static Integer getYear(String date) throws AppException {
        if (date == null)
            return null;
        return getYear(DateUtil.toDate(date));
    }

    /**
     * Return the year of a date. <br>
     * i.e. Wed May 02 00:00:00 GMT+08:00 2012 returns 2012<br>
     * 
     * @param date
     *            data-type date
     * @return
     */
    public static Integer getYear(Date date) {
        if (date == null)
            return null;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        int Y = cal.get(java.util.Calendar.YEAR);
        return new Integer(Y);
    }

    /**
     * Return the month of a date. <br>
     * i.e. Wed May 02 00:00:00 GMT+08:00 2012 returns 5<br>
     * 
     * @param date
     *            date string, convertible by toDate(String)
     * @return
     * @throws AppException
     *             If conversion fails
     */
    public static Integer getMonth(String date) throws AppException {
        if (date == null)
            return null;
        return getMonth(DateUtil.toDate(date));
    }

    /**
     * Return the month of a date. <br>
     * i.e. Wed May 02 00:00:00 GMT+08:00 2012 returns 5<br>
     * 
     * @param date
     *            data-type date
     * @return
     */
    public static Integer getMonth(Date date) {
        if (date == null)
            return null;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        int M = cal.get(java.util.Calendar.MONTH) + 1;
        return new Integer(M);
    }

    /**
     * Return the day of month of a date. <br>
     * i.e. Wed May 02 00:00:00 GMT+08:00 2012 returns 2<br>
     * 
     * @param date
     *            date string, convertible by toDate(String)
     * @return
     * @throws AppException
     *             If conversion fails
     */
    public static Integer getDay(String date) throws AppException {
        if (date == null)
            return null;
        return getDay(DateUtil.toDate(date));
    }

    /**
     * Return the day of month of a date. <br>
     * i.e. Wed May 02 00:00:00 GMT+08:00 2012 returns 2<br>
     * 
     * @param date
     *            data-type date
     * @return
     */
    public static Integer getDay(Date date) {
        if (date == null)
            return null;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        int d = cal.get(java.util.Calendar.DATE);
        return new Integer(d);
    }

    /**
     * 取得指定日期的当月最后一天
     * @param d 日期
     * @return 当月最后一天
     */
    public static Date lastDay(Date d) {
        if (d == null)
            return null;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        return c.getTime();
    }

    /**
     * 取得指定日期的当月第一天
     * @param d 日期
     * @return 当月第一天
     */
    public static Date firstDay(Date d) {
        if (d == null)
            return null;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.DATE, c.getActualMinimum(Calendar.DATE));
        return c.getTime();
    }

    /**
     * 返回一个日期yymm增加m月以后的日期的yymm
     * 
     * @param yymm yymm
     * @param m 月
     * @return 增加后的年月
     */
    public static int addMonths(int yymm, int m) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(Calendar.YEAR, yymm / 100);
        c.set(Calendar.MONTH, yymm % 100 - 1);
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, m);
        return getYM(c.getTime());
    }

    /**
     * 返回一个日期yymm增加m月以后的日期的yymm
     * 
     * @param yymm yymm
     * @param m 月
     * @return 增加后的年月
     */
    public static Long addMonths(Long yymm, int m) {
        return (long) addMonths(yymm.intValue(), m);
    }

    /**
     * 返回一个日期增加m月以后的日期
     * 
     * @param date 日期
     * @param m 月
     * @return 增加后的日期
     */
    public static Date addMonths(Date date, int m) {
        Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, m);
        return c.getTime();
    }

    /**
     * 返回两个日期相差的月份
     * 
     * @param from 从谁
     * @param to 到现在
     * @return 相差的月份
     */
    public static int monthsBetween(int from, int to) {
        return (to / 100 * 12 + to % 100) - (from / 100 * 12 + from % 100);
    }

    /**
     * 返回两个日期相差的月份
     * 
     * @param from 从谁
     * @param to 到现在
     * @return 相差的月份
     */
    public static int monthsBetween(Date from, Date to) {
        return monthsBetween(getYM(from), getYM(to));
    }

    /**
     * 返回两个日期相差的月份
     * 
     * @param from 从谁
     * @param to 到现在
     * @return 相差的月份
     */
    public static int monthsBetween(Date from, int to) {
        return monthsBetween(getYM(from), to);
    }

    /**
     * 返回两个日期相差的月份
     * 
     * @param from 从谁
     * @param to 到现在
     * @return 相差的月份
     */
    public static int monthsBetween(int from, Date to) {
        return monthsBetween(from, getYM(to));
    }

    /**
     * 返回Date型的SQL字符串。格式： to_date('日期', 'yyyy-mm-dd hh24:mi:ss')
     * 
     * @param tm
     *            date-type time
     */
    public static String toSqlString(Date tm) {
        return "to_date('" + DateUtil.toString(tm) + "','yyyy-mm-dd hh24:mi:ss')";
    }

    /**
     * 判断所给字符串是否是日期 (yyyyMMdd结构).
     * 
     * @param inputDate 待判断字符串
     * @return
     * @throws AppException
     */
    public static boolean isDate(String inputDate) throws AppException {
        if (inputDate == null)
            return false;
        try {
            String formatDate;

            formatDate = toString(toDate(inputDate, "yyyyMMdd"), "yyyyMMdd");

            if (!formatDate.equals(inputDate))
                return false;
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否年月
     * 
     * @param ym 年月
     * @return boolean val
     * @throws AppException
     */
    public static boolean isYM(Long ym) throws AppException {
        try {
            checkYM(ym);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * 
     * 检测是否年月
     * @param ym 年月
     * @throws AppException
     */
    public static void checkYM(Long ym) throws AppException {
        if (ym == null) {
            throw new AppException("输入年月不能为空！");
        }

        if (String.valueOf(ym).length() != 6) {
            throw new AppException("长度必须为6位！");
        }

        if (Long.valueOf(String.valueOf(ym).substring(4)) > 12) {
            throw new AppException("月份不能大于12");
        }

        if (Long.valueOf(String.valueOf(ym).substring(4)) == 0) {
            throw new AppException("月份不能为00");
        }
    }

    /**
     * 判断所给字符串是否是日期 (yyyyMMdd结构).
     * 
     * @param inputDate 待判断字符串
     * @return
     * @throws AppException
     */
    public static boolean checkDate(String inputDate) throws AppException {
        String formatDate;
        try {
            formatDate = toString(toDate(inputDate, "yyyyMMdd"), "yyyyMMdd");
            if (!formatDate.equals(inputDate))
                return false;
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查日期是否不晚于系统日期
     * @param d
     * @return
     * @throws AppException
     */
    public static boolean isBeforeSysdate(Date d) throws AppException {
        if (d == null)
            return false;
        Long d1 = Long.valueOf(toString(HUtil.getSysdate(), "yyyyMMdd"));
        Long d2 = Long.valueOf(toString(d, "yyyyMMdd"));
        return (d1 >= d2);
    }

    /**
     * 检查年月是否不晚于系统当前年月.
     * 
     * @param acym
     * @return
     * @throws AppException
     */
    public static boolean isBeforeSysym(Long acym) throws AppException {
        return NumberUtil.compare(acym, "<=", CalendarManager.getCurrentAcym());
    }

    /**
     * 检查年月是否不晚于指定期次的当前年月
     * 
     * @param acym
     * @param aae002
     * @return
     * @throws AppException
     */
    public static boolean isBeforeSysAae002(Long acym, String aae002) throws AppException {
        return NumberUtil.compare(acym, "<=", CalendarManager.getCurrentAae002(aae002));
    }

    public DateUtil() {
        start();
    }

    /**
     * Enable the timer timer
     */
    public void start() {
        startTime = new Date();
    }

    /**
     * Disable the timer timer
     */
    public void stop() {
        stopTime = new Date();
    }

    /**
     * Get start and stop elapsed time, units millisecond
     */
    public long elapsedTime() {
        if ((stopTime == null) || (stopTime.before(startTime)))
            stop();

        return stopTime.getTime() - startTime.getTime();
    }

    public String elapsedTimeString() {
        long l = elapsedTime();

        long ms = l % 1000;
        l = (l - ms) / 1000; // second
        long ss = l % 60;
        l = (l - ss) / 60; // minute
        long mm = l % 60;
        l = (l - mm) / 60; // hour
        long hh = l % 24;
        l = (l - hh) / 24; // day
        long dd = l;

        String fmt = "";
        if (dd > 0)
            fmt = dd + " 天 " + hh + " 小时";
        else if (hh > 0)
            fmt = hh + " 小时 " + mm + " 分";
        else if (mm > 0)
            fmt = mm + " 分 " + ss + " 秒";
        else if (ss > 0)
            fmt = ss + " 秒 " + ms + " 毫秒";
        else
            fmt = ms + " 毫秒";

        return fmt;
    }

    /**
     * Delay a while
     * 
     * @param seconds
     *            seconds to sleep
     * @return Nothing
     * @throws AppException
     */
    public static void sleep(double seconds) throws AppException {
        try {
            Thread.sleep((long) (seconds * 1000));
        }
        catch (InterruptedException e) {
            throw new AppException("Thread sleep exception!", e);
        }
    }

    /**
     * @param args
     * @throws AppException
     */
    public static void main(String[] args) throws AppException {
        System.out.println(toString(toDate("201307")));
    }

}
