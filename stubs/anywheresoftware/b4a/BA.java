// Stand-in for the B4A runtime's BA (the event dispatcher of B4A code), written from this project's callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

/** Raises events by name on a module's "_name" subs: a process BA holds the subs, an activity BA hands on to it. */
public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static final Locale cul = Locale.US;

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final SharedProcessBA sharedProcessBA;
	private final BA processBA;
	private final Object target;
	private final HashMap<String, Method> subs = new HashMap<String, Method>();
	private final HashMap<String, ResumableSub> waiting = new HashMap<String, ResumableSub>();
	private Exception lastException;

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.target = null;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		if (context != null)
			applicationContext = context.getApplicationContext();
	}

	/** The BA of a class module's instance: its subs are the instance's methods. */
	public BA(BA parent, Object target) {
		this.context = parent.context;
		this.activity = parent.activity;
		this.vg = null;
		this.processBA = null;
		this.target = target;
		this.sharedProcessBA = parent.sharedProcessBA;
		loadHtSubs(target.getClass());
	}

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_"))
				subs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	private BA owner() {
		return processBA == null ? this : processBA;
	}

	/** The activity that shows this module's dialogs. */
	public Activity getActivity() {
		if (activity != null)
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}

	public boolean subExists(String sub) {
		return owner().subs.containsKey(sub.toLowerCase(cul));
	}

	/**
	 * sender is ignored in this stub, so the called sub gets no Sender, whereas the B4A runtime
	 * makes this object the Sender of the sub it raises.
	 */
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		BA ba = owner();
		String name = event.toLowerCase(cul);
		ResumableSub rs = ba.waiting.remove(name);
		try {
			if (rs != null) {
				rs.resume(ba, params);
				return null;
			}
			Method m = ba.subs.get(name);
			if (m == null) {
				if (throwErrorIfMissing)
					throw new RuntimeException("Sub " + name + " was not found.");
				return null;
			}
			return m.invoke(ba.target, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(() -> raiseEvent2(sender, false, event, false, params));
	}

	/**
	 * container, taskId and throwErrorIfMissing are ignored here, so a missing sub never throws,
	 * whereas in the B4A runtime throwErrorIfMissing makes a missing sub throw.
	 */
	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissing, Object[] params) {
		raiseEventFromUI(sender, event, params);
	}

	/** The next raise of this event resumes the sub instead of calling its handler. */
	public void waitFor(String event, ResumableSub rs) {
		owner().waiting.put(event.toLowerCase(cul), rs);
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	/**
	 * Empty here, so events still reach a paused activity and allowDuringPause changes nothing,
	 * whereas the B4A runtime does not deliver events to a paused activity unless allowDuringPause
	 * is set.
	 */
	public void setActivityPaused(boolean paused) {
	}

	public void setLastException(Exception e) {
		owner().lastException = e;
	}

	public Exception getLastException() {
		return owner().lastException;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}
}
