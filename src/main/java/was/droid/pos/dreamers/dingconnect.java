/*
 * Empty Android activity; getObject returns its class, which callers start it by.
 */
package was.droid.pos.dreamers;

public class dingconnect extends android.app.Activity {
	public static Class<?> getObject() {
		return dingconnect.class;
	}
}
