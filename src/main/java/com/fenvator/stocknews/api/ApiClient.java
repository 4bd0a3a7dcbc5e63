/*
 * Sends GET and POST calls through HttpExecutor and turns the JSON reply into a BaseResult
 * subclass chosen by the caller. Each get or post builds a ResponseCollector, which creates a
 * GetRequest or PostRequest carrying the URL, the cookie flag and the sign key; HttpExecutor runs
 * that request and feeds the body back into the collector, whose decoded string is returned.
 * fetchData and postData pass that string to parseResult, and postList to parseList; on an
 * ApiException they may post a toast or logout task to the application, then rethrow. AuthRequest
 * adds the access token, and the stored cookie if asked, to the headers built by BaseHttpRequest.
 */
package com.fenvator.stocknews.api;

import com.alibaba.fastjson.JSON;
import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.main.StockNewsApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class ApiClient {

    /**
     * While false, each 401 handled below posts a new LogoutTask; once true, logout() posts
     * nothing.
     */
    private static boolean loggedOut=false;

    public static BaseResult fetchData(String url, Class<?> clz) throws ApiException {
	return fetchData(url, null, clz);
    }


    public static BaseResult fetchData(String url, LinkedHashMap params, Class<?> clz) throws ApiException {
	return fetchData(url, params, clz, false);
    }


    public static BaseResult fetchData(String url, LinkedHashMap params, Class<?> clz, boolean useCache) throws ApiException {
	return fetchData(url, params, null, clz, useCache);
    }


    /**
     * All fetchData overloads end here, and the request always asks for the cookie. useCache
     * reaches parseResult as its isMethodList argument. A 401 HTTP error posts a logout task
     * before the same exception is rethrown; any other error is rethrown unchanged, with no toast.
     */
    public static BaseResult fetchData(String url, LinkedHashMap params, String signKey, Class<?> clz, boolean useCache) throws ApiException {
	try {
	    String rst = get(url, params, signKey, true);
	    return parseResult(rst, clz, useCache);
	} catch (ApiException e) {
	    // 授权错误
	    if (e.getType() == ApiException.HTTP_ERROR) {
		if (e.getCode() == 401) {
			logout();
		}
	    }
	    throw e;
	}
    }


    /**
     * Uses EmptyResponse as the result type when the caller gives none.
     */
    public static BaseResult fetchData(String url, LinkedHashMap params) throws ApiException {
	return fetchData(url, params, EmptyResponse.class);
    }


    public static BaseResult postData(String url, LinkedHashMap params, Class<?> clz) throws ApiException {
	return postData(url, params, clz, false);
    }

    public static EmptyResponse postList(String url, LinkedHashMap params, Class<?> clz) throws ApiException {
	return postList(url, params, clz, false);
    }

    public static BaseResult postData(String url, LinkedHashMap params, Class<?> clz, boolean useCache) throws ApiException {
	return postData(url, params, null, clz, useCache);
    }


    /**
     * A null clz still sends the request but skips parsing and returns null. Unlike fetchData, a
     * network-unavailable error also posts a toast to the application before the exception is
     * rethrown.
     */
    public static BaseResult postData(String url, LinkedHashMap params, String signKey, Class<?> clz, boolean useCache)
                                                                                                                         throws ApiException {
	try {
	    String rst = post(url, params, signKey, true);
	    return (clz == null) ? null : parseResult(rst, clz, useCache);
	} catch (ApiException e) {
	    int errorType = e.getType();
	    if (errorType == ApiException.NETWORK_UNAVAILABLE) {
           showToast("网络错误!");
	    } else if ((errorType == ApiException.HTTP_ERROR) && (e.getCode() == 401)) {
           logout();
	    }
	    throw e;
	}
    }

    /**
     * Uses the two-argument post, so no sign key is set. useCache reaches parseList as
     * isMethodList.
     */
    public static EmptyResponse postList(String url, LinkedHashMap params, Class<?> clz, boolean useCache)
	    throws ApiException {
	try {
	    String rst = post(url, params);
	    return (clz == null) ? null : parseList(rst, clz, useCache);
	} catch (ApiException e) {
	    int errorType = e.getType();
	    if (errorType == ApiException.NETWORK_UNAVAILABLE) {
		showToast("网络错误!");
	    } else if ((errorType == ApiException.HTTP_ERROR) && (e.getCode() == 401)) {
		logout();
	    }
	    throw e;
	}
    }

    /**
     * Builds the result by reflection, so clz must be a BaseResult subclass with an accessible
     * no-argument constructor. With isMethodList true the whole reply text is mapped onto clz;
     * otherwise only the string under "result" is. For example, {"result":"[]"} with isMethodList
     * false gives an empty instance marked ok, and {"msg":"x"} gives ok false with error x.
     */
    private static BaseResult parseResult(String rst, Class<?> clz, boolean isMethodList) {
	Object obj = null;
	String errStr = null;
	try {
	    if (StringUtils.isEmpty(rst)) {
		// An empty or null reply gives an instance marked not ok, with no error text.
		obj = clz.newInstance();
		((BaseResult) obj).setOk(false);
	    } else {
		JSONObject json = new JSONObject(rst);
		if (!json.isNull("result")) {
		    rst = isMethodList ? rst : json.getString("result");
		    // An empty JSON array counts as no data, which leads to an empty instance that is
		    // still marked ok.
		    rst = rst.equals("[]") ? null : rst;
		    obj = (rst != null) ? JSON.parseObject(rst, clz) : null;
		    if (obj != null) {
			((BaseResult) obj).setOk(true);
		    } else {
			// 空结果也视为成功
			obj = clz.newInstance();
			((BaseResult) obj).setOk(true);
		    }

		} else if (!json.isNull("msg")) {
		    obj = clz.newInstance();
		    ((BaseResult) obj).setError(json.getString("msg"));
		    ((BaseResult) obj).setOk(false);
		} else {
		    obj = clz.newInstance();
		    ((BaseResult) obj).setOk(false);
		}
	    }
	} catch (InstantiationException e) {
	    e.printStackTrace();
	    errStr = e.getMessage();
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	    errStr = e.getMessage();
	} catch (JSONException e) {
	    e.printStackTrace();
	    errStr = e.getMessage();
	}

	// Reached only when instantiation or JSON parsing threw. A fresh instance marked not ok
	// carries the exception message; if this instantiation fails too, null is returned.
	if (obj == null) {
	    try {
		obj = clz.newInstance();
		((BaseResult) obj).setOk(false);
		if (errStr != null) {
		    ((BaseResult) obj).setError(errStr);
		}

	    } catch (InstantiationException e) {
		e.printStackTrace();
	    } catch (IllegalAccessException e) {
		e.printStackTrace();
	    }
	}
	return (BaseResult) obj;
    }

	/**
	 * Unlike parseResult, the instance is created before any parsing. With isMethodList true, the
	 * "result" string is mapped onto clz. Otherwise that string is only compared with "success",
	 * which is the one value that sets ok. The return value is cast to EmptyResponse, so clz must
	 * be EmptyResponse or a subclass of it.
	 */
	public static  EmptyResponse parseList(String rst, Class<?> clz,
												   boolean isMethodList) {
		Object obj = null;
		String errStr = null;
		try {
			obj = clz.newInstance();
			if (StringUtils.isEmpty(rst)) {
				((BaseResult) obj).setOk(false);
			} else {
				JSONObject json = new JSONObject(rst);
				if(!json.isNull("result")){
					rst  = json.getString("result");
					if(isMethodList){
						obj = JSON.parseObject(rst, clz);
						if (obj != null) {
							((BaseResult) obj).setOk(true);
						} else {
							obj = clz.newInstance();
							((BaseResult) obj).setOk(false);
						}
					}else{
						// Any result text other than exactly success, such as an error word,
						// leaves ok false.
						if ("success".equals(rst)) {
							((BaseResult) obj).setOk(true);
						} else {
							((BaseResult) obj).setOk(false);
						}
					}


				}else if (!json.isNull("msg")) {
					((BaseResult) obj).setError(json.getString("msg"));
					((BaseResult) obj).setOk(false);
				} else {
					((BaseResult) obj).setOk(false);
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
			errStr = e.getMessage();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			errStr = e.getMessage();
		} catch (JSONException e) {
			e.printStackTrace();
			errStr = e.getMessage();
		}

		// Same fallback as in parseResult: a parsing or instantiation exception ends in an
		// instance marked not ok that carries the message.
		if (obj == null) {
			try {
				obj = clz.newInstance();
				((BaseResult) obj).setOk(false);
				if (errStr != null) {
					((BaseResult) obj).setError(errStr);
				}

			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return (EmptyResponse) obj;


	}

    /**
     * Hands the message to the application's post method as a ToastTask rather than showing it on
     * the calling thread.
     */
    private static void showToast(final String msg) {
	StockNewsApplication.getInstance().post(new ToastTask(msg));
    }

    /**
     * 授权异常，注销
     */
    private static void logout() {
    	// Posts the task only while loggedOut is false.
    	if(!loggedOut){
    		StockNewsApplication.getInstance().post(new LogoutTask());
    	}
	

    }

	/**
	 * Blocks until HttpExecutor finishes, then returns the collector's decoded body. The result
	 * stays null if setBody was never called or got a null body. getGetRequest is called twice,
	 * but the collector caches its request, so the object executed is the one that holds the
	 * params.
	 */
	public static String get(String url, LinkedHashMap<String, Object> params, String signKey,boolean needCookie) throws ApiException {
		ResponseCollector collector = new ResponseCollector(url,needCookie);
		collector.setSignKey(signKey);
		collector.getGetRequest().setParams(params);
		HttpExecutor.execute(collector.getGetRequest(), collector);
		return collector.getResult();
	}
	public static String get(String url, LinkedHashMap<String, Object> params,boolean needCookie) throws ApiException {
		return get(url, params, null,needCookie);
	}
	public static String get(String url, LinkedHashMap<String, Object> params) throws ApiException {
		return get(url, params, true);
	}
	public static String post(String url, LinkedHashMap<String, Object> params) throws ApiException {
		return post(url, params, true);
	}
	
	/**
	 * Same flow as get, but with the collector's cached PostRequest, so the params go into the
	 * form body instead of the query string.
	 */
	public static String post(String url, LinkedHashMap<String, Object> params, String signKey,boolean needCookie) throws ApiException {
		ResponseCollector collector = new ResponseCollector(url,needCookie);
		collector.setSignKey(signKey);
		collector.getPostRequest().setParams(params);
		HttpExecutor.execute(collector.getPostRequest(), collector);
		return collector.getResult();
	}
	public static String post(String url, LinkedHashMap<String, Object> params,boolean needCookie) throws ApiException {
		return post(url, params, null,needCookie);
	}
	/**
	 * HttpExecutor.buildRequest replaces an entity of this type with a MultipartRequestEntity
	 * built from getParts(), so its own length, type and write methods are not what gets sent.
	 */
	public static class BodyEntity implements RequestEntity {

		private Part[] parts;

		public Part[] getParts() {
			return parts;
		}

		@Override
		public long getContentLength() {
			return 0;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public void writeRequest(OutputStream arg0) throws IOException {

		}

		@Override
		public boolean isRepeatable() {
			return false;
		}

	}

	static class PostRequest extends AuthRequest {

		public PostRequest(String url,boolean needCookie) {
			super(url,needCookie);
		}

		@Override
		public int getMethod() {
			// Method code 2 makes HttpExecutor.buildRequest send a POST carrying the form entity.
			return 2;
		}
	}

	static class GetRequest extends AuthRequest {

		public GetRequest(String url,boolean needCookie) {
			super(url,needCookie);
		}

		@Override
		public int getMethod() {
			// Method code 1 makes buildRequest append getQueryString to the URL and send a GET.
			return 1;
		}
	}

	static abstract class AuthRequest extends BaseHttpRequest {

		String url;
		boolean withCookie;

		public AuthRequest(String url,boolean withCookie) {
			this.url = url;
			this.withCookie = withCookie;
		}

		@Override
		public String getUrl() {
			return url;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public Hashtable getHeaders() {
			// The superclass builds a new table on each call, so the entries added here do not
			// pile up across calls.
			Hashtable headers = super.getHeaders();
			String token = StockNewsApplication.getInstance().getTokenInfo().getToken();
			// The AccessToken header is left out when the stored token is null. The Cookie header
			// is added only for requests built with withCookie set.
			if (token != null) {
				headers.put("AccessToken", token);
			}
			if(withCookie){
				headers.put("Cookie",  StockNewsApplication.getInstance().getCookie());
			}
			return headers;
		}
	}

	/**
	 * Keeps the URL, cookie flag and sign key for the request it creates, and stores the decoded
	 * body. Status, headers and cookies are discarded.
	 */
	static class ResponseCollector implements ResponseHandler {
		@Override
		public void setBody(byte[] body) {
			this.body = body;
			// Decodes right away, so getResult is ready as soon as execute returns.
			parseResult();
		}

		public ResponseCollector(String url,boolean withCookie) {
			this.url = url;
			this.withCookie = withCookie;
		}

		byte[] body;
		String result;
		PostRequest postRequest;
		GetRequest getRequest;
		String url;

		public void parseResult() {
			if (body != null) {
				// new String(byte[]) decodes with the platform default charset.
				result = new String(body);
			}
		}

		@Override
		public void setHeaders(Header[] headers) {

		}

		@Override
		public void setStatusCode(int statusCode) {

		}

		@Override
		public void setResponseHeaders(Cookie[] headers) {

		}

		String signKey;
		public void setSignKey(String signKey){
			this.signKey = signKey;
		}

		boolean withCookie;

		public String getResult() {
			return result;
		}

		public BaseHttpRequest getPostRequest() {
			// Each request is created once and then reused. The sign key is copied on every call,
			// so setSignKey must be called first for the key to reach the request.
			if (postRequest == null) {
				postRequest = new PostRequest(url,withCookie);
			}
			postRequest.setSignKey(signKey);
			return postRequest;
		}
		public BaseHttpRequest getGetRequest() {
			if (getRequest == null) {
				getRequest = new GetRequest(url,withCookie);
			}
			getRequest.setSignKey(signKey);
			return getRequest;
		}
	}
}
