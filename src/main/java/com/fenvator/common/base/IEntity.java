package com.fenvator.common.base;

import java.io.Serializable;

/**
 * 实体类接口
 * 
 */
public interface IEntity extends Serializable {

}
