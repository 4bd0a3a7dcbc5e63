/*
 * Gathers what a news detail response carries: the article under "news", its comments under
 * "comment_list" and related stock quotes under "relate_stock". Each field is filled by its
 * annotated setter and handed back by reference, so callers share the stored arrays.
 */
package com.fenvator.stocknews.api.news;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.model.Comment;
import com.fenvator.stocknews.model.StockQuote;

public class NewsDetailResponse extends BaseResult {

    private static final long serialVersionUID = 627197803743704522L;

    // 新闻详情
    private Article infoEntry;

    // 新闻评论
    private Comment[] infoReviews;

    // 相关股票
    private StockQuote[] relateStocks;

    @JSONField(name = "news")
    public Article getInfoEntry() {
        return infoEntry;
    }

    @JSONField(name = "news")
    public void setInfoEntry(Article infoEntry) {
        this.infoEntry = infoEntry;
    }

    @JSONField(name = "comment_list")
    public Comment[] getInfoReviews() {
        return infoReviews;
    }

    @JSONField(name = "comment_list")
    public void setInfoReviews(Comment[] infoReviews) {
        this.infoReviews = infoReviews;
    }

    /**
     * The Java names differ from the keys here too; the annotation, not the field name, fixes the
     * key.
     */
    @JSONField(name = "relate_stock")
    public StockQuote[] getRelateStocks() {
        return relateStocks;
    }

    @JSONField(name = "relate_stock")
    public void setRelateStocks(StockQuote[] relateStocks) {
        this.relateStocks = relateStocks;
    }

}
