/*
 * Converts JSON text to objects with fastjson, using org.json only to split arrays into their
 * elements.
 */
package com.fenvator.stocknews.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static String getStringOrNull(JSONObject json, String key)
			throws JSONException {
		// org.json's isNull is true for a missing key as well as for JSON null, so both give null.
		return json.isNull(key) ? null : json.getString(key);
	}

	public static Object[] parseJsonArray(String jsonData, Class type) {
		if (jsonData == null) {
			return null;
		}
		Object[] array = null;
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonData);
			int len = jsonArray.length();
			// Created through reflection with type as the component type, so callers can cast the
			// result to type[]; e.g. a two-element array with Foo.class yields a Foo[2].
			array = (Object[]) Array.newInstance(type, len);
			for (int i = 0; i < len; i++) {
				array[i] = JSON.parseObject(jsonArray.getString(i), type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stays null when the text is not a valid JSON array.
		return array;
	}

	public static Object parseJsonObject(String jsonData, Class type) {
		if (jsonData == null) {
			return null;
		}
		return JSON.parseObject(jsonData, type);
	}

}
