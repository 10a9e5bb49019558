package com.renrirex.isv.chargeman.app.domain;

/**
 * Reply of getSMSVerifyCode.
 */
public class SMSVerifyResultBean extends BaseBean {
}
