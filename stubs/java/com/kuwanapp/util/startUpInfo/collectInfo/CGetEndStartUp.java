package com.kuwanapp.util.startUpInfo.collectInfo;

import android.content.Context;

import com.kuwanapp.util.startUpInfo.javaBeen.CStartUpInfo;

/**
 * Stand-in for the vendor's start-up statistics: the end record is the start record, when there
 * is one, with the end time added.
 */
public class CGetEndStartUp {
	private final CStartUpInfo m_startInfo;

	public CGetEndStartUp(Context context, CStartUpInfo startInfo) {
		m_startInfo = startInfo;
	}

	public CStartUpInfo getEndStartUp() {
		CStartUpInfo info = m_startInfo != null ? m_startInfo : new CStartUpInfo();
		info.endTime = System.currentTimeMillis();
		return info;
	}
}
