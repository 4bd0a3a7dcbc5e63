/*
 * Shared base for stock records, mapping symbol, code, name, logos and region from JSON by
 * fastjson through annotated accessor pairs that subclasses inherit. The class is abstract, so its
 * data is always held in a subclass instance such as StockQuote or StockSummary.
 */
package com.fenvator.stocknews.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.common.base.IEntity;

public abstract class StockBase implements IEntity{

	private static final long serialVersionUID = -7038159768967988672L;
	public String symbol;
	public String code;
	public String name;
	public String logo;
	public String logoBlackUri;
	public int region;
	
	@JSONField(name="symbol")
	public String getSymbol() {
		return symbol;
	}
	
	@JSONField(name="symbol")
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
	@JSONField(name="code")
	public String getCode() {
		return code;
	}
	
	@JSONField(name="code")
	public void setCode(String code) {
		this.code = code;
	}
	
	@JSONField(name="name")
	public String getName() {
		return name;
	}
	
	@JSONField(name="name")
	public void setName(String name) {
		this.name = name;
	}
	
	@JSONField(name="logo")
	public String getLogo() {
		return logo;
	}
	
	@JSONField(name="logo")
	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	@JSONField(name="region")
	public int getRegion() {
		return region;
	}

	@JSONField(name="region")
	public void setRegion(int region) {
		this.region = region;
	}
	
	/**
	 * The accessors are named getLogoBlack and setLogoBlack while the field is logoBlackUri; the
	 * annotation ties both to the logo_black_uri key regardless of the method names.
	 */
	@JSONField(name="logo_black_uri")
	public String getLogoBlack() {
		return logoBlackUri;
	}
	
	@JSONField(name="logo_black_uri")
	public void setLogoBlack(String logoBlackUri) {
		this.logoBlackUri = logoBlackUri;
	}
}
