// Stand-in for com.baidu.mapapi.search.route.DrivingRoutePlanOption of the Baidu Map SDK.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
	PlanNode from = null;
	PlanNode to = null;

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
