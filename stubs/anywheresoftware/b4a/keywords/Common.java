// Stand-in for the B4A runtime's Common: the keywords of B4A code, done on Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1;
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	private static ProgressDialog progress;

	public static class Colors {
		public static final int Black = android.graphics.Color.BLACK;
		public static final int White = android.graphics.Color.WHITE;
		public static final int Blue = android.graphics.Color.BLUE;
		public static final int Red = android.graphics.Color.RED;
		public static final int Green = android.graphics.Color.GREEN;
		public static final int Yellow = android.graphics.Color.YELLOW;
		public static final int LightGray = android.graphics.Color.LTGRAY;
	}

	public static class Gravity {
		public static final int FILL = android.view.Gravity.FILL;
		public static final int RIGHT = android.view.Gravity.RIGHT;
		public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
		public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
	}

	public static class Bit {
		public static int Or(int a, int b) {
			return a | b;
		}
	}

	public static class DialogResponse {
		public static final int POSITIVE = -1;
		public static final int NEGATIVE = -2;
		public static final int CANCEL = -3;
	}

	public static class DateTime {
		private static String dateFormat = "MM/dd/yyyy";
		private static String timeFormat = "HH:mm:ss";

		public static void setDateFormat(String format) {
			dateFormat = format;
		}

		public static void setTimeFormat(String format) {
			timeFormat = format;
		}

		public static String Date(long ticks) {
			return new SimpleDateFormat(dateFormat, BA.cul).format(new Date(ticks));
		}

		public static String Time(long ticks) {
			return new SimpleDateFormat(timeFormat, BA.cul).format(new Date(ticks));
		}

		public static long getNow() {
			return System.currentTimeMillis();
		}
	}

	public static class Application {
		public static String getLabelName() {
			Context c = BA.applicationContext;
			return c.getApplicationInfo().loadLabel(c.getPackageManager()).toString();
		}

		public static String getVersionName() throws Exception {
			Context c = BA.applicationContext;
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		}
	}

	public static char Chr(int code) {
		return (char) code;
	}

	/** p percent of the activity's width, in pixels. */
	public static int PerXToCurrent(float p, BA ba) {
		return (int) (ba.vg.getWidth() * p / 100);
	}

	public static int PerYToCurrent(float p, BA ba) {
		return (int) (ba.vg.getHeight() * p / 100);
	}

	public static BitmapWrapper LoadBitmap(String dir, String name) throws Exception {
		BitmapWrapper b = new BitmapWrapper();
		try (InputStream in = anywheresoftware.b4a.objects.streams.File.open(dir, name)) {
			b.setObject(BitmapFactory.decodeStream(in));
		}
		return b;
	}

	private static AlertDialog.Builder dialog(BA ba, CharSequence message, CharSequence title, Bitmap icon) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivity()).setTitle(title).setMessage(message);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.getActivity().getResources(), icon));
		return b;
	}

	/** Shows the dialog and, once it closes, raises event with the button (CANCEL when none) on ba. */
	private static void showAsync(AlertDialog.Builder b, String positive, String cancel, String negative, BA ba, String event) {
		final int[] result = {DialogResponse.CANCEL};
		Msgbox.buttons(b, positive, cancel, negative, (d, which) -> result[0] = which);
		b.setOnDismissListener(d -> ba.raiseEventFromUI(null, event, result[0]));
		b.show();
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox.showModal(dialog(ba, message, title, null), "OK", "", "");
	}

	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		return Msgbox.showModal(dialog(ba, message, title, icon), positive, cancel, negative);
	}

	/**
	 * Both async message boxes here return nothing and raise msgbox_result with a null sender,
	 * whereas B4A's MsgboxAsync and Msgbox2Async return the dialog object, which Wait For can take
	 * as its sender.
	 */
	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		showAsync(dialog(ba, message, title, null), "OK", "", "", ba, "msgbox_result");
	}

	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative, BitmapWrapper icon, BA ba, boolean cancelable) {
		showAsync(dialog(ba, message, title, icon.getObject()).setCancelable(cancelable), positive, cancel, negative, ba, "msgbox_result");
	}

	/** Shows the keys as check boxes, the Boolean values as their states, and writes the states back on OK. */
	public static void InputMap(Map map, CharSequence title, BA ba) {
		Object[] keys = map.getObject().keySet().toArray();
		CharSequence[] texts = new CharSequence[keys.length];
		boolean[] checked = new boolean[keys.length];
		for (int i = 0; i < keys.length; i++) {
			texts[i] = String.valueOf(keys[i]);
			checked[i] = Boolean.TRUE.equals(map.Get(keys[i]));
		}
		AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivity()).setTitle(title)
				.setMultiChoiceItems(texts, checked, (d, which, isChecked) -> checked[which] = isChecked);
		if (Msgbox.showModal(b, "OK", "Cancel", "") == DialogResponse.POSITIVE) {
			for (int i = 0; i < keys.length; i++)
				map.Put(keys[i], checked[i]);
		}
	}

	/** Lists the items; a tap closes it and raises inputlist_result with the index (CANCEL when dismissed). */
	public static void InputListAsync(List items, CharSequence title, int checkedItem, BA ba, boolean cancelable) {
		// checkedItem is ignored and nothing is returned here, whereas B4A's InputListAsync
		// preselects the item at checkedItem when it is 0 or more and returns the dialog object to
		// use as the Wait For sender.
		CharSequence[] texts = new CharSequence[items.getObject().size()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		final int[] result = {DialogResponse.CANCEL};
		new AlertDialog.Builder(ba.getActivity()).setTitle(title).setCancelable(cancelable)
				.setItems(texts, (d, which) -> result[0] = which)
				.setOnDismissListener(d -> ba.raiseEventFromUI(null, "inputlist_result", result[0]))
				.show();
	}

	/**
	 * sender is ignored here, so any raise of the event resumes the sub, whereas B4A's Wait For
	 * with a sender resumes only on an event from that sender.
	 */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence message) {
		ProgressDialogHide();
		progress = ProgressDialog.show(ba.getActivity(), "", message);
	}

	public static void ProgressDialogHide() {
		try {
			if (progress != null)
				progress.dismiss();
		} catch (RuntimeException e) {
			// the activity that showed it has closed, and its window with it
		}
		progress = null;
	}

	/**
	 * Only a Class works here, as the cast shows, whereas B4A's StartActivity also accepts the
	 * activity's name as a string or an Intent.
	 */
	public static void StartActivity(BA ba, Object activity) {
		Activity a = ba.getActivity();
		Context c = a != null ? a : BA.applicationContext;
		Intent i = new Intent(c, (Class<?>) activity);
		if (a == null)
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}
}
