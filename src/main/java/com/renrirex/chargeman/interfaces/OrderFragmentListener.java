package com.renrirex.chargeman.interfaces;

/**
 * <p>当前充电站内充电桩预约列表中interface</p>
 */

public interface OrderFragmentListener {

}
