// Stand-in for the Baidu game SDK (a sign-in and billing service, not rebuilt here). Its login
// signs in a player of its own making; its pay takes no money and answers unpaid (-31) unless a
// test's own call to setPayResult says otherwise.
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.Random;
import java.util.UUID;

public class BDGameSDK {
	public static BDGameSDKSetting setting;
	public static PayOrderInfo lastOrder;
	private static String uid, accessToken, userName;
	private static int payResultCode = -31;
	private static String payResultDesc = "未支付";

	public static void init(Activity activity, BDGameSDKSetting setting,
			IResponse<Void> response) {
		BDGameSDK.setting = setting;
		response.onResponse(0, "初始化成功", null);
	}

	public static void login(IResponse<Void> response) {
		// Each call draws a new six-digit uid (100000 to 999999) and a new token, where the real
		// SDK returns the signed-in account's own.
		uid = String.valueOf(100000 + new Random().nextInt(900000));
		accessToken = UUID.randomUUID().toString();
		userName = "玩家" + uid;
		response.onResponse(0, "登录成功", null);
	}

	public static String getLoginUid() {
		return uid;
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static String getLoginUserName() {
		return userName;
	}

	public static void pay(PayOrderInfo order, String notifyUrl,
			IResponse<PayOrderInfo> response) {
		lastOrder = order;
		response.onResponse(payResultCode, payResultDesc, order);
	}

	/** For tests only. */
	public static void setPayResult(int code, String desc) {
		payResultCode = code;
		payResultDesc = desc;
	}
}
