/*
 * Holds the content URI that UserDao passes to the ContentResolver for its inserts, updates,
 * queries and counts of user accounts.
 */
package com.fenvator.stocknews.db.contract;

import android.net.Uri;

import com.fenvator.common.db.DatabaseColumns;

public class UsersContract implements DatabaseColumns{
	public static final Uri CONTENT_URI = Uri.parse("content://stocknewsdb/users");
}
