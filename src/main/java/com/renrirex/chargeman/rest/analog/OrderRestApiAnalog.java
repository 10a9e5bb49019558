/*
 * Stands in for OrderRestApi when no server is used: each of the eight order calls wraps its input
 * in a MessageBean under its own service name and an ID from 10101 to 10108, and hands it to
 * noServer. noServer reports the NO_SERVER error from LocalRestApiAnalog and returns that bean's
 * call sequence. These beans use the three-argument constructor with no extra param, unlike the
 * map calls.
 */
package com.renrirex.chargeman.rest.analog;

import com.renrirex.chargeman.rest.api.OrderRestApi;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.common.imap.MessageBean;
import com.renrirex.common.imap.RestServive;
import com.renrirex.isv.chargeman.app.domain.ChargeOrderInputBean;
import com.renrirex.isv.chargeman.app.domain.InputBaseBean;
import com.renrirex.isv.chargeman.app.domain.OrderInputBean;
import com.renrirex.isv.chargeman.app.domain.OrderStackInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryOrderInputBean;

/**
 * OrderRestApi without the Rest server: orders live on the server only, so every call is
 * answered with an error, under the same message IDs and handler as OrderRestApiImpl.
 */
public class OrderRestApiAnalog extends RestServive implements OrderRestApi {

	public OrderRestApiAnalog(ActivityBase activity) {
		super(activity);
	}

	@Override
	public long startOrder(OrderInputBean inputbean) {
		return noServer(new MessageBean("startOrder", 10101, inputbean));
	}

	@Override
	public long cancelOrder(OrderInputBean inputBean) {
		return noServer(new MessageBean("cancelOrder", 10102, inputBean));
	}

	@Override
	public long arrivalStack(InputBaseBean inputBean) {
		return noServer(new MessageBean("arrivalStack", 10103, inputBean));
	}

	@Override
	public long queryOrderList(QueryOrderInputBean queryOrderInputBean) {
		return noServer(new MessageBean("queryOrderList", 10104, queryOrderInputBean));
	}

	@Override
	public long orderStack(OrderStackInputBean orderStackInputBean) {
		return noServer(new MessageBean("orderStack", 10105, orderStackInputBean));
	}

	@Override
	public long endStack(OrderInputBean inputBean) {
		// The method is endStack but the reply is labelled endOrder with ID 10106, so code that
		// picks replies by service name has to look for endOrder.
		return noServer(new MessageBean("endOrder", 10106, inputBean));
	}

	@Override
	public long chargeOrder(ChargeOrderInputBean inputBean) {
		return noServer(new MessageBean("chargeOrder", 10107, inputBean));
	}

	@Override
	public long getUserInfo(InputBaseBean inputBaseBean) {
		return noServer(new MessageBean("getUserInfo", 10108, inputBaseBean));
	}

	private long noServer(MessageBean messageBean) {
		sendErrorMessage(LocalRestApiAnalog.NO_SERVER, messageBean);
		return messageBean.getCallSequence();
	}
}
