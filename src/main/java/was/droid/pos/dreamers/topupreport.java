/*
 * Empty Android activity; getObject returns its class so it can be started.
 */
package was.droid.pos.dreamers;

public class topupreport extends android.app.Activity {
	public static Class<?> getObject() {
		return topupreport.class;
	}
}
