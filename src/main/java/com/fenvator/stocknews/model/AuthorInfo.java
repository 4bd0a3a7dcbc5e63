/*
 * Author record filled from JSON by fastjson, with each property mapped to a snake_case key
 * through matching annotations on its getter and setter. Articles embed it under their author key,
 * so the same mapping applies whether an author arrives alone or nested.
 */
package com.fenvator.stocknews.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.common.base.IEntity;

public class AuthorInfo implements IEntity {
	private static final long serialVersionUID = 5368544500939930890L;
	public String authorId;
	public String name;
	public String sign;
	public String avatar;
	public String lastPostTitle;
	/**
	 * is_focus is an int rather than a boolean, and the accessors pass the number through
	 * unchanged, so callers decide how to read its values.
	 */
	public int isFocus;
	/**
	 * A key missing from the JSON leaves its string null or its count zero, because only keys that
	 * are present reach a setter.
	 */
	public int articleCount;
	
	
	@JSONField(name = "author_id")
	public String getAuthorId() {
		return authorId;
	}

	@JSONField(name = "author_id")
	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}
	
	@JSONField(name = "name")
    public String getName() {
        return name;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }
    
    @JSONField(name = "sign")
    public String getSign() {
        return sign;
    }

    @JSONField(name = "sign")
    public void setSign(String sign) {
        this.sign = sign;
    }
    
    @JSONField(name = "avatar")
    public String getAvatar() {
        return avatar;
    }

    @JSONField(name = "avatar")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    @JSONField(name = "is_focus")
    public int getIsFocus() {
        return isFocus;
    }

    @JSONField(name = "is_focus")
    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }
    @JSONField(name = "last_post_title")
    public String getLastPostTitle() {
        return lastPostTitle;
    }

    @JSONField(name = "last_post_title")
    public void setLastPostTitle(String lastPostTitle) {
        this.lastPostTitle = lastPostTitle;
    }
    @JSONField(name = "article_count")
	public int getArticleCount() {
		return articleCount;
	}
    @JSONField(name = "article_count")
	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

}
