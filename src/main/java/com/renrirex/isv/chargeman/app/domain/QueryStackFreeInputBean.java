/*
 * Asks about one station's stakes on one day: an int station sequence and a day string, with the
 * inherited token; setters store values unchanged.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of queryStackFreeList; queryTime yyyyMMdd.
 */
public class QueryStackFreeInputBean extends InputBaseBean {

	private int stationSeq;
	private String queryTime;

	public int getStationSeq() {
		return stationSeq;
	}

	public void setStationSeq(int stationSeq) {
		this.stationSeq = stationSeq;
	}

	public String getQueryTime() {
		return queryTime;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}
}
