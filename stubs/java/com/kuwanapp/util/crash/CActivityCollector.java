package com.kuwanapp.util.crash;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the vendor's activity collector, which can't be had here: a working list of
 * the live activities, so that finishAll can close the whole app.
 */
public class CActivityCollector {
	private static final CActivityCollector INSTANCE = new CActivityCollector();
	private final List<Activity> m_activities = new ArrayList<Activity>();

	public static CActivityCollector getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		if (!m_activities.contains(activity)) {
			m_activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		m_activities.remove(activity);
	}

	public void finishAll() {
		for (Activity activity : new ArrayList<Activity>(m_activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		m_activities.clear();
	}
}
