package com.renrirex.isv.chargeman.app.domain;

/**
 * Reply of chargeOrder.
 */
public class ChargeOrderResultBean extends BaseBean {
}
