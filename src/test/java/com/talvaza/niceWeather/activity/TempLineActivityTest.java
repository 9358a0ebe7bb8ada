/*
 * Opens TempLineActivity with a City passed as the city extra and checks the six-day temperature
 * chart. The lineView is the last child of temp_line, and the day and week labels follow the
 * forecast. A redraw at a smaller size leaves no path outside the new bounds, and an empty or
 * unreadable temperature closes the chart with a toast.
 */
package com.talvaza.niceWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.TestSupport;
import com.talvaza.niceWeather.util.lineView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class TempLineActivityTest extends AppTestCase {

	private TempLineActivity chart(City city) {
		Intent intent = new Intent(TestSupport.context(), TempLineActivity.class);
		// The City travels as a Serializable extra, the same way the main screen's six-day strip
		// sends it.
		intent.putExtra("city", city);
		return Robolectric.buildActivity(TempLineActivity.class, intent).setup().get();
	}

	@Test
	public void drawsTheSixDaysOfTheCity() throws Exception {
		TempLineActivity chart = chart(TestSupport.forecastCity(TestSupport.HANGZHOU_ID));
		LinearLayout line = (LinearLayout) chart.findViewById(R.id.temp_line);
		assertTrue(line.getChildAt(line.getChildCount() - 1) instanceof lineView);
		// Day labels are the forecast dates as month/day, and week labels are day names, one per
		// column for the six days.
		assertEquals("12/16", ((TextView) chart.findViewById(R.id.date1)).getText().toString());
		assertEquals("12/21", ((TextView) chart.findViewById(R.id.date6)).getText().toString());
		assertEquals("周日", ((TextView) chart.findViewById(R.id.week5)).getText().toString());
	}

	@Test
	public void aRedrawAtAnotherSizeKeepsNoLinesOfTheLastOne() throws Exception {
		TempLineActivity chart = chart(TestSupport.forecastCity(TestSupport.HANGZHOU_ID));
		LinearLayout line = (LinearLayout) chart.findViewById(R.id.temp_line);
		lineView view = (lineView) line.getChildAt(line.getChildCount() - 1);
		// The view is drawn at 720x800 and then at half that size. If the first draw's segments
		// stayed in m_path, its bounds would reach past 360x400.
		view.draw(new Canvas(Bitmap.createBitmap(720, 800, Bitmap.Config.ARGB_8888)));
		view.draw(new Canvas(Bitmap.createBitmap(360, 400, Bitmap.Config.ARGB_8888)));
		RectF bounds = new RectF();
		((Path) ReflectionHelpers.getField(view, "m_path")).computeBounds(bounds, true);
		assertTrue(bounds.toString(), bounds.right <= 360 && bounds.bottom <= 400);
	}

	/** A missing temperature, or one without ℃, closes the chart as bad data. */
	@Test
	public void aMissingOrUnreadableTemperatureClosesTheChart() throws Exception {
		// An empty string and a value without ℃ are each tried as temp4 in a fresh City.
		for (String temperature : new String[] { "", "25~18" }) {
			// Toasts are reset each round so the check sees only this chart's message.
			ShadowToast.reset();
			City city = TestSupport.forecastCity(TestSupport.HANGZHOU_ID);
			city.setTemp4(temperature);
			TempLineActivity chart = chart(city);
			// The chart is already finishing once setup returns. The temperature is the assertion
			// message, so a failing round names itself.
			assertTrue(temperature, chart.isFinishing());
			assertEquals("数据有误,温度折线图关闭", ShadowToast.getTextOfLatestToast());
		}
	}
}
