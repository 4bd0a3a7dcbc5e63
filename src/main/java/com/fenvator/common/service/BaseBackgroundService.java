package com.fenvator.common.service;

/**
 * 基本的后台服务，不支持绑定
 * 
 */
public abstract class BaseBackgroundService extends BaseService {

}
