/*
 * Reads EditText input with all whitespace removed and checks required fields for emptiness.
 */
package com.fenvator.stocknews.util;

import android.content.Context;
import android.widget.EditText;

import com.fenvator.common.utils.StringUtils;

public class EditTextUtil {

	public static String getTrimmedText(EditText editText) {
		// The regex strips every whitespace character, not only the ends, so " 12 3 " becomes
		// "123".
		return editText.getText().toString().trim().replaceAll("\\s*", "");
	}

	/**
	 * 检查EditText是否有效（即文字不能为空），无效时弹出Toast。
	 * 
	 * <p>
	 * 要求EditText的tag必须放入String资源id(Integer)，以表明该EditText的名称 如：String
	 * id是tag_name，则tag应为tag_name的id值。 这样当EditText无效时，可以提示该id对应的String资源。
	 * </p>
	 * 
	 */
	public static boolean hasInvalidField(Context context, EditText... editTexts) {
		for (EditText ed : editTexts) {
			String text = EditTextUtil.getTrimmedText(ed);
			// Stops at the first empty field with an Integer tag and toasts that string resource.
			// An empty field without such a tag is skipped and does not count as invalid.
			if (StringUtils.isEmpty(text)) {
				Object tag = ed.getTag();
				if (tag instanceof Integer) {
					ToastUtils.showToastRes(context, (Integer) tag);
					return true;
				}
			}
		}
		return false;
	}
}
