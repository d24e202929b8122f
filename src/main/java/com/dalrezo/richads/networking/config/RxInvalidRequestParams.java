/*
 * Validation error for a request field; because it extends NullPointerException, it can be handled
 * the same way as a null request.
 */
package com.dalrezo.richads.networking.config;

public class RxInvalidRequestParams extends NullPointerException {
  public RxInvalidRequestParams(String msg){ super(msg); }
}
