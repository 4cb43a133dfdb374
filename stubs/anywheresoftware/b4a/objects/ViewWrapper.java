// Stand-in for the B4A runtime's ViewWrapper: the members that every B4A view type shares.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** Keeps the view and, where the module has an "<event>_click" sub, raises it on a click. */
	protected void innerInitialize(final BA ba, String eventName, final T view) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		view.setId(++lastId);
		setObject(view);
		// Only Click is wired here, whereas the B4A runtime also raises <event>_longclick on a
		// long press when the module has that sub.
		if (this.eventName.length() > 0 && ba.subExists(this.eventName + "_click")) {
			view.setOnClickListener(v -> ba.raiseEvent(view, this.eventName + "_click"));
		}
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** The width it was added with (a view is measured only later). */
	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp == null ? getObject().getWidth() : lp.width;
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp == null ? getObject().getHeight() : lp.height;
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void RequestFocus() {
		getObject().requestFocus();
	}
}
