/*
 * News item bound from JSON by fastjson through annotated getter and setter pairs for its id,
 * time, content, liked flag and counters. pinned, featured and rank are public fields with no
 * accessors or annotations.
 */
package com.fenvator.stocknews.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.common.base.IEntity;

public class NewsItem implements IEntity {

	private static final long serialVersionUID = 4592313501866671838L;
	public String newsId;
	public String newsTime;
	public String content;
	public boolean liked;
	/**
	 * These counters are long, unlike the int readCount in Article, so larger values fit.
	 */
	public long likedCount;
	public long readCount;
	public boolean pinned;
	public boolean featured;
	public int rank;

	@JSONField(name = "news_id")
	public String getNewsId() {
		return newsId;
	}

	@JSONField(name = "news_id")
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	@JSONField(name = "news_time")
	public String getNewsTime() {
		return newsTime;
	}

	@JSONField(name = "news_time")
	public void setNewsTime(String newsTime) {
		this.newsTime = newsTime;
	}

	@JSONField(name = "content")
	public String getContent() {
		return content;
	}

	@JSONField(name = "content")
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The boolean getter is named getLiked rather than isLiked; the annotation fixes the key as
	 * liked either way.
	 */
	@JSONField(name = "liked")
	public boolean getLiked() {
		return liked;
	}

	@JSONField(name = "liked")
	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	@JSONField(name = "liked_count")
	public long getLikedCount() {
		return likedCount;
	}

	@JSONField(name = "liked_count")
	public void setLikedCount(long likedCount) {
		this.likedCount = likedCount;
	}

	@JSONField(name = "read_count")
	public long getReadCount() {
		return readCount;
	}

	@JSONField(name = "read_count")
	public void setReadCount(long readCount) {
		this.readCount = readCount;
	}
}
