/*
 * Base for Cursor readers that hold a Context; getColumnString throws IllegalArgumentException
 * when the named column is absent.
 */
package com.fenvator.common.db;

import android.content.Context;
import android.database.Cursor;

public abstract class CursorHelper {

	protected Context context;

	public CursorHelper(Context context) {
		this.context = context;
	}
	
	protected String getColumnString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

}
