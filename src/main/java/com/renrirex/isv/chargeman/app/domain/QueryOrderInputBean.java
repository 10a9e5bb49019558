package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of queryOrderList.
 */
public class QueryOrderInputBean extends InputBaseBean {
}
