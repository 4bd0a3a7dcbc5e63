/*
 * Holds one update-check result: a state flag plus version code, name, download URL and release
 * notes. The JSONField annotations bind these to the server keys details, url, patch and name for
 * fastjson, while VersionFetcher fills the same values by hand.
 */
package com.fenvator.stocknews.setting.update;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.stocknews.api.BaseResult;

public class VersionInfo extends BaseResult {

	private static final long serialVersionUID = 5123742533678010191L;

	/**
	 * These defaults, false, empty strings and -1, are what callers see when the response lacks
	 * the matching keys.
	 */
	private boolean state = false;
	private String versionContent = "";
	private int versionCode = -1;
	private String versionName = "";
	private String versionUrl = "";

	/**
	 * True only when the server returned a result object; UpdateManager treats it as an update
	 * being available.
	 */
	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	@JSONField(name = "details")
	public String getVersionContent() {
		return versionContent;
	}

	@JSONField(name = "details")
	public void setVersionContent(String versionContent) {
		this.versionContent = versionContent;
	}

	@JSONField(name = "url")
	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	@JSONField(name = "url")
	public String getVersionUrl() {
		return versionUrl;
	}

	@JSONField(name = "patch")
	public int getVersionCode() {
		return versionCode;
	}

	@JSONField(name = "patch")
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	@JSONField(name = "name")
	public String getVersionName() {
		return versionName;
	}

	@JSONField(name = "name")
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
