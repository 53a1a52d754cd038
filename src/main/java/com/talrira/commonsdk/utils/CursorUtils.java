/*
 * Reads one column of a cursor's current row by name, giving 0 or an empty string instead of
 * failing when the column is absent.
 */
package com.talrira.commonsdk.utils;

import android.database.Cursor;

public class CursorUtils {

	public static int getIntByColumn(Cursor cursor, String colName) {
		int index = cursor.getColumnIndex(colName);
		int result = 0;
		if (-1 != index) {
			result = cursor.getInt(index);
		}
		return result;
	}

	public static String getStringByColumn(Cursor cursor, String colName) {
		int index = cursor.getColumnIndex(colName);
		String result = "";
		if (-1 != index) {
			result = cursor.getString(index);
		}
		return result;
	}

}
