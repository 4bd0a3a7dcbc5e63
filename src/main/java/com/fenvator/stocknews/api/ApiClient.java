package com.fenvator.stocknews.api;

import com.alibaba.fastjson.JSON;
import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.main.StockNewsApplication;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points that send GET or POST requests and turn JSON responses into result objects.
 */
public class ApiClient {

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


    public static BaseResult fetchData(String url, LinkedHashMap params, String tag, Class<?> clz, boolean useCache) throws ApiException {
	try {
	    String rst = ApiClient2.get(url, params, tag, true);
	    return parseResult(rst, clz, useCache);
	} catch (ApiException e) {
	    // 授权错误
	    if (e.getType() == 3) {
		if (e.getCode() == 401) {
			logout();
		}
	    }
	    throw e;
	}
    }


    public static BaseResult fetchData(String url, LinkedHashMap params) throws ApiException {
	return fetchData(url, params, EmptyResponse.class);
    }


    public static BaseResult postData(String url, LinkedHashMap params, Class<?> clz) throws ApiException {
	return postData(url, params, clz, false);
    }

    public static EmptyResponse postList(String url, LinkedHashMap params, Class<?> clz) throws ApiException {
	return postList(url, params, clz, false);
    }

    public static BaseResult postData(String url, LinkedHashMap params, Class<?> clz, boolean usCache) throws ApiException {
	return postData(url, params, null, clz, usCache);
    }


    public static BaseResult postData(String url, LinkedHashMap params, String tag, Class<?> clz, boolean usCache)
                                                                                                                         throws ApiException {
	try {
	    String rst = ApiClient2.post(url, params, tag, true);
	    // With a null class the request is still sent, but no result is returned.
	    return (clz == null) ? null : parseResult(rst, clz, usCache);
	} catch (ApiException e) {
	    int errorType = e.getType();
	    // Type 1 shows a network error toast before rethrowing.
	    if (errorType == 1) {
           showToast("网络错误!");
	    } else if ((errorType == 3) && (e.getCode() == 401)) {
           logout();
	    }
	    throw e;
	}
    }

    public static EmptyResponse postList(String url, LinkedHashMap params, Class<?> clz, boolean usCache)
	    throws ApiException {
	try {
	    String rst = ApiClient2.post(url, params);
	    return (clz == null) ? null : parseList(rst, clz, usCache);
	} catch (ApiException e) {
	    int errorType = e.getType();
	    if (errorType == 1) {
		showToast("网络错误!");
	    } else if ((errorType == 3) && (e.getCode() == 401)) {
		logout();
	    }
	    throw e;
	}
    }

    /**
     * Empty input or a missing "result" gives ok=false; "msg" is copied into error when present.
     */
    private static BaseResult parseResult(String rst, Class<?> clz, boolean isMethodList) {
	Object obj = null;
	String errStr = null;
	try {
	    if (StringUtils.isEmpty(rst)) {
		obj = clz.newInstance();
		((BaseResult) obj).setOk(false);
	    } else {
		JSONObject json = new JSONObject(rst);
		if (!json.isNull("result")) {
		    // With isMethodList the whole body is parsed into clz, otherwise only the "result"
		    // field.
		    rst = isMethodList ? rst : json.getString("result");
		    // An empty array counts as success with a freshly created instance.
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

	// After a parse or instantiation failure, falls back to a new ok=false instance carrying the
	// exception message; returns null if that also fails.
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
	 * For non-list calls, success means "result" equals the string "success"; the cast at the end
	 * requires clz to produce an EmptyResponse.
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

    private static void showToast(final String msg) {
	StockNewsApplication.getInstance().post(new ToastTask(msg));
    }

    /**
     * 授权异常，注销
     */
    private static void logout() {
    	// loggedOut is never set here, so every 401 posts another LogoutTask.
    	if(!loggedOut){
    		StockNewsApplication.getInstance().post(new LogoutTask());
    	}
	

    }
}
