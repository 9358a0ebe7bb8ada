package standin;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Host glue for Robolectric: the device's geocoding service. Robolectric's own Geocoder shadow
 * answers only the instance it was told about, while the app makes its own Geocoders; here every
 * Geocoder names the place the host put the device at (setPlace), the nearest first.
 */
@Implements(Geocoder.class)
public class ShadowDeviceGeocoder {
	private static final List<Address> s_places = new ArrayList<Address>();

	public static void setPlace(Address address) {
		s_places.clear();
		s_places.add(address);
	}

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		return new ArrayList<Address>(s_places.subList(0, Math.min(maxResults, s_places.size())));
	}

	@Resetter
	public static void reset() {
		s_places.clear();
	}
}
