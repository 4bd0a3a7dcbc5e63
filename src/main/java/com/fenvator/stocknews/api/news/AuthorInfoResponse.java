/*
 * Extends the paged news result with one author record, so a single JSON object can carry a page
 * of articles plus an "author" entry.
 */
package com.fenvator.stocknews.api.news;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.stocknews.model.AuthorInfo;

public class AuthorInfoResponse extends NewsPageResponse {

    private static final long serialVersionUID = 39042594268371163L;

    // 用户信息实体
    private AuthorInfo author;

    @JSONField(name = "author")
    public AuthorInfo getAuthor() {
        return author;
    }

    @JSONField(name = "author")
    public void setAuthor(AuthorInfo author) {
        this.author = author;
    }
}
