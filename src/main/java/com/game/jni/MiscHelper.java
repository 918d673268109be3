/*
 * Connects the app's native code to Android device services. It declares native methods that
 * receive device status and offers static helpers for the rest. init must run first: it stores the
 * Handler and Context that most methods use, starts phone signal listening and starts a clock
 * thread. onResume and onPause then add and remove the broadcast receivers for Wi-Fi,
 * connectivity, battery and SMS results. Toasts, dialogs, vibration, sharing and copying are not
 * shown here; they are posted as Message codes to the stored Handler. Other helpers keep chat logs
 * and avatar paths on external storage, read device identifiers and manifest meta-data, send SMS
 * and start a BDGameSDK payment.
 */
package com.game.jni;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.yq.utils.Utils;
import com.yq.zjh.PhoneInfoVo;
import com.yq.zjh.PhoneUtil;
import com.yq.zjh.ZJH;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MiscHelper {
	private static Handler mHandler;
	private static Context mContext;
	private static MyPhoneStateListener myListener;
	private static TelephonyManager teleManager;
	private final static String TAG = "MiscHelper";

	public static final int SP_NULL = 0;// 未识别
	public static final int SP_YiDong = 1;// 移动
	public static final int SP_LianTong = 2;// 联通
	public static final int SP_DianXin = 3;// 电信
	/**
	 * Filled once in init from PhoneUtil and only read by getPhoneSpType, so it stays SP_NULL
	 * until init has run.
	 */
	private static int mSpType = SP_NULL; 
	/**
	 * 震动
	 */
	public static final int VIBRATE_REQUEST = 20481;
	/**
	 * 长气泡提示框
	 */
	public static final int TOAST_LONG_REQUEST = 20482;
	/**
	 * 短气泡提示框
	 */
	public static final int TOAST_SHORT_REQUEST = 20483;
	/**
	 * 弹出确认框(充值，显示头像)
	 */
	public static final int ALERTDIALOG_CZ_REQUEST = 20485;
	/**
	 * 显示头像
	 */
	public static final int SHOW_AVATAR_REQUEST = 20484;

	/**
	 * 显示是否退出游戏
	 */
	public static final int ASK_EXITGAME = 20487;

	/**
	 * 检查网络
	 */
	public static final int Check_NetWork = 20486;
	/**
	 * 请求支付
	 */
	public static final int REQUEST_PAY = 20488;

	public static final int SHOW_EXIT = 20489;
	public static final int MM_ORDER = 20496;
	public static final int CZ = 20498;
	public static final int WX_SHARE=20497;
	public static final int COPY=20499;
	

	/**
	 * Must run before every method that touches mHandler, mContext, teleManager or wifiManager.
	 * Each call starts another clock thread, because startTimerThread has no guard.
	 */
	public static void init(Handler handler, Context context) {
		mHandler = handler;
		mContext = context;
		myListener = new MyPhoneStateListener();
		teleManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		teleManager.listen(myListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
						| PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		wifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		startTimerThread();
		
		 PhoneInfoVo p = PhoneUtil.getPhoneInfoVo(context);
		 mSpType = p.getSpType();
	}

	/**
	 * Set in init and read by rssiReceiver and obtainWifiInfo, so those fail if a broadcast
	 * arrives before init.
	 */
	private static WifiManager wifiManager;

	/**
	 * The set methods below are fed by the phone listener, the broadcast receivers and the clock
	 * thread in this class.
	 */
	public static native void nativeExitGame(int code);

	public static native void nativeReLogin();

	public static native void nativeSetAvatar(int value);

	public static native void nativesetCZResult(int value);

	public static native void nativeSetSignal(int value);

	public static native void nativeSetBattery(int value);

	public static native void nativeSetWifi(int value);

	public static native void nativeSetTime(int hour, int minute);

	/**
	 * Must be paired with onPause, which unregisters the same receivers. rssiReceiver is
	 * registered under three filters so one receiver handles Wi-Fi signal, Wi-Fi state and
	 * connectivity changes.
	 */
	public static void onResume() {
		teleManager.listen(myListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
						| PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		mContext.registerReceiver(rssiReceiver, new IntentFilter(
				WifiManager.RSSI_CHANGED_ACTION));
		mContext.registerReceiver(rssiReceiver, new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION));
		mContext.registerReceiver(batteryChangedReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		mContext.registerReceiver(rssiReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		mContext.registerReceiver(smsSentReceiver, new IntentFilter(
				"SENT_SMS_ACTION"));
		mContext.registerReceiver(smsDeliveredReceiver, new IntentFilter(
				"DELIVERED_SMS_ACTION"));
	}

	/**
	 * Stops signal callbacks while paused; calling this without a prior onResume makes
	 * unregisterReceiver throw for receivers that are not registered.
	 */
	public static void onPause() {
		teleManager.listen(myListener, PhoneStateListener.LISTEN_NONE);
		mContext.unregisterReceiver(rssiReceiver);
		mContext.unregisterReceiver(batteryChangedReceiver);
		mContext.unregisterReceiver(smsSentReceiver);// 注销短信广播
		mContext.unregisterReceiver(smsDeliveredReceiver);// 注销短信广播

	}

	public static class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			int asu = 0;
			super.onSignalStrengthsChanged(signalStrength);
			// GSM reports strength directly in the 0–31 range, or 99 when unknown. For CDMA, dBm
			// is shifted by 113 and halved to reach a similar scale, e.g. -89 dBm gives (-89 +
			// 113) / 2 = 12.
			if (signalStrength.isGsm()) {
				asu = signalStrength.getGsmSignalStrength();
			} else {
				asu = signalStrength.getCdmaDbm();
				asu = (asu + 113) / 2;
			}

			// Maps the scale to bars 0–4. For example, 7 fails the checks for 12 and 9 and passes
			// the check for 6, giving 2. Because 2 is caught by the first branch, the last branch
			// only sees 3 to 5.
			if (asu <= 2 || asu == 99)
				asu = 0;
			else if (asu >= 12)
				asu = 4;
			else if (asu >= 9)
				asu = 3;
			else if (asu >= 6)
				asu = 2;
			else if (asu >= 2)
				asu = 1;
			// Bars are reported only while mobile data is connected; otherwise native code gets 0
			// whatever the radio strength.
			if (teleManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
				nativeSetSignal(asu);
			} else {
				nativeSetSignal(0);
			}
		}

		@Override
		public void onDataConnectionStateChanged(int state) {
			super.onDataConnectionStateChanged(state);
		}
	}

	private static BroadcastReceiver rssiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wi-Fi takes priority over mobile data. If Wi-Fi is connected but the adapter is not
			// in the enabled state, the Wi-Fi level is sent as 0.
			if (wifiNetInfo.isConnected()) {
				if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)
					nativeSetWifi(obtainWifiInfo());
				else
					nativeSetWifi(0);
			} else if (mobNetInfo != null && mobNetInfo.isConnected()) {
				nativeSetSignal(3); // 这里的数字只是一些0-4的数字，没什么太大的实际意义
			} else {
				nativeSetSignal(0);
			}
		}
	};

	private static BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				// Converts the raw level to a percentage of scale, e.g. level 150 with scale 200
				// gives 75. The default scale of 100 avoids a division by zero when the extra is
				// missing.
				int curPower = level * 100 / scale;
				nativeSetBattery(curPower);
			}
		}
	};

	private static void startTimerThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The first time report comes 10 seconds after start, then every 10 seconds.
					// An interrupt or any exception ends the loop and the thread.
					Thread.sleep(10000);
					while (true) {
						Time time = new Time();
						time.setToNow();
						int minute = time.minute;
						int hour = time.hour;
						nativeSetTime(hour, minute);
						Thread.sleep(10000);
					}
				} catch (Exception e) {
					return;
				}
			}
		}).start();
	}

	private static int obtainWifiInfo() {
		int level = 0;
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		// Without a BSSID there is no associated access point, so the level stays 0. Otherwise the
		// RSSI is mapped into four levels, 0 to 3.
		if (wifiinfo.getBSSID() != null) {
			level = WifiManager.calculateSignalLevel(wifiinfo.getRssi(), 4);
		}
		return level;
	}

	public static void Vibrate(final Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	public static void Vibrate(final Activity activity, long[] pattern,
			boolean isRepeat) {
		Vibrator vib = (Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE);
		// A repeat index of 1 loops the pattern from its second element; -1 plays it once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

	public static void setVibrate() {
		Message msg = mHandler.obtainMessage();
		msg.what = VIBRATE_REQUEST;
		msg.sendToTarget();
	}

	/**
	 * Type 0 asks for a long toast; any other value asks for a short one. The text travels in
	 * msg.obj to the Handler.
	 */
	public static void showToast(String message, int type) {
		Message msg = mHandler.obtainMessage();
		if (type == 0)
			msg.what = TOAST_LONG_REQUEST;
		else
			msg.what = TOAST_SHORT_REQUEST;
		msg.obj = message;
		msg.sendToTarget();
	}

	/**
	 * Type 0, 100 and 200 choose the dialog kind. Any other type leaves what at the value
	 * obtainMessage gives, which is 0.
	 */
	public static void alertDialog(String message, int type) {
		Message msg = mHandler.obtainMessage();
		if (type == 0)
			msg.what = ALERTDIALOG_CZ_REQUEST;
		else if (type == 100)
			msg.what = ASK_EXITGAME;
		else if (type == 200)
			msg.what = SHOW_EXIT;
		msg.obj = message;
		msg.sendToTarget();
	}

	public static void checkNetWork() {
		Message msg = mHandler.obtainMessage();
		msg.what = Check_NetWork;
		msg.sendToTarget();
	}

	public static boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is looked up twice, once for the null check and once for the
		// availability result.
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	public static void saveFileToSDCard(final String fileName,
			final String content) {
		if (ZJH.hasSdcard()) {
			FileOutputStream outputStream = null;
			try {
				File file = new File(Environment.getExternalStorageDirectory(),
						fileName);
				if (!file.exists()) {
					file.createNewFile();
				}
				// Append is false, so each call replaces the whole file content instead of adding
				// to it.
				outputStream = new FileOutputStream(file, false);
				outputStream.write(content.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String getContentFromSDCard(final String fileName) {
		if (ZJH.hasSdcard()) {
			FileInputStream inputStream = null;
			String result = "";
			try {
				File file = new File(Environment.getExternalStorageDirectory(),
						fileName);
				if (file.exists()) {
					inputStream = new FileInputStream(file);
					// The buffer is sized to the file length and filled with a single read call. A
					// missing file yields "" and so does any exception.
					byte[] data = new byte[(int) file.length()];
					inputStream.read(data);
					result = new String(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			return result;
		} else {
			return "";
		}
	}

	/**
	 * 文件名 1-uid 2-pid
	 * */
	public static void saveChatFileToSDCard(final int self_uid,
			final int other_uid, final String content) {
		if (ZJH.hasSdcard()) {
			FileWriter outputStream = null;
			try {
				// For example, self_uid 100 and other_uid 200 give
				// <external>/<package>/chat/100/chat_200.bin, one file per conversation partner
				// under each user's folder.
				String fileName = "chat_" + other_uid + ".bin";
				String pathString = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/"
						+ getPackageName()
						+ "/chat/"
						+ self_uid;
				File filepathFile = new File(pathString);
				if (!filepathFile.exists()) {
					filepathFile.mkdirs();
				}
				pathString = pathString + "/" + fileName;
				File file = new File(pathString);
				if (!file.exists()) {
					file.createNewFile();
				}
				// Opened in append mode, so each call adds content to the end of the existing log.
				outputStream = new FileWriter(file, true);
				outputStream.write(content);
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String getChatContentFromSDCard(final int self_uid,
			final int other_uid) {
		String result = "";
		if (ZJH.hasSdcard()) {
			String fileName = "chat_" + other_uid + ".bin";
			FileReader inputStream = null;
			StringBuilder sb = new StringBuilder();
			BufferedReader br = null;
			try {
				String pathString = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/"
						+ getPackageName()
						+ "/chat/"
						+ self_uid + "/" + fileName;
				File file = new File(pathString);
				if (file.exists()) {
					inputStream = new FileReader(file);
					br = new BufferedReader(inputStream);
					String s = null;
					// Lines are joined with no separator, so line breaks in the stored content are
					// lost when it is read back.
					while ((s = br.readLine()) != null) {
						sb.append(s);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null) {
						br.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			result = sb.toString();
		}
		return result;
	}

	public static int delChatContentFromSDCard(final int self_uid,
			final int other_uid) {
		int result = 0;
		if (ZJH.hasSdcard()) {
			String fileName = "chat_" + other_uid + ".bin";
			String pathString = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ getPackageName()
					+ "/chat/"
					+ self_uid + "/" + fileName;
			File file = new File(pathString);
			if (file.exists()) {
				file.delete();
				// Returns 1 whenever the file existed, even if the delete itself did not succeed;
				// 0 means no file or no SD card.
				result = 1;
			}
		}
		return result;
	}

	public static int isWiFiActive() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] infos = connectivity.getAllNetworkInfo();
			if (infos != null) {
				for (NetworkInfo ni : infos) {
					// Matches on the type name string "WIFI" and returns 1 for the first connected
					// one found, else 0.
					if (ni.getTypeName().equals("WIFI") && ni.isConnected()) {
						return 1;
					}
				}
			}
		}
		return 0;
	}

	public static int isIMEOpen() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isActive() ? 1 : 0;
	}

	public static String getVerName() {
		return Utils.getVerName(mContext);
	}

	public static int getVerCode() {
		return Utils.getVerCode(mContext);
	}

	public static String getPackageName() {
		return ZJH.app.getPackageName();
	}

	public static int getChannelId() {
		return getAppInterMetaInt(mContext, "CHANNEL_ID");
	}

	public static String getMumayiUname() {
		return ZJH.mmyName;
	}

	public static String getMumayiUid() {
		return ZJH.baiduuid;
	}

	public static String getMumayiToken() {
		return ZJH.baidtoken;
	}

	public static String sdkDoSomething(String key) {
		return "";
	}

	public static String getMMChannel() {
		return getMobileChannel(mContext);
	}

	public static String getMobileChannel(Context context) {
		// Starts from the CHANNEL_ID meta-data value as text and keeps it when mmiap.xml is absent
		// or cannot be parsed.
		String channel = getChannelId() + "";
		String packageCodePath = context.getPackageCodePath();
		ZipInputStream zipInputStream;
		try {
			zipInputStream = new ZipInputStream(new FileInputStream(
			packageCodePath));
			while (true) {
				ZipEntry currentZipEntry = zipInputStream.getNextEntry();
				if (currentZipEntry == null) {
					break;
				}
				String nameString = currentZipEntry.getName();
				// Scans every entry of the installed package archive. The entry name is compared
				// without case, and the parser reads straight from the zip stream at that entry.
				if (!currentZipEntry.isDirectory()
						&& nameString.equalsIgnoreCase("mmiap.xml")) {
					DocumentBuilder documentBuilder = DocumentBuilderFactory
							.newInstance().newDocumentBuilder();
					Document doc = documentBuilder
							.parse(zipInputStream);
					Element e_data = (Element) doc
							.getElementsByTagName("data").item(0);
					Element e_channel = (Element) e_data
							.getElementsByTagName("channel").item(0);
					// Takes the text of the first channel element inside the first data element;
					// if several matching entries exist, the last one read wins.
					channel = e_channel.getTextContent();
				}
			}
			zipInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("222222",channel);
		return channel;
	}

	private static BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// 表示对应得到发送状态
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(mContext, "短信发送失败", Toast.LENGTH_LONG).show();
				break;
			}

		}
	};
	private static BroadcastReceiver smsDeliveredReceiver = new BroadcastReceiver() {
		// 当短信到达的时候，该广播被调用
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(mContext, "短信接受成功", Toast.LENGTH_LONG).show();
		}
	};

	public static void sendSMS(final String phoneNumber, final String message) {
		SmsManager sms = SmsManager.getDefault();
		Intent sentIntent = new Intent("SENT_SMS_ACTION");// 如果需要确定短信被成功的发送出去需要添加这句（可无）
		PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0,
				sentIntent, 0);
		Intent deliverIntent = new Intent("DELIVERED_SMS_ACTION");
		PendingIntent deliverPI = PendingIntent.getBroadcast(mContext, 0,
				deliverIntent, 0);
		if (message.length() > 70) {// message超过70个字符时分条发送
			ArrayList<String> msgs = sms.divideMessage(message);
			// Every part reuses the same sent and delivered PendingIntents, so the receivers may
			// show a toast for each part.
			for (String msg : msgs) {
				sms.sendTextMessage(phoneNumber, null, msg, sentPI, deliverPI);// 一般的发送方式
			}
		} else {
			sms.sendTextMessage(phoneNumber, null, message, sentPI, deliverPI);// 一般的发送方式
		}

	}

	public static void openURL(final String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		// Assumes the Context given to init is an Activity; it is closed right after the browser
		// intent is started.
		Activity activity = (Activity) mContext;
		activity.finish();
	}

	private static void showAvatarDialog(int uid, int type) {
		Message msg = mHandler.obtainMessage();
		msg.what = SHOW_AVATAR_REQUEST;
		// Packs both ints into one string, e.g. uid 42 and type 1 become "42_1".
		msg.obj = uid + "_" + type;
		msg.sendToTarget();
	}
	public static void shareToWX(String appid,String url,int ways,String title,String content) {
		Message msg = mHandler.obtainMessage();
		msg.what = WX_SHARE;
		 Bundle mbundle = new Bundle();   
		 mbundle.putString("appid",appid);

		 mbundle.putString("url",url);
		 mbundle.putInt("ways", ways);
		 mbundle.putString("title", title);
		 mbundle.putString("content", content);
		 msg.setData(mbundle);
		msg.sendToTarget();
    }

	public static String geAvatarShortPath(int uid, int type) {
		String pathString = "image_" + uid + ".png";
		String md5sString = MD5.getMD5Str(pathString);
		if (md5sString != "" && md5sString != null) {
			try {
				// The first four characters of the hash string of "image_<uid>.png" make a
				// two-level folder from the filesystem root. For example, a hash starting "3f9a"
				// gives "/3f/9a". A hash shorter than four characters throws, and the path becomes
				// "".
				pathString = "/" + md5sString.charAt(0) + md5sString.charAt(1)
						+ "/" + md5sString.charAt(2) + md5sString.charAt(3);
				File filepathFile = new File(pathString);
				if (!filepathFile.exists()) {
					filepathFile.mkdirs();
				}
				// Type 0 gives "/3f/9a/image_42.png"; type 2 gives "/3f/9a/image2_42.png" for the
				// same uid 42.
				if (type == 0)// 头像
					pathString = pathString + "/image_" + uid + ".png";
				else
					pathString = pathString + "/image" + type + "_" + uid
							+ ".png";
			} catch (Exception e) {
				pathString = "";
			}
		}
		Log.d("heaer uri",pathString);
		return pathString;
	}

	public static String geAvatarPath(int uid, int type) {
		String pathString = "";
		if (ZJH.hasSdcard()) {
			// Same folder scheme as geAvatarShortPath, but the hash comes from a ".bin" name and
			// sits under <external>/<package>/avatars. The result stays "" when there is no SD
			// card or an exception occurs.
			pathString = "image_" + uid + ".bin";
			String md5sString = MD5.getMD5Str(pathString);
			if (md5sString != "" && md5sString != null) {
				pathString = "";
				try {
					String dirString = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/"
							+ getPackageName()
							+ "/avatars/"
							+ md5sString.charAt(0)
							+ md5sString.charAt(1)
							+ "/"
							+ md5sString.charAt(2) + md5sString.charAt(3);
					File filepathFile = new File(dirString);
					if (!filepathFile.exists()) {
						filepathFile.mkdirs();
					}
					if (type == 0)// 头像
						pathString = dirString + "/image_" + uid + ".bin";
					else
						pathString = dirString + "/image" + type + "_" + uid
								+ ".bin";
				} catch (Exception e) {

				}
			}
			Log.e("heaer",pathString);
		}
		return pathString;
	}

	

	public static String getAvatarFile(int uid, int type, int cacheTime) {
		// "noFile" tells the caller that there is no cached avatar younger than cacheTime.
		String userHeader = "noFile";
		if (hasAvatarOnSDCard(uid, type, cacheTime))
			userHeader = geAvatarPath(uid, type);
		return userHeader;
	}

	public static boolean hasAvatarOnSDCard(int uid, int type, int cacheTime) {
		boolean has = false;
		String sdheader = geAvatarPath(uid, type);

		if (sdheader != "" && sdheader != null) {
			File file = new File(sdheader);
			if (file.exists()) {
				long lastTime = file.lastModified();
				long curTime = System.currentTimeMillis();
				// cacheTime is in seconds and is widened with 1000L so large values do not
				// overflow int. For example, 3600 allows a file modified 30 minutes ago, since
				// 1,800,000 < 3,600,000.
				if (curTime - lastTime < cacheTime * 1000L) {
					has = true;
				}
			}
		}
		return has;
	}

	public static String getTelNumber() {
		TelephonyManager phoneMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneMgr.getLine1Number();
	}

	public static String getPhoneDeviceType() {
		return Build.MODEL;
	}
	public static int getPhoneSpType(){
		return mSpType;
	}

	// 请求支付
	public static void requestPay(float reqFee, int baidu_sdk,
			String tradeDesc, String tradeName, int payerId, String channelId,
			int payMode, int addr, String extendData) {
		// A random UUID serves as the order serial, so two calls never share an order id.
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		String cpOrderId = UUID.randomUUID().toString();
		payOrderInfo.setCooperatorOrderSerial(cpOrderId);
		payOrderInfo.setProductName(tradeDesc);
		// Multiplies the fee by 100 and rounds to a whole number of cents, e.g. 12.5 becomes 1250.
		payOrderInfo.setTotalPriceCent(Math.round(reqFee * 100));
		payOrderInfo.setRatio(1);
		// Appends the payer id to the extra data, e.g. "vip" and 1001 give "vip_1001".
		payOrderInfo.setExtInfo(extendData + "_" + payerId);
		BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
			@Override
			public void onResponse(int resultCode, String resultDesc,
					PayOrderInfo extraData) {
				// 解析返回码
				String resultStr = "";
				// Only codes 0, -31, -30 and -32 produce text; for any other code the toast shows
				// an empty string.
				switch (resultCode) {
				case 0:
					resultStr = "支付成功:" + resultDesc;
					break;
				case -31:
					resultStr = "支付失败：" + resultDesc;
					break;
				case -30:
					resultStr = "取消支付";
					break;
				case -32:
					resultStr = "订单已经提交，支付结果未知";
					break;
				default:
					break;
				}
				// Show ResultString to User
				Toast.makeText(ZJH.app, resultStr, Toast.LENGTH_LONG).show();
			}
		});
	}
	public static void copy(String str) {
		Message msg = mHandler.obtainMessage();
		msg.what = COPY;
		 Bundle mbundle = new Bundle();   
		 mbundle.putString("content",str);
		 msg.setData(mbundle);
		msg.sendToTarget();
	}

	public static String getAppInterMetaStr(String name) {
		return getAppInterMetaStr(mContext, name);
	}

	public static int getAppInterMetaInt(String name) {
		return getAppInterMetaInt(mContext, name);
	}

	public static String getAppInterMetaStr(Context context, String name) {
		// "0" is returned only when the package lookup fails. A key that is missing from present
		// meta-data gives null from getString.
		String value = "0";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {

		}
		return value;
	}

	public static int getAppInterMetaInt(Context context, String name) {
		int value = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getInt yields 0 for a missing key, so 0 stands for both an absent key and a
			// failed lookup.
			value = appInfo.metaData.getInt(name);
		} catch (PackageManager.NameNotFoundException e) {

		}
		return value;
	}

	public static String getPhoneMAC() {
		String macAddress = "";
		WifiManager wifiMgr = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		// Both a missing WifiManager and a missing connection info leave the result as "".
		WifiInfo info = (null == wifiMgr ? null : wifiMgr
				.getConnectionInfo());
		if (null != info) {
			macAddress = info.getMacAddress();
			if (macAddress == null)
				macAddress = "";
		}
		return macAddress;
	}

	public static String getPhoneIMEI() {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei == null)
			imei = "";
		return imei;
	}

	public static String getPhoneIMSI() {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if (imsi == null)
			imsi = "";
		return imsi;
	}

	public static String getPhoneOSVersion() {
		String result = Build.VERSION.RELEASE;
		if (result == null)
			result = "";
		return result;
	}

	public static void toExitGame() {
		((Activity) mContext).finish();

		// finish is called first, and then the whole process ends with status 0.
		System.exit(0);
	}

	public static void gc() {
		System.gc();
	}

	public static void showMemory() {
		Log.d("内存剩余", Runtime.getRuntime().freeMemory() + "");
	}

	// 删除缓存的图片以及超过3天的其他文件
	public static void checkAvatarOverTime() {
		if (ZJH.hasSdcard()) {
			try {

				String pathString = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/"
						+ getPackageName() + "/";
				File filepathFile = new File(pathString);
				if (filepathFile.exists()) {
					checkDeleteFile(filepathFile);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Walks the tree depth first. A directory is removed only if it is already empty when visited,
	 * so folders emptied during this pass are removed on a later pass.
	 */
	public static void checkDeleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				deleteFile(file);
			} else if (file.isDirectory()) {
				File childFile[] = file.listFiles();
				if (childFile == null || childFile.length == 0) {
					file.delete();
					return;
				}
				for (File f : childFile) {
					checkDeleteFile(f);
				}
			}
		}
	}

	public static void deleteFile(File file) {
		// Any name that contains ".png" is deleted at once whatever its age; other files must be
		// at least 3 days old.
		if (file.getName().indexOf(".png") != -1) {
			file.delete();
		} else {
			long lastTime = file.lastModified();
			long curTime = System.currentTimeMillis();
			// 3天
			if (curTime - lastTime >= 3 * 24 * 3600 * 1000) {
				file.delete();
			}
		}
	}

	public static String getPackage() {
		try {
			ApplicationInfo ai = mContext
					.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_UNINSTALLED_PACKAGES);// 获取应用程序信息
			if (null != ai) {
				return ai.sourceDir;// 获取apk全路径
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isSimCard() {
		   PhoneInfoVo p = PhoneUtil.getPhoneInfoVo(mContext);
		   // An sp type of -1 means no SIM; every other value counts as a SIM being present.
		   if(p.getSpType()==-1){
			   return false;
		   }
		   
		   return true;
	}
	
	public static int isAndroidSimulator() {
		// Reports 1 exactly when isSimCard finds no SIM, and 0 otherwise.
		if(isSimCard())
			return 0;
		else
			return 1;
	}

}
