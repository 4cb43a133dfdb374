/*
 * Empty Android activity; getObject returns its class so other modules can start it.
 */
package was.droid.pos.dreamers;

public class cashiersalesreport extends android.app.Activity {
	public static Class<?> getObject() {
		return cashiersalesreport.class;
	}
}
