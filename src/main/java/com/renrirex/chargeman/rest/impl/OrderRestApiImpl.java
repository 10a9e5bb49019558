/*
 * Sends the charging-order operations to named REST services through RestServive: start, cancel,
 * arrival at a stack, order query, stack reservation, end, charge and user info. Each operation
 * has a one-argument form that delegates with a null param. It also has a two-argument form that
 * builds a MessageBean with a code from 10101 to 10108, logs it when enabled, and calls
 * callRestService with the expected result type and a callback. The callbacks are inner classes
 * with no fields of their own; they log when enabled and forward the result or error, with the
 * original param, through sendMessage or sendErrorMessage.
 */
package com.renrirex.chargeman.rest.impl;

import com.renrirex.chargeman.rest.api.OrderRestApi;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.common.imap.MessageBean;
import com.renrirex.common.imap.RestServive;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.ChargeOrderInputBean;
import com.renrirex.isv.chargeman.app.domain.ChargeOrderResultBean;
import com.renrirex.isv.chargeman.app.domain.InputBaseBean;
import com.renrirex.isv.chargeman.app.domain.OrderInputBean;
import com.renrirex.isv.chargeman.app.domain.OrderListObjectBean;
import com.renrirex.isv.chargeman.app.domain.OrderStackInputBean;
import com.renrirex.isv.chargeman.app.domain.OrderStackResultBean;
import com.renrirex.isv.chargeman.app.domain.QueryOrderInputBean;
import com.renrirex.isv.chargeman.app.domain.UserInfoResultBean;

public class OrderRestApiImpl extends RestServive implements OrderRestApi {
	/*
	 * 超时时间
	 */
	private static final int TIMEOUT = 10 * 1000;

	/*
	 * 是否允许日志
	 */

	private boolean enableLogger = false;

	/*
	 * 发起订单服务
	 */
	private String startOrderSERVICE_NAME = "startOrder";
	/*
	 * 获取发起订单回调
	 */
	private StartOrderCallBack startOrderCallBack = new StartOrderCallBack();
	/*
	 * 取消订单服务
	 */
	private String cancelOrderSERVICE_NAME = "cancelOrder";
	/*
	 * 获取取消订单回调
	 */
	private CancleOrderCallBack cancleOrderCallBack = new CancleOrderCallBack();

	/*
	 * 到达充电桩服务
	 */
	private String arrivalStackSERVICE_NAME = "arrivalStack";

	/*
	 * 到达充电桩回调
	 */
	private GetArriveCallBack getArriveCallBack = new GetArriveCallBack();
	/*
	 * 查询订单服务
	 */
	private String queryOrderListSERVICE_NAME = "queryOrderList";

	/*
	 * 查询订单回调
	 */
	private QueryOrderCallBack queryOrderCallBack = new QueryOrderCallBack();
	/*
	 * 预约订单充电桩服务
	 */
	private String orderStackSERVICE_NAME = "orderStack";
	/*
	 * 预约订单充电桩回调
	 */
	private OrderStackCallBack orderStackCallBack = new OrderStackCallBack();
	/*
	 * 结束订单服务
	 */
	private String END_STACK_SERVICE_NAME = "endOrder";
	/*
	 * 结束订单回调
	 */
	EndStackCallBack endStackCallBack = new EndStackCallBack();

	/*
	 * 充电订单服务
	 */
	private String CHARGE_ORDER_SERVICE_NAME = "chargeOrder";

	/*
	 * 充电订单回调
	 */

	private ChargeOrderCallBack chargeOrderCallBack = new ChargeOrderCallBack();

	/**
	 * This is the only service here whose result is UserInfoResultBean; its request takes the same
	 * InputBaseBean as arrivalStack.
	 */
	private String GET_USERINFO_SERVICE_NAME = "getUserInfo";

	/**
	 * Package-private, unlike most of the callback fields, so code in this package can reach it
	 * directly.
	 */
	UserInfoCallBack infoCallBack = new UserInfoCallBack();

	/**
	 * The constructor goes through setEnableLogger rather than assigning the field, so every write
	 * to the flag passes through the setter.
	 */
	protected OrderRestApiImpl(ActivityBase activity, boolean enableLogger) {
		super(activity, TIMEOUT);
		this.setEnableLogger(enableLogger);
	}

	/**
	 * Logging can be switched after construction. Callbacks read the flag when a reply arrives, so
	 * a change also affects requests already sent.
	 */
	public boolean isEnableLogger() {
		return enableLogger;
	}

	public void setEnableLogger(boolean enableLogger) {
		this.enableLogger = enableLogger;
	}

	/**
	 * 发起订单
	 */
	@Override
	public long startOrder(OrderInputBean inputbean) {
		return startOrder(inputbean, null);
	}

	public long startOrder(OrderInputBean inputbean, Object param) {
		// Codes run from 10101 to 10108 in the order the operations appear in this class, one per
		// service.
		MessageBean messageBean = new MessageBean(startOrderSERVICE_NAME, 10101, inputbean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}

		// Start, cancel, arrival and end all expect a bare BaseBean reply.
		return callRestService(messageBean, BaseBean.class, startOrderCallBack);

	}

	/**
	 * 取消订单
	 */
	@Override
	public long cancelOrder(OrderInputBean inputBean) {
		return cancelOrder(inputBean, null);
	}

	/**
	 * Cancel takes the same OrderInputBean type that start and end take.
	 */
	public long cancelOrder(OrderInputBean inputBean, Object param) {
		MessageBean messageBean = new MessageBean(cancelOrderSERVICE_NAME, 10102, inputBean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}
		return callRestService(messageBean, BaseBean.class, cancleOrderCallBack);
	}

	/**
	 * 到达充电桩
	 */
	@Override
	public long arrivalStack(InputBaseBean inputBean) {
		return arrivalStack(inputBean, null);
	}

	/**
	 * Arrival takes only the base input bean, with no order-specific type in its signature.
	 */
	public long arrivalStack(InputBaseBean inputBean, Object param) {
		MessageBean messageBean = new MessageBean(arrivalStackSERVICE_NAME, 10103, inputBean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}

		return callRestService(messageBean, BaseBean.class, getArriveCallBack);
	}

	/**
	 * 查询订单
	 */
	@Override
	public long queryOrderList(QueryOrderInputBean queryOrderInputBean) {
		return queryOrderList(queryOrderInputBean, null);
	}

	/**
	 * Query takes its own QueryOrderInputBean and is the only call whose reply is a list bean.
	 */
	public long queryOrderList(QueryOrderInputBean queryOrderInputBean, Object param) {
		MessageBean messageBean = new MessageBean(queryOrderListSERVICE_NAME, 10104, queryOrderInputBean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}
		return callRestService(messageBean, OrderListObjectBean.class, queryOrderCallBack);
	}

	/**
	 * 预约订单充电桩
	 */
	@Override
	public long orderStack(OrderStackInputBean orderStackInputBean) {
		return orderStack(orderStackInputBean, null);
	}

	public long orderStack(OrderStackInputBean orderStackInputBean, Object param) {
		MessageBean messageBean = new MessageBean(orderStackSERVICE_NAME, 10105, orderStackInputBean, param);
		if (enableLogger) {
			logRequest(messageBean);
		}

		// Reservation is the only call whose reply type is OrderStackResultBean.
		return callRestService(messageBean, OrderStackResultBean.class, orderStackCallBack);

	}

	/**
	 * 结束订单
	 */
	@Override
	public long endStack(OrderInputBean inputBean) {
		// The interface method is named endStack but delegates to endOrder, which sends the
		// endOrder service.
		return endOrder(inputBean, null);
	}

	public long endOrder(OrderInputBean inputBean, Object param) {
		MessageBean messageBean = new MessageBean(END_STACK_SERVICE_NAME, 10106, inputBean, param);

		if (enableLogger) {
			logRequest(messageBean);

		}
		return callRestService(messageBean, BaseBean.class, cancleOrderCallBack);
	}

	/**
	 * 充电订单
	 */
	@Override
	public long chargeOrder(ChargeOrderInputBean inputBean) {
		// chargeOrder delegates to chargeStack, which sends the chargeOrder service and expects a
		// ChargeOrderResultBean.
		return chargeStack(inputBean, null);
	}

	public long chargeStack(ChargeOrderInputBean inputBean, Object param) {
		MessageBean messageBean = new MessageBean(CHARGE_ORDER_SERVICE_NAME, 10107, inputBean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}

		return callRestService(messageBean, ChargeOrderResultBean.class, chargeOrderCallBack);
	}

	@Override
	public long getUserInfo(InputBaseBean inputBaseBean) {
		return getUserInfo(inputBaseBean, null);
	}

	/**
	 * User info uses the same class-wide timeout and logging flag as the order operations.
	 */
	public long getUserInfo(InputBaseBean inputBaseBean, Object param) {
		MessageBean messageBean = new MessageBean(GET_USERINFO_SERVICE_NAME, 10108, inputBaseBean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}

		return callRestService(messageBean, UserInfoResultBean.class, infoCallBack);

	}

	/**
	 * 取消订单回调
	 */
	class CancleOrderCallBack implements RestCallback<BaseBean> {

		/**
		 * Logging is skipped when disabled, but sendErrorMessage always runs, so the caller hears
		 * of every failure either way.
		 */
		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}
			sendErrorMessage(e, param);

		}

		@Override
		public void onServiceDone(BaseBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			sendMessage(result, param);

		}

	}

	/**
	 * 发起订单回调
	 */

	class StartOrderCallBack implements RestCallback<BaseBean> {

		/**
		 * Same log-then-forward pattern as every callback here; only the result type differs
		 * between them.
		 */
		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}
			sendErrorMessage(e, param);

		}

		@Override
		public void onServiceDone(BaseBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			sendMessage(result, param);

		}

	}

	/**
	 * 到达充电桩回调
	 */
	class GetArriveCallBack implements RestCallback<BaseBean> {

		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}
			sendErrorMessage(e, param);

		}

		/**
		 * Arrival's reply is a plain BaseBean, passed on unchanged.
		 */
		@Override
		public void onServiceDone(BaseBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			sendMessage(result, param);

		}

	}

	/**
	 * 查询订单回调
	 */
	class QueryOrderCallBack implements RestCallback<OrderListObjectBean> {

		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}
			sendErrorMessage(e, param);

		}

		@Override
		public void onServiceDone(OrderListObjectBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			sendMessage(result, param);

		}

	}

	/**
	 * 预约充电桩回调
	 */

	class OrderStackCallBack implements RestCallback<OrderStackResultBean> {

		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}
			sendErrorMessage(e, param);

		}

		/**
		 * The reservation result is forwarded as it is; no field of it is read or checked here.
		 */
		@Override
		public void onServiceDone(OrderStackResultBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			sendMessage(result, param);

		}

	}

	/**
	 * 结束订单回调
	 */
	class EndStackCallBack implements RestCallback<BaseBean> {

		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}
			sendErrorMessage(e, param);

		}

		@Override
		public void onServiceDone(BaseBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			sendMessage(result, param);

		}
	}

	/**
	 * 充电订单回调
	 */

	class ChargeOrderCallBack implements RestCallback<ChargeOrderResultBean> {

		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}
			sendErrorMessage(e, param);

		}

		@Override
		public void onServiceDone(ChargeOrderResultBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			sendMessage(result, param);

		}

	}

	/**
	 * Typed to UserInfoResultBean to match the class given in getUserInfo; like the other
	 * callbacks, it keeps no fields.
	 */
	class UserInfoCallBack implements RestCallback<UserInfoResultBean> {

		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}
			sendErrorMessage(e, param);

		}

		@Override
		public void onServiceDone(UserInfoResultBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			// Every successful reply path in this class ends here, with the result and param
			// handed to sendMessage, which is inherited from RestServive.
			sendMessage(result, param);

		}

	}
}
