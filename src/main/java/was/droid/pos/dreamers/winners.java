/*
 * Empty Android activity; getObject returns its class so callers can start it.
 */
package was.droid.pos.dreamers;

public class winners extends android.app.Activity {
	public static Class<?> getObject() {
		return winners.class;
	}
}
