/*
 * Saves and loads UserAccount rows through the ContentResolver at UsersContract.CONTENT_URI, using
 * one lazily created instance built from the StockNewsApplication context. toContentValues and
 * queryWithLimit name the same four columns, uid, nickname, picture and signature, one to write
 * and one to read. save combines count with insert or update to give an upsert keyed by uid, and
 * queryFirst builds on query to return a single match.
 */
package com.fenvator.stocknews.db.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvator.common.db.CursorHelper;
import com.fenvator.stocknews.db.contract.UsersContract;
import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class UserDao extends CursorHelper {
    private static UserDao instance;

    private UserDao(Context context) {
        super(context);
    }

    /**
     * Builds the instance on first use and reuses it afterwards; throws IllegalArgumentException
     * when StockNewsApplication.getInstance returns null.
     */
    public static UserDao getInstance() {
        if (instance == null) {
            StockNewsApplication context = StockNewsApplication.getInstance();
            if (context == null)
                throw new IllegalArgumentException("context is null!");
            instance = new UserDao(context);
        }
        return instance;
    }
    
    /**
     * Returns the new row id parsed from the last segment of the URI the resolver returns, or -1
     * when it returns null.
     */
    public long insert(UserAccount v) {
		ContentValues cv = toContentValues(v);
		Uri uri = context.getContentResolver().insert(UsersContract.CONTENT_URI, cv);
		if (uri != null) {
			return ContentUris.parseId(uri);
		}
		return -1;
	}

	/**
	 * Returns the count of rows the resolver reports as changed, widened to long.
	 */
	public long update(ContentValues values, String selection,
			String[] selectionArgs) {
		ContentResolver resolver = context.getContentResolver();
		return resolver.update(UsersContract.CONTENT_URI, values, selection,
				selectionArgs);
	}

	public List<UserAccount> query(String selection, String[] selectionArgs,
			String sortOrder) {
		return queryWithLimit(selection, selectionArgs, sortOrder, 0);
	}

	public List<UserAccount> queryWithLimit(String selection, String[] selectionArgs,
			String sortOrder, int limit) {
		Uri uri = UsersContract.CONTENT_URI;
		if (limit > 0)
			uri = uri
					.buildUpon()
					.appendQueryParameter("limit",
							"" + limit).build();

		ContentResolver resolver = context.getContentResolver();

		Cursor cursor = resolver.query(uri, null, selection, selectionArgs,
				sortOrder);
		// Unlike DownloadDao.fromCursor, this always returns a list, empty when the resolver gives
		// no cursor or no rows.
		List<UserAccount> list = new ArrayList<>();
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				UserAccount v = new UserAccount();
				// Only these four columns are read into each account, each through CursorHelper's
				// getColumnString.
				v.uid = getColumnString(cursor, "uid");
				v.nickname = getColumnString(cursor, "nickname");
				v.picture = getColumnString(cursor, "picture");
				v.signature = getColumnString(cursor, "signature");
				list.add(v);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 返回第一条匹配的用户信息，没有时返回 null
	 */
	public UserAccount queryFirst(String selection, String[] selectionArgs) {
		// With a null sort order, which row counts as first depends on the provider's default
		// ordering.
		List<UserAccount> contents = query(selection, selectionArgs,
				null);
		return contents != null && contents.size() > 0 ? contents.get(0) : null;
	}

	/**
	 * Returns the number of matching rows, or 0 when the resolver returns no cursor; the
	 * moveToFirst check keeps an empty cursor at 0.
	 */
	public int count(String selection, String[] selectionArgs) {
		Uri uri = UsersContract.CONTENT_URI;
		ContentResolver resolver = context.getContentResolver();

		Cursor cursor = resolver.query(uri, null, selection, selectionArgs,
				null);
		int count = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				count = cursor.getCount();
			}
			cursor.close();
		}
		return count;
	}

	/**
	 * Upserts by uid: when count finds no row with this uid it inserts and returns the new row id,
	 * otherwise it updates every matching row and returns how many changed, so the two branches
	 * return different kinds of number.
	 */
	public long save(UserAccount s) {
		String selection = "uid = ?";
		String[] selectionArgs = new String[] { String.valueOf(s.uid) };
		if (count(selection, selectionArgs) == 0) {
			return insert(s);
		}
		return update(toContentValues(s), selection, selectionArgs);
	}
    /**
     * Maps the four account fields to their column names; insert and save both use it, so the same
     * columns are written on either path.
     */
    public ContentValues toContentValues(UserAccount account){
    	ContentValues values = new ContentValues() ;
    	values.put("uid", account.uid);
    	values.put("nickname", account.nickname);
    	values.put("picture",  account.picture);
    	values.put("signature", account.signature);
 		
         return values ;
    }
}
