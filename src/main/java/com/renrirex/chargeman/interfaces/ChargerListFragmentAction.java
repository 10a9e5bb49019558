/*
 * Feeds charger entries into a list view one at a time through setChargerInfo, which returns a
 * boolean, and sets that list's columns, width and text styling; AC_DC_TYPE offers None beside AC,
 * ACDC and DC.
 */
package com.renrirex.chargeman.interfaces;

import android.graphics.Typeface;

/**
 * <p>
 * 当前充电站内充电桩信息列表当中的Interface
 * </p>
 */
public interface ChargerListFragmentAction {

	public enum AC_DC_TYPE {
		AC, ACDC, DC, None
	}

	boolean setChargerInfo(int chongDianZhuangID, String chongDianZhuangName,
			AC_DC_TYPE acDcType, boolean hasGun);

	void setColumnsCount(int columns);

	void setChargeListWidth(int width);

	void setChargeListTextSize(int chargeListTextSizeUnit, float textSize);

	void setChargeListTextFont(Typeface chargeListTextFont, int fontStyle);

	void setChargeListTextAlign(int chargeListTextAlign);

	void setChargeListTextColor(int textColor);

}
