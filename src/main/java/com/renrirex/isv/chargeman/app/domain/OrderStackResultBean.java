package com.renrirex.isv.chargeman.app.domain;

/**
 * Reply of orderStack.
 */
public class OrderStackResultBean extends BaseBean {
}
