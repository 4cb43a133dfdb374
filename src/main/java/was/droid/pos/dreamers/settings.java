/*
 * Empty Android activity; getObject returns its class for starting it elsewhere.
 */
package was.droid.pos.dreamers;

public class settings extends android.app.Activity {
	public static Class<?> getObject() {
		return settings.class;
	}
}
