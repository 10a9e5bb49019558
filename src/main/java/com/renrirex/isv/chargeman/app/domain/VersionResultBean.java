/*
 * Reports the newest version as two ints and a file name string beside BaseBean's fields. Versions
 * compare by verMajor first and then verMinor as numbers, so 1.10 is newer than 1.9 because 10 >
 * 9.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Reply of getVersion: the newest version and its file.
 */
public class VersionResultBean extends BaseBean {

	private int verMajor;
	private int verMinor;
	private String appFilename;

	public int getVerMajor() {
		return verMajor;
	}

	public void setVerMajor(int verMajor) {
		this.verMajor = verMajor;
	}

	public int getVerMinor() {
		return verMinor;
	}

	public void setVerMinor(int verMinor) {
		this.verMinor = verMinor;
	}

	public String getAppFilename() {
		return appFilename;
	}

	public void setAppFilename(String appFilename) {
		this.appFilename = appFilename;
	}
}
