/*
 * A lazily created single instance holds a list of registered activities. getActivityCount first
 * drops the ones already finishing, and finishAllActivity finishes every one and then empties the
 * list.
 */
package com.zalmebex.job.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that registered themselves, so that they can be counted and all finished at
 * once on exit.
 */
public class ScreenManager {
	private static ScreenManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activities.add(activity);
	}

	/** The registered screens that are still open. */
	public int getActivityCount() {
		// Walks from the end so that removing an entry does not shift the entries still to be
		// checked.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) {
				activities.remove(i);
			}
		}
		return activities.size();
	}

	public void finishAllActivity() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
