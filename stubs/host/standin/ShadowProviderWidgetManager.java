package standin;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Host glue for Robolectric: on a device, updateAppWidget(ComponentName, RemoteViews) updates
 * every widget of that provider; Robolectric only applies updates made by widget id. This shadow
 * passes the provider's update on to each of its widgets, as the launcher's host does.
 */
@Implements(AppWidgetManager.class)
public class ShadowProviderWidgetManager extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
