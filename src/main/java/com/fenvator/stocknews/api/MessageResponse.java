/*
 * Carries a text prompt from a response, mapping the JSON key "msg" onto the public message field
 * through its accessor pair.
 */
package com.fenvator.stocknews.api;

import com.alibaba.fastjson.annotation.JSONField;

public class MessageResponse extends BaseResult {
	private static final long serialVersionUID = -7710288845064851013L;

	// 提示信息
	public String message;

	@JSONField(name = "msg")
	public String getMsg() {
		return message;
	}

	@JSONField(name = "msg")
	public void setMsg(String msg) {
		this.message = msg;
	}

}
