/*
 * Calls the system check endpoint and turns its JSON into a VersionInfo. ApiException from the
 * request reaches the caller, while a JSONException is caught, leaving whatever fields were
 * already set. State and ok become true only when "result" holds a JSON object; otherwise the
 * defaults come back, which UpdateManager reads as no update.
 */
package com.fenvator.stocknews.setting.update;

import android.content.Context;

import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.util.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionFetcher {
	private Context context;
	private AccountManager settings;

	public VersionFetcher(Context context) {
		this.context = context;
		settings = AccountManager.getInstance();
	}

	public VersionInfo fetch() throws ApiException {
		String result = ApiClient.get(ApiUrls.getSystemCheckUrl(), null);

		VersionInfo versionInfo = new VersionInfo();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("result")) {
				Object object = jsonObject.get("result");
				if (object instanceof JSONObject) {
					JSONObject resultObject = (JSONObject) object;
					// State is set before the fields are read, so a JSONException on a later field
					// still returns state true with the fields read so far.
					versionInfo.setState(true);
					if (resultObject.has("name")) {
						versionInfo.setVersionName(resultObject.getString("name"));
					}
					if (resultObject.has("url")) {
						versionInfo.setVersionUrl(resultObject.getString("url"));
					}
					// isNull is true for both a missing key and a JSON null, so either case leaves
					// versionCode at -1.
					if (!resultObject.isNull("patch")) {
						versionInfo.setVersionCode(resultObject.getInt("patch"));
					}
					if (resultObject.has("details")) {
						versionInfo.setVersionContent(resultObject.getString("details"));
					}
					versionInfo.setOk(true);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return versionInfo;
	}
}
