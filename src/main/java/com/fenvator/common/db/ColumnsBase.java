package com.fenvator.common.db;

/**
 * 表字段常量基类
 * 
 */
public abstract class ColumnsBase implements DatabaseColumns {

}
