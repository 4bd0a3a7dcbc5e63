/*
 * Describes one call for HttpExecutor: the URL, a method code that buildRequest maps to GET for 1,
 * POST for 2 and PUT otherwise, the query string, the headers, timeouts keyed conn-timeout and
 * socket-timeout, and the body entity.
 */
package com.fenvator.stocknews.api;

import java.util.Hashtable;

import org.apache.commons.httpclient.methods.RequestEntity;

public interface HttpRequest {

    /**
     * 获取url
     */
    public String getUrl();

    /**
     * get post put 三种方式获取值
     */
    public int getMethod();

    /**
     * 获取查询字符串
     */
    public String getQueryString();

    /**
     * 获取请求的头文件
     */
    public Hashtable getHeaders();

    /**
     * 获取超时时间
     */
    public Hashtable getTimeouts();

    /**
     * 把parmas转成entity
     */
    public RequestEntity getEntity();

}
