/*
 * Sends a command code, a number string and a code saying what the number is, with the inherited
 * token.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of stakeCommand; commandType 1 arrived, 2 start, 3 end, 4 pay; numberType 0 stake number, 2 orderSeq.
 */
public class StakeCommandInput extends InputBaseBean {

	private int commandType;
	/**
	 * The string's meaning depends on numberType; nothing here checks that the two agree.
	 */
	private String number;
	private int numberType;

	public int getCommandType() {
		return commandType;
	}

	public void setCommandType(int commandType) {
		this.commandType = commandType;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getNumberType() {
		return numberType;
	}

	public void setNumberType(int numberType) {
		this.numberType = numberType;
	}
}
