package com.fenvator.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri与文件路径转换
 */
public class UriUtils {

	private static final String FILE_SCHEME = "file://";

	/**
	 * A "file://" uri string becomes its path; anything else is taken as a path already.
	 */
	public static String getFilePath(String uriOrPath) {
		if (uriOrPath != null && uriOrPath.startsWith(FILE_SCHEME)) {
			return Uri.parse(uriOrPath).getPath();
		}
		// A null input comes back as null.
		return uriOrPath;
	}

	/**
	 * The file path behind a file or content uri (a picked image's DATA column); null when the
	 * provider gives none.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// The scheme is compared ignoring case; a null scheme falls through to the query.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			// Only the first column of the first row is read; an empty cursor or a provider error
			// gives null.
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including the early return.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
