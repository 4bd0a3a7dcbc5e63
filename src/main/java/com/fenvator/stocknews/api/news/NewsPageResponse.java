/*
 * Describes one page of articles returned by the news API, together with a last-update time and
 * two share counters. Each value is mapped to a snake_case JSON key by its accessor pair, and
 * AuthorInfoResponse builds on this to add an author.
 */
package com.fenvator.stocknews.api.news;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.model.Article;

public class NewsPageResponse extends BaseResult {

    private static final long serialVersionUID = -5816439278203072268L;

    /** 新闻选取内容 */
    private Article[] newsList;

    /** 最后更新时间 */
    private String lastTime;

    /** 分享次数 */
    public int shareCount;
    /** 转发分享点击量 */
    public int shareClick;

    @JSONField(name = "news_list")
    public Article[] getNewsList() {
        return newsList;
    }

    @JSONField(name = "news_list")
    public void setNewsList(Article[] newsList) {
        this.newsList = newsList;
    }

    /**
     * The time stays a raw string; nothing here parses or checks its format.
     */
    @JSONField(name = "last_time")
    public String getLastTime() {
        return lastTime;
    }

    @JSONField(name = "last_time")
    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * The counters are plain ints, so a key that never reaches its setter leaves them at 0 rather
     * than null.
     */
    @JSONField(name = "share_count")
    public void setShareCount(int nums) {
        this.shareCount = nums;
    }

    @JSONField(name = "share_count")
    public int getShareCount() {
        return this.shareCount;
    }

    @JSONField(name = "share_click")
    public void setShareClick(int nums) {
        this.shareClick = nums;
    }

    @JSONField(name = "share_click")
    public int getShareClick() {
        return this.shareClick;
    }
}
