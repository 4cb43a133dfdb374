/*
 * Runs the point-of-sale main menu screen. The Activity part forwards Android lifecycle, menu, key
 * and permission callbacks into the BA runtime as named events, and the static underscore methods
 * are the handlers those events reach. After the first layout pass, the globals are created and
 * activity_create builds a scrolling grid of image buttons. Their clicks either start other
 * activities or send HTTP GET requests through the shared _host and _request. Every reply is
 * written to one cache file and dispatched by its text prefix in Rx_StreamFinish, which can show
 * balances, start a top-up, log out or print a receipt over a Bluetooth serial link.
 */
package was.droid.pos.dreamers;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

public class mainmenu extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler below reads views and dialogs through it, so they
	 * always act on whichever instance is current.
	 */
	public static mainmenu mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured layout. onCreate resets it, so every new instance
	 * waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. It is passed as the
	 * FirstTime argument and then cleared for good.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime built only by the first onCreate. Later instances reuse it, so event
	 * subs and the paused flag outlive single activity instances.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing. The next onCreate finishes it, so at
     * most one older menu instance lingers behind a new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached results of subExists for the key subs, looked up on the first key event. Null means
     * not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
public static Class<?> getObject() {
		return mainmenu.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first instance in the process builds the runtime, loads this class's event subs
        // and records the display density used for scaling.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "was.droid.pos.dreamers", "was.droid.pos.dreamers.mainmenu");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mainmenu).");
				p.finish();
			}
		}
        // The runtime stays paused until afterFirstLayout has raised activity_create, so handlers
        // are not treated as resumed before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old instance's activity link; afterFirstLayout sets a new one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper. It is posted here, 5 ms later, only when the helper
        // returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then copies the measured size
	 * into the layout params and runs afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// the layout is not measured yet, try again shortly
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before calling afterFirstLayout so that any extra queued run returns at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance that was replaced while it waited for layout does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "was.droid.pos.dreamers", "was.droid.pos.dreamers.mainmenu");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL (first time only) and CREATE are raised first and the activity
        // wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "was.droid.pos.dreamers.mainmenu", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come from main through reflection, and then the globals event builds
        // this instance's view wrappers. Both must run before activity_create, which initializes
        // those wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mainmenu) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, this one skips its resume
		// step.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mainmenu) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called reflectively, and only from Honeycomb on, so the options
        // menu is rebuilt after creation. Any failure is printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
             try {
                 Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }
	}
	 
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily. With no items, onCreateOptionsMenu returns false and no menu
		// is shown.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
       try {
	            // The action bar home button is enabled only when an activity_actionbarhomeclick
	            // sub exists for onOptionsItemSelected to raise.
	            if (processBA.subExists("activity_actionbarhomeclick")) {
	            	Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	            			getClass().getMethod("getActionBar").invoke(this), true);
	            }
        } catch (Exception e) {
        	e.printStackTrace();
        }       if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			// Each stored item becomes a real menu entry. Its listener raises <eventName>_click,
			// lower-cased with BA.cul.
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			    try {
                    // Items flagged addToBar are shown in the action bar when there is room, from
                    // Honeycomb on.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here. Other items use their own click listeners or the
    // default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists, so activities without it pay no event cost.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises the item's lower-cased event name plus _click, with the item title as sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int i, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any sub is consulted.
        if (processBA.runHook("onkeydown", this, new Object[] {i, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // From Jelly Bean MR2 on, the back key is reported as consumed at once and handled on
            // a later turn of the message loop by HandleKeyDelayed.
            if (i == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
            		android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            	HandleKeyDelayed hke = new HandleKeyDelayed();
            	hke.kc = i;
            	BA.handler.post(hke);
            	return true;
            }
            else {
				// Other keys, and back on older versions, are decided synchronously. A false
				// result falls through to the default handling.
				if (new HandleKeyDelayed().runDirectly(i))
					return true;
            }
		}
		return super.onKeyDown(i, event); 
	}
	/**
	 * Raises activity_keypress with the key code and turns the sub's answer into consume, finish
	 * or pass-through.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. False passes other keys on, but for back it
			// finishes the activity directly, because the delayed path has already told Android
			// the key was consumed.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
	@Override 
	 public boolean onKeyUp(int i, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {i, event}))
             return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: a null or true result from activity_keyup consumes the key,
			// and false passes it to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, i);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(i, event); 
	}
 @Override
	 public void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
	// Stores the new intent so that later getIntent calls return it and not the one that created
	// the activity.
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
	    @Override 
		public void onPause() {
	        super.onPause();
	        // Nothing is reported before afterFirstLayout has created _activity, and a replaced
	        // instance stays silent.
	        if (_activity == null)
	            return;
			if (this != mostCurrent)
				return;
		    // Dismisses any open message box before the pause event is raised.
		    anywheresoftware.b4a.Msgbox.dismiss(true);
            if (!dontPause)
                BA.LogInfo("** Activity (mainmenu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            else
                BA.LogInfo("** Activity (mainmenu) Pause event (activity is not paused). **");
            if (mostCurrent != null)
			    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
            // Only a real pause marks the runtime paused and clears mostCurrent, so static
            // handlers see no current instance until the next onResume.
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }

            // An instance that pauses without finishing is remembered so that a later onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing())
			    previousOne = new WeakReference<Activity>(this);
            anywheresoftware.b4a.Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
	    }

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne so a later onCreate has nothing left to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
	    @Override 
		public void onResume() {
	        super.onResume();
            mostCurrent = this;
            anywheresoftware.b4a.Msgbox.isDismissing = false;
            if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
                // The resume event is posted rather than raised, so it runs after onResume
                // returns. ResumeMessage drops it if another instance became current in between.
                ResumeMessage rm = new ResumeMessage(mostCurrent);
                anywheresoftware.b4a.BA.handler.post(rm);
            }
            processBA.runHook("onresume", this, null);
	    }
/**
 * Holds its activity weakly, so a queued message does not keep a destroyed instance alive.
 */
private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			// Raises resume only if the activity that queued this message is still the current
			// one.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mainmenu) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
    
	    @Override
		protected void onActivityResult(int requestCode, int resultCode,
		      android.content.Intent data) {
			// Results go to the runtime first. The hook gets only the two codes, not the data
			// intent.
			processBA.onActivityResult(requestCode, resultCode, data);
            processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
		}
		/**
		 * Raises the globals event, which reaches _globals for the current instance.
		 */
		private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	    }
		public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		 // Raises one activity_permissionresult event per permission, with its name and whether
		 // the matching grantResults entry is PERMISSION_GRANTED. An empty array raises nothing.
		 for (int i = 0;i < permissions.length;i++) {
			 Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			 processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		 }
			
		}
		public static void initializeProcessGlobals() {
			try {
				// Looks up main by package name at run time. Any failure, such as a missing class
				// or method, is rethrown unchecked and propagates out of afterFirstLayout.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _dpanel = null;
/**
 * Indexed by button number. _globals makes 14 entries, and activity_create initializes and places
 * 1 to 6 and 10 to 11.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper[] _mm = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
public was.droid.pos.dreamers.main _main = null;
public was.droid.pos.dreamers.udf _udf = null;
public was.droid.pos.dreamers.settings _settings = null;
public was.droid.pos.dreamers.newsales _newsales = null;
public was.droid.pos.dreamers.transactions _transactions = null;
public was.droid.pos.dreamers.winners _winners = null;
public was.droid.pos.dreamers.cashiersalesreport _cashiersalesreport = null;
public was.droid.pos.dreamers.dingconnect _dingconnect = null;
public was.droid.pos.dreamers.topupreport _topupreport = null;
public was.droid.pos.dreamers.writeractivity _writeractivity = null;
/**
 * Shared HTTP client initialized with the prefix host, so replies arrive at _host_responsesuccess
 * and _host_responseerror.
 */
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _host = null;
/**
 * One request object reused by every sender. Each sender reinitializes it before Execute, so only
 * one request is built at a time.
 */
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _request = null;
/**
 * Text of the last reply, read from the cache file by Rx_StreamFinish, cut down by its prefix
 * checks and later sliced by _printreceipt.
 */
public static String _receive = "";
public static String _transmit = "";
/**
 * Top-up phone number set by _getcel, normally as 11 digits, and used in the TopItUp request and
 * on the receipt.
 */
public static String _tupnumber = "";
/**
 * Amount text taken from the chosen product. _printreceipt parses it as a double.
 */
public static String _tupamount = "";
public static String _tupbiller = "";
public static String _tuptelcon = "";
/**
 * Receipt text under construction. _printreceipt resets it and _printer_connected writes it out.
 */
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _printbuffer = null;
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
/**
 * Bluetooth serial port initialized with the prefix Printer, so connection results arrive at
 * _printer_connected.
 */
public static anywheresoftware.b4a.objects.Serial _cmp20 = null;
public static anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
/**
 * Printer mode strings are filled in by activity_create. Each one is character 27, then !, then
 * one mode byte.
 */
public static String _anormal = "";
public static String _abold = "";
public static String _adoublewide = "";
public static String _adoublehigh = "";
public static String _adoublewidehigh = "";
public static String _aunderline = "";
/**
 * Builds the button grid and printer strings and initializes the Bluetooth, serial and HTTP
 * objects. This runs on every creation, not only when _firsttime is true.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
double _w = 0;
double _h = 0;
double _x = 0;
double _y = 0;
int _i = 0;
_w = 0;
_h = 0;
// _w is half the screen width and is the side of each square button. _h is 2% of the width and
// pads the bottom of the scroll content. On a 1080 px wide screen, _w = 540 and _h = 21.6, so the
// content is (int)(2160 + 21.6) = 2181 px high.
_w = anywheresoftware.b4a.keywords.Common.PerXToCurrent(50f,mostCurrent.activityBA);
_h = anywheresoftware.b4a.keywords.Common.PerXToCurrent(2f,mostCurrent.activityBA);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._dpanel.Initialize(mostCurrent.activityBA,(int) (4*_w+_h));
mostCurrent._activity.AddView(mostCurrent._dpanel.getObject(),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,mostCurrent.activityBA));
_x = 0;
_y = 0;
 // menu images are laid out two per row
for (_i = 1; _i <= 6; _i++) {
// The event name mm<i> routes each click to the matching _mm<i>_click, and the bitmap is the asset
// file mm<i>.png.
mostCurrent._mm[_i].Initialize(mostCurrent.activityBA,"mm"+BA.NumberToString(_i));
mostCurrent._mm[_i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._mm[_i].setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mm"+BA.NumberToString(_i)+".png").getObject());
if (_x==0) { 
mostCurrent._dpanel.getPanel().AddView(mostCurrent._mm[_i].getObject(),(int) (_x),(int) (_y),(int) (_w),(int) (_w));
_x = _x+_w;
 }else {
mostCurrent._dpanel.getPanel().AddView(mostCurrent._mm[_i].getObject(),(int) (_x),(int) (_y),(int) (_w),(int) (_w));
_y = _y+_w;
_x = 0;
 };
 }
// Repeats the same placement for buttons 10 and 11, continuing from the position the first loop
// ended on.
for (_i = 10; _i <= 11; _i++) {
mostCurrent._mm[_i].Initialize(mostCurrent.activityBA,"mm"+BA.NumberToString(_i));
mostCurrent._mm[_i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._mm[_i].setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mm"+BA.NumberToString(_i)+".png").getObject());
if (_x==0) { 
mostCurrent._dpanel.getPanel().AddView(mostCurrent._mm[_i].getObject(),(int) (_x),(int) (_y),(int) (_w),(int) (_w));
_x = _x+_w;
 }else {
mostCurrent._dpanel.getPanel().AddView(mostCurrent._mm[_i].getObject(),(int) (_x),(int) (_y),(int) (_w),(int) (_w));
_y = _y+_w;
_x = 0;
 };
 }
 // ESC ! n printer mode commands
_anormal = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
_abold = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8)));
_adoublehigh = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (16)));
_adoublewide = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (32)));
_adoublewidehigh = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48)));
// Bluetooth admin events use the prefix BlueTeeth, and the serial and HTTP objects use Printer and
// host.
_btadmin.Initialize(processBA,"BlueTeeth");
_cmp20.Initialize("Printer");
_host.Initialize("host");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume. If main's credentials have been cleared elsewhere, this menu closes the
 * next time it comes to the front.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._activity.setTitle(anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" v-"+anywheresoftware.b4a.keywords.Common.Application.getVersionName());
 // leave the menu unless a user is logged in
if (mostCurrent._main._sysuser.length()!=4 || mostCurrent._main._syspass.length()!=4) { 
mostCurrent._activity.Finish();};
return "";
}
/**
 * Appends to _printbuffer. With CONTROL, a listed keyword adds a mode string, an alignment
 * sequence or a CRLF. With TEXT, the line itself is added. Keywords not listed add nothing.
 */
public static String  _buildprintline(String _line,String _acntrl) throws Exception{
if ((_acntrl).equals("CONTROL")) { 
if (((_line)).equals("DWH")) { 
_printbuffer.Append(_adoublewidehigh);
 }else if(((_line)).equals("NORMAL")) { 
_printbuffer.Append(_anormal);
 }else if(((_line)).equals("CENTER")) { 
// Alignment sequences are character 27, then a, then one byte, followed by CRLF, so each alignment
// change also starts a new line.
_printbuffer.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"a"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)))+anywheresoftware.b4a.keywords.Common.CRLF);
 }else if(((_line)).equals("LEFT")) { 
_printbuffer.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"a"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)))+anywheresoftware.b4a.keywords.Common.CRLF);
 }else if(((_line)).equals("NL")) { 
_printbuffer.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }else if(((_line)).equals("START")) { 
 }else if(((_line)).equals("PRINT")) { 
};
 }else if((_acntrl).equals("TEXT")) { 
// TEXT lines of two characters or fewer are dropped, so an empty string adds nothing while "TOP
// UP" passes.
if (_line.length()>2) { 
_printbuffer.Append(_line);
 };
 }else if((_acntrl).equals("BARCODE")) { 
 };
return "";
}
/**
 * Asks for the current, new and confirmed PIN in three blocking dialogs, then sends a
 * ChangePassword request whose reply Rx_StreamFinish handles. Cancelling any dialog, or a wrong
 * current PIN, clears main's credentials and finishes the menu. A badly formed new or confirm PIN
 * only shows a message and keeps the user logged in.
 */
public static String  _changepin() throws Exception{
int _result = 0;
String _pin = "";
String _npin = "";
String _cpin = "";
_result = 0;
mostCurrent._id.setInput("");
mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._id.setInputType((int) (12290));
_result = mostCurrent._id.Show("Enter Current PIN","Current","Next","Cancel","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
if (_result!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._main._sysuser = "";
mostCurrent._main._syspass = "";
mostCurrent._activity.Finish();
if (true) return "";
 };
_pin = mostCurrent._id.getInput().trim();
if (_pin.length()!=4) { 
mostCurrent._main._sysuser = "";
mostCurrent._main._syspass = "";
mostCurrent._activity.Finish();
if (true) return "";
 };
// The entered PIN must start with the stored password. With the entry already exactly 4
// characters, this also bounds how much of the stored value is compared.
if (_pin.startsWith(mostCurrent._main._syspass)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._sysuser = "";
mostCurrent._main._syspass = "";
mostCurrent._activity.Finish();
if (true) return "";
 };
mostCurrent._id.setInput("");
mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._id.setInputType((int) (12290));
_result = mostCurrent._id.Show("Enter NEW PIN","NEW","Next","Cancel","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
if (_result!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._main._sysuser = "";
mostCurrent._main._syspass = "";
mostCurrent._activity.Finish();
if (true) return "";
 };
_npin = mostCurrent._id.getInput().trim();
if (_npin.length()!=4) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("PIN must be 4 digits long"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
if (true) return "";
 };
// A new PIN that starts with the current one is refused. With both 4 characters long, that means
// an identical PIN.
if (_npin.startsWith(_pin)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Please Enter a NEW PIN"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
if (true) return "";
 };
mostCurrent._id.setInput("");
mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._id.setInputType((int) (12290));
_result = mostCurrent._id.Show("Confirm NEW PIN","Confirm","Next","Cancel","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
if (_result!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._main._sysuser = "";
mostCurrent._main._syspass = "";
mostCurrent._activity.Finish();
if (true) return "";
 };
_cpin = mostCurrent._id.getInput().trim();
if (_cpin.length()!=4) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("PIN must be 4 digits long"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
if (true) return "";
 };
// The new PIN must start with the confirm entry. Both are 4 characters long here, so they must
// match exactly.
if (_npin.startsWith(_cpin)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("NEW PIN not confirmed"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
if (true) return "";
 };
// Each value goes through udf._httpstring before being appended. The new PIN travels in
// NewPassWord alongside the current credentials and payload.
_transmit = mostCurrent._main._hostaddress+"?FunkShun=ChangePassword";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuser);
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspass);
_transmit = _transmit+"&PL="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._payload);
_transmit = _transmit+"&NewPassWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_npin);
_request.InitializeGet(_transmit);
_request.setTimeout((int) (30000));
// Task id 1 is used by every request in this class, so all replies share the same success handler,
// cache file and prefix dispatch.
_host.Execute(processBA,_request,(int) (1));
// The progress dialog is hidden by _host_responseerror or at the start of Rx_StreamFinish.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * Reads a mobile number, normalizes it, stores it in _tupnumber and in main, and starts the
 * dingconnect activity. Cancel clears _tupnumber and starts nothing.
 */
public static String  _getcel() throws Exception{
int _result = 0;
_result = 0;
mostCurrent._id.setInput("");
mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._id.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
_result = mostCurrent._id.Show("Enter Mobile Number","Number","Next","Cancel","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
if (_result!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_tupnumber = "";
if (true) return "";
 };
_tupnumber = mostCurrent._id.getInput().trim();
 // a 7 digit local number gets the area code, a 10 digit number the country code
if (_tupnumber.length()==7) { 
// For input 5551234, seven digits become 2425551234, and then ten digits become 12425551234. Input
// of 8 or 9 digits is rejected, and 11 or more digits pass unchanged.
_tupnumber = "242"+_tupnumber;};
if (_tupnumber.length()<10) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Cellular Number"),anywheresoftware.b4a.keywords.Common.False);
_tupamount = BA.NumberToString(0);
_tupnumber = "";
if (true) return "";
 };
if (_tupnumber.length()==10) { 
_tupnumber = "1"+_tupnumber;};
mostCurrent._main._sysphoneno = _tupnumber;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._dingconnect.getObject());
return "";
}
/**
 * Creates fresh wrappers for each new instance. The panel and images are initialized later, in
 * activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._dpanel = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._mm = new anywheresoftware.b4a.objects.ImageViewWrapper[(int) (14)];
{
int d0 = mostCurrent._mm.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._mm[i0] = new anywheresoftware.b4a.objects.ImageViewWrapper();
}
}
;
mostCurrent._id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
return "";
}
public static String  _host_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// Hides the progress dialog shown by the sender and shows the failure reason. No reply is written,
// so Rx_StreamFinish is not reached.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_reason),BA.ObjectToCharSequence("Host Error"),mostCurrent.activityBA);
return "";
}
public static String  _host_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
 // the body is written to the cache file and handled in Rx_StreamFinish
_response.GetAsynchronously(processBA,"Rx",anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.mainmenu",anywheresoftware.b4a.keywords.Common.False).getObject(),anywheresoftware.b4a.keywords.Common.True,_taskid);
return "";
}
public static String  _mm1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._newsales.getObject());
return "";
}
public static String  _mm10_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._settings.getObject());
return "";
}
public static String  _mm11_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._writeractivity.getObject());
return "";
}
public static String  _mm2_click() throws Exception{
// Requests the balance. The reply, prefixed BaL or BAL, is shown by Rx_StreamFinish.
_transmit = mostCurrent._main._hostaddress+"?FunkShun=BalanceS";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuser);
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspass);
_request.InitializeGet(_transmit);
_request.setTimeout((int) (30000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
public static String  _mm3_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._transactions.getObject());
return "";
}
public static String  _mm4_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._winners.getObject());
return "";
}
public static String  _mm5_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._cashiersalesreport.getObject());
return "";
}
public static String  _mm6_click() throws Exception{
// Runs the blocking PIN-change dialogs directly from the click.
_changepin();
return "";
}
public static String  _mm7_click() throws Exception{
// Collects the top-up number before the dingconnect activity starts.
_getcel();
return "";
}
public static String  _mm8_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._topupreport.getObject());
return "";
}
public static void  _mm9_click() throws Exception{
// Starts the send-link flow as a resumable sub, so it can wait for the confirmation box without
// blocking the click handler.
ResumableSub_mm9_Click rsub = new ResumableSub_mm9_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine: states 0 to 10 read and normalize the phone number synchronously, 11 shows an
 * async confirmation and suspends, 16 stores the pressed button and moves to 12, and 15 sends the
 * SendLink request. State -1 ends the sub.
 */
public static class ResumableSub_mm9_Click extends BA.ResumableSub {
/**
 * Created with a null parent. Every access through parent reaches static members such as
 * mostCurrent and _transmit, which Java resolves by class, so no null dereference occurs.
 */
public ResumableSub_mm9_Click(was.droid.pos.dreamers.mainmenu parent) {
this.parent = parent;
}
was.droid.pos.dreamers.mainmenu parent;
String _xline = "";
String _xphone = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_xline = "";
_xphone = "";
parent.mostCurrent._id.setInput("");
parent.mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._id.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
if (true) break;

case 1:
this.state = 4;
// Only CANCEL stops here. Any other response goes on to read the input.
if (parent.mostCurrent._id.Show("Enter Cellular Phone Number","Phone","Next","Cancel","",parent.mostCurrent.activityBA,(android.graphics.Bitmap) (anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
if (true) return;

case 4:
this.state = 5;
_xphone = parent.mostCurrent._id.getInput().trim();
if (true) break;

case 5:
this.state = 8;
// Same normalization as _getcel up to the length check: seven digits get 242 prepended and fewer
// than ten are rejected, but no leading 1 is added in this flow.
if (_xphone.length()==7) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_xphone = "242"+_xphone;
if (true) break;

case 8:
this.state = 11;
if (_xphone.length()<10) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Cellular Phone Number"),anywheresoftware.b4a.keywords.Common.False);
if (true) return;

case 11:
this.state = 12;
_xline = "Send Link to "+_xphone+"?";
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_xline),BA.ObjectToCharSequence("Confirm"),"Process","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap) (anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
// WaitFor suspends the sub until msgbox_result arrives. Execution then resumes in state 16, which
// copies the button into _result.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 16;
return;

case 12:
this.state = 15;
// Cancel ends the flow. Any other button goes on to build and send the request.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
if (true) return;

case 15:
this.state = -1;
parent.mostCurrent._transmit = parent.mostCurrent._main._hostaddress+"?FunkShun=SendLink";
parent.mostCurrent._transmit = parent.mostCurrent._transmit+"&deVice="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._sysdevice);
parent.mostCurrent._transmit = parent.mostCurrent._transmit+"&userId="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._sysuser);
parent.mostCurrent._transmit = parent.mostCurrent._transmit+"&passWord="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._syspass);
parent.mostCurrent._transmit = parent.mostCurrent._transmit+"&Phone="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,_xphone);
parent.mostCurrent._request.InitializeGet(parent.mostCurrent._transmit);
parent.mostCurrent._request.setTimeout((int) (30000));
parent.mostCurrent._host.Execute(processBA,parent.mostCurrent._request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
 if (true) break;

case 16:
this.state = 12;
// The first element of the event result is the pressed button.
_result = (Integer) result[0];
if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * Called when Connect on _cmp20 completes. On success, the whole buffer is written as one line,
 * flushed, and the port is closed and disconnected after the message. On failure, Reprint calls
 * _startprinter again, which leads back to this handler.
 */
public static String  _printer_connected(boolean _connected) throws Exception{
int _result = 0;
if (_connected==anywheresoftware.b4a.keywords.Common.True) { 
_printer.Initialize(_cmp20.getOutputStream());
_printer.WriteLine(_printbuffer.ToString());
_printer.Flush();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Printed!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
_printer.Close();
_cmp20.Disconnect();
 }else {
_result = 0;
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence("Printer Error"),"Reprint","Cancel","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_startprinter();
 }else {
 };
 };
return "";
}
/**
 * Rebuilds _printbuffer from scratch and starts printing only when main's print setting starts
 * with Yes. Otherwise the buffer is built and left unsent.
 */
public static String  _printreceipt() throws Exception{
String _crlf = "";
// A local CRLF built from characters 13 and 10 ends each text line. The date and time formats set
// here are global to DateTime.
_crlf = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_printbuffer.Initialize();
_buildprintline("START","CONTROL");
_buildprintline("CENTER","CONTROL");
_buildprintline("DWH","CONTROL");
_buildprintline("TOP UP","TEXT");
_buildprintline("NORMAL","CONTROL");
_buildprintline("NL","CONTROL");
_buildprintline("LEFT","CONTROL");
_buildprintline("********************************"+_crlf,"TEXT");
// Only reached after Rx_StreamFinish stripped ACK and found TOPUP, so _receive starts with TOPUP
// and characters 5 to 12 are the eight that follow it. A shorter reply throws here.
_buildprintline("Receipt: "+mostCurrent._main._sysuser+"-"+_receive.substring((int) (5),(int) (13))+_crlf,"TEXT");
_buildprintline("   Date: "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+_crlf,"TEXT");
_buildprintline("   Time: "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+_crlf,"TEXT");
_buildprintline(" Number: "+_tupnumber+_crlf,"TEXT");
_buildprintline(" Amount: "+mostCurrent._udf._snumber(mostCurrent.activityBA,Double.parseDouble(_tupamount),8).trim()+_crlf,"TEXT");
_buildprintline("********************************"+_crlf,"TEXT");
_buildprintline("LEFT","CONTROL");
_buildprintline(mostCurrent._main._sysuser+"-"+_receive.substring((int) (5),(int) (13)),"BARCODE");
_buildprintline("NL","CONTROL");
_buildprintline("NL","CONTROL");
_buildprintline("NL","CONTROL");
_buildprintline("PRINT","CONTROL");
// Only the exact prefix Yes triggers printing, case included.
if (mostCurrent._main._sysprint.startsWith("Yes")) { 
_startprinter();
 };
return "";
}
/**
 * Creates the process-wide HTTP, Bluetooth and serial objects and empties the shared strings.
 * activity_create later initializes these objects and fills the mode strings.
 */
public static String  _process_globals() throws Exception{
_host = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_request = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_receive = "";
_transmit = "";
_tupnumber = "";
_tupamount = "";
_tupbiller = "";
_tuptelcon = "";
_printbuffer = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_cmp20 = new anywheresoftware.b4a.objects.Serial();
_printer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_anormal = "";
_abold = "";
_adoublewide = "";
_adoublehigh = "";
_adoublewidehigh = "";
_aunderline = "";
return "";
}
public static void  _rx_streamfinish(boolean _success,int _taskid) throws Exception{
// Resumable because the product path has to wait for the user's choice from the list.
ResumableSub_Rx_StreamFinish rsub = new ResumableSub_Rx_StreamFinish(null,_success,_taskid);
rsub.resume(processBA, null);
}
/**
 * Dispatches on the reply prefix in order: BaL, BAL, PRODUCTS. Any other reply must start with
 * ACK, after which PIN, TOPUP or other text decides the outcome. Replies without ACK are shown
 * raw.
 */
public static class ResumableSub_Rx_StreamFinish extends BA.ResumableSub {
public ResumableSub_Rx_StreamFinish(was.droid.pos.dreamers.mainmenu parent,boolean _success,int _taskid) {
this.parent = parent;
this._success = _success;
this._taskid = _taskid;
}
was.droid.pos.dreamers.mainmenu parent;
boolean _success;
int _taskid;
anywheresoftware.b4a.objects.collections.List _prices = null;
anywheresoftware.b4a.objects.collections.List _dprice = null;
String _mline = "";
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_prices = new anywheresoftware.b4a.objects.collections.List();
_dprice = new anywheresoftware.b4a.objects.collections.List();
_mline = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// The whole reply is read from the file that _host_responsesuccess wrote.
parent._receive = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.mainmenu");
if (true) break;

case 1:
this.state = 4;
if (parent._receive.startsWith("BaL")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// After the BaL prefix, the rest of the reply is shown as the balance.
_mline = "Your available balance"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+parent._receive.substring(3);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_mline),BA.ObjectToCharSequence(""),processBA);
if (true) return ;

case 4:
this.state = 7;
if (parent._receive.startsWith("BAL")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// After the BAL prefix, characters 3 to 12 hold the prepaid figure and the remainder holds the
// credit figure, each trimmed. A reply shorter than 13 characters throws here.
_mline = "Prepaid Balance"+anywheresoftware.b4a.keywords.Common.CRLF+parent._receive.substring(3,13).trim()+anywheresoftware.b4a.keywords.Common.CRLF+"Credit Balance"+anywheresoftware.b4a.keywords.Common.CRLF+parent._receive.substring(13).trim();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_mline),BA.ObjectToCharSequence(""),processBA);
if (true) return ;

case 7:
this.state = 18;
if (parent._receive.startsWith("PRODUCTS")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Drops the 8-character PRODUCTS prefix and clears both lists before parsing.
parent._receive = parent._receive.substring((int) (8));
_prices.Initialize();
_dprice.Initialize();
if (true) break;

case 10:
 // each product record is 36 characters: code, description, price
this.state = 13;
// The loop runs while at least 36 characters remain. A shorter tail is ignored.
if (parent._receive.length()>35) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 10;
// The first 11 characters are kept whole in _prices, and state 17 later splits them into an
// 8-character product and the amount after it. The label is characters 11 to 30 plus 31 to 35 in
// brackets, so a description Credit with price 5.00 shows as "Credit ($5.00)".
_prices.Add(parent._receive.substring(0,11));
_dprice.Add(parent._receive.substring(11,31).trim()+" ($"+parent._receive.substring(31,36).trim()+")");
// Trimming after each record is removed also drops leading spaces from the next record.
parent._receive = parent._receive.substring((int) (36)).trim();
if (true) break;

case 13:
this.state = 14;
// No item is preselected (-1). WaitFor suspends the sub until inputlist_result arrives, and state
// 29 then stores the chosen index.
anywheresoftware.b4a.keywords.Common.InputListAsync(_dprice,BA.ObjectToCharSequence("Select Amount"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 29;
return;

case 14:
this.state = 17;
// A negative index ends the flow without sending a request.
if (_index<0) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
if (true) return ;

case 17:
this.state = 18;
_mline = BA.ObjectToString(_prices.Get(_index));
// The TopItUp request uses _tupnumber from _getcel and the chosen product. The amount is appended
// as taken from the record, without udf._httpstring, and the timeout is doubled to 60000 ms.
parent._transmit = parent.mostCurrent._main._hostaddress+"?FunkShun=TopItUp";
parent._transmit = parent._transmit+"&deVice="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._sysdevice);
parent._transmit = parent._transmit+"&userId="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._sysuser);
parent._transmit = parent._transmit+"&passWord="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._syspass);
parent._transmit = parent._transmit+"&PL="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._payload);
parent._transmit = parent._transmit+"&PhoneNo="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent._tupnumber);
parent._transmit = parent._transmit+"&Product="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,_mline.substring((int) (0),(int) (8)).trim());
parent._transmit = parent._transmit+"&Amount="+_mline.substring((int) (8)).trim();
// The amount is kept for the receipt that the TOPUP reply later triggers.
parent._tupamount = _mline.substring((int) (8)).trim();
parent._request.InitializeGet(parent._transmit);
parent._request.setTimeout((int) (60000));
parent._host.Execute(processBA,parent._request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Processing ..."));
// Returns before the ACK checks. The TopItUp reply arrives through a new Rx_StreamFinish run.
if (true) return ;

case 18:
this.state = 21;
// Any reply that is not one of the prefixes above and lacks ACK is shown as it is, under the title
// !.
if (!parent._receive.startsWith("ACK")) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(parent._receive),BA.ObjectToCharSequence("!"),processBA);
if (true) return ;

case 21:
this.state = 22;
// Strips ACK, so the following prefix checks and _printreceipt see the text after it.
parent._receive = parent._receive.substring((int) (3));
if (true) break;

case 22:
this.state = 25;
// A PIN reply, as sent after _changepin, clears main's credentials and closes the menu, forcing a
// new login.
if (parent._receive.startsWith("PIN")) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("PIN Updated.  Please Log in"),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._main._sysuser = "";
parent.mostCurrent._main._syspass = "";
parent.mostCurrent._activity.Finish();
if (true) return ;

case 25:
this.state = 28;
// A TOPUP reply confirms the top-up and prints the receipt from _tupnumber, _tupamount and this
// reply.
if (parent._receive.startsWith("TOPUP")) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Top Up Processed"),anywheresoftware.b4a.keywords.Common.False);
_printreceipt();
if (true) return ;

case 28:
this.state = -1;
// Other ACK replies are shown without their ACK prefix.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(parent._receive),BA.ObjectToCharSequence(""),processBA);
if (true) break;

case 29:
this.state = 14;
_index = (Integer) result[0];
if (true) break;

default:
if (true) break;
            }
        }
    }
}
/**
 * Looks up the paired devices and, only when exactly one is paired, connects to it. The connection
 * result arrives asynchronously in _printer_connected.
 */
public static String  _startprinter() throws Exception{
anywheresoftware.b4a.objects.collections.Map _devices = null;
String _remote = "";
_devices = new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Printing....."),anywheresoftware.b4a.keywords.Common.True);
// The map is initialized before the lookup. If GetPairedDevices throws, this empty map reaches the
// size-0 branch below, after the error message.
_devices.Initialize();
try {
_devices = _cmp20.GetPairedDevices();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Getting Paired Devices"),BA.ObjectToCharSequence("Printer Error"),mostCurrent.activityBA);
_printer.Close();
_cmp20.Disconnect();
 };
if (_devices.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error Connecting to Printer - Printer Not Found"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
if (true) return "";
 };
 // only a single paired device is used as the printer
if (_devices.getSize()==1) { 
// The map's value under its first key is used as the connection address.
_remote = BA.ObjectToString(_devices.Get(_devices.GetKeyAt((int) (0))));
try {
_cmp20.Connect(processBA,_remote);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Connecting"),BA.ObjectToCharSequence("Printer Error"),mostCurrent.activityBA);
_printer.Close();
_cmp20.Disconnect();
 };
 }else {
// Two or more paired devices end here without connecting.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("BlueTooth Error!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}

public static void _inputlist_result (int _result) throws Exception{
}

public static void _msgbox_result (int _result) throws Exception{
}
}
