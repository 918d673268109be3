/*
 * Drives each case of ZJH's handler through MiscHelper's requests and checks the visible result
 * with Robolectric shadows. Those results are the vibrator pattern, toast text and length, dialog
 * messages and buttons, the clipboard, the intent that reaches WeChat and the copied avatar file.
 * Tests call idle() after each request, because handler messages run only when the main looper is
 * drained. Index 0 of ShadowMiscHelper.calls is the nativeReLogin() that start records, so the
 * game's answers are read from index 1.
 */
package com.yq.zjh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.Toast;

import com.game.jni.GameConsole;
import com.game.jni.MiscHelper;
import com.game.jni.ShadowMiscHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HandlerTest extends StartedGame {

	/**
	 * Posts the dialog request, runs it, and checks that the newest dialog shows text, so the
	 * caller clicks the dialog it just asked for.
	 */
	private AlertDialog dialogShown(String text, int type) {
		MiscHelper.alertDialog(text, type);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text, shadowOf(dialog).getMessage());
		return dialog;
	}

	@Test
	public void vibrate() throws Exception {
		start();
		MiscHelper.setVibrate();
		idle();
		Vibrator vibrator = (Vibrator) zjh.getSystemService(Context.VIBRATOR_SERVICE);
		// This must match the {0, 300} pattern that ZJH passes on a vibrate request.
		assertArrayEquals(new long[] { 0, 300 }, shadowOf(vibrator).getPattern());
	}

	@Test
	public void toastsLongAndShort() throws Exception {
		start();
		// A second argument of 0 is expected to give a long toast, and 1 a short one.
		MiscHelper.showToast("长提示", 0);
		idle();
		assertEquals("长提示", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		MiscHelper.showToast("短提示", 1);
		idle();
		assertEquals("短提示", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void rechargeConfirmAnswersTheGame() throws Exception {
		start();
		// A new dialog is opened for each answer; the expected list holds OK's 1 and then Cancel's
		// 0.
		dialogShown("确认充值?", 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		dialogShown("确认充值?", 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("[nativesetCZResult(1), nativesetCZResult(0)]",
				ShadowMiscHelper.calls.subList(1, 3).toString());
	}

	@Test
	public void exitQuestion() throws Exception {
		start();
		AlertDialog dialog = dialogShown("退出游戏?", 100);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Cancel must close the dialog and leave only the login call in the list.
		assertFalse(dialog.isShowing());
		assertEquals(1, ShadowMiscHelper.calls.size());
		dialogShown("退出游戏?", 100).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("nativeExitGame(1)", ShadowMiscHelper.calls.get(1));
	}

	@Test
	public void networkCheck() throws Exception {
		start();
		// setUpPhone leaves mobile data connected, so the first check expects no toast.
		MiscHelper.checkNetWork();
		idle();
		assertNull(ShadowToast.getLatestToast());
		assertEquals(0, MiscHelper.isWiFiActive());
		GameConsole.setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", true);
		assertEquals(1, MiscHelper.isWiFiActive());
		GameConsole.setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", false);
		GameConsole.setNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE", false);
		// setNetwork never clears the active network when told a network is disconnected, so it is
		// set to null here to make the phone report no network at all.
		shadowOf((ConnectivityManager) zjh.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertFalse(MiscHelper.isOpenNetwork());
		MiscHelper.checkNetWork();
		idle();
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyToClipboard() throws Exception {
		start();
		MiscHelper.copy("房间号 8866");
		idle();
		ClipboardManager clipboard = (ClipboardManager) zjh.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("房间号 8866", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void weChatShareReachesWeChat() throws Exception {
		start();
		// setUpPhone installed a com.tencent.mm package with the signature the SDK checks, so the
		// SDK starts its activity. The extras checked below carry the title, description, page and
		// scene given here.
		MiscHelper.shareToWX("wx123", "http://game.example/invite", 1, "来玩", "一起玩");
		idle();
		Intent intent = shadowOf(zjh).getNextStartedActivity();
		assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
		Bundle extras = intent.getExtras();
		assertEquals("来玩", extras.getString("_wxobject_title"));
		assertEquals("一起玩", extras.getString("_wxobject_description"));
		assertEquals("http://game.example/invite", extras.getString("_wxwebpageobject_webpageUrl"));
		assertEquals(1, extras.getInt("_wxapi_sendmessagetowx_req_scene"));
	}

	@Test
	public void avatarPickSavedOrCancelled() throws Exception {
		start();
		// showAvatarDialog is private in MiscHelper, so it is reached by reflection. 1001 and 2
		// are the uid and type that later name the avatar file.
		Method showAvatarDialog = MiscHelper.class.getDeclaredMethod("showAvatarDialog", int.class, int.class);
		showAvatarDialog.setAccessible(true);
		showAvatarDialog.invoke(null, 1001, 2);
		idle();
		Intent picker = shadowOf(zjh).getNextStartedActivity();
		assertEquals("image/*", picker.getType());
		// Three known bytes let the test show that the whole picked file was copied to the avatar
		// path.
		File picked = File.createTempFile("avatar", ".png");
		FileOutputStream out = new FileOutputStream(picked);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		// receiveResult calls onActivityResult at once, so the file can be read without idling.
		shadowOf(zjh).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertArrayEquals(new byte[] { 1, 2, 3 },
				Files.readAllBytes(new File(MiscHelper.geAvatarPath(1001, 2)).toPath()));
		showAvatarDialog.invoke(null, 1001, 2);
		idle();
		// Cancelling with a null Intent is expected to give nativeSetAvatar(0).
		shadowOf(zjh).receiveResult(shadowOf(zjh).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals("[nativeSetAvatar(1), nativeSetAvatar(0)]",
				ShadowMiscHelper.calls.subList(1, 3).toString());
	}
}
