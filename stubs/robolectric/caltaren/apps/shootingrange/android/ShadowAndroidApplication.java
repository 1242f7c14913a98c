// Stand-in for the phone's OpenGL surface under Robolectric: AndroidApplication.initialize asks
// EGL for an OpenGL ES context, which the JVM has not got, so this shadow builds no surface and
// lets the activity's own onCreate run.
package caltaren.apps.shootingrange.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AndroidApplication.class)
public class ShadowAndroidApplication extends ShadowActivity
{
	/**
	 * Unlike libGDX's own initialize, this empty body ignores both arguments and sets none of the
	 * Gdx statics.
	 */
	@Implementation
	protected void initialize(ApplicationListener listener, AndroidApplicationConfiguration config)
	{
	}
}
