/*
 * Draws a circular progress gauge: a light grey full ring, an arc over it in the current skin
 * colour, and the number with a % sign in the middle. The arc starts at twelve o'clock and sweeps
 * clockwise by the percentage. Callers push progress through update, which clamps the value and
 * triggers a redraw.
 */
package com.talvaza.niceWeather.softCenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.SkinColorSelector;

/**
 * 圆形下载进度条：灰色底环上画出当前进度的弧和百分数
 */
public class CircleBar extends View {
	private int m_percent = 0;
	private final Paint m_ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF m_oval = new RectF();

	public CircleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_ringPaint.setStyle(Paint.Style.STROKE);
		m_ringPaint.setColor(Color.LTGRAY);
		m_progressPaint.setStyle(Paint.Style.STROKE);
		// The arc colour is read from the stored skin only here, when the view is built, so a
		// later skin change does not reach an existing bar.
		m_progressPaint.setColor(new SkinColorSelector(ReadOrWriteStyle.getInstance(context).read()).getColor());
		m_textPaint.setColor(Color.DKGRAY);
		m_textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** 更新进度（0-100）并重画 */
	public void update(int percent) {
		// Clamped so the sweep stays within one circle: 130 becomes 100 and -5 becomes 0.
		m_percent = Math.max(0, Math.min(100, percent));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Everything is sized from the shorter side and drawn in the top-left square; with 200 px
		// the stroke is 20, the oval spans 20 to 180 and the text is 40 px.
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10;
		m_ringPaint.setStrokeWidth(stroke);
		m_progressPaint.setStrokeWidth(stroke);
		m_textPaint.setTextSize(size / 5);
		m_oval.set(stroke, stroke, size - stroke, size - stroke);
		canvas.drawArc(m_oval, 0, 360, false, m_ringPaint);
		// Starting at -90 degrees puts the start at the top; 45 percent gives a sweep of 162
		// degrees.
		canvas.drawArc(m_oval, -90, 360 * m_percent / 100f, false, m_progressPaint);
		canvas.drawText(m_percent + "%", size / 2, size / 2 + size / 14, m_textPaint);
	}
}
