/*
 * Adds pull-to-refresh to a ListView through a non-selectable header that is normally hidden above
 * the list by a negative top padding equal to its height. Touch moves turn the finger's downward
 * distance into a header offset and a state (DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH,
 * REFRESHING). changeHeaderView renders that state as text, spinner and padding. Releasing in
 * RELEASE_TO_REFRESH calls the listener once, and the header stays open until onRefreshComplete.
 */
package com.talvaza.niceWeather.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvaza.niceWeather.R;

/**
 * 下拉刷新的ListView：向下拉过头部的高度再松手，就调用一次OnRefreshListener.onRefresh()，
 * 刷新结束后调用onRefreshComplete()收起头部
 */
public class MyListView extends ListView {
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** The header moves a third of the finger's distance. */
	private static final int RATIO = 3;

	private LinearLayout m_headView;
	private ProgressBar m_progressBar;
	private TextView m_tipsTextView;
	private int m_headHeight;
	private int m_state = DONE;
	private boolean m_isRecorded = false;
	private int m_startY;
	private OnRefreshListener m_refreshListener;
	/** True once a refresh listener is set. */
	public boolean isRefreshable = false;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.head, null);
		m_progressBar = (ProgressBar) m_headView.findViewById(R.id.head_progressBar);
		m_tipsTextView = (TextView) m_headView.findViewById(R.id.head_tipsTextView);
		// Measuring with unspecified specs gives the header's natural height before any layout
		// pass; both the hiding padding and the release threshold use it.
		m_headView.measure(0, 0);
		m_headHeight = m_headView.getMeasuredHeight();
		addHeaderView(m_headView, null, false);
		changeHeaderView(0);
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		m_refreshListener = refreshListener;
		isRefreshable = true;
	}

	public void onRefreshComplete() {
		m_state = DONE;
		changeHeaderView(0);
	}

	/**
	 * The activity also hands this list touches from outside it, so the raw screen position is
	 * used: the same event then reads the same however it arrives.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshable) {
			int y = (int) event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!m_isRecorded) {
					m_isRecorded = true;
					m_startY = y;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The down event may not reach this view, so the first move also records the start
				// point.
				if (!m_isRecorded) {
					m_isRecorded = true;
					m_startY = y;
				}
				// While refreshing, further drags leave the header open and fully shown.
				if (m_state != REFRESHING) {
					// Example: with a 60 px header, a finger 240 px down gives pull 80, which is
					// at least 60, so RELEASE_TO_REFRESH with top padding 20; at 120 px down pull
					// is 40, so PULL_TO_REFRESH with padding -20.
					int pull = (y - m_startY) / RATIO;
					if (pull <= 0) {
						m_state = DONE;
					} else if (pull >= m_headHeight) {
						m_state = RELEASE_TO_REFRESH;
					} else {
						m_state = PULL_TO_REFRESH;
					}
					changeHeaderView(pull);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				m_isRecorded = false;
				// Only a release past the threshold refreshes; a short pull snaps the header shut,
				// and a release during a refresh changes nothing.
				if (m_state == RELEASE_TO_REFRESH) {
					m_state = REFRESHING;
					changeHeaderView(0);
					if (m_refreshListener != null) {
						m_refreshListener.onRefresh();
					}
				} else if (m_state != REFRESHING) {
					m_state = DONE;
					changeHeaderView(0);
				}
				break;
			default:
				break;
			}
		}
		// Always passed on, so the list still scrolls and handles clicks under the pull logic.
		return super.onTouchEvent(event);
	}

	private void changeHeaderView(int pull) {
		switch (m_state) {
		case PULL_TO_REFRESH:
			m_tipsTextView.setText("下拉刷新");
			m_progressBar.setVisibility(View.GONE);
			m_headView.setPadding(0, pull - m_headHeight, 0, 0);
			break;
		case RELEASE_TO_REFRESH:
			m_tipsTextView.setText("松开刷新");
			m_progressBar.setVisibility(View.GONE);
			m_headView.setPadding(0, pull - m_headHeight, 0, 0);
			break;
		case REFRESHING:
			m_tipsTextView.setText("正在刷新...");
			m_progressBar.setVisibility(View.VISIBLE);
			m_headView.setPadding(0, 0, 0, 0);
			break;
		default:
			m_tipsTextView.setText("下拉刷新");
			m_progressBar.setVisibility(View.GONE);
			m_headView.setPadding(0, -m_headHeight, 0, 0);
			break;
		}
	}
}
