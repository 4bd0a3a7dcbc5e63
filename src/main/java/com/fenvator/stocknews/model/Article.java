/*
 * Article record bound from JSON by fastjson. Each property has a getter and a setter annotated
 * with the same snake_case key, so reading and writing use the same names. The fields are also
 * public, and the accessors only copy values, with no checks or conversion. The author key holds a
 * nested object that is bound into AuthorInfo through that class's own annotations.
 */
package com.fenvator.stocknews.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.common.base.IEntity;

public class Article implements IEntity {

	private static final long serialVersionUID = -7742040887731559196L;
	/**
	 * Identifiers, times and URLs are kept as the raw strings received; nothing here parses them
	 * into dates or URIs.
	 */
	public String newsId;
	public String title;
	public int status;
	public String time;
	public String url;
	public String imageUrl;
	/**
	 * Counters are int; a key absent from the JSON leaves its counter at the Java default of zero,
	 * because its setter never runs.
	 */
	public int readCount;
	public String shareUrl;
	public int commentCount;
	public AuthorInfo author;
	/**
	 * Bound as an int like the other counters and stored without interpretation.
	 */
	public int myShareClick; 

	@JSONField(name = "share_url")
	public String getShareUrl() {
		return shareUrl;
	}

	@JSONField(name = "share_url")
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	@JSONField(name = "news_id")
	public String getNewsId() {
		return newsId;
	}

	@JSONField(name = "news_id")
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	@JSONField(name = "title")
	public String getTitle() {
		return title;
	}

	@JSONField(name = "title")
	public void setTitle(String title) {
		this.title = title;
	}

	@JSONField(name = "status")
	public int getStatus() {
		return status;
	}

	@JSONField(name = "status")
	public void setStatus(int status) {
		this.status = status;
	}

	@JSONField(name = "time")
	public String getTime() {
		return time;
	}

	@JSONField(name = "time")
	public void setTime(String time) {
		this.time = time;
	}

	@JSONField(name = "url")
	public String getUrl() {
		return url;
	}

	@JSONField(name = "url")
	public void setUrl(String url) {
		this.url = url;
	}

	@JSONField(name = "image_url")
	public String getImageUrl() {
		return imageUrl;
	}

	@JSONField(name = "image_url")
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@JSONField(name = "read_count")
	public int getReadCount() {
		return readCount;
	}

	@JSONField(name = "read_count")
	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}
	
	@JSONField(name = "author")
	public AuthorInfo getAuthor() {
		return author;
	}
	
	@JSONField(name = "author")
	public void setAuthor(AuthorInfo author) {
		this.author = author;
	}
	
	@JSONField(name = "comment_count")
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
    
	@JSONField(name = "comment_count")
    public int getCommentCount() {
        return commentCount;
    }
	
	@JSONField(name = "my_share_click")
	public void setMyShareClick(int myShareClick){
	    this.myShareClick = myShareClick;
	}
	
	@JSONField(name = "my_share_click")
	public int getMyShareClick(){
	    return myShareClick;
	}
}
