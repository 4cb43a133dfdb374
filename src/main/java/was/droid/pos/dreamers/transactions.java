/*
 * Empty Android activity; getObject returns its class for other modules to start.
 */
package was.droid.pos.dreamers;

public class transactions extends android.app.Activity {
	public static Class<?> getObject() {
		return transactions.class;
	}
}
