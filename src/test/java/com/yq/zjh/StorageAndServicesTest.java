/*
 * Checks MiscHelper's file, payment, SMS, browser and memory helpers against a started ZJH with
 * external storage mounted. Files live in the app's package folder under external storage, and
 * newFile backdates them so age rules can be tested. Payments are read back from
 * BDGameSDK.lastOrder, and SMS and browser effects from Robolectric shadows and toasts.
 */
package com.yq.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.telephony.SmsManager;

import com.baidu.gamesdk.BDGameSDK;
import com.game.jni.MD5;
import com.game.jni.MiscHelper;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StorageAndServicesTest extends StartedGame {

	/**
	 * Creates any missing parent folders and moves the modified time ageMillis into the past.
	 */
	private static File newFile(String path, long ageMillis) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		file.createNewFile();
		file.setLastModified(System.currentTimeMillis() - ageMillis);
		return file;
	}

	@Test
	public void avatarCacheByAge() throws Exception {
		start();
		// The avatar folder is two levels deep, named by the first two and the next two hex
		// characters of the file name's MD5.
		String md5 = MD5.getMD5Str("image_7.bin");
		String dir = Environment.getExternalStorageDirectory() + "/com.dratalix.zjh.baidu/avatars/"
				+ md5.substring(0, 2) + "/" + md5.substring(2, 4);
		assertEquals(dir + "/image_7.bin", MiscHelper.geAvatarPath(7, 0));
		// Type 0 gives image_7.bin, and type 3 puts the type into the name, giving image3_7.bin.
		assertEquals(dir + "/image3_7.bin", MiscHelper.geAvatarPath(7, 3));
		// The limit 60 lies between the 30 s and 90 s ages used below, so the file is expected to
		// count as fresh at 30 s and stale at 90 s.
		assertEquals("noFile", MiscHelper.getAvatarFile(7, 0, 60));
		File avatar = newFile(dir + "/image_7.bin", 30000);
		assertEquals(avatar.getPath(), MiscHelper.getAvatarFile(7, 0, 60));
		avatar.setLastModified(System.currentTimeMillis() - 90000);
		assertFalse(MiscHelper.hasAvatarOnSDCard(7, 0, 60));
	}

	@Test
	public void sdFilesReadBackOrEmptyWithoutCard() throws Exception {
		start();
		MiscHelper.saveFileToSDCard("config.txt", "旧的内容");
		// The second save must replace the first rather than append to it.
		MiscHelper.saveFileToSDCard("config.txt", "新内容");
		assertEquals("新内容", MiscHelper.getContentFromSDCard("config.txt"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("", MiscHelper.getContentFromSDCard("config.txt"));
	}

	@Test
	public void chatHistoryAppendsAndDeletes() throws Exception {
		start();
		MiscHelper.saveChatFileToSDCard(1, 2, "你好|");
		MiscHelper.saveChatFileToSDCard(1, 2, "再见|");
		assertEquals("你好|再见|", MiscHelper.getChatContentFromSDCard(1, 2));
		// Delete is expected to return 1 when a file was removed and 0 when there was none.
		assertEquals(1, MiscHelper.delChatContentFromSDCard(1, 2));
		assertEquals(0, MiscHelper.delChatContentFromSDCard(1, 2));
		assertEquals("", MiscHelper.getChatContentFromSDCard(1, 2));
	}

	@Test
	public void cacheCleanupByNameAndAge() throws Exception {
		start();
		String root = Environment.getExternalStorageDirectory() + "/com.dratalix.zjh.baidu/";
		// One day is 86,400,000 ms.
		long day = 24 * 3600 * 1000L;
		// A .png file is expected to be removed even at age 0.
		File png = newFile(root + "avatars/ab/cd/image_1.png", 0);
		// Just over three days old, so it is expected to go, while the two-day chat file below is
		// expected to stay.
		File old = newFile(root + "avatars/ab/cd/image_1.bin", 3 * day + 60000);
		File young = newFile(root + "chat/1/chat_2.bin", 2 * day);
		// An empty folder is expected to be removed as well.
		File empty = new File(root + "avatars/ef");
		empty.mkdirs();
		MiscHelper.checkAvatarOverTime();
		assertFalse(png.exists());
		assertFalse(old.exists());
		assertTrue(young.exists());
		assertFalse(empty.exists());
	}

	@Test
	public void payUnpaidThenPaid() throws Exception {
		start();
		// 6.5 is expected as 650 cents, and extInfo joins the order id and 77 with an underscore.
		MiscHelper.requestPay(6.5f, 0, "60金币", "金币", 77, "1001", 0, 0, "order9");
		assertEquals(650, BDGameSDK.lastOrder.totalPriceCent);
		assertEquals("60金币", BDGameSDK.lastOrder.productName);
		assertEquals("order9_77", BDGameSDK.lastOrder.extInfo);
		String firstSerial = BDGameSDK.lastOrder.cooperatorOrderSerial;
		assertEquals("支付失败：未支付", ShadowToast.getTextOfLatestToast());
		// A zero result makes the next payment succeed. The finally block restores the unpaid
		// result even if the call throws, so later tests still see it.
		BDGameSDK.setPayResult(0, "已到账");
		try {
			MiscHelper.requestPay(0.5f, 0, "5金币", "金币", 77, "1001", 0, 0, "order10");
		} finally {
			BDGameSDK.setPayResult(-31, "未支付");
		}
		assertEquals(50, BDGameSDK.lastOrder.totalPriceCent);
		// Each order is expected to get a new serial.
		assertFalse(firstSerial.equals(BDGameSDK.lastOrder.cooperatorOrderSerial));
		assertEquals("支付成功:已到账", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsSentInPartsWithStatusToasts() throws Exception {
		start();
		SmsManager sms = SmsManager.getDefault();
		MiscHelper.sendSMS("10086", "cxye");
		assertEquals("cxye", shadowOf(sms).getLastSentTextMessageParams().getText());
		assertEquals("10086", shadowOf(sms).getLastSentTextMessageParams().getDestinationAddress());
		// 200 characters, more than one SMS holds, so sendSMS must split the text; only the last
		// part is checked.
		String text = "0123456789".repeat(20);
		MiscHelper.sendSMS("10086", text);
		String lastPart = shadowOf(sms).getLastSentTextMessageParams().getText();
		assertTrue(lastPart.length() < text.length() && text.endsWith(lastPart));
		// The ordered broadcast's initial code is what the sent receiver reads as its result.
		zjh.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
		idle();
		assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
		zjh.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null,
				SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
		idle();
		assertEquals("短信发送失败", ShadowToast.getTextOfLatestToast());
		zjh.sendBroadcast(new Intent("DELIVERED_SMS_ACTION"));
		idle();
		assertEquals("短信接受成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openUrlLeavesTheGame() throws Exception {
		start();
		MiscHelper.openURL("http://game.example/help");
		Intent intent = shadowOf(zjh).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://game.example/help"), intent.getData());
		// Opening the URL is expected to finish ZJH as well.
		assertTrue(zjh.isFinishing());
	}

	@Test
	public void memoryLogged() throws Exception {
		start();
		MiscHelper.gc();
		MiscHelper.showMemory();
		// The first log under that tag must parse as a positive number.
		assertTrue(Long.parseLong(ShadowLog.getLogsForTag("内存剩余").get(0).msg) > 0);
	}
}
