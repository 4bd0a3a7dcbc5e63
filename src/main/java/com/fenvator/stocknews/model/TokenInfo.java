/*
 * Holder for three token strings with plain accessors and no JSON annotations. The fields are
 * private, so the accessors are the only way to read or set them.
 */
package com.fenvator.stocknews.model;

import com.fenvator.common.base.IEntity;

public class TokenInfo implements IEntity{
	
	private static final long serialVersionUID = -5550347992872368904L;
	
	private String qToken;
	private String qUrlPrefix;
	private String token;

	public String getQToken() {
		return qToken;
	}

	public void setQToken(String qToken) {
		this.qToken = qToken;
	}

	public String getQUrlPrefix() {
		return qUrlPrefix;
	}

	public void setQUrlPrefix(String qUrlPrefix) {
		this.qUrlPrefix = qUrlPrefix;
	}
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
