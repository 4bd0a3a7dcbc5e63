/*
 * Chat message bound from JSON by fastjson through annotated setter and getter pairs.
 */
package com.fenvator.stocknews.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.common.base.IEntity;

public class ChatMessage implements IEntity {
	/**
	 * cid is a long, so ids beyond the int range are held as they are.
	 */
	public long cid;
	public String nickname;
	public String content;
	public boolean isServiceMsg;

	@JSONField(name = "cid")
	public void setCid(long cid) {
		this.cid = cid;
	}

	@JSONField(name = "cid")
	public long getCid() {
		return cid;
	}

	@JSONField(name = "nickname")
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@JSONField(name = "nickname")
	public String getNickname() {
		return this.nickname;
	}

	@JSONField(name = "content")
	public void setContent(String content) {
		this.content = content;
	}

	@JSONField(name = "content")
	public String getContent() {
		return content;
	}

	/**
	 * getIsServiceMsg does not follow the isX boolean naming, so the annotation is what ties this
	 * property to the is_service_msg key.
	 */
	@JSONField(name = "is_service_msg")
	public void setIsServiceMsg(boolean isServiceMsg) {
		this.isServiceMsg = isServiceMsg;
	}

	@JSONField(name = "is_service_msg")
	public boolean getIsServiceMsg() {
		return this.isServiceMsg;
	}
}
