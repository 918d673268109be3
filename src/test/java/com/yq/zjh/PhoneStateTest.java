/*
 * Checks what the game is told as the phone's state changes: signal bars from GSM and CDMA
 * readings, the Wi-Fi level, loss of network, the battery percent and the clock. Each change is
 * fed through Robolectric's telephony, Wi-Fi and broadcast shadows after start(). lastCall() then
 * drains the main looper before reading the newest recorded call, so each assertion sees what that
 * change produced.
 */
package com.yq.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.format.Time;

import com.game.jni.GameConsole;
import com.game.jni.ShadowMiscHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

public class PhoneStateTest extends StartedGame {

	private String lastCall() {
		idle();
		// This throws when nothing was recorded, so a change that reports nothing fails the test.
		return ShadowMiscHelper.calls.get(ShadowMiscHelper.calls.size() - 1);
	}

	/**
	 * Builds a reading in which only the GSM and CDMA parts are set; the other technologies keep
	 * default values.
	 */
	private static SignalStrength signal(CellSignalStrengthGsm gsm, CellSignalStrengthCdma cdma) {
		return new SignalStrength(cdma, gsm, new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
				new CellSignalStrengthLte(), new CellSignalStrengthNr());
	}

	@Test
	public void signalBarsWhileMobileDataIsConnected() throws Exception {
		start();
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) zjh.getSystemService(Context.TELEPHONY_SERVICE));
		// Bars are expected only while mobile data is connected, as the last reading in this test
		// shows.
		phone.setDataState(TelephonyManager.DATA_CONNECTED);
		int[] asus = { 2, 3, 6, 9, 12, 99 };
		int[] bars = { 0, 1, 2, 3, 4, 0 };
		for (int i = 0; i < asus.length; i++) {
			// the phone reports GSM strength in dBm: asu = (dBm + 113) / 2, 99 when unknown
			int rssi = asus[i] == 99 ? Integer.MAX_VALUE : asus[i] * 2 - 113;
			phone.setSignalStrength(signal(new CellSignalStrengthGsm(rssi, 0, 0), new CellSignalStrengthCdma()));
			assertEquals("asu " + asus[i], "nativeSetSignal(" + bars[i] + ")", lastCall());
		}
		// GSM is left at its default, so the expected 3 bars must come from the CDMA reading.
		phone.setSignalStrength(signal(new CellSignalStrengthGsm(), new CellSignalStrengthCdma(-95, -10, -120, -10, 0)));
		assertEquals("nativeSetSignal(3)", lastCall());
		// With data disconnected, even a usable GSM reading is expected to give 0.
		phone.setDataState(TelephonyManager.DATA_DISCONNECTED);
		phone.setSignalStrength(signal(new CellSignalStrengthGsm(-89, 0, 0), new CellSignalStrengthCdma()));
		assertEquals("nativeSetSignal(0)", lastCall());
	}

	@Test
	public void networkAndWifiLevel() throws Exception {
		start();
		WifiManager wifi = (WifiManager) zjh.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID("00:11:22:33:44:55");
		shadowOf(info).setRssi(-60);
		shadowOf(wifi).setConnectionInfo(info);
		GameConsole.setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", true);
		zjh.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The expected level is computed on the platform's own four-level scale rather than
		// written as a number.
		assertEquals("nativeSetWifi(" + WifiManager.calculateSignalLevel(-60, 4) + ")", lastCall());
		GameConsole.setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", false);
		zjh.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// setUpPhone left mobile data connected, so losing Wi-Fi is expected to fall back to
		// signal bars.
		assertEquals("nativeSetSignal(3)", lastCall());
		GameConsole.setNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE", false);
		zjh.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("nativeSetSignal(0)", lastCall());
		// A Wi-Fi-only device has no mobile network at all.
		shadowOf((ConnectivityManager) zjh.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// Cleared so that the last call must come from this broadcast, not from an earlier one.
		ShadowMiscHelper.calls.clear();
		zjh.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("nativeSetSignal(0)", lastCall());
	}

	@Test
	public void batteryPercent() throws Exception {
		start();
		// A level of 45 on a scale of 50 is 45 * 100 / 50 = 90 percent.
		zjh.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
		assertEquals("nativeSetBattery(90)", lastCall());
	}

	@Test
	public void clockEveryTenSeconds() throws Exception {
		long started = System.currentTimeMillis();
		start();
		// Polls every 200 ms, for up to 15 s, until a time call arrives.
		while (!lastCall().startsWith("nativeSetTime") && System.currentTimeMillis() - started < 15000)
			Thread.sleep(200);
		// The first time report must not come before 10 s have passed since start.
		assertTrue(System.currentTimeMillis() - started >= 10000);
		Time now = new Time();
		now.setToNow();
		assertEquals("nativeSetTime(" + now.hour + ", " + now.minute + ")", lastCall());
	}
}
