package com.fenvator.stocknews.api;

import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.main.StockNewsApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.LinkedHashMap;

public class ApiClient2 {

	public static String get(String url, LinkedHashMap<String, Object> params, String fakeKey,boolean needCookie) throws ApiException {
		ResponseCollector responseInterpreter = new ResponseCollector(url,needCookie);
		responseInterpreter.setPath(fakeKey);
		responseInterpreter.getGetRequest().setParams(params);
		HttpExecutor.execute(responseInterpreter.getGetRequest(), responseInterpreter);
		return responseInterpreter.getResult();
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
	
	public static String post(String url, LinkedHashMap<String, Object> params, String fakeKey,boolean needCookie) throws ApiException {
		ResponseCollector responseInterpreter = new ResponseCollector(url,needCookie);
		responseInterpreter.setPath(fakeKey);
		responseInterpreter.getPostRequest().setParams(params);
		HttpExecutor.execute(responseInterpreter.getPostRequest(), responseInterpreter);
		return responseInterpreter.getResult();
	}
	public static String post(String url, LinkedHashMap<String, Object> params,boolean needCookie) throws ApiException {
		return post(url, params, null,needCookie);
	}
	public static class BodyEntity implements org.apache.commons.httpclient.methods.RequestEntity {

		private org.apache.commons.httpclient.methods.multipart.Part[] parts;

		public org.apache.commons.httpclient.methods.multipart.Part[] getParts() {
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
			return 2;
		}
	}

	static class GetRequest extends AuthRequest {

		public GetRequest(String url,boolean needCookie) {
			super(url,needCookie);
		}

		@Override
		public int getMethod() {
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
			Hashtable headers = super.getHeaders();
			String token = StockNewsApplication.getInstance().getTokenInfo().getToken();
			if (token != null) {
				headers.put("AccessToken", token);
			}
			if(withCookie){
				headers.put("Cookie",  StockNewsApplication.getInstance().getCookie());
			}
			return headers;
		}
	}

	static class ResponseCollector implements ResponseHandler {
		@Override
		public void setBody(byte[] body) {
			this.body = body;
			parseResult(null);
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

		public void parseResult(ResponseCollector responseInterpreter) {
			if (body != null) {
				result = new String(body);
			}
		}

		@Override
		public void setHeaders(org.apache.commons.httpclient.Header[] headers) {

		}

		@Override
		public void setStatusCode(int statusCode) {

		}

		@Override
		public void setResponseHeaders(org.apache.commons.httpclient.Cookie[] headers) {

		}

		String path;
		public void setPath(String path){
			this.path = path;
		}

		boolean withCookie;

		public String getResult() {
			return result;
		}

		public BaseHttpRequest getPostRequest() {
			if (postRequest == null) {
				postRequest = new PostRequest(url,withCookie);
			}
			postRequest.setSignKey(path);
			return postRequest;
		}
		public BaseHttpRequest getGetRequest() {
			if (getRequest == null) {
				getRequest = new GetRequest(url,withCookie);
			}
			getRequest.setSignKey(path);
			return getRequest;
		}
	}
}
