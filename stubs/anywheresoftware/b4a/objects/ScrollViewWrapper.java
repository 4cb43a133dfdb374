// Stand-in for the B4A runtime's ScrollViewWrapper: a vertical scroll view over a panel of the given height.
package anywheresoftware.b4a.objects;

import android.widget.ScrollView;

import anywheresoftware.b4a.BA;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	private final PanelWrapper panel = new PanelWrapper();

	public void Initialize(BA ba, int height) {
		ScrollView sv = new ScrollView(ba.context);
		innerInitialize(ba, "", sv);
		panel.Initialize(ba, "");
		sv.addView(panel.getObject(), new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, height));
	}

	public PanelWrapper getPanel() {
		return panel;
	}
}
