/*
 * Holds a list of news items. Its setter receives the "news_list" value as JSON text, converts it
 * through JsonUtil.parseJsonArray and casts the result to NewsItem[].
 */
package com.fenvator.stocknews.api.news;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.model.NewsItem;
import com.fenvator.stocknews.util.JsonUtil;

public class NewsListResponse extends BaseResult {

    private static final long serialVersionUID = -2002595106663653845L;

    /** 新闻选取内容 */
    private NewsItem[] newsList;

    @JSONField(name = "news_list")
    public NewsItem[] getNewsList() {
        return newsList;
    }

    @JSONField(name = "news_list")
    public void setNewsList(String json) {
        this.newsList = (NewsItem[]) JsonUtil.parseJsonArray(json, NewsItem.class);
    }
}
