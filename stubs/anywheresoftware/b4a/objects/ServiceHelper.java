// Stand-in for the B4A runtime's ServiceHelper: this app has no starter service, so an activity starts at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStart, boolean force) {
			return true;
		}
	}
}
