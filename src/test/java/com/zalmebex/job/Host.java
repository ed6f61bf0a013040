package com.zalmebex.job;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.http.XFKJRequestClient;
import com.zalmebex.job.service.MsgService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What Android gives the app and Robolectric leaves out: MsgService bound when a screen binds it,
 * and time for loopj's replies, which arrive on their own threads, to reach the main looper.
 */
public class Host {

	/**
	 * The app as the tests run it (robolectric.properties names it). loopj 1.4.4 reaches a reply's
	 * handler through a weak reference only, so a garbage collection between the reply and the
	 * main looper's turn drops the reply. On a phone the looper takes it at once; under
	 * Robolectric it waits for the test to idle it, so the requests are kept here until then.
	 */
	public static class App extends AppContext {
		@Override
		public void onCreate() {
			super.onCreate();
			keepRequests(AppClient.class, "mHttpClient");
			keepRequests(XFKJRequestClient.class, "client");
		}

		private static void keepRequests(Class<?> owner, String clientField) {
			try {
				Field field = owner.getDeclaredField(clientField);
				field.setAccessible(true);
				((AsyncHttpClient) field.get(null)).setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE,
						60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
					private final List<Runnable> requests = new ArrayList<Runnable>();

					@Override
					public synchronized Future<?> submit(Runnable request) {
						requests.add(request);
						return super.submit(request);
					}
				});
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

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
