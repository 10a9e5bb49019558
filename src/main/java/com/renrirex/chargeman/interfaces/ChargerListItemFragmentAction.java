/*
 * Controls a single entry of a charger list: show and hide change its visibility, setText and
 * setChargeStatus fill it, and the other methods repeat the list-level width and text styling
 * calls.
 */
package com.renrirex.chargeman.interfaces;

import android.graphics.Typeface;

/**
 * <p>
 * 当前充电站内充电桩信息列表当中的Interface
 * </p>
 */

public interface ChargerListItemFragmentAction {

	void show();

	void hide();

	void setText(String text);

	void setChargeStatus(int chargeStatus, int currentCharging);

	void setChargeListItemWidth(int width);

	void setChargeListTextSize(int chargeListTextSizeUnit, float textSize);

	void setChargeListTextFont(Typeface chargeListTextFont, int fontStyle);

	void setChargeListTextAlign(int chargeListTextAlign);

	void setChargeListTextColor(int textColor);

}
