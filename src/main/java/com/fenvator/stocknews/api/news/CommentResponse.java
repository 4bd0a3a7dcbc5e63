/*
 * Wraps a single comment record under the JSON key "comment"; the accessor names differ from the
 * key, so only the annotations tie the field to it.
 */
package com.fenvator.stocknews.api.news;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.model.Comment;

public class CommentResponse extends BaseResult {

    private static final long serialVersionUID = -3758936436743309655L;

    // 新闻评论
    private Comment infoReview;

    @JSONField(name = "comment")
    public Comment getInfoReview() {
        return infoReview;
    }

    @JSONField(name = "comment")
    public void setInfoReview(Comment infoReview) {
        this.infoReview = infoReview;
    }
}
