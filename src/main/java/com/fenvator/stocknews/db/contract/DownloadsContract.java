/*
 * Holds the content URI that DownloadDao passes to the ContentResolver for every read and write of
 * download records.
 */
package com.fenvator.stocknews.db.contract;

import android.net.Uri;

import com.fenvator.common.db.ColumnsBase;

public class DownloadsContract extends ColumnsBase{
	public static final Uri CONTENT_URI = Uri.parse("content://stocknewsdb/downloads");
}
