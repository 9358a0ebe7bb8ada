/*
 * Builds a MenuItem through a dynamic proxy that answers only getItemId, with the delete id, and
 * getMenuInfo, with an AdapterContextMenuInfo for the given row; every other method returns null.
 */
package com.talvaza.niceWeather.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.talvaza.niceWeather.R;

import java.lang.reflect.Proxy;

/** The "删除" item of the drawer's context menu, as the platform hands it for a long-pressed row. */
class ContextMenuItems {
	static MenuItem delete(View row, int position) {
		// The position is passed as both position and id, so code reading either one gets the row
		// index.
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, position, position);
		return (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(), new Class<?>[] { MenuItem.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getItemId":
						return R.id.set_listitem_delete;
					case "getMenuInfo":
						return info;
					default:
						return null;
					}
				});
	}
}
