/*
 * Serves two SQLite tables, user and Download, through a content provider under the authority
 * "stocknewsdb". A static UriMatcher maps each URI to a collection or single-row code. Each query,
 * insert, update and delete call switches on that code to pick the table, and for single rows adds
 * an _id condition parsed from the URI's last segment. Schema creation and upgrades run through
 * hooks of BaseContentProvider, which also supplies the database handles. Successful inserts and
 * every update or delete notify the content resolver, which refreshes cursors that query
 * registered on matching URIs.
 */
package com.fenvator.stocknews.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.fenvator.common.db.BaseContentProvider;
import com.fenvator.stocknews.db.contract.DownloadsContract;
import com.fenvator.stocknews.db.contract.UsersContract;

public class StockNewsProvider extends BaseContentProvider {

    /**
     * Starts with NO_MATCH, so any URI not added in the static block yields -1 and reaches the
     * default branch that throws.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    // download
    private static final int DOWNLOADS_COLLECTION_URI_INDICATOR = 1;
    private static final int DOWNLOADS_ITEM_URI_INDICATOR = 2;

    // user
    private static final int USERS_COLLECTION_URI_INDICATOR = 5;
    private static final int USERS_ITEM_URI_INDICATOR = 6;

    /**
     * *********************************************** Match all of the URI
     * here *
     */
    static {
        // Each table gets a collection pattern and a "/#" item pattern; # matches only a numeric
        // segment, so "downloads/abc" is not matched.
        uriMatcher.addURI("stocknewsdb", "downloads",
                DOWNLOADS_COLLECTION_URI_INDICATOR);
        uriMatcher.addURI("stocknewsdb", "downloads/#",
                DOWNLOADS_ITEM_URI_INDICATOR);

        uriMatcher.addURI("stocknewsdb", "users",
                USERS_COLLECTION_URI_INDICATOR);
        uriMatcher.addURI("stocknewsdb", "users/#",
                USERS_ITEM_URI_INDICATOR);
    }

    @Override
    @Deprecated
    protected String getDatabaseName() {
        return "kline.db";
    }

    @Override
    protected int getDatabaseVersion() {
        return 1;
    }

    @Override
    protected void onCreateTables(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on a file that already has the tables, as after
        // dropAllTables. _id INTEGER PRIMARY KEY aliases SQLite's rowid, so the id returned by
        // insert is this column.
        db.execSQL("CREATE TABLE IF NOT EXISTS user (_id INTEGER PRIMARY KEY,uid TEXT,nickname TEXT,picture TEXT,signature TEXT,ext1 TEXT,ext2 TEXT,ext3 TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS Download (_id INTEGER PRIMARY KEY,key TEXT,filePath TEXT,fileName TEXT,fileSize INTEGER,haveRead INTEGER,mimeType TEXT,state INTEGER,classid INTEGER,ext1 TEXT,ext2 TEXT,ext3 TEXT,ext4 TEXT,ext5 TEXT,create_at INTEGER,modified_at INTEGER);");
    }

    @Override
    protected void onUpgradeTables(SQLiteDatabase db, int oldVersion,
            int newVersion) {
        // Applies each version after oldVersion in order up to newVersion; for example, old 1 and
        // new 3 runs upgradeToVersion(2) and then upgradeToVersion(3).
        int upgradeTo = oldVersion + 1;
        while (upgradeTo <= newVersion) {
            try {
                upgradeToVersion(db, upgradeTo);
                upgradeTo++;
            } catch (Exception e) {
                // On the first failing step both tables are dropped and recreated empty, so stored
                // rows are lost, and the loop stops because the fresh schema needs no further
                // steps.
                dropAllTables(db);
                onCreateTables(db);
                e.printStackTrace();
                break;
            }
        }

    }

    /**
     * IF EXISTS keeps each drop from failing when that table is already gone.
     */
    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + "user");
        db.execSQL("DROP TABLE IF EXISTS " + "Download");
    };

    @SuppressWarnings("unused")
    private void upgradeToVersion(SQLiteDatabase db, int version) {
        switch (version) {

        }
    }

    /*
     * ********************************************Provider Interface************
     * **
     */

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor result = null;

        String orderBy = null;
        String selectionFinal = null;
        String table = null;
        // The switch sets the table, the final WHERE clause and the order, falling back to _id
        // when sortOrder is null or empty.
        int matcher = uriMatcher.match(uri);
        switch (matcher) {
        case DOWNLOADS_COLLECTION_URI_INDICATOR:
            orderBy = TextUtils.isEmpty(sortOrder) ? "_id"
                    : sortOrder;
            selectionFinal = selection;
            table = "Download";
            // do Query
            break;
        case USERS_COLLECTION_URI_INDICATOR:
            orderBy = TextUtils.isEmpty(sortOrder) ? "_id"
                    : sortOrder;
            selectionFinal = selection;
            table = "user";
            break;
        // For single-row URIs the caller's selection is wrapped in parentheses and ANDed with the
        // id, so "state=1" on downloads/7 becomes "(state=1) AND _id=7". The id is written into
        // the SQL text, so selectionArgs still bind only the caller's own placeholders.
        case DOWNLOADS_ITEM_URI_INDICATOR:
            // Item
            selectionFinal = TextUtils.isEmpty(selection) ? ("_id" + "=" + ContentUris
                    .parseId(uri)) : ("(" + selection + ") AND " + "_id"
                    + "=" + ContentUris.parseId(uri));
            orderBy = TextUtils.isEmpty(sortOrder) ? "_id"
                    : sortOrder;
            table = "Download";
            break;
        case USERS_ITEM_URI_INDICATOR:
            orderBy = TextUtils.isEmpty(sortOrder) ? "_id"
                    : sortOrder;
            selectionFinal = TextUtils.isEmpty(selection) ? ("_id" + "=" + ContentUris
                    .parseId(uri)) : ("(" + selection + ") AND " + "_id"
                    + "=" + ContentUris.parseId(uri));
            table = "user";
            break;
        default:
            throw new IllegalArgumentException("Unknown Uri: " + uri
                    + " matcher" + matcher);
        }

        // Reads use the readable handle from the base class; the writing methods below use the
        // writable one.
        SQLiteDatabase db = getReadableDb();
        result = db.query(table, projection, selectionFinal, selectionArgs,
                null, null, orderBy);
        // Registers the cursor for changes on this URI, so the notifyChange calls in insert,
        // update and delete can trigger a reload.
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // Collection URIs map to "dir" MIME types and single-row URIs to "item" types, one pair
        // per table.
        switch (uriMatcher.match(uri)) {
        case DOWNLOADS_COLLECTION_URI_INDICATOR:
            return "vnd.android.cursor.dir/stocknewsdb.download";
        case DOWNLOADS_ITEM_URI_INDICATOR:
            return "vnd.android.cursor.item/stocknewsdb.download";

        case USERS_COLLECTION_URI_INDICATOR:
            return "vnd.android.cursor.dir/stocknewsdb.user";
        case USERS_ITEM_URI_INDICATOR:
            return "vnd.android.cursor.item/stocknewsdb.user";
        default:
            throw new IllegalArgumentException(
                    "getType() Unknown Uri : " + uri);
        }

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int matcher = uriMatcher.match(uri);
        long result = -1;
        Uri newUri = null;

        // Works on a copy of the caller's values, or on an empty set when values is null.
        ContentValues initialValues = (values != null) ? new ContentValues(
                values) : new ContentValues();

        SQLiteDatabase db = getWritableDb();
        // Only collection URIs are accepted here; an item URI such as users/3 reaches the default
        // branch and throws.
        switch (matcher) {
        case DOWNLOADS_COLLECTION_URI_INDICATOR:
            result = db.insert("Download", null, initialValues);
            // SQLiteDatabase.insert returns -1 on failure. In that case newUri stays null and no
            // notification is sent; on success the new row id is appended to the contract's
            // CONTENT_URI.
            if (result > 0) {
                newUri = ContentUris.withAppendedId(
                        DownloadsContract.CONTENT_URI, result);
                // notify the url change
                getContext().getContentResolver().notifyChange(newUri, null);
            }
            break;
        case USERS_COLLECTION_URI_INDICATOR:
            result = db.insert("user", null, initialValues);
            if (result > 0) {
                newUri = ContentUris
                        .withAppendedId(UsersContract.CONTENT_URI, result);
                // notify the url change
                getContext().getContentResolver().notifyChange(newUri, null);
            }
            break;
        default:
            throw new IllegalArgumentException("Unknown Uri : " + uri
                    + " Matcher : " + matcher);
        }

        // A null return means no row was inserted.
        return newUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = -1;
        int matcher = uriMatcher.match(uri);
        SQLiteDatabase db = getWritableDb();

        switch (matcher) {
        case DOWNLOADS_COLLECTION_URI_INDICATOR:
            // A null selection on a collection URI deletes every row of the table, and the
            // returned count covers all of them.
            result = db.delete("Download", selection, selectionArgs);
            break;

        case DOWNLOADS_ITEM_URI_INDICATOR:
            // Item deletes put the _id test first and AND the parenthesized selection after it, so
            // users/4 with "uid=?" gives "_id=4 AND (uid=?)".
            result = db.delete("Download",
                    "_id" + "=" + ContentUris.parseId(uri)
                            + (TextUtils.isEmpty(selection) ? "" : " AND ("
                                    + selection + ")"), selectionArgs);
            break;
        case USERS_COLLECTION_URI_INDICATOR:
            result = db.delete("user", selection, selectionArgs);
            break;

        case USERS_ITEM_URI_INDICATOR:
            result = db.delete("user",
                    "_id" + "=" + ContentUris.parseId(uri)
                            + (TextUtils.isEmpty(selection) ? "" : " AND ("
                                    + selection + ")"), selectionArgs);
            break;
        default:
            throw new IllegalArgumentException("Unkown Uri :" + uri
                    + " Matcher : " + matcher);
        }

        // notify the url change
        getContext().getContentResolver().notifyChange(uri, null);

        // Returns the row count from SQLiteDatabase.delete; the notification above fires on the
        // request URI even when nothing was removed.
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int result = -1;
        int matcher = uriMatcher.match(uri);
        SQLiteDatabase db = getWritableDb();
        // Copies the values as insert does, so the caller's object is never passed to the
        // database.
        ContentValues initialValues = (values != null) ? new ContentValues(
                values) : new ContentValues();
        // Routes tables and WHERE clauses the same way delete does, including the leading _id test
        // for item URIs.
        switch (matcher) {
        case DOWNLOADS_COLLECTION_URI_INDICATOR:
            result = db.update("Download", initialValues, selection,
                    selectionArgs);
            break;

        case DOWNLOADS_ITEM_URI_INDICATOR:
            result = db.update("Download", initialValues,
                    "_id" + "=" + ContentUris.parseId(uri)
                            + (TextUtils.isEmpty(selection) ? "" : " AND ("
                                    + selection + ")"), selectionArgs);
            break;
        case USERS_COLLECTION_URI_INDICATOR:
            result = db.update("user", initialValues, selection,
                    selectionArgs);
            break;
        case USERS_ITEM_URI_INDICATOR:
            result = db.update("user", initialValues,
                    "_id" + "=" + ContentUris.parseId(uri)
                            + (TextUtils.isEmpty(selection) ? "" : " AND ("
                                    + selection + ")"), selectionArgs);
            break;

        default:
            throw new IllegalArgumentException("Unknown Uri : " + uri
                    + " Matcher : " + matcher);
        }

        // notify the url change
        getContext().getContentResolver().notifyChange(uri, null);

        // Returns the number of rows changed, and the notification has already fired even if that
        // number is 0.
        return result;
    }

}
