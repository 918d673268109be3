// Stand-in for the game's native library (libgame, not rebuilt here): its console. It starts ZJH on
// a Robolectric phone and reads the game's calls from standard input, one a line:
//   name arg arg...   calls MiscHelper's static method of that name and argument count ("quoted
//                     words" are one argument) and prints what it returns;
//   tap ok|cancel     presses that button of the dialog on screen;
//   pick FILE         answers the image picker with that file ("pick" alone cancels it).
// After each line it prints what the phone shows: the newest toast, a new dialog, a started activity.
// Run it with: mvn -q test-compile exec:java
package com.game.jni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.android.internal.telephony.ISms;
import com.yq.zjh.ZJH;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameConsole {
	private ZJH zjh;

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(GameConsole.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * The phone as it is when the game starts: external storage mounted, the clock at now, mobile
	 * data on and Wi-Fi off, an SMS service (which SmsManager.divideMessage asks), and the WeChat
	 * app's stand-in installed (a package com.tencent.mm with the SDK's own signature).
	 */
	public static void setUpPhone() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", false);
		setNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE", true);
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public int getPreferredSmsSubscription() {
				return 1;
			}

			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
		Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
				.getDeclaredField("WX_APP_SIGNATURE");
		signature.setAccessible(true);
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.signatures = new Signature[] { new Signature((String) signature.get(null)) };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	/** A network as the phone reports it, with its type name; a connected one becomes the active one. */
	public static void setNetwork(int type, String typeName, boolean connected) {
		NetworkInfo network = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, connected, connected);
		ReflectionHelpers.setField(network, "mTypeName", typeName);
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		connectivity.setNetworkInfo(type, network);
		if (connected)
			connectivity.setActiveNetworkInfo(network);
	}

	@Test
	public void run() throws Exception {
		setUpPhone();
		ActivityController<ZJH> controller = Robolectric.buildActivity(ZJH.class).setup();
		zjh = controller.get();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		Pattern word = Pattern.compile("\"([^\"]*)\"|(\\S+)");
		Toast shownToast = null;
		AlertDialog shownDialog = null;
		Intent picker = null;
		boolean finishing = false;
		String line;
		while ((line = input.readLine()) != null) {
			List<String> words = new ArrayList<String>();
			Matcher matcher = word.matcher(line);
			while (matcher.find())
				words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
			if (words.isEmpty())
				continue;
			String name = words.remove(0);
			try {
				if (name.equals("tap")) {
					ShadowAlertDialog.getLatestAlertDialog().getButton(words.get(0).equals("ok")
							? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
				} else if (name.equals("pick")) {
					if (words.isEmpty())
						shadowOf(zjh).receiveResult(picker, Activity.RESULT_CANCELED, null);
					else
						shadowOf(zjh).receiveResult(picker, Activity.RESULT_OK,
								new Intent().setData(Uri.fromFile(new File(words.get(0)))));
				} else {
					call(name, words);
				}
			} catch (Exception e) {
				System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.getLatestToast() != shownToast) {
				shownToast = ShadowToast.getLatestToast();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			if (ShadowAlertDialog.getLatestAlertDialog() != shownDialog) {
				shownDialog = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("dialog: " + shadowOf(shownDialog).getMessage());
			}
			Intent started;
			while ((started = shadowOf(zjh).getNextStartedActivity()) != null) {
				picker = started;
				System.out.println("activity: " + Uri.decode(started.toUri(0)));
			}
			if (zjh.isFinishing() && !finishing)
				System.out.println("ZJH is finishing");
			finishing = zjh.isFinishing();
		}
		controller.pause().stop().destroy();
	}

	private void call(String name, List<String> words) throws Exception {
		for (Method method : MiscHelper.class.getDeclaredMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(name) || types.length != words.size())
				continue;
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++)
				args[i] = convert(types[i], words.get(i));
			method.setAccessible(true);
			Object result = method.invoke(null, args);
			if (method.getReturnType() != void.class)
				System.out.println("-> " + result);
			return;
		}
		System.out.println("no call " + name + " with " + words.size() + " arguments");
	}

	private Object convert(Class<?> type, String word) {
		if (type == int.class)
			return Integer.valueOf(word);
		if (type == long.class)
			return Long.valueOf(word);
		if (type == float.class)
			return Float.valueOf(word);
		if (type == boolean.class)
			return Boolean.valueOf(word);
		if (type == File.class)
			return new File(word);
		// a Context or Activity: the started ZJH
		return type == String.class ? word : zjh;
	}
}
