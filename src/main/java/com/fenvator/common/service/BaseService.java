/*
 * Base Service whose onBind returns null, so clients get no binder unless a subclass overrides it.
 */
package com.fenvator.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 基本Service封装
 * 
 */
public abstract class BaseService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// 默认不支持绑定服务
		return null;
	}

}
