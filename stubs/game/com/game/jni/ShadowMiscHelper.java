// Stand-in for the game's native library (libgame, not rebuilt here): a Robolectric shadow that
// receives MiscHelper's native calls, prints each as the game receives it and keeps them for tests.
package com.game.jni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(MiscHelper.class)
public class ShadowMiscHelper {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void receive(String call) {
		System.out.println(call);
		calls.add(call);
	}

	@Resetter
	public static void reset() {
		calls.clear();
	}

	@Implementation
	protected static void nativeExitGame(int code) {
		receive("nativeExitGame(" + code + ")");
	}

	@Implementation
	protected static void nativeReLogin() {
		receive("nativeReLogin()");
	}

	@Implementation
	protected static void nativeSetAvatar(int value) {
		receive("nativeSetAvatar(" + value + ")");
	}

	@Implementation
	protected static void nativesetCZResult(int value) {
		receive("nativesetCZResult(" + value + ")");
	}

	@Implementation
	protected static void nativeSetSignal(int value) {
		receive("nativeSetSignal(" + value + ")");
	}

	@Implementation
	protected static void nativeSetBattery(int value) {
		receive("nativeSetBattery(" + value + ")");
	}

	@Implementation
	protected static void nativeSetWifi(int value) {
		receive("nativeSetWifi(" + value + ")");
	}

	@Implementation
	protected static void nativeSetTime(int hour, int minute) {
		receive("nativeSetTime(" + hour + ", " + minute + ")");
	}
}
