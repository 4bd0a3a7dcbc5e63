/*
 * Share payload of a title, content, a link and an image link, bound from JSON by fastjson through
 * annotated setter and getter pairs. image_url is the only key whose name differs from its Java
 * property.
 */
package com.fenvator.stocknews.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.common.base.IEntity;

public class ShareContent implements IEntity {
    public String title;
    public String content;
    public String url;
    /**
     * The fields are public and the accessors do no checks, so a key missing from the JSON leaves
     * its value null.
     */
    public String imageUrl;

    private static final long serialVersionUID = -5795759746806705055L;

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JSONField(name = "url")
    public String getUrl() {
        return url;
    }

    @JSONField(name = "image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JSONField(name = "image_url")
    public String getImageUrl() {
        return imageUrl;
    }
}
