/*
 * Empty Android activity; getObject returns its class, used to start it.
 */
package was.droid.pos.dreamers;

public class writeractivity extends android.app.Activity {
	public static Class<?> getObject() {
		return writeractivity.class;
	}
}
