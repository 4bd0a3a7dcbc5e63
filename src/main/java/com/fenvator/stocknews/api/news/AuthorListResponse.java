/*
 * Holds an array of author records bound to the JSON key "author_list"; the setter stores the
 * array as given, and the field stays null until it runs.
 */
package com.fenvator.stocknews.api.news;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.model.AuthorInfo;

public class AuthorListResponse extends BaseResult {

    private static final long serialVersionUID = -4588623651183466988L;

    /** 作者列表 */
    private AuthorInfo[] authors;

    @JSONField(name = "author_list")
    public AuthorInfo[] getAuthors() {
        return authors;
    }

    @JSONField(name = "author_list")
    public void setAuthors(AuthorInfo[] authors) {
        this.authors = authors;
    }

}
