/*
 * Keeps one process-wide record of whether each SIM slot is ready. setCTelephoneInfo polls
 * TelephonyManager and stores two flags, and isSIM1Ready and isSIM2Ready only return what the last
 * poll found, so both read false until it has run.
 */
package com.talvaza.niceWeather.POJO;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 手机SIM卡的状态（双卡时分别读取两个卡槽）
 */
public class CTelephoneInfo {
	private static CTelephoneInfo m_instance;
	private Context m_context;
	private boolean m_isSIM1Ready = false;
	private boolean m_isSIM2Ready = false;

	private CTelephoneInfo(Context context) {
		// Holding the application context, not the caller's, keeps the static instance from
		// keeping a finished Activity alive.
		m_context = context.getApplicationContext();
	}

	public static synchronized CTelephoneInfo getInstance(Context context) {
		if (m_instance == null) {
			m_instance = new CTelephoneInfo(context);
		}
		return m_instance;
	}

	/**
	 * Reads the SIM state of each slot from the platform. The second slot is only known where the
	 * platform tells the state per slot.
	 */
	public void setCTelephoneInfo() {
		TelephonyManager manager = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);
		m_isSIM1Ready = manager.getSimState() == TelephonyManager.SIM_STATE_READY;
		// Reset on every poll so a slot that was ready last time does not stay true after a
		// single-slot read.
		m_isSIM2Ready = false;
		// getSimState(int) exists only from API 26, so older devices keep the single-slot answer
		// and slot two stays false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getPhoneCount() > 1) {
			m_isSIM1Ready = manager.getSimState(0) == TelephonyManager.SIM_STATE_READY;
			m_isSIM2Ready = manager.getSimState(1) == TelephonyManager.SIM_STATE_READY;
		}
	}

	public boolean isSIM1Ready() {
		return m_isSIM1Ready;
	}

	public boolean isSIM2Ready() {
		return m_isSIM2Ready;
	}
}
