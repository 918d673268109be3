/*
 * Checks start-up in three parts. ZJH must log in through the Baidu SDK and pass the account on to
 * MiscHelper, and a saved orientation must reach the SDK. Device, carrier and app details must
 * also read back as the phone and manifest set them. Phone settings are made on the telephony
 * shadow before start(), and the carrier check restarts ZJH for each operator code.
 */
package com.yq.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.game.jni.MiscHelper;
import com.game.jni.ShadowMiscHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

public class StartTest extends StartedGame {

	@Test
	public void startLogsInAndTellsTheGame() throws Exception {
		assertSame(start(), ZJH.app);
		assertNotNull(BDGameSDK.getLoginUid());
		assertEquals(BDGameSDK.getLoginUid(), MiscHelper.getMumayiUid());
		assertEquals(BDGameSDK.getLoginAccessToken(), MiscHelper.getMumayiToken());
		assertEquals(BDGameSDK.getLoginUserName(), MiscHelper.getMumayiUname());
		// Login must be the only call the game received during start.
		assertEquals("[nativeReLogin()]", ShadowMiscHelper.calls.toString());
		assertTrue(ZJH.hasSdcard());
	}

	@Test
	public void orientationPreferenceReachesTheSdk() throws Exception {
		start();
		assertEquals(BDGameSDKSetting.Orientation.LANDSCAPE, BDGameSDK.setting.getOrientation());
		// commit() writes at once, so the next start reads 1 and is expected to hand PORTRAIT to
		// the SDK.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("ORIENTATION", 1).commit();
		start();
		assertEquals(BDGameSDKSetting.Orientation.PORTRAIT, BDGameSDK.setting.getOrientation());
	}

	@Test
	public void deviceInfoAndCarrier() throws Exception {
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setLine1Number("13800000000");
		phone.setDeviceId("860000000000001");
		phone.setSubscriberId("460001234567890");
		// The first three codes hit PhoneUtil's patterns in turn; the last does not start with 460
		// and is expected as 0.
		String[] operators = { "46000", "46001", "46003", "310260" };
		int[] carriers = { 1, 2, 3, 0 };
		for (int i = 0; i < operators.length; i++) {
			phone.setSimOperator(operators[i]);
			start();
			assertEquals(operators[i], carriers[i], MiscHelper.getPhoneSpType());
		}
		assertEquals("13800000000", MiscHelper.getTelNumber());
		assertEquals("860000000000001", MiscHelper.getPhoneIMEI());
		assertEquals("460001234567890", MiscHelper.getPhoneIMSI());
		assertEquals(Build.MODEL, MiscHelper.getPhoneDeviceType());
		assertEquals(Build.VERSION.RELEASE, MiscHelper.getPhoneOSVersion());
		assertFalse(MiscHelper.getPhoneMAC().isEmpty());
		assertTrue(MiscHelper.isSimCard());
		// An absent SIM makes PhoneUtil return -1 without reading the operator.
		phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		start();
		assertEquals(-1, MiscHelper.getPhoneSpType());
		assertFalse(MiscHelper.isSimCard());
		assertEquals(1, MiscHelper.isAndroidSimulator());
	}

	@Test
	public void appInfoFromTheManifestAndPackage() throws Exception {
		start();
		assertEquals("1.0", MiscHelper.getVerName());
		assertEquals(1, MiscHelper.getVerCode());
		assertEquals("com.dratalix.zjh.baidu", MiscHelper.getPackageName());
		// The channel is expected both as an int and from the CHANNEL_ID meta-data key, and as a
		// string from getMMChannel.
		assertEquals(1001, MiscHelper.getChannelId());
		assertEquals(1001, MiscHelper.getAppInterMetaInt("CHANNEL_ID"));
		assertEquals(zjh.getPackageCodePath(), MiscHelper.getPackage());
		assertEquals("1001", MiscHelper.getMMChannel());

		// A zip holding only mmiap.xml serves as the package file, and the wrapper points
		// getPackageCodePath at it, so getMobileChannel is expected to read the channel from that
		// entry.
		final File apk = File.createTempFile("game", ".apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("mmiap.xml"));
		zip.write("<mmiap><data><channel>3003</channel></data></mmiap>".getBytes("UTF-8"));
		zip.close();
		assertEquals("3003", MiscHelper.getMobileChannel(new ContextWrapper(zjh) {
			@Override
			public String getPackageCodePath() {
				return apk.getPath();
			}
		}));
	}
}
