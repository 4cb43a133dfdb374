package was.droid.pos.dreamers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** Starts the app as Android does and works it through its views; dialogs are answered by runnables posted before the tap. */
@RunWith(RobolectricTestRunner.class)
public abstract class PosTestBase {
	private final Set<Dialog> answered = Collections.newSetFromMap(new IdentityHashMap<Dialog, Boolean>());

	@Before
	public void utc() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	/** The dialog now showing that no answer has taken yet, progress dialogs aside. */
	AlertDialog showing() {
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog d = ShadowDialog.getShownDialogs().get(i);
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() && !answered.contains(d))
				return (AlertDialog) d;
		}
		return null;
	}

	/** Posts an answer for the next dialog that shows. */
	void answer(Consumer<AlertDialog> action) {
		final Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {
			public void run() {
				AlertDialog d = showing();
				if (d == null) {
					h.post(this);
					return;
				}
				answered.add(d);
				action.accept(d);
			}
		});
	}

	void press(int button) {
		answer(d -> d.getButton(button).performClick());
	}

	void type(String text, int button) {
		answer(d -> {
			find(d.getWindow().getDecorView(), EditText.class).setText(text);
			d.getButton(button).performClick();
		});
	}

	/** Runs the app's messages, moving its clock on when it waits, until done. */
	void runUntil(BooleanSupplier done) {
		long end = System.nanoTime() + 20_000_000_000L;
		while (!done.getAsBoolean()) {
			if (System.nanoTime() > end)
				fail("timed out");
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				ShadowSystemClock.advanceBy(Duration.ofMillis(5));
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			} else
				shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	/** Runs what is due now, answers included, while no answer waits. */
	void settle() {
		runUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());
	}

	<T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	Intent started(Activity from) {
		runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Launches the app and logs in; returns the main menu, laid out. */
	mainmenu login(String user, String pin) {
		type(user, AlertDialog.BUTTON_POSITIVE);
		type(pin, AlertDialog.BUTTON_POSITIVE);
		main launcher = Robolectric.buildActivity(main.class).setup().get();
		mainmenu menu = start(mainmenu.class, started(launcher));
		runUntil(() -> menu.activityBA != null);
		return menu;
	}

	static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root))
			return cls.cast(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
