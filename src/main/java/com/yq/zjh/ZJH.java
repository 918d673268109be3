/*
 * Hosts the game as its Android activity. On create it hands MiscHelper a main-thread handler and
 * itself, initialises the Baidu game SDK and, only when that succeeds, logs in. Requests then
 * arrive as messages whose what selects a toast, dialog, vibration, clipboard copy, WeChat share
 * or image pick. Dialog buttons and pick results go back to the game through MiscHelper's
 * native-prefixed calls. Login results are kept in public static fields, and pause and resume are
 * passed on to MiscHelper.
 */
package com.yq.zjh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.game.jni.MiscHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yq.utils.Utils;

import java.io.FileOutputStream;
import java.io.InputStream;

public class ZJH extends Activity {
	/**
	 * Set in onCreate, so it always names the most recently created ZJH.
	 */
	public static ZJH app;
	/**
	 * These three stay empty until a login succeeds, and each later success overwrites them.
	 */
	public static String baiduuid = "";
	public static String baidtoken = "";
	public static String mmyName = "";
	/**
	 * Request code that ties onActivityResult to the image picker started for SHOW_AVATAR_REQUEST.
	 */
	private static final int PICK_AVATAR = 1;
	/** "uid_type" of the avatar being picked */
	private String avatarUidType;

	/**
	 * The handler is built without a looper argument while the activity is created on the main
	 * thread, so every case runs on the UI thread, as toasts and dialogs need. msg.obj must be a
	 * String for the toast, dialog and avatar cases, while COPY and WX_SHARE carry their values in
	 * the message's data Bundle.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MiscHelper.VIBRATE_REQUEST:
				// The pattern waits 0 ms and then vibrates for 300 ms.
				MiscHelper.Vibrate(ZJH.this, new long[] { 0, 300 }, false);
				break;
			case MiscHelper.TOAST_LONG_REQUEST:
				Toast.makeText(ZJH.this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case MiscHelper.TOAST_SHORT_REQUEST:
				Toast.makeText(ZJH.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			// Each button answers the game once: OK sends 1 and Cancel sends 0.
			case MiscHelper.ALERTDIALOG_CZ_REQUEST:
				new AlertDialog.Builder(ZJH.this).setMessage((String) msg.obj)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								MiscHelper.nativesetCZResult(1);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								MiscHelper.nativesetCZResult(0);
							}
						}).show();
				break;
			case MiscHelper.ASK_EXITGAME:
				// Cancel only closes this dialog; the game is told only on OK, with 1.
				new AlertDialog.Builder(ZJH.this).setMessage((String) msg.obj)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								MiscHelper.nativeExitGame(1);
							}
						}).setNegativeButton("取消", null).show();
				break;
			case MiscHelper.SHOW_EXIT:
				// There is a single button, so the only answer offered ends in
				// MiscHelper.toExitGame.
				new AlertDialog.Builder(ZJH.this).setMessage((String) msg.obj)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								MiscHelper.toExitGame();
							}
						}).show();
				break;
			case MiscHelper.Check_NetWork:
				// The toast appears only when MiscHelper reports no open network; otherwise this
				// case does nothing.
				if (!MiscHelper.isOpenNetwork())
					Toast.makeText(ZJH.this, "网络不可用，请检查网络设置", Toast.LENGTH_LONG).show();
				break;
			case MiscHelper.COPY:
				// The text comes from the data Bundle under "content", not from msg.obj.
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText("content", msg.getData().getString("content")));
				break;
			case MiscHelper.WX_SHARE:
				shareToWX(msg.getData());
				break;
			case MiscHelper.SHOW_AVATAR_REQUEST:
				// Kept in a field because the picked image arrives later in onActivityResult,
				// which needs it to name the target file. A second request before the first
				// returns overwrites it.
				avatarUidType = (String) msg.obj;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_AVATAR);
				break;
			}
		}
	};

	/**
	 * True only for the mounted, writable state; read-only or removed storage gives false.
	 */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = this;
		MiscHelper.init(handler, this);
		BDGameSDKSetting setting = new BDGameSDKSetting();
		setting.setOrientation(Utils.getOrientation(this));
		BDGameSDK.init(this, setting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				// Any non-zero code skips login, so this start never reaches nativeReLogin.
				if (resultCode == 0)
					login();
			}
		});
	}

	private void login() {
		BDGameSDK.login(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				if (resultCode == 0) {
					// The account is stored before nativeReLogin, so it can already be read when
					// the game is told.
					baiduuid = BDGameSDK.getLoginUid();
					baidtoken = BDGameSDK.getLoginAccessToken();
					mmyName = BDGameSDK.getLoginUserName();
					MiscHelper.nativeReLogin();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MiscHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MiscHelper.onPause();
	}

	/**
	 * The Bundle must hold appid, url, title, content and the int "ways"; ways becomes the
	 * request's target scene.
	 */
	private void shareToWX(Bundle data) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, data.getString("appid"));
		api.registerApp(data.getString("appid"));
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = data.getString("url");
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = data.getString("title");
		message.description = data.getString("content");
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds labels this request's transaction.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = data.getInt("ways");
		api.sendReq(req);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes get only the superclass handling above.
		if (requestCode != PICK_AVATAR)
			return;
		// The result stays 0 for a cancel, missing data or any failure while copying. Every picker
		// result therefore ends in exactly one nativeSetAvatar, and that call gets 1 only after
		// the whole image is written.
		int result = 0;
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			// For "1001_2" the copy goes to geAvatarPath(1001, 2); a non-numeric part throws
			// NumberFormatException inside the try and reports 0.
			String[] uidType = avatarUidType.split("_");
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				FileOutputStream out = new FileOutputStream(MiscHelper.geAvatarPath(
						Integer.parseInt(uidType[0]), Integer.parseInt(uidType[1])));
				byte[] buffer = new byte[4096];
				int count;
				// Copies in 4096-byte blocks until read returns -1 at the end of the stream.
				while ((count = in.read(buffer)) != -1)
					out.write(buffer, 0, count);
				out.close();
				in.close();
				result = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		MiscHelper.nativeSetAvatar(result);
	}
}
