/*
 * Turns raw counts and second durations into short display strings: counts of ten thousand or more
 * become one-decimal "w" units with a fixed cap, and durations become whole seconds or whole
 * minutes.
 */
package com.talrira.mxbaking.stream;

public class FormatUtils {

    /**
     * 格式化数量，超过一万时以w为单位，e.g 1.5w
     */
    public static String formatCount(int length) {
        String countString = "";
        if (length < 10000) {
            countString = String.valueOf(length);
        } else if (length <= 99990000) {
            float count = ((float) length) / 10000F;
            countString = String.format("%.1f", count) + "w";
        } else {
            countString = "9999w+";
        }

        return countString;
    }

    /**
     * 格式化时长（秒），返回格式化的时长，e.g 48s
     */
    public static String formatDurationShort(long duration) {
        String result = "";
        if (duration < 60) {
            result = duration + "s";
        } else {
            // Minutes are truncated, so 125 seconds gives "2m"; negative durations take the first
            // branch, e.g. -5 gives "-5s".
            int minute = (int) (duration / 60);
            result =  minute + "m";
        }
        return result;
    }
}
