package com.kuwanapp.util.startUpInfo.sendInfo;

import android.content.Context;

import com.kuwanapp.util.startUpInfo.javaBeen.CStartUpInfo;

/**
 * Stand-in for the vendor's statistics sender, whose server can't be had here: the thread runs
 * and sends nothing.
 */
public class CStartUpInfoSend extends Thread {
	private final CStartUpInfo m_info;

	public CStartUpInfoSend(Context context, CStartUpInfo info) {
		m_info = info;
	}

	@Override
	public void run() {
	}
}
