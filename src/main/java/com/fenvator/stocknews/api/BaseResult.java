/*
 * Holds the success flag and error message that ApiClient's parsers set on every result they
 * build; subclasses add the parsed fields.
 */
package com.fenvator.stocknews.api;

import com.fenvator.common.base.IEntity;

/**
 * 返回结果基类
 */
public abstract class BaseResult implements IEntity {

    private static final long serialVersionUID = 4015424135729634289L;

    private boolean ok;

    private String error;

    public void setError(String error) {
	this.error = error;
    }

    public String getError() {
	return this.error;
    }

    public boolean isOk() {
	return ok;
    }


    public void setOk(boolean ok) {
	this.ok = ok;
    }
}
