/*
 * Stores and loads DownloadInfo records through the ContentResolver at
 * DownloadsContract.CONTENT_URI, so every read and write in this class goes through the content
 * provider behind that URI. One lazily created instance, built from the BaseApplication context,
 * serves all callers. insert and updateByKey copy DownloadInfo fields into ContentValues by column
 * name, and fromCursor maps the same names back, so a renamed column must change in all three
 * places. query and queryWithLimit run the query and hand the cursor to fromCursor, which also
 * closes it.
 */
package com.fenvator.stocknews.db.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvator.common.base.BaseApplication;
import com.fenvator.common.db.CursorHelper;
import com.fenvator.stocknews.db.contract.DownloadsContract;
import com.gushiyingxiong.download.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao extends CursorHelper {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static DownloadDao instance;

	private DownloadDao(Context context) {
		super(context);
	}

	/**
	 * synchronized so two threads calling at once cannot both see null and build two instances.
	 * Throws IllegalArgumentException when BaseApplication.getInstance returns null.
	 */
	public static synchronized DownloadDao getInstance() {
		if (instance == null) {
			BaseApplication context = BaseApplication.getInstance();
			if (context == null)
				throw new IllegalArgumentException("context is null!");
			instance = new DownloadDao(context);
		}
		return instance;
	}

	/**
	 * Writes every DownloadInfo field except the id. The new id is parsed from the last path
	 * segment of the URI the resolver returns, so a result ending in /downloads/42 yields 42; a
	 * null URI yields -1.
	 */
	public long insert(DownloadInfo v) {
		ContentValues cv = new ContentValues();
		cv.put("filePath", v.getFilePath());
		cv.put("fileName", v.getFileName());
		cv.put("fileSize", v.getFileSize());
		cv.put("mimeType", v.getMimeType());
		cv.put("haveRead", v.getHaveRead());
		cv.put("state", v.getState());
		cv.put("key", v.getKey());
		cv.put("classid", v.getClassid());
		cv.put("ext1", v.getExt1());
		cv.put("ext2", v.getExt2());
		cv.put("ext3", v.getExt3());
		cv.put("ext4", v.getExt4());
		cv.put("ext5", v.getExt5());
		Uri uri = context.getContentResolver().insert(
				DownloadsContract.CONTENT_URI, cv);
		if (uri != null) {
			return ContentUris.parseId(uri);
		}
		return -1;
	}

	/**
	 * Returns the number of rows the resolver reports as changed, widened from int; each ? in
	 * selection is filled from selectionArgs in order.
	 */
	public long update(ContentValues values, String selection,
			String[] selectionArgs) {
		ContentResolver resolver = context.getContentResolver();
		return resolver.update(DownloadsContract.CONTENT_URI, values, selection,
				selectionArgs);
	}

	/**
	 * Returns a raw List of DownloadInfo, or null when the resolver returns no cursor.
	 */
	public List query(String selection, String[] selectionArgs,
			String sortOrder) {
		return queryWithLimit(selection, selectionArgs, sortOrder, 0);
	}

	public List queryWithLimit(String selection, String[] selectionArgs,
			String sortOrder, int limit) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = DownloadsContract.CONTENT_URI;
		// A null projection requests every column, which fromCursor needs because it looks each
		// column up by name.
		Cursor cursor = resolver.query(uri, null, selection, selectionArgs, sortOrder);
		return fromCursor(cursor);
	}

	/**
	 * 从游标读取下载记录列表并关闭游标，游标为空时返回 null
	 */
	public static List fromCursor(Cursor cursor) {
		List list = null;

		if (cursor != null) {
			// Sized to the row count up front. With zero rows moveToFirst fails, isAfterLast is
			// true at once, and an empty list is returned rather than null.
			list = new ArrayList(cursor.getCount());

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DownloadInfo v = new DownloadInfo();
				// getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
				// so every name read here must exist in the provider's result.
				v.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
				v.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
				v.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
				v.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
				v.setHaveRead(cursor.getLong(cursor.getColumnIndexOrThrow("haveRead")));
				v.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow("mimeType")));
				v.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
				v.setKey(cursor.getString(cursor.getColumnIndexOrThrow("key")));
				v.setClassid(cursor.getInt(cursor.getColumnIndexOrThrow("classid")));
				v.setExt1(cursor.getString(cursor.getColumnIndexOrThrow("ext1")));
				v.setExt2(cursor.getString(cursor.getColumnIndexOrThrow("ext2")));
				v.setExt3(cursor.getString(cursor.getColumnIndexOrThrow("ext3")));
				v.setExt4(cursor.getString(cursor.getColumnIndexOrThrow("ext4")));
				v.setExt5(cursor.getString(cursor.getColumnIndexOrThrow("ext5")));
				list.add(v);
				cursor.moveToNext();
			}
			// Closed after the loop, so callers must not use the cursor once this returns.
			cursor.close();
		}

		return list;
	}

	/**
	 * 根据key更新下载信息
	 */
	public long updateByKey(DownloadInfo downloadInfo, String id) {
		// The parameter named id is the key value bound to this placeholder. The values below
		// leave out key and _id, so a matched row keeps its key; the result is the number of rows
		// updated, 0 when no row has that key.
		String whereClause = "key = ? ";
		String[] whereArgs = new String[] { id };

		ContentValues values = new ContentValues();
		values.put("filePath", downloadInfo.getFilePath());
		values.put("fileName", downloadInfo.getFileName());
		values.put("fileSize", downloadInfo.getFileSize());
		values.put("mimeType", downloadInfo.getMimeType());
		values.put("haveRead", downloadInfo.getHaveRead());
		values.put("state", downloadInfo.getState());
		values.put("classid", downloadInfo.getClassid());
		values.put("ext1", downloadInfo.getExt1());
		values.put("ext2", downloadInfo.getExt2());
		values.put("ext3", downloadInfo.getExt3());
		values.put("ext4", downloadInfo.getExt4());
		values.put("ext5", downloadInfo.getExt5());
		return update(values, whereClause, whereArgs);
	}
}
