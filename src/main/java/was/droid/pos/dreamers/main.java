/*
 * Starts the app: it sets up the process, reads its settings and takes the seller's login.
 * onCreate builds the static process BA once and runs the process globals of main, mainmenu and
 * newsales once per process. It then raises globals and activity_create by name. Each resume asks
 * for a user ID and a PIN. Only when both are accepted are they stored in _sysuser and _syspass
 * and mainmenu started; cancelling either finishes the activity.
 */
package was.droid.pos.dreamers;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/** The launcher: the process globals, the settings and houses, and the seller's login. */
public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	static boolean isFirst = true;
	static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Built once per process; later instances reuse it and get only their own activity BA.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "was.droid.pos.dreamers", "was.droid.pos.dreamers.main");
			processBA.loadHtSubs(this.getClass());
		}
		layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "was.droid.pos.dreamers", "was.droid.pos.dreamers.main");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		initializeProcessGlobals();
		// globals comes first so the input dialog exists for the resume; isFirst is cleared
		// afterwards, so only the first creation reads the asset files.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		 // the login dialogs wait for their answer, so they are shown after the resume
		BA.handler.post(new Runnable() {
			public void run() {
				// If a newer main instance became current before this post ran, the stale one does
				// not prompt.
				if (mostCurrent == main.this)
					processBA.raiseEvent(_activity, "activity_resume");
			}
		});
	}
	public static void initializeProcessGlobals() {
		// The flag keeps a later creation from wiping values already set, such as the logged-in
		// user; a checked exception is rethrown unchecked.
		if (processGlobalsRun)
			return;
		processGlobalsRun = true;
		try {
			main._process_globals();
			mainmenu._process_globals();
			newsales._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public static String _hostaddress = "";
public static String _sysdevice = "";
public static String _sysuser = "";
public static String _syspass = "";
public static String _payload = "";
public static String _sysprint = "";
public static String _sysphoneno = "";
public static String _sysfunction = "";
public static anywheresoftware.b4a.objects.collections.Map _houses = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
public static String  _process_globals() throws Exception{
_hostaddress = "";
_sysdevice = "";
_sysuser = "";
_syspass = "";
_payload = "";
_sysprint = "";
_sysphoneno = "";
_sysfunction = "";
_houses = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
String _line = "";
if (_firsttime) { 
 // settings.txt: Name=Value lines
for (String _l : anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings.txt").split("\n")) {
_line = _l.trim();
if (_line.startsWith("HostAddress=")) { 
// Each substring start is its prefix length, e.g. 12 for HostAddress=. Other lines are ignored,
// and a repeated name keeps its last value.
_hostaddress = _line.substring(12);
 }else if(_line.startsWith("Device=")) { 
_sysdevice = _line.substring(7);
 }else if(_line.startsWith("Print=")) { 
_sysprint = _line.substring(6);
 }else if(_line.startsWith("Payload=")) { 
_payload = _line.substring(8);
 };
}
 // houses.txt: an 8 character house code, its HHmm closing time and its name
_houses.Initialize();
for (String _l : anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"houses.txt").split("\n")) {
// Lines of 12 characters or fewer are skipped. The key is the first 8 characters untrimmed, and a
// repeated code keeps the later line.
if (_l.length()>12) { 
_houses.Put(_l.substring(0,8),_l.substring(8).trim());
 };
}
 };
return "";
}
public static String  _activity_resume() throws Exception{
String _user = "";
mostCurrent._id.setInput("");
mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._id.setInputType(mostCurrent._id.INPUT_TYPE_NUMBERS);
// Anything but the positive button finishes the activity and leaves the stored user and PIN as
// they were.
if (mostCurrent._id.Show("Enter your User ID","User ID","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._activity.Finish();
return "";
 };
_user = mostCurrent._id.getInput().trim();
// Clearing keeps the user ID out of the PIN field; the numeric input type set above still applies.
mostCurrent._id.setInput("");
mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._id.Show("Enter your PIN","PIN","Login","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._activity.Finish();
return "";
 };
_sysuser = _user;
_syspass = mostCurrent._id.getInput().trim();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.getObject());
return "";
}
}
