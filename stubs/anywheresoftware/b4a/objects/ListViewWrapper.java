// Stand-in for the B4A runtime's ListViewWrapper: single-line items, each with a value, styled by SingleLineLayout.Label.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<CharSequence> texts = new ArrayList<CharSequence>();
	private final ArrayList<Object> values = new ArrayList<Object>();
	private final SingleLineLayout singleLine = new SingleLineLayout();
	private ArrayAdapter<CharSequence> items;

	public static class SingleLineLayout {
		public final LabelWrapper Label = new LabelWrapper();
	}

	public void Initialize(final BA ba, String eventName) {
		final ListView lv = new ListView(ba.context);
		innerInitialize(ba, eventName, lv);
		singleLine.Label.Initialize(ba, "");
		items = new ArrayAdapter<CharSequence>(ba.context, android.R.layout.simple_list_item_1, texts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView t = (TextView) super.getView(position, convertView, parent);
				// Only the text color and typeface of SingleLineLayout.Label reach the rows here,
				// whereas in B4A the label's text size and gravity apply to the rows as well.
				TextView label = singleLine.Label.getObject();
				t.setTextColor(label.getCurrentTextColor());
				t.setTypeface(label.getTypeface());
				return t;
			}
		};
		lv.setAdapter(items);
		lv.setOnItemClickListener((parent, view, position, id) -> ba.raiseEvent(lv, this.eventName + "_itemclick", position, values.get(position)));
	}

	public SingleLineLayout getSingleLineLayout() {
		return singleLine;
	}

	public void AddSingleLine2(CharSequence text, Object value) {
		texts.add(text);
		values.add(value);
		items.notifyDataSetChanged();
	}

	public Object GetItem(int index) {
		return values.get(index);
	}

	public int getSize() {
		return values.size();
	}

	public void RemoveAt(int index) {
		texts.remove(index);
		values.remove(index);
		items.notifyDataSetChanged();
	}

	public void Clear() {
		texts.clear();
		values.clear();
		items.notifyDataSetChanged();
	}
}
