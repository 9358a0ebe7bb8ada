package com.xiaomi.market.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi market update SDK, which can't be had here: it asks no server and
 * always finds no update, so nothing pops up.
 */
public class XiaomiUpdateAgent {
	private static boolean sAutoPopup = true;

	public static void setUpdateAutoPopup(boolean autoPopup) {
		sAutoPopup = autoPopup;
	}

	public static void update(Context context) {
	}
}
