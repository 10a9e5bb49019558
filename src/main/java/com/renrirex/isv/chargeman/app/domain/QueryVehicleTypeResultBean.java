/*
 * Pairs an int modelSeq with a modelName string; the int matches ModifyUserInfoInputBean.modelSeq
 * in name and type.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * A vehicle model of a brand.
 */
public class QueryVehicleTypeResultBean {

	private int modelSeq;
	private String modelName;

	public int getModelSeq() {
		return modelSeq;
	}

	public void setModelSeq(int modelSeq) {
		this.modelSeq = modelSeq;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
}
