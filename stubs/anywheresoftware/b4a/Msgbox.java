// Stand-in for the B4A runtime's Msgbox: the modal dialogs, which run the app's messages until they are answered.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog modal;

	/** Adds the buttons that have a text: positive, cancel and negative give their DialogResponse to the listener. */
	public static AlertDialog.Builder buttons(AlertDialog.Builder b, String positive, String cancel, String negative, DialogInterface.OnClickListener l) {
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		return b;
	}

	/** Shows the dialog and returns the button that closed it (DialogResponse), once it is closed. */
	public static int showModal(AlertDialog.Builder b, String positive, String cancel, String negative) {
		final int[] result = {DialogInterface.BUTTON_NEUTRAL};
		final boolean[] closed = {false};
		buttons(b, positive, cancel, negative, (d, which) -> result[0] = which);
		b.setOnDismissListener(d -> closed[0] = true);
		AlertDialog previous = modal;
		modal = b.show();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (!closed[0]) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			modal = previous;
		}
		return result[0];
	}

	/** Closes the modal dialog now waiting, as a cancel. */
	public static void dismiss(boolean addToWaitingList) {
		if (modal != null)
			modal.dismiss();
	}
}
