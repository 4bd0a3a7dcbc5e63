/*
 * Pair of share counters bound from share_count and share_click by fastjson through annotated
 * accessors; a missing key leaves its counter at zero.
 */
package com.fenvator.stocknews.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.common.base.IEntity;

public class ShareStats implements IEntity {
    public int shareCount;
    public int shareClick;
    
    @JSONField(name = "share_count")
    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
    
    @JSONField(name = "share_count")
    public int getShareCount() {
        return shareCount;
    }
    
    @JSONField(name = "share_click")
    public void setShareClick(int shareClick) {
        this.shareClick = shareClick;
    }

    @JSONField(name = "share_click")
    public int getShareClick() {
        return shareClick;
    }
    
}
