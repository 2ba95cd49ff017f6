/*
 * Turns timestamps into short display strings: relative "ago" tips for message lists, clock and
 * date formats, and rounded "last online" texts. Most methods are static, read the clock on each
 * call and share the static formatters. getTimeTips expects seconds, while milliseconds2String,
 * isToday and getMinSecTimeTip take milliseconds. The one instance method keeps the last login
 * timestamp and its text, so repeating a timestamp returns the stored string. getInstance creates
 * one shared object on first use to hold that state.
 */
package com.duowan.makefriends.msg.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	/**
	 * Unit conversion constants; month and year are fixed approximations of 30 and 365 days.
	 */
	public static final long DAY_OF_MONTH = 30;
	public static final long DAY_OF_YEAR= 365;
	public static final long HOUR_OF_DAY = 24;
	public static final long MILLIS_OF_SEC = 1000;
	public static final long MIN_OF_HOUR = 60;
	public static final long SEC_OF_MIN = 60;

	private static TimeUtil sInstance;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static TimeUtil getInstance(){
		if(sInstance==null){
			sInstance = new TimeUtil();
		}
		return sInstance;
	}

	/**
	 * The pattern gives hours and minutes, not minutes and seconds; getMinSecTimeTip declares a
	 * local formatter with the same name that hides this one.
	 */
	private static SimpleDateFormat MM_SS_FORMAT = new SimpleDateFormat("HH:mm");
	/**
	 * Two-digit year, then date and 24-hour time separated by two spaces.
	 */
	private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy/MM/dd  HH:mm");
	private static SimpleDateFormat YMD_FORMAT = new SimpleDateFormat("yy/MM/dd");
	private static String AM_TIP = "";
	private static String PM_TIP = "";
	private static String YESTERDAY = "昨天";
	private static String BEFORE_YESTERDAY = "前天";

	/**
	 * 获取消息列表时间提示，如"刚刚"、"X分钟前"、"X周前"，四周以上显示完整日期时间
	 * @param timeStamp 时间戳（秒）
	 * @return 格式化后的字符串
	 */
	public static String getTimeTips(long timeStamp){
		return getTimeTips(timeStamp, true, false);
	}

	/**
	 * Same as getTimeTips, except entries four weeks or older show only yy/MM/dd, without the
	 * time.
	 */
	public static String getShortTimeTips(long timeStamp){
		return getTimeTips(timeStamp, true, true);
	} 

	/**
	 * Formats the minute and second fields of a millisecond value with a formatter created on each
	 * call; in a zone with a whole-hour offset, 125000 ms reads 02:05.
	 */
	public static String getMinSecTimeTip(long time){
		Date date = new Date(time);
		SimpleDateFormat MM_SS_FORMAT = new SimpleDateFormat("mm:ss");
		return MM_SS_FORMAT.format(date);
	}
	
	/**
	 * 获取时间格式化
	 * @param time 参比时间（秒）
	 * @param needAmPm 超过5分钟的未来时间是否显示完整日期时间
	 * @param fullInfo 四周以上时 true:"yy/MM/dd", false:"yy/MM/dd  HH:mm"
	 * @return 格式化后的时间
	 */
	public static String getTimeTips(long time,  boolean needAmPm, boolean fullInfo){
		// now is in seconds, so time must be in seconds too; every Date below multiplies it by
		// 1000.
		long now   = System.currentTimeMillis()/1000;
		String  retTips = null;
		// diff is positive for past times; minute truncates, so 119 s gives 1.
		long diff = now - time;
		long minute = diff/60;
		// Times more than five minutes in the future show the full date and time when needAmPm is
		// set; any other future time has a negative diff and falls into "just now".
		if (needAmPm && diff < -5*60) 
			retTips = DATE_FORMAT.format(new Date(time*1000));
		else if (diff < 60) 
			retTips = "刚刚";

		else if (minute < 60) 
			retTips = String.format("%d分钟前", minute);
		else {
			// Each unit truncates the one before it: diff 7400 s gives minute 123, hour 2, "2小时前".
			long hour = minute/60;
			if (hour < 24) 
				retTips = String.format("%d小时前", hour);
			else {
				long day = hour/24;
				if(day<7){
					retTips = String.format("%d天前", day);
				}else {
					// The week branch covers 7 to 27 days; 28 days gives week 4 and falls through
					// to a plain date.
					long week = day/7;
					if(week<4){
						retTips = String.format("%d周前", week);
					}else {
                        // fullInfo picks the date-only pattern; otherwise the time is appended.
                        if(fullInfo)
                        	retTips = YMD_FORMAT.format(new Date(time*1000));
                        else
                        	retTips = DATE_FORMAT.format(new Date(time*1000));
					}
				}
			}	
		}
		// Every branch assigns retTips, so the result is never null.
		return retTips;
	}
	public static String milliseconds2String(long milliSeconds){
		return DATE_FORMAT.format(new Date(milliSeconds));
	}
    /**
     * Both sides divide epoch milliseconds into whole days, so days are counted from UTC midnight,
     * not local midnight, and timestamp must be in milliseconds.
     */
    public static boolean isToday(long timestamp){
        long millOfDay=24*3600*1000;
        return System.currentTimeMillis()/millOfDay == timestamp/millOfDay;
    }

	/**
	 * lastLoginTime is in seconds; 0 gives an empty string, and a future time is clamped to a diff
	 * of 0, which shows as online.
	 */
	public static String getLastLoginTime(long lastLoginTime) {
		 String strLastLoginTime;
		if (0 == lastLoginTime) {
			// 0 时显示空
			strLastLoginTime = "";
		} else {
            long now = System.currentTimeMillis() / 1000;
            long diff = now - lastLoginTime;
            if(diff<0){
                diff=0;
            }
            // Anything under 30 minutes shows as online.
            if (diff < 0.5 * 60 * 60){
                strLastLoginTime = String.format("在线" );
            }else if (diff < (60 * 60)) {
                // Subtracting half a minute before ceil rounds to the nearest minute, with halves
                // rounding down: diff 1800 gives 29.5, so 30; diff 2000 gives 32.83, so 33. The
                // 1.0/60 branch only applies when diff is 30 s or less, where it gives 1.
                int nMinute=(int)Math.ceil((diff-(60*0.5))>0?(diff-(60*0.5))/60:1.0/60);
                strLastLoginTime = String.format("%d分钟前在线", nMinute);
            } else if (diff < (60 * 60 * 24)) {
                // Same rounding in hours: 5400 s gives (5400-1800)/3600 = 1.0, so 1; 5401 s gives
                // 2.
                int nHour=(int)Math.ceil((diff-(3600*0.5))>0?(diff-(3600*0.5))/3600:1.0/3600);
                strLastLoginTime = String.format("%d小时前在线", nHour);
            } else if (diff < (60 * 60 * 24 * 365)) {
                // Days below 365: 86400 s gives 0.5, so 1.
                int nDays=(int)Math.ceil((diff-( 86400*0.5))>0?(diff-( 86400*0.5))/86400:1.0/86400);
                strLastLoginTime = String.format("%d天前在线", nDays);
            } else {
                // A year is 31536000 s, that is 365 days; 1.5 years rounds down to 1.
                int nYears=(int)Math.ceil((diff-(31536000*0.5))>0?(diff-(31536000*0.5))/31536000:1.0/31536000);
                strLastLoginTime = String.format("%d年前在线", nYears);
            }
		}
		
		return strLastLoginTime;
	}

    /**
     * Recomputes only when the timestamp differs from the last call, so the same timestamp returns
     * the stored text even as the clock moves on. The first call with 0 matches the initial state
     * and returns "", which is also what getLastLoginTime gives for 0.
     */
    public String getLastLoginTime_SameWithFirstTime(long TimeInSec) {
        String strLastLoginTime;

        if (mLastLoginTime == TimeInSec) {
            strLastLoginTime = mstrLastLoginTime;
        } else {
            mLastLoginTime = TimeInSec;
            mstrLastLoginTime = getLastLoginTime(mLastLoginTime);
            strLastLoginTime = mstrLastLoginTime;
        }
        return strLastLoginTime;
    }

    private long mLastLoginTime = 0;
    private String mstrLastLoginTime = "";
}
