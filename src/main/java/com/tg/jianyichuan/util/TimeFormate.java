/*
 * Static helpers that convert between epoch milliseconds, Date, Calendar and text in fixed
 * patterns, produce relative-day and elapsed-time labels, and format durations. Each method builds
 * its own SimpleDateFormat per call, in the default locale and time zone, so no formatter state is
 * shared between calls. The relative-day helpers getChatTime, getDayString, getLookBackDate and
 * shouldShow all compute a day index by adding the zone's raw offset to a millisecond value and
 * dividing by ONE_DAY, then switch on the difference from today's index. The string-taking ones
 * first parse yyyy-MM-dd through StringToLong.
 */
package com.tg.jianyichuan.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 描述：时间、日期格式化类
 */
public class TimeFormate {

    /**
     * Millisecond lengths: 60000 is 60 times 1000, ONE_HOUR is 60 minutes, ONE_DAY is 24 hours and
     * ONE_WEEK is 7 days.
     */
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;
    private static final int MIN_OF_HOUR = 60;
    private static final int HOUR_OF_DAY = 24;
    /**
     * Works out to 1440 minutes per day; getPeriodFromMin uses it to split a minute count into
     * days.
     */
    private static final int MIN_OF_DAY = MIN_OF_HOUR * HOUR_OF_DAY;

    public static String getTime(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(new Date());
    }

    public static String getDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date());
    }

    /**
     * nextInt(1000000) yields 0 to 999999, and any draw below 100000 is redrawn, so the result is
     * always a six-digit string from 100000 to 999999 with no leading zero.
     */
    public static String getNumber6FromRandom(){
        Random rand = new Random();
        int random = rand.nextInt(1000000);
        while (random < 100000){
            random = rand.nextInt(1000000);
        }
        return String.valueOf(random);
    }

    /**
     * Returns true only when startTime's yyyy-MM-dd date is strictly later than endTime's; equal
     * dates give false, and a ParseException is logged and also leaves false.
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean judgeTime(String startTime, String endTime){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        boolean flag = false;
        try {
            Date date_startTime = simpleDateFormat.parse(startTime);
            Date date_endTime = simpleDateFormat.parse(endTime);

            if (date_startTime.getTime()>date_endTime.getTime()){
                flag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取当前时间
     */
    public static long getNowTimeLong(){
        return System.currentTimeMillis();
    }

    public static String getNowTimeString(){
        return System.currentTimeMillis() + "";
    }

    /**
     * cc_time is epoch seconds as decimal text and is scaled by 1000 to milliseconds, so "86400"
     * becomes 86400000 ms; non-numeric text makes Long.valueOf throw NumberFormatException.
     */
    public static String getStrTime_ymd(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(Long.valueOf(cc_time) * 1000L));
    }

    /**
     * A null date returns the literal text "is null" instead of a formatted value; reusType 0 to 4
     * picks one of five patterns.
     */
    public static String getTimeForDate(Date date, int reusType){
        if (date == null){
            return "is null";
        }
        SimpleDateFormat formatter = null;
        if (reusType == 0){
            formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");//年-月-日 时:分:秒
        }else if (reusType == 1){
            formatter = new SimpleDateFormat ("yyyy/MM/dd HH/mm/ss");//年/月/日 时/分/秒
        }else if (reusType == 2){
            formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm");//年-月-日 时:分
        }else if (reusType == 3){
            formatter = new SimpleDateFormat ("yyyy-MM-dd");// 年-月-日
        }else if (reusType == 4){
            formatter = new SimpleDateFormat ("yyyyMMddHHmmss");// 年月日时分秒
        }
        return formatter.format(date);
    }

    /**
     * 将毫秒时间戳转换成字符串
     * 如果是今天, 显示 今天 时:分:秒
     * 如果是昨天, 显示 昨天 时:分:秒
     * 其他 年-月-日 时:分:秒
     * @param time
     * @return
     */
    public static String getChatTime(long time) {
        // Adding the raw offset before the integer division puts day boundaries at local midnight
        // instead of UTC midnight; at UTC+8 (28800000 ms), 17:00 UTC on day N becomes 01:00 local
        // and gets index N+1. The raw offset excludes daylight saving time.
        long timeZone = Calendar.getInstance().getTimeZone().getRawOffset();
        long todayTime = (System.currentTimeMillis() + timeZone) / ONE_DAY;// 今天的日期
        long chatTime = (time + timeZone) / ONE_DAY;
        // 0 means the same local day and -1 the previous one; future days and anything older fall
        // to the full yyyy-MM-dd HH:mm:ss text.
        int days = (int) (chatTime - todayTime);
        String result = null;

        switch (days) {
            case 0:
                result = "\u4eca\u5929 " + getHourAndMin(time);
                break;
            case -1:
                result = "\u6628\u5929 " + getHourAndMin(time);
                break;
            default:
                result = getTime1(time);
                break;
        }
        return result;
    }

    /**
     * 按日期生成时间标签：今天、昨天或更早
     * @param time
     * @return
     */
    public static String creatTimeTag(long time){
        // The yyyy-MM-dd of the calendar day before now is checked first, so yesterday is
        // recognised even across a month or year boundary. Year, month and day parts are then
        // compared with today, and any other date, including a future one, gets the third label.
        String[] nowtime = getYearMouthAndDay(System.currentTimeMillis()).split("-");
        String[] tiptime = getYearMouthAndDay(time).split("-");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if(getYearMouthAndDay(yesterday.getTimeInMillis()).equals(getYearMouthAndDay(time)))
            return "\u6628\u5929";
        if(!nowtime[0].equals(tiptime[0]))
            return "\u66f4\u65e9";
        if(!nowtime[1].equals(tiptime[1]))
            return "\u66f4\u65e9";
        if(nowtime[2].equals(tiptime[2]))
            return "\u4eca\u5929";
        return "\u66f4\u65e9";
    }

    /**
     * type is a SimpleDateFormat pattern; an invalid pattern makes the constructor throw
     * IllegalArgumentException.
     */
    public static String getTime(String type, long time){
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        return sdf.format(new Date(time));
    }

    /**
     * 返回指定时间
     * @param time
     * @return
     */
    public static String getTime(long time) {
        // Produces a 12-digit minute-precision stamp with no separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        return sdf.format(new Date(time));
    }

    /**
     * 返回指定时间 时:分:秒
     * @param time
     * @return
     */
    public static String getHourAndMin(long time) {
        // Includes seconds despite the name; getHourAndMin_ is the HH:mm variant.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date(time));
    }

    public static String getTime1(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }

    public static String getYearMouthAndDay(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(time));
    }

    public static String getYearMouthAndDayTip(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(new Date(time));
    }

    public static String getMouthAndDay(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(new Date(time));
    }

    public static String getMouthAndDay2(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        return sdf.format(new Date(time));
    }

    public static String getHourAndMin_(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }

    public static String getHour(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        return sdf.format(new Date(time));
    }

    /**
     * Formats both instants as eight-digit yyyyMMdd numbers. The same local calendar day shows
     * HH:mm, and any other day, past or future, shows MM-dd.
     */
    public static String getMouthAndDay_(long time){
        SimpleDateFormat simple = new SimpleDateFormat("yyyyMMdd");
        Date nowDate = new Date(System.currentTimeMillis());
        Date date = new Date(time);
        int nowday = Integer.parseInt(simple.format(nowDate));
        int day = Integer.parseInt(simple.format(date));
        if (nowday != day){
            return getMouthAndDay(time);
        }else {
            return getHourAndMin_(time);
        }
    }

    /**
     * 将字符串转为时间戳
     */
    public static long StringToLong(String s) {
        // Yields local midnight of the given yyyy-MM-dd date in milliseconds. Any exception while
        // parsing is logged and 0 is returned, which the day-label helpers below then treat as the
        // epoch instant.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(s);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Minute-precision counterpart of StringToLong, with the same fallback of 0 after logging any
     * exception.
     */
    public static long StringToLongNew(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = simpleDateFormat.parse(s);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将时间戳转为字符串
     */
    public static String LongToString(long cc_time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(cc_time));
    }

    /**
     * 字符串形式的日期转Calendar
     * @param date
     * @return
     */
    public static Calendar string2Calendar(String date) {
        // On a ParseException the calendar keeps its initial value, the current time, so a caller
        // gets a valid-looking Calendar either way.
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            calendar.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Calendar转String
     * @param formatter
     * @param calender
     * @return
     */
    public static String calender2String(SimpleDateFormat formatter, Calendar calender) {
        return formatter.format(calender.getTime());
    }

    /**
     * 毫秒数转 分:秒
     * @param msec
     * @return
     */
    public static String getTimeFromInt(int msec){
        // Zero or negative input gives 00:00. Minutes are not carried into hours: 3725000 ms is
        // 3725 s, giving 62 min and 5 s, so the result is "62:05".
        if(msec <= 0){
            return "00:00";
        }
        int sec = msec/1000;

        int min = sec/60;
        String strMin = null;
        if(min >= 10){
            strMin = String.valueOf(min);
        }else {
            strMin = "0"+String.valueOf(min);
        }
        sec = sec%60;
        String strSec = null;
        if(sec >= 10){
            strSec = String.valueOf(sec);
        }else {
            strSec = "0"+String.valueOf(sec);
        }
        return  strMin+":"+strSec;
    }

    public static String getWatchTime(int mls) {
        return getWatchTime(mls, true);
    }

    /**
     * isMillisecod false treats mls as seconds. Hours are appended unpadded unless zero, so
     * 3725000 ms gives hour 1, minute 2 (125/60) and second 5, producing "1:02:05".
     */
    public static String getWatchTime(int mls, boolean isMillisecod) {
        if (mls <= 0) {
            return "00:00:00";
        }
        int sec = mls / (isMillisecod ? 1000 : 1);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        sec = sec % 60;
        StringBuffer buffer = new StringBuffer();
        if(hour == 0){
            buffer.append("00");
        }else {
            buffer.append(hour);
        }
        buffer.append(":");
        if(min == 0){
            buffer.append("00");
        } else if (min < 10 && min > 0){
            buffer.append("0");
            buffer.append(min);
        } else {
            buffer.append(min);
        }
        buffer.append(":");
        if(sec == 0){
            buffer.append("00");
        } else if (sec < 10){
            buffer.append("0");
            buffer.append(sec);
        }else{
            buffer.append(sec);
        }
        return buffer.toString();
    }

    /**
     * period is in minutes. For 1530: day is 1530/1440 = 1, hour is 1530/60 = 25, then 25 % 24 =
     * 1, and min is 1530 % 60 = 30. Day and hour parts are dropped when zero, while the minute
     * part is always appended.
     */
    public static String getPeriodFromMin(int period){
        int day = period / (MIN_OF_DAY);
        int hour = period / (MIN_OF_HOUR) % HOUR_OF_DAY;
        int min = period % (MIN_OF_HOUR);
        StringBuffer buffer = new StringBuffer();
        //按分钟来说
        String dayStr = day == 0 ? "" : (day + "\u5929");
        String hourStr = hour == 0 ? "" : (hour + "\u5c0f\u65f6");
        String minStr = min + "\u5206\u949f";
        buffer.append(dayStr);
        buffer.append(hourStr);
        buffer.append(minStr);
        return buffer.toString();
    }

    /**
     * 将字符串转为时间戳
     */
    public static long StringToLong1(String s) {
        // Same pattern and the same fallback of 0 as StringToLongNew.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = simpleDateFormat.parse(s);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 计算日期是星期几
     * @param date 传阳历日期，例如2019-01-07
     * @return
     */
    public static String CalculateWeekDay(String date) {
        // Expects exactly three dash-separated integers; fewer parts throw
        // ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException. The
        // initial label is returned only when week matches no case.
        String weekDay = "\u672a\u77e5";
        String[] dateText = date.split("-");
        // 1、取得年月日
        int y = 0;
        int m = 0;
        int d = 0;
        y = Integer.valueOf(dateText[0]);
        m = Integer.valueOf(dateText[1]);
        // 公式要求： m大于等于3，小于等于14。即某年的1、2月要看作上一年的13、14月来计算
        if (m == 1 || m == 2) {
            m += 12;
            y--;
        }
        d = Integer.valueOf(dateText[2]);
        // 计算结果 week 即为星期，0 表示星期一
        int week = (d + 2 * m + 3 * (m + 1) / 5 + y + y / 4 - y / 100 + y / 400) % 7;
        switch (week) {
            case 0:
                weekDay = "\u661f\u671f\u4e00";
                break;
            case 1:
                weekDay = "\u661f\u671f\u4e8c";
                break;
            case 2:
                weekDay = "\u661f\u671f\u4e09";
                break;
            case 3:
                weekDay = "\u661f\u671f\u56db";
                break;
            case 4:
                weekDay = "\u661f\u671f\u4e94";
                break;
            case 5:
                weekDay = "\u661f\u671f\u516d";
                break;
            case 6:
                weekDay = "\u661f\u671f\u5929";
                break;
        }
        return weekDay;
    }

    /**
     * Covers a window of two days before to two days after today, each with its own label; any
     * other offset gets the fallback label. An unparseable string also gets it, because
     * StringToLong turns it into 0.
     */
    public static String getDayString(String str){
        String dayStr = null;
        long time  = StringToLong(str);
        Date date = new Date(time);//另一天
        Calendar calendar = Calendar.getInstance();
        int zoneOffset = calendar.getTimeZone().getRawOffset();//当地时区时间 毫秒数
        long todayTime = (System.currentTimeMillis() + zoneOffset) / ONE_DAY;// 今天的日期
        long toTime = (date.getTime()+zoneOffset)/ONE_DAY;//另一天的日期
        int days = (int)(toTime - todayTime);//天数差
        switch (days) {
            case -2:
                dayStr = "\u524d\u5929";
                break;
            case -1:
                dayStr = "\u6628\u5929";
                break;
            case 0:
                dayStr = "\u4eca\u5929";
                break;
            case 1:
                dayStr = "\u660e\u5929";
                break;
            case 2:
                dayStr = "\u540e\u5929";
                break;
            default:
                dayStr = "\u672a\u77e5";
                break;
        }
        return dayStr;
    }

    /**
     * Only today and yesterday get labels; every other day, past or future, is shown as MM.dd.
     */
    public static String getLookBackDate(String str){
        String dayStr = null;
        long time  = StringToLong(str);
        Date date = new Date(time);//另一天
        Calendar calendar = Calendar.getInstance();
        int zoneOffset = calendar.getTimeZone().getRawOffset();//当地时区时间 毫秒数
        long todayTime = (System.currentTimeMillis() + zoneOffset) / ONE_DAY;// 今天的日期
        long toTime = (date.getTime()+zoneOffset)/ONE_DAY;//另一天的日期
        int days = (int)(toTime - todayTime);//天数差
        switch (days) {
            case -1:
                dayStr = "\u6628\u5929";
                break;
            case 0:
                dayStr = "\u4eca\u5929";
                break;
            default:
                dayStr = TimeFormate.getMouthAndDay2(time);
                break;
        }
        return dayStr;
    }

    /**
     * True only for today and the two days before it; future days and older ones give false.
     */
    public static boolean shouldShow(String str){
        boolean result = false;
        long time  = StringToLong(str);
        Date date = new Date(time);//另一天
        Calendar calendar = Calendar.getInstance();
        int zoneOffset = calendar.getTimeZone().getRawOffset();//当地时区时间 毫秒数
        long todayTime = (System.currentTimeMillis() + zoneOffset) / ONE_DAY;// 今天的日期
        long toTime = (date.getTime()+zoneOffset)/ONE_DAY;//另一天的日期
        int days = (int)(toTime - todayTime);//天数差
        switch (days) {
            case -2 :
            case -1:
            case 0:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 将时间戳格式化为距今多久的描述
     * @param time
     * @return
     */
    public static String format(long time) {
        // A future time makes timeNow negative, which takes the first branch and is clamped to 1
        // second. Buckets are: under a minute in seconds, under 45 minutes in minutes, under 24
        // hours in hours, under 48 hours a fixed label, under 30 days in days, and under
        // ONE_WEEK*4*12 (336 days) in 30-day months. Anything longer is counted in 365-day years,
        // so 40 days shows as 1 month.
        long timeNow = System.currentTimeMillis() - time;

        if (timeNow < ONE_MINUTE) {
            long second = timeNow / 1000;
            return ((second <= 0) ? 1 : second) + "\u79d2\u524d";
        }

        if (timeNow < ONE_MINUTE * 45) {
            long minute = timeNow / (ONE_MINUTE);
            return ((minute <= 0) ? 1 : minute) + "\u5206\u949f\u524d";
        }

        if (timeNow < ONE_DAY) {
            long hour = timeNow / (ONE_HOUR);
            return ((hour <= 0) ? 1 : hour) + "\u5c0f\u65f6\u524d";
        }

        if (timeNow < ONE_DAY * 2) {
            return "\u6628\u5929";
        }

        if (timeNow < ONE_DAY * 30) {
            long day = timeNow / (ONE_DAY);
            return ((day <= 0) ? 1 : day) + "\u5929\u524d";
        }

        if (timeNow < ONE_WEEK * 4 * 12) {

            long month = timeNow / (ONE_DAY * 30);
            return ((month <= 0) ? 1 : month) + "\u6708\u524d";
        }

        long year = timeNow / (ONE_DAY * 365);
        return ((year <= 0) ? 1 : year) + "\u5e74\u524d";
    }

    /**
     * Zero or negative input gives 00:00, under an hour gives MM:SS, and 1 to 99 hours gives
     * zero-padded HH:MM:SS. From 100 hours the hours are unpadded, so 3725000 ms becomes
     * "01:02:05". Locale.US keeps ASCII digits whatever the device locale.
     */
    public static String buildTimeMilli(long timeMilli) {
        long seconds = timeMilli / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long remainingSeconds = seconds % 60;
        if (timeMilli <= 0) {
            return "00:00";
        } else if (hours >= 100) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        } else if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
        }
    }
}
