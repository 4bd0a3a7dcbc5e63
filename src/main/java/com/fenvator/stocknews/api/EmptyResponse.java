package com.fenvator.stocknews.api;

/**
 * Carries only the fields of BaseResult and no payload of its own.
 */
public class EmptyResponse extends BaseResult {
    /** Normalized version ID for java.io.Serializable classes. */
    private static final long serialVersionUID = 1359553973908421474L;

}
