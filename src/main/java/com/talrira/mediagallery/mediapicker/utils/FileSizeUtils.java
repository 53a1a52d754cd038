/*
 * Turns byte counts into short readable strings: formatFileSize steps through 1024-based units
 * from B to TB, and formatSizeKbMb gives one decimal in K or M using the default locale.
 */
package com.talrira.mediagallery.mediapicker.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class FileSizeUtils {

    /**
     * 格式化单位
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The unit index is the base-1024 exponent, truncated: for 1536, log10(1536)/log10(1024) ≈
        // 1.06 gives 1, so the output is "1.5 kB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public String formatSizeKbMb(double size) {
        if (size == 0) {
            return "0K";
        }

        if (size >= 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1f", size  / (1024.0 * 1024.0) ) + "M";
        }
        return String.format(Locale.getDefault(), "%.1f", size / 1024.0 ) + "K";
    }
}
