/*
 * Gives ContentProvider subclasses SQLite access through a private SQLiteOpenHelper built from the
 * subclass's database name and version. onCreate builds the helper. The database itself opens when
 * a subclass first asks for a readable or writable connection, and the helper then hands schema
 * creation and upgrades to onCreateTables and onUpgradeTables. switchDatabase replaces the helper,
 * so later connections go to another database file.
 */
package com.fenvator.common.db;

import android.content.ContentProvider;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 基本的ContentProvider封装
 * 
 */
public abstract class BaseContentProvider extends ContentProvider {

	/**
	 * Replaced by switchDatabase; null only before onCreate runs.
	 */
	private DatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext(), getDatabaseName());
		return true;
	}

	/**
	 * 获取数据库只读链接
	 * 
	 * @return
	 */
	protected SQLiteDatabase getReadableDb() {
		SQLiteDatabase db = null;
		try {
			// Returns null when opening fails, so callers must check the result.
			db = dbHelper.getReadableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return db;
	}

	/**
	 * 获取可写数据库链接
	 * 
	 * @return
	 */
	protected SQLiteDatabase getWritableDb() {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return db;
	}

	/**
	 * 切换数据库
	 * */
	public void switchDatabase(String databaseName) {
		// The same name keeps the current helper and its open connection; otherwise the old helper
		// is closed before the new one is made.
		if (dbHelper == null || !dbHelper.getDatabaseName().equals(databaseName)) {
			if (dbHelper != null)
				dbHelper.close();
			dbHelper = new DatabaseHelper(getContext(), databaseName);
		}
	}

	protected abstract void onCreateTables(SQLiteDatabase db);

	protected abstract void onUpgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * 指定数据库名称
	 * 
	 * @return
	 */
	protected abstract String getDatabaseName();

	/**
	 * 指定数据库版本
	 * 
	 * @return
	 */
	protected abstract int getDatabaseVersion();

	/**
	 * 数据库辅助类，自动创建和更新表
	 * 
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {

		private final String databaseName;

		public DatabaseHelper(Context context, String databaseName) {
			// The version is read once, when the helper is built.
			super(context, databaseName, null, getDatabaseVersion());
			this.databaseName = databaseName;
		}

		@Override
		public String getDatabaseName() {
			return databaseName;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			onCreateTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onUpgradeTables(db, oldVersion, newVersion);
		}

		/**
		 * The empty body lets a file with a higher stored version open unchanged, where the
		 * SQLiteOpenHelper default would throw.
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

}
