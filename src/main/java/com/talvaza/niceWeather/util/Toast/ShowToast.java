/*
 * Shows short or long messages through one reused Toast: the first call creates it unless one was
 * passed in, and later calls change its text and duration and show it again.
 */
package com.talvaza.niceWeather.util.Toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 同一时间只显示一个Toast：新的文字替换正在显示的文字，连续调用不会排队
 */
public class ShowToast {
	private Context m_context;
	private Toast m_toast;

	public ShowToast(Context context, Toast toast) {
		m_context = context;
		m_toast = toast;
	}

	public void showToast(String text) {
		show(text, Toast.LENGTH_SHORT);
	}

	public void showToastLong(String text) {
		show(text, Toast.LENGTH_LONG);
	}

	private void show(String text, int duration) {
		if (m_toast == null) {
			m_toast = Toast.makeText(m_context, text, duration);
		} else {
			m_toast.setText(text);
			m_toast.setDuration(duration);
		}
		m_toast.show();
	}
}
