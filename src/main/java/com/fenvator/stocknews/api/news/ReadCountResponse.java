/*
 * Adds a read count, mapped to "read_count", on top of EmptyResponse; the long field stays 0 when
 * the key is never set.
 */
package com.fenvator.stocknews.api.news;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.stocknews.api.EmptyResponse;

public class ReadCountResponse extends EmptyResponse {

    public long readCount;

    @JSONField(name = "read_count")
    public long getReadCount() {
        return readCount;
    }

    @JSONField(name = "read_count")
    public void setReadCount(long readCount) {
        this.readCount = readCount;
    }
}
