package com.zalmebex.job;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.zalmebex.job.service.MsgService;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What Android gives the app and Robolectric leaves out: MsgService bound when a screen binds it,
 * and time for loopj's replies, which arrive on their own threads, to reach the main looper.
 */
public class Host {

	public static void bindMsgService() {
		Application app = RuntimeEnvironment.getApplication();
		MsgService service = Robolectric.buildService(MsgService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MsgService.class), service.onBind(new Intent()));
	}

	/** Runs the main looper until the condition holds; fails after 30 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(50);
		}
	}
}
