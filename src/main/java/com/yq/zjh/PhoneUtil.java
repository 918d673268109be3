/*
 * Works out the SIM's carrier from the operator code when the SIM is ready.
 */
package com.yq.zjh;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.game.jni.MiscHelper;

public class PhoneUtil {

	public static PhoneInfoVo getPhoneInfoVo(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns -1 without reading the operator when the SIM is not ready.
		if (tm.getSimState() != TelephonyManager.SIM_STATE_READY)
			return new PhoneInfoVo(-1);
		String operator = tm.getSimOperator();
		// This value is kept for a null code or one that no pattern fully matches, such as 46012.
		int spType = MiscHelper.SP_NULL;
		if (operator != null) {
			// 460 is China's country code; the network code names the carrier.
			if (operator.matches("460(00|02|04|07|08)"))
				spType = MiscHelper.SP_YiDong;
			else if (operator.matches("460(01|06|09)"))
				spType = MiscHelper.SP_LianTong;
			else if (operator.matches("460(03|05|11)"))
				spType = MiscHelper.SP_DianXin;
		}
		return new PhoneInfoVo(spType);
	}
}
