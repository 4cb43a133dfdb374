// Stand-in for the B4A Dialogs library's InputDialog: a modal dialog with one text field.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	public static final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER;
	private String input = "";
	private boolean passwordMode;
	private int inputType = InputType.TYPE_CLASS_TEXT;

	public void setInput(String input) {
		this.input = input;
	}

	public String getInput() {
		return input;
	}

	public void setPasswordMode(boolean passwordMode) {
		this.passwordMode = passwordMode;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	/** Waits for the answer; the text typed is then getInput(). Returns the DialogResponse of the button. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		EditText field = new EditText(ba.getActivity());
		field.setInputType(passwordMode ? inputType | InputType.TYPE_TEXT_VARIATION_PASSWORD : inputType);
		field.setText(input);
		AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivity()).setTitle(title).setMessage(message).setView(field);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.getActivity().getResources(), icon));
		int result = Msgbox.showModal(b, positive, cancel, negative);
		input = field.getText().toString();
		return result;
	}
}
