/*
 * Base class for the ZJH tests. start() sets up the phone, clears recorded calls and builds a
 * created, started and resumed ZJH. idle() runs queued main-thread work such as handler messages.
 */
package com.yq.zjh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.jni.GameConsole;
import com.game.jni.MiscHelper;
import com.game.jni.ShadowMiscHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ZJH started on the phone as the game starts it; what the game receives is in ShadowMiscHelper.calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedGame {
	protected ZJH zjh;

	protected ZJH start() throws Exception {
		GameConsole.setUpPhone();
		// Cleared after the phone setup and before the activity is built, so the list holds only
		// what this start and the test produce.
		ShadowMiscHelper.calls.clear();
		zjh = Robolectric.buildActivity(ZJH.class).setup().get();
		return zjh;
	}

	/** Ends the clock threads that MiscHelper.init started, so that no test hears another's clock. */
	@After
	public void stopClocks() {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			for (StackTraceElement frame : thread.getStackTrace())
				if (frame.getClassName().startsWith(MiscHelper.class.getName()))
					thread.interrupt();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
