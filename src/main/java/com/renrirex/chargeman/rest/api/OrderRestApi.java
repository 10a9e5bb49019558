/*
 * Eight order and user calls, each returning a call sequence at once rather than a result; the
 * answers come back as messages, and in OrderRestApiAnalog every one of them is an error.
 */
package com.renrirex.chargeman.rest.api;

import com.renrirex.isv.chargeman.app.domain.ChargeOrderInputBean;
import com.renrirex.isv.chargeman.app.domain.InputBaseBean;
import com.renrirex.isv.chargeman.app.domain.OrderInputBean;
import com.renrirex.isv.chargeman.app.domain.OrderStackInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryOrderInputBean;

/**
 * 订单服务，replies as messages 10101 to 10108.
 */
public interface OrderRestApi {

	long startOrder(OrderInputBean inputbean);

	long cancelOrder(OrderInputBean inputBean);

	long arrivalStack(InputBaseBean inputBean);

	long queryOrderList(QueryOrderInputBean queryOrderInputBean);

	long orderStack(OrderStackInputBean orderStackInputBean);

	long endStack(OrderInputBean inputBean);

	long chargeOrder(ChargeOrderInputBean inputBean);

	long getUserInfo(InputBaseBean inputBaseBean);
}
