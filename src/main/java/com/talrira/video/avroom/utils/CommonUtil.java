/*
 * Parses a decimal string to an int, returning 0 for null, empty or unparseable input, so "12a"
 * gives 0.
 */
package com.talrira.video.avroom.utils;

import com.blankj.utilcode.util.StringUtils;

public class CommonUtil {

  public static int stringToInt(String str) {
      int i = 0;
      if (StringUtils.isEmpty(str)) {
          return i;
      }
      try {
          i = Integer.parseInt(str);
      } catch (Exception e) {
      }
      return i;
  }
}
