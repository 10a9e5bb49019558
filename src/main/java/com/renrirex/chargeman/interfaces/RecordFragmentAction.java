/*
 * Two no-argument calls, data_all and data_non_payment, that a host makes on the implementing
 * view.
 */
package com.renrirex.chargeman.interfaces;

/**
 * <p>当前充电站内充电历史订单</p>
 */

public interface RecordFragmentAction {

	void data_all();

	void data_non_payment();

}
