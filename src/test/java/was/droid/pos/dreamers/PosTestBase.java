/*
 * Base for the app's Robolectric tests: it drives the main looper itself and answers dialogs from
 * a queue. answer queues a handler and posts a runnable that hands the newest unanswered dialog to
 * the oldest handler. runUntil runs looper tasks and moves the fake clock when idle. login uses
 * both: it queues the user ID and PIN, builds main, starts mainmenu from main's intent, and points
 * _hostaddress at a local PosHost.
 */
package was.droid.pos.dreamers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.IOException;
import java.io.PipedInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import host.PosHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as Android does and works it through its views; dialogs are answered by runnables posted before the tap. */
@RunWith(RobolectricTestRunner.class)
public abstract class PosTestBase {
	/**
	 * Identity set of dialogs already handled, so neither showing nor a later answer takes the
	 * same dialog twice.
	 */
	private final Set<Dialog> answered = Collections.newSetFromMap(new IdentityHashMap<Dialog, Boolean>());
	private final ArrayDeque<Consumer<AlertDialog>> answers = new ArrayDeque<Consumer<AlertDialog>>();
	/** Title|message of each dialog answered. */
	final List<String> seen = new ArrayList<String>();
	PosHost host;
	String hostAddress;

	/** Each test runs as a new process of the app, at 00:00 UTC. */
	@Before
	public void newProcess() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// Resetting these statics makes main rebuild processBA and rerun the process globals, and
		// makes each activity's next creation count as its first.
		main.processGlobalsRun = false;
		main.isFirst = mainmenu.isFirst = newsales.isFirst = true;
		main.processBA = mainmenu.processBA = newsales.processBA = null;
	}

	@After
	public void stopHost() {
		if (host != null)
			host.stop();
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

	/** Queues an answer for the next dialog that shows; answers take the dialogs in order. */
	void answer(Consumer<AlertDialog> action) {
		answers.add(action);
		// While earlier answers wait, a runnable is already reposting itself and will take this
		// one too.
		if (answers.size() > 1)
			return;
		final Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {
			public void run() {
				AlertDialog d = showing();
				if (d != null) {
					answered.add(d);
					seen.add(text(d));
					answers.poll().accept(d);
				}
				// With answers left it reposts itself. Each run takes at most one dialog, so a
				// queued answer waits for its dialog as long as the looper runs.
				if (!answers.isEmpty())
					h.post(this);
			}
		});
	}

	static String text(AlertDialog d) {
		return shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage();
	}

	void press(int button) {
		answer(d -> d.getButton(button).performClick());
	}

	/** Waits for a dialog saying text, and closes it. */
	String dialogSaying(String text) {
		AlertDialog[] d = {null};
		// Only the newest unanswered dialog is tested; it is then marked answered so queued
		// answers skip it.
		runUntil(() -> (d[0] = showing()) != null && text(d[0]).contains(text));
		answered.add(d[0]);
		d[0].dismiss();
		return text(d[0]);
	}

	String toastAfter(Runnable tap) {
		ShadowToast.reset();
		tap.run();
		runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** One paired printer, Bluetooth on; returns what the printer receives. */
	PipedInputStream pairPrinter() throws IOException {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("Printer");
		// Exactly one bonded device, which escposprinter._connect requires.
		shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(printer)));
		return shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
	}

	static String printed(PipedInputStream sink) throws IOException {
		// Reads only what is already in the pipe; when nothing was written, this gives an empty
		// string.
		byte[] b = new byte[sink.available()];
		sink.read(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	void type(String text, int button) {
		answer(d -> {
			find(d.getWindow().getDecorView(), EditText.class).setText(text);
			d.getButton(button).performClick();
		});
	}

	/** Runs the app's messages, moving its clock on when it waits, until done. */
	void runUntil(BooleanSupplier done) {
		// A real-time limit of 20 seconds ends a wait that never comes true.
		long end = System.nanoTime() + 20_000_000_000L;
		while (!done.getAsBoolean()) {
			if (System.nanoTime() > end)
				fail("timed out");
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				// When idle, the fake clock moves 5 ms so delayed messages fall due, and the short
				// sleep lets other threads, such as the host's, make progress.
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
		// A queued answer keeps reposting, so the looper is never idle then; this times out unless
		// every answer has been taken.
		runUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());
	}

	<T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	Intent started(Activity from) {
		runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the intent, so each click's intent is read once and the
		// next call waits for a new one.
		return shadowOf(from).getNextStartedActivity();
	}

	/** Launches the app and logs in; returns the main menu, laid out, with a host of its own. */
	mainmenu login(String user, String pin) {
		// These are queued before main is built because its resume shows the user ID dialog and
		// then the PIN dialog.
		type(user, AlertDialog.BUTTON_POSITIVE);
		type(pin, AlertDialog.BUTTON_POSITIVE);
		main launcher = Robolectric.buildActivity(main.class).setup().get();
		mainmenu menu = start(mainmenu.class, started(launcher));
		runUntil(() -> menu.activityBA != null);
		try {
			if (host == null) {
				// The host is made once per test instance and stopped in stopHost; the port that
				// start returns goes into the URL.
				host = new PosHost(Paths.get("stubs/host/sellers.txt"));
				hostAddress = "http://127.0.0.1:" + host.start(0) + "/pos";
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		main._hostaddress = hostAddress;
		seen.clear();
		return menu;
	}

	/** The sales screen, opened from the menu's tile, once the host's balance shows. */
	newsales openSales(mainmenu menu) {
		menu._mm[1].getObject().performClick();
		newsales sales = start(newsales.class, started(menu));
		// The label is longer than 8 characters once a balance follows "Balance ", e.g. "Balance
		// 500.00".
		runUntil(() -> sales._lbalone.getText().length() > 8);
		return sales;
	}

	static <T extends View> T find(View root, Class<T> cls) {
		// The root itself counts; the first match in child order is returned, or null if there is
		// none.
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
