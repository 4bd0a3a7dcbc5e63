package com.fenvator.common.db;

import android.provider.BaseColumns;

/**
 * 数据库表字段常量封装
 * 
 */
public interface DatabaseColumns extends BaseColumns {
}
