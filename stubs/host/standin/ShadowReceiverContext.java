package standin;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host glue for Robolectric. On a device, a receiver that an Activity registered gets that
 * Activity as its onReceive context. Robolectric hands receivers the sender's bare ContextImpl
 * instead. With robolectric.createActivityContexts=true each Activity has its own ContextImpl
 * whose outer context is the Activity, and this shadow sends broadcasts from that outer context,
 * so a receiver registered and reached through one Activity gets the Activity, as on a device.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowReceiverContext extends ShadowContextImpl {
	@RealObject
	private Context m_realContext;

	@Implementation
	protected void sendBroadcast(Intent intent) {
		Object instrumentation = ReflectionHelpers.callInstanceMethod(ShadowContextImpl.class, this,
				"getShadowInstrumentation");
		Context outer = ReflectionHelpers.callInstanceMethod(m_realContext, "getOuterContext");
		ReflectionHelpers.callInstanceMethod(instrumentation, "sendBroadcastWithPermission",
				ClassParameter.from(Intent.class, intent),
				ClassParameter.from(UserHandle.class, null),
				ClassParameter.from(String.class, null),
				ClassParameter.from(Context.class, outer));
	}
}
