/*
 * Comment record bound from JSON by fastjson through annotated accessor pairs. The writer key
 * holds a nested object bound into UserAccount, so a writer carries both UserProfile and
 * UserAccount properties.
 */
package com.fenvator.stocknews.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.common.base.IEntity;

public class Comment implements IEntity {

	private static final long serialVersionUID = 276656401635642280L;
	public String commentId;
	public String content;
	public String time;
	public int likesCount;
	public UserAccount writer;

	@JSONField(name = "comment_id")
	public String getCommentId() {
		return commentId;
	}

	@JSONField(name = "comment_id")
	public void setCommentId(String id) {
		this.commentId = id;
	}

	@JSONField(name = "content")
	public String getContent() {
		return content;
	}

	@JSONField(name = "content")
	public void setContent(String content) {
		this.content = content;
	}

	@JSONField(name = "time")
	public String getTime() {
		return time;
	}

	@JSONField(name = "time")
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * These accessors use an underscore name that differs from the field likesCount. The
	 * annotation, not the method name, fixes the JSON key as likes_count.
	 */
	@JSONField(name = "likes_count")
	public int getLikes_count() {
		return likesCount;
	}

	@JSONField(name = "likes_count")
	public void setLikes_count(int likes_count) {
		this.likesCount = likes_count;
	}

	@JSONField(name = "writer")
	public UserAccount getWriter() {
		return writer;
	}

	@JSONField(name = "writer")
	public void setWriter(UserAccount writer) {
		this.writer = writer;
	}

}
