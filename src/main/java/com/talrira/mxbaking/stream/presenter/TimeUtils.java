/*
 * Static helpers that turn durations into display strings and timestamps into date text. Duration
 * methods split their input by truncating division into days, hours, minutes and seconds, then
 * pick a pattern, often by the largest nonzero unit; the unit each one takes is set by its
 * divisors, not its name, so check them before calling. Date methods build a SimpleDateFormat per
 * call and format through a Calendar in the default time zone, most via getTime(long,
 * SimpleDateFormat). The generate* methods are static synchronized, so they serialize on the
 * class.
 */
package com.talrira.mxbaking.stream.presenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class TimeUtils {
	
	private static final String TAG = "TimeUtils";

    /**
     * Durations in milliseconds: 24*3600*1000, 3600*1000, 60*1000 and 7*24*3600*1000.
     */
    public static final long ONE_DAY = 86400000L;
    public static final long ONE_HOUR = 3600000L;
    public static final long ONE_MINUTE = 60000L;
    public static final long ONE_WEEK = 604800000L;

	public static final String TIME_FORMATER = "yyyy-MM-dd";
    public static final String TIME_FORMATER1 = "yyyy-MM-dd HH:mm";
    public static final String TIME_FORMATER2 = "M-d H:mm";
    public static final String TIME_FORMATER3 = "yyyy年MM月dd日 HH:mm";
    public static final String TIME_FORMATER4 = "H:mm";
    public static final String TIME_DAY = "dd";

    /**
     * Quoted-literal patterns are for DurationFormatUtils; the %-patterns are String.format
     * templates filled with day, hour, minute and second values.
     */
    private static final String TIME_FORMAT_DHM = "d'天'H'小时'm'分钟'";
    public static final String TIME_FORMAT_DHMS = "%d天%02d时%02d分%02d秒";
    public static final String TIME_FORMAT_DHMS_V2 = "%d天%02d时%02d分%02d秒";
    public static final String TIME_FORMAT_DHMS_V4 = "%d天%d时%d分%02d秒";
    private static final String TIME_FORMAT_HM = "H'小时'm'分钟'";
    public static final String TIME_FORMAT_HMS = "%02d:%02d:%02d";
    public static final String TIME_FORMAT_HMS_V2 = "%02d时%02d分%02d秒";
    public static final String TIME_FORMAT_HMS_V3 = "%01d时%02d分钟";
    public static final String TIME_FORMAT_HMS_V4 = "%d时%d分%02d秒";
    public static final String TIME_FORMAT_H_V3 = "%01d小时";
    private static final String TIME_FORMAT_M = "m'分钟'";
    public static final String TIME_FORMAT_MD = "M月d日";
    public static final String TIME_FORMAT_MMDD = "MM月dd日";
    public static final String TIME_FORMAT_MS_V2 = "%02d分%02d秒";
    public static final String TIME_FORMAT_MS_V3 = "%01d分钟";
    public static final String TIME_FORMAT_MS_V4 = "%d分%02d秒";
    private static final String TIME_FORMAT_S = "s'秒'";
    public static final String TIME_FORMAT_S_V2 = "%02d秒";
    public static final String TIME_FORMAT_S_V4 = "%02d秒";
    public static final String TIME_FORMAT_YYYYMMDD = "yyyy-MM-dd";
    public static final String TIME_FORMAT_YYYYMMDD2 = "yyyy年MM月dd日";
    public static final String TIME_FORMAT_YYYYMMDD3 = "yyyy.MM.dd";
    public static final String TIME_FORMAT_YYYYMMDD4 = "yyyy年M月d日";

	/**
	 * format the time to yyyy-MM-dd and HH:mm, returned as an array
	 */
	public static String[] caculateStartTime(long time) {
		// date : yyyy-MM-dd
		// time : HH:mm
		String[] mDatetime = new String[2];
		// Both strings come from the same Calendar in the default time zone; the first uses
		// TIME_FORMATER and the second a 24-hour HH:mm pattern.
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		SimpleDateFormat mDataFormat = new SimpleDateFormat(TIME_FORMATER);
		mDatetime[0] = mDataFormat.format(mCalendar.getTime());
		mDataFormat = new SimpleDateFormat("HH:mm");
		mDatetime[1] = mDataFormat.format(mCalendar.getTime());
		return mDatetime;
	}

    /**
     * Takes milliseconds and always shows all four units, zero-padded to two digits, e.g. 90061000
     * gives "01天01时01分01秒".
     */
    public static String convertToDHM(long time){
        long ms = 1;
        long ss = 1000 * ms;
        long mi = 60 * ss;
        long hh = 60 * mi;
        long dd = 24 * hh;

        long day = time / dd;
        long hour = (time - day * dd) / hh;
        long minute = (time - day * dd - hour * hh) / mi;
        long second = (time - day * dd - hour * hh - minute * mi) / ss;
        return String.format(Locale.CHINA, "%02d天%02d时%02d分%02d秒", day, hour, minute, second);
    }

    public static String convertToDHMByTime(long time) {
        long ms = 1;
        long ss = 1000 * ms;
        long mi = 60 * ss;
        long hh = 60 * mi;
        long dd = 24 * hh;

        long day = time / dd;
        long hour = (time - day * dd) / hh;
        long minute = (time - day * dd - hour * hh) / mi;

        // Chooses the pattern by the largest nonzero unit, e.g. 3900000 ms gives hour 1 and
        // "1小时5分钟"; under one minute it falls back to the full pattern, so 30000 ms gives
        // "0天0小时0分钟".
        if (day > 0) {
            return DurationFormatUtils.formatDuration(time, "d'天'H'小时'm'分钟'");
        } else if(hour > 0){
            return DurationFormatUtils.formatDuration(time, "H'小时'm'分钟'");
        } else if(minute > 0){
            return DurationFormatUtils.formatDuration(time, "m'分钟'");
        } else {
            return DurationFormatUtils.formatDuration(time, "d'天'H'小时'm'分钟'");
        }
    }

    public static String convertToDHMSBySeconds(long seconds) {
        // 秒
        long ss = 1;
        long mi = 60 * ss;  // 60秒
        long hh = 60 * mi;  // 3600 秒
        long dd = 24 * hh;  // 24 * 3600

        String formatTime;
        // Input is in seconds, e.g. 90061 gives "1天01时01分01秒"; negative input returns the fixed
        // all-zero text.
        if (seconds >= 0) {
            int day = (int) (seconds / dd);
            int hour = (int) (seconds / hh - day * 24);
            int minute = (int) (seconds / mi - day * 24 * 60 - hour * 60);
            int second = (int) (seconds - day * dd - hour * hh - minute * mi);
            formatTime = String.format(TIME_FORMAT_DHMS_V2, day, hour, minute, second);
        } else {
            formatTime = "0天0小时0分0秒";
        }
        return formatTime;
    }

    /**
     * The divisors are 1, 60, 3600 and 86400, so the input is seconds; output starts at the
     * largest nonzero unit, e.g. 3725 gives "01时02分05秒" and 42 gives "42秒".
     */
    public static String convertToDHMByMillSeconds(long seconds) {
        long ss = 1;
        long mi = 60 * ss;
        long hh = 60 * mi;
        long dd = 24 * hh;

        long day = seconds / dd;
        long hour = (seconds - day * dd) / hh;
        long minute = (seconds - day * dd - hour * hh) / mi;
        long second = (seconds - day * dd - hour * hh - minute * mi) / ss;

        if (day > 0) {
            return String.format(TIME_FORMAT_DHMS_V2, day, hour, minute, second);
        } else if(hour > 0){
            return String.format(TIME_FORMAT_HMS_V2, hour, minute, second);
        } else if(minute > 0){
            return String.format(TIME_FORMAT_MS_V2, minute, second);
        } else if (second >= 0) {
            return String.format(TIME_FORMAT_S_V2, second);
        } else {
            return String.format(TIME_FORMAT_DHMS_V2, day
                    , hour, minute, second);
        }
    }

    /**
     * 只显示 天、时、分和秒，显示格式 %d天%d时%d分%02d秒
     */
    public static String convertToDHMByMillSecondsV4(long seconds) {
        long ss = 1;
        long mi = 60 * ss;
        long hh = 60 * mi;
        long dd = 24 * hh;

        long day = seconds / dd;
        long hour = (seconds - day * dd) / hh;
        long minute = (seconds - day * dd - hour * hh) / mi;
        long second = (seconds - day * dd - hour * hh - minute * mi) / ss;

        // Same split on seconds as convertToDHMByMillSeconds, but only the seconds field is
        // padded, e.g. 3725 gives "1时2分05秒".
        if (day > 0) {
            return String.format(TIME_FORMAT_DHMS_V4, day, hour, minute, second);
        } else if(hour > 0){
            return String.format(TIME_FORMAT_HMS_V4, hour, minute, second);
        } else if(minute > 0){
            return String.format(TIME_FORMAT_MS_V4, minute, second);
        } else if (second >= 0) {
            return String.format(TIME_FORMAT_S_V4, second);
        } else {
            return String.format(TIME_FORMAT_DHMS_V4, day
                    , hour, minute, second);
        }
    }

	/**
	 * Takes seconds; hours are not wrapped at 24, e.g. 90061 gives "25:01:01".
	 */
	public static String convertToHMSByMillSeconds(long seconds) {
		long mi = 60;
		long hh = 60 * mi;
		long hour = seconds / hh;
		long minute = (seconds - hour * hh) / mi;
		long second = (seconds - 60 * minute - hour * hh) / 1;
		return String.format(TIME_FORMAT_HMS, hour, minute, second);
	}

    /**
	 * 精确到分
	 * 若不足1分钟，则按1分钟算
     */
	public static String convertToHMBySeconds(long seconds) {
		long mi = 60;
		String timeStr = "%01d分钟";
		long hh = 60 * mi;
		long hour = seconds / hh;
		// Leftover seconds round up to whole minutes, e.g. 3601 gives "1时01分钟"; since the hour is
		// truncated first, 3599 gives 60 minutes and "60分钟".
		long minute = (long) Math.ceil((seconds - hour * hh) * 1f / mi);
		if (hour > 0) {
			return String.format(TIME_FORMAT_HMS_V3, hour, minute);
		} else {
			return String.format(timeStr, minute);
		}
	}

    /**
     * 超过1小时只显示小时，否则显示分钟（不足1分钟按1分钟算）
     */
    public static String convertToHOrMBySeconds(long seconds) {
        long mi = 60;
        long hh = 60 * mi;
        long hour = seconds / hh;
        long minute = (long) Math.ceil((seconds - hour * hh) * 1f / mi);
        // With an hour or more the minutes are dropped, e.g. 7199 gives "1小时"; below that minutes
        // round up, so 59 gives "1分钟" and 0 gives "0分钟".
        if (hour > 0) {
            return String.format("%01d小时", hour);
        } else {
            return String.format("%01d分钟", minute);
        }
    }

	/**
	 * 转换播放的时长
	 */
	public static synchronized String generateTime(long time) {
		// Takes seconds; hours appear only when nonzero, e.g. 3725 gives "01:02:05" and 125 gives
		// "02:05".
		int totalSeconds = (int) time;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours,
				minutes, seconds) : String.format(Locale.US, "%02d:%02d",
				minutes, seconds);
	}

    /**
     * 转换播放的时长
     */
    public static synchronized String generateTime2(long time) {
        // Negative input gives "00分钟00秒" before the int cast.
        if (time < 0) {
            return String.format(Locale.US, "%02d分钟%02d秒", 0, 0);
        }
        int totalSeconds = (int) time;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d小时%02d分钟%02d秒", hours,
                minutes, seconds) : String.format(Locale.US, "%02d分钟%02d秒", minutes, seconds);
    }
	
	/**
	 * 转换播放的时长
	 */
	public static synchronized String generateTimeFromMillions(long time) {
		// Takes milliseconds; milliSeconds holds the whole seconds within the current minute, e.g.
		// 3725000 gives "01:02:05", 65000 gives "01:05" and 5000 gives "00:05". Values beyond int
		// range wrap through the cast.
		int totalSeconds = (int) time;
		int milliSeconds = (totalSeconds % (1000 * 60 * 1)) / 1000 ;
		int minutes = (totalSeconds / (1000 * 60)) % 60;
		int hours = totalSeconds / (1000 * 60 * 60);

		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours,
				minutes,milliSeconds) : (minutes > 0 ? String.format(Locale.US, "%02d:%02d",
				minutes, milliSeconds) :  String.format(Locale.US, "00:%02d",milliSeconds));
	}

    /**
     * 转换播放的时长
     */
    public static synchronized String generateTimeFromMillions2(long time) {
        int totalSeconds = (int) time;
        int milliSeconds = (totalSeconds % (1000 * 60 * 1)) / 1000 ;
        // Minutes are not wrapped into hours, so 3725000 ms gives "62:05".
        int minutes = totalSeconds / (1000 * 60);

        return String.format(Locale.US, "%02d:%02d", minutes, milliSeconds);
    }

    /**
	 * 转换播放的时长
	 */
	public static synchronized String generateTimeHMS(long time) {
		// Negative input gives "0分钟0秒"; otherwise the seconds are split without padding, e.g. 3725
		// gives "1小时2分钟5秒".
		if (time < 0) {
			return String.format(Locale.US, "%d分钟%d秒"
			, 0,0);
		}
		int totalSeconds = (int) time;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		return hours > 0 ? String.format(Locale.US, "%d小时%d分钟%d秒", hours,
				minutes, seconds) : String.format(Locale.US, "%d分钟%d秒",
				minutes, seconds);
	}

    /**
     * 转换播放的时长
     */
    public static synchronized String generateTimeHMS2(long time) {
        // Always three padded fields from seconds, e.g. 65 gives "00:01:05".
        int totalSeconds = (int) time;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return  String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

	public static String getFormattedDate(long timestamp) {
		// Year, month and day without leading zeros, in the default locale and time zone.
		final SimpleDateFormat df = new SimpleDateFormat("yyyy.M.d", Locale.getDefault());
		return getTime(timestamp, df);
	}

	/**
	 * Shared path for most date helpers: the timestamp goes through a default-zone Calendar and
	 * the given formatter; the callers in this class create a new SimpleDateFormat on every call.
	 */
	public static String getTime(long datetime,
			final SimpleDateFormat df) {
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(datetime);
		return df.format(mCalendar.getTime());
	}
    /**
     * Like the overload above but builds the formatter from the pattern on each call.
     */
    public static String getTime(long datetime,
                                 String pattern) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(datetime);
        final SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(mCalendar.getTime());
    }

	public static String getTime2(long datetime) {
		final SimpleDateFormat df = new SimpleDateFormat(TIME_FORMATER1, Locale.getDefault());
		return getTime(datetime, df);
	}

    public static String getTimeMD(long datetime) {
        final SimpleDateFormat df = new SimpleDateFormat(TIME_FORMAT_MD, Locale.getDefault());
        return getTime(datetime, df);
    }

    public static String getTime(long datetime){
        final SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return getTime(datetime, formatter);
    }

    public static String getTimeHHMM(long datetime){
        final SimpleDateFormat formatter = new SimpleDateFormat(
                "HH:mm", Locale.getDefault());
        return getTime(datetime, formatter);
    }

    public static String getTimeHHMM(long datetime, String pattern){
        final SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return getTime(datetime, formatter);
    }

    public static String getTime_YMDEHM(long datetime) {
        // EEEE inserts the full weekday name for the default locale.
        return getTime(datetime, new SimpleDateFormat("yyyy-MM-dd EEEE HH:mm"));
    }

	public static String getTodayOfMonth() {
		String todayStr = null;
		// Day of month of the current time as two digits, e.g. "05".
		final SimpleDateFormat df = new SimpleDateFormat(TIME_DAY);
		Date today = new Date();
		todayStr = df.format(today);
		return todayStr;
	}
	
    public static boolean isToday(long timestamp){
       boolean isToday = false;
       // Non-positive timestamps are never today; otherwise the year and day-of-year of the
       // timestamp and of the current time are compared in the default time zone.
       if(timestamp > 0){
           Calendar pre = Calendar.getInstance();  
           Date predate = new Date(System.currentTimeMillis()); 
           pre.setTime(predate);  
          
           Calendar cal = Calendar.getInstance();  
           Date date = new Date(timestamp);  
           cal.setTime(date);  
           if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {  
              int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);  
                if (diffDay == 0) {  
                	isToday = true;
                }   
            }  
       }
       return isToday;
    }

    /**
     * Truncating unit chain from milliseconds: seconds, minutes, hours, then days, each step
     * dividing the previous result.
     */
    private static long toDays(long ms) {
		return toHours(ms) / 24;
	}

	private static long toHours(long ms) {
		return toMinutes(ms) / 60;
	}

	private static long toMinutes(long ms) {
		return toSeconds(ms) / 60;
	}

	private static long toSeconds(long ms) {
		return ms / 1000;
	}

	/**
	 * A month is counted as 30 days, e.g. 45 days gives 1.
	 */
	private static long toMonths(long ms) {
		return toDays(ms) / 30;
	}

	private static long toYears(long ms) {
		return toMonths(ms) / 365;
	}
	
	/**
	 * Prints the elapsed time once a second for 1000 iterations through generateTimeFromMillions.
	 */
	public static void main(String[] args) {
		long start = System.currentTimeMillis();
		for(int i= 0; i< 1000; i++){
			try{
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			long currentTime = System.currentTimeMillis();
			System.out.println(generateTimeFromMillions(currentTime-start));
		}
	}

}
