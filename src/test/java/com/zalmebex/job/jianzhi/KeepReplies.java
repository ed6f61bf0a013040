package com.zalmebex.job.jianzhi;

import com.loopj.android.http.AsyncHttpClient;
import com.zalmebex.job.http.XFKJRequestClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * loopj 1.4.4 posts a reply through a Handler that holds the response handler weakly, so a GC
 * before the main looper's turn can drop the reply. Host.App keeps AppClient's requests; this does
 * the same for XFKJRequestClient's own AsyncHttpClient, which the job screens' Gson calls use.
 */
public final class KeepReplies {

	private KeepReplies() {
	}

	public static void install() {
		set(XFKJRequestClient.class, "client");
	}

	private static void set(Class<?> owner, String name) {
		try {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			((AsyncHttpClient) field.get(null)).setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
					TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
				private final List<Runnable> kept = new ArrayList<Runnable>();

				@Override
				public Future<?> submit(Runnable request) {
					synchronized (kept) {
						kept.add(request);
					}
					return super.submit(request);
				}
			});
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
