package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The host's part that the tests and the start share: an SMTP server on 127.0.0.1 that the
 * feedback mail is pointed at, and the place the device is at.
 */
public class StandInDevice {

	/**
	 * Starts GreenMail on a free port of 127.0.0.1 with the feedback account, whose password is
	 * set here, and points the feedback mail at it.
	 */
	public static GreenMail startSmtp() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
		mail.setUser("feedback@mail.example", "feedback@mail.example", "stand-in password");
		System.setProperty("niceWeather.smtp.password", "stand-in password");
		System.setProperty("niceWeather.smtp.host", "127.0.0.1");
		System.setProperty("niceWeather.smtp.port", String.valueOf(port));
		return mail;
	}

	/** Puts the device at the address: a fix of the network provider and the Geocoder's answer. */
	public static void putAt(Context context, Address address) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(address.getLatitude());
		location.setLongitude(address.getLongitude());
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		ShadowDeviceGeocoder.setPlace(address);
	}
}
