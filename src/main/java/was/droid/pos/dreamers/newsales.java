/*
 * Runs a sales screen that builds bet lines for each selected house, posts them to a server and
 * prints the returned receipt on a Bluetooth printer. The Activity part follows the BA runtime's
 * lifecycle: onCreate waits for the first layout pass, then afterFirstLayout creates the
 * per-activity BA, raises globals and activity_create, then activity_resume, and these reach the
 * static underscore methods below. Those methods share static state: the selected-house string,
 * the running sale total and the last server reply. Every network call goes through one client
 * with task id 1, and its reply lands in _rx_streamfinish, which acts on the three-letter prefix.
 * _init must run after the views exist, since it clears them and requests the balance.
 */
package was.droid.pos.dreamers;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class newsales extends Activity implements B4AActivity{
	/**
	 * Points at the instance that currently owns the screen. The static event methods reach the
	 * views through it, and onPause sets it to null unless dontPause is set.
	 */
	public static newsales mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero width, which stops further polling. onCreate
	 * resets it for every new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process, so _activity_create
	 * receives true only once per process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA created by the first onCreate and reused by later instances; the static
	 * methods raise events and run HTTP calls through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to a paused instance that was not finishing. A later onCreate finishes it so
     * that only one copy stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves the activity
     * marked as running.
     */
    public static boolean dontPause;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first creation in a process builds the shared BA and sets the device scale. Later
        // creations instead finish any earlier instance still held in previousOne, unless that
        // instance is this one.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "was.droid.pos.dreamers", "was.droid.pos.dreamers.newsales");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (newsales).");
                p.finish();
			}
		}
        // Events stay marked as paused until afterFirstLayout finishes, so nothing treats the
        // screen as active before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView adds content, so these steps
		// come before the layout is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // The shared activity handle stays cleared until afterFirstLayout publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is handed to the starter helper; when the helper returns true, the wait is
        // posted here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a real width, then copies the measured size into
	 * its layout params and runs afterFirstLayout once. It stops early if creation already ran or
	 * no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have been created while this one waited for layout; only the
        // current instance continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "was.droid.pos.dreamers", "was.droid.pos.dreamers.newsales");
        
        // Publishes the new activity BA as a weak reference, so the shared process BA can reach it
        // without keeping the activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime receives SHELL once per process and CREATE for each instance,
        // and then the activity wrapper is rebuilt for shell use.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "was.droid.pos.dreamers.newsales", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process-level globals are initialized through the main class before this activity's
        // globals are reset by initializeGlobals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (newsales) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create receives isFirst, which is cleared right afterwards, so only the first
        // creation in the process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another screen or finished this one, so resume is
		// raised only if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (newsales) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, the options menu is rebuilt through reflection so that items added
        // during activity_create appear; failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Menu items are collected here, with the list created lazily, and become real menu entries in
	 * onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);   
            }
        } catch (Exception e) {
			e.printStackTrace();
		} 
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;		
		// Returning false when no items were added means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // On API 11 and above, items flagged addToBar are shown in the action bar when
                    // there is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A click raises the item's event name in lower case plus _click; for example, an
			// event named Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	} 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection; all other
    // items go to the default handling.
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
       // Focus changes are forwarded only when a handler exists for them.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Forwards a menu click to the runtime with the item title as the sender, and always consumes
	 * the click.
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
    /**
     * Returns this class so that callers such as the printer setup in _activity_create can target
     * it for events.
     */
    public static Class<?> getObject() {
		return newsales.class;
	}
    /**
     * Cached results of subExists, so each lookup runs once per instance; null means not checked
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// On API 18 and above, the back key is handled on a later pass of the message loop and
		// consumed at once. Other keys are handled directly, and a false result from the handler
		// falls through to the default behaviour.
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				Boolean res =  new HandleKeyDelayed().runDirectly(keyCode);
				// Null is treated like true, so a handler that returns nothing consumes the key.
				if (res == null || res == true)
                    return true;
				else
				    return super.onKeyDown(keyCode, event);
			}		
		}
		else
            return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for a key code. A true or missing result consumes the key, false on
	 * the back key finishes the activity, and false for any other key returns false.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Key-up follows the same rule: true or null consumes the key, and false falls through
			// to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before creation finished (no wrapper yet), or one for an instance
        // that is no longer current, raises nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (newsales) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (newsales) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent makes ResumeMessage and WaitForLayout ignore this instance until
        // onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not a finish keeps this instance as previousOne, so that a new onCreate
        // can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
public void onDestroy() {
    super.onDestroy();
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is set before the resume message is posted, so ResumeMessage acts only if no
        // other instance became current in between.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later pass of the message loop while holding the activity
     * weakly. It does nothing if another instance is current or this one has been collected.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (newsales) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results go to the process BA first, and then to the hook with only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        // Raises globals, which reaches _globals and recreates the view wrappers for this
        // instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises activity_permissionresult once per permission, with its name and whether it was
        // granted; the two arrays are read in step by index.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

public static void initializeProcessGlobals() {
             try {
                // Finds the main class in the app's package by reflection and runs its
                // initializeProcessGlobals. Any failure, including a missing class or method,
                // becomes a RuntimeException.
                Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                pc.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _printbuffer = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _close = null;
/**
 * A value of "*" alone means no house is selected; _init and Clear Selection both reset it to
 * that.
 */
public static String _selectedhouses = "";
/**
 * Scratch text reused by several methods: the house string during the loops in _bet_click, a list
 * value in _printreceipt, and the POST body in _print_click.
 */
public static String _xline = "";
/**
 * Holds a yyyyMMddHHmmss stamp in _print_click and the printed date and time in _printreceipt.
 */
public static String _systransactionid = "";
public static String _systransactiondata = "";
public static int _systransactionsize = 0;
public static int _xc = 0;
public static String _sysbalance = "";
public static String _sysprepaid = "";
/**
 * Running total of the amounts in the sale list. Bets add to it, tapping a row subtracts, and
 * _init sets it to zero.
 */
public static double _saletotal = 0;
public anywheresoftware.b4a.objects.WebViewWrapper _webpage = null;
public anywheresoftware.b4a.objects.PanelWrapper _dpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbalone = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbaltwo = null;
public anywheresoftware.b4a.objects.ListViewWrapper _dlist = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bbrowse = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bclear = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bbet = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bprint = null;
/**
 * Last server reply read from the cache file; _printreceipt cuts it apart and then restores it.
 */
public static String _receive = "";
/**
 * URL of the request being built, including its query string.
 */
public static String _transmit = "";
public njdude.fontawesome.lib.customfonts _hackregular = null;
public anywheresoftware.b4a.objects.EditTextWrapper _enumber = null;
public anywheresoftware.b4a.objects.EditTextWrapper _estraight = null;
public anywheresoftware.b4a.objects.EditTextWrapper _ebox = null;
public anywheresoftware.b4a.objects.EditTextWrapper _ecombo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _eborlette = null;
public anywheresoftware.b4a.objects.EditTextWrapper _emariaj = null;
/**
 * The printer, client and request are static, so they survive activity recreation;
 * _process_globals creates them.
 */
public static escposprinter _printer1 = null;
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _host = null;
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _request = null;
public main _main = null;
public udf _udf = null;
public mainmenu _mainmenu = null;
public settings _settings = null;
public transactions _transactions = null;
public winners _winners = null;
public cashiersalesreport _cashiersalesreport = null;
public dingconnect _dingconnect = null;
public topupreport _topupreport = null;
public writeractivity _writeractivity = null;

/**
 * Builds the screen in code: two balance labels, three action buttons, six entry fields, the sale
 * list, a full-width print button and a hidden overlay. Sizes are percentages of the width; with a
 * width of 1000 px, 2%x is 20 px, so the labels are 480 px wide at y = 20.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
if (_firsttime) { 
// The printer is static, so it is initialized only on the first creation in the process, and it
// raises its events to this class under the prefix Printer1.
_printer1._initialize(processBA,newsales.getObject(),"Printer1");};
double _line1x = 0;
double _line1y = 0;
double _line2x = 0;
double _line2y = 0;
_line1x = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
_line1y = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
_line2x = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
_line2y = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA);
mostCurrent._lbalone.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbalone.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lbalone.setText(BA.ObjectToCharSequence("Balance "+_sysbalance));
mostCurrent._lbalone.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbalone.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The left label spans 2%x to 50%x. The right label reuses the same y, width and height and only
// moves x to 50%x.
mostCurrent._activity.AddView(mostCurrent._lbalone.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
_line1x = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA);
mostCurrent._lbaltwo.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbaltwo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lbaltwo.setText(BA.ObjectToCharSequence("Credit "+_sysprepaid));
mostCurrent._lbaltwo.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbaltwo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._activity.AddView(mostCurrent._lbaltwo.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
// Three buttons share the row, separated by 2%x gaps
_line2x = (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-4.0*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA))/3.0;
// At a width of 1000 px, each button is (1000 − 80) / 3 ≈ 306 px wide and 100 px tall. The row's y
// is the label height plus two gaps: 50 + 20 + 20 = 90.
_line2y = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA);
_line1x = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
_line1y = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
mostCurrent._bbrowse.Initialize(mostCurrent.activityBA,"Select_House");
mostCurrent._bbrowse.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._bbrowse.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bbrowse.setText(BA.ObjectToCharSequence("HOUSES"));
mostCurrent._activity.AddView(mostCurrent._bbrowse.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
// Each next control starts one gap after the previous one's right edge: x = 20, then about 346,
// then about 673.
_line1x = _line1x+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_line2x;
mostCurrent._bclear.Initialize(mostCurrent.activityBA,"Clear");
mostCurrent._bclear.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._bclear.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bclear.setText(BA.ObjectToCharSequence("CLEAR"));
mostCurrent._activity.AddView(mostCurrent._bclear.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
_line1x = _line1x+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_line2x;
mostCurrent._bbet.Initialize(mostCurrent.activityBA,"Bet");
mostCurrent._bbet.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._bbet.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._bbet.setText(BA.ObjectToCharSequence("BET"));
mostCurrent._activity.AddView(mostCurrent._bbet.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
// The entry row starts one gap below the buttons, at 90 + 100 + 20 = 210 px for a width of 1000
// px.
_line1y = _line1y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_line2y;
_line1x = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
// Six entry fields share the row, separated by 2%x gaps
_line2x = (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-7.0*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA))/6.0;
// At that width, each field is (1000 − 140) / 6 ≈ 143 px wide and 120 px tall.
_line2y = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12),mostCurrent.activityBA);
mostCurrent._enumber.Initialize(mostCurrent.activityBA,"");
mostCurrent._enumber.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._enumber.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._enumber.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._enumber.setHint("Num");
mostCurrent._enumber.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
// Only the number field takes plain digits; the five amount fields accept decimal numbers.
mostCurrent._enumber.setInputType(mostCurrent._enumber.INPUT_TYPE_NUMBERS);
mostCurrent._activity.AddView(mostCurrent._enumber.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
_line1x = _line1x+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_line2x;
mostCurrent._estraight.Initialize(mostCurrent.activityBA,"");
mostCurrent._estraight.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._estraight.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._estraight.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._estraight.setHint("Str");
mostCurrent._estraight.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._estraight.setInputType(mostCurrent._estraight.INPUT_TYPE_DECIMAL_NUMBERS);
mostCurrent._activity.AddView(mostCurrent._estraight.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
_line1x = _line1x+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_line2x;
mostCurrent._ebox.Initialize(mostCurrent.activityBA,"");
mostCurrent._ebox.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._ebox.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ebox.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._ebox.setHint("Box");
mostCurrent._ebox.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._ebox.setInputType(mostCurrent._ebox.INPUT_TYPE_DECIMAL_NUMBERS);
mostCurrent._activity.AddView(mostCurrent._ebox.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
_line1x = _line1x+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_line2x;
mostCurrent._ecombo.Initialize(mostCurrent.activityBA,"");
mostCurrent._ecombo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._ecombo.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ecombo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._ecombo.setHint("Com");
mostCurrent._ecombo.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._ecombo.setInputType(mostCurrent._ecombo.INPUT_TYPE_DECIMAL_NUMBERS);
mostCurrent._activity.AddView(mostCurrent._ecombo.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
_line1x = _line1x+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_line2x;
mostCurrent._eborlette.Initialize(mostCurrent.activityBA,"");
mostCurrent._eborlette.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._eborlette.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._eborlette.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._eborlette.setHint("Bor");
mostCurrent._eborlette.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._eborlette.setInputType(mostCurrent._eborlette.INPUT_TYPE_DECIMAL_NUMBERS);
mostCurrent._activity.AddView(mostCurrent._eborlette.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
_line1x = _line1x+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_line2x;
mostCurrent._emariaj.Initialize(mostCurrent.activityBA,"");
mostCurrent._emariaj.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._emariaj.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._emariaj.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._emariaj.setHint("Mar");
mostCurrent._emariaj.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._emariaj.setInputType(mostCurrent._emariaj.INPUT_TYPE_DECIMAL_NUMBERS);
mostCurrent._activity.AddView(mostCurrent._emariaj.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
_line1y = _line1y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_line2y;
_line1x = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
_line2x = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)*2;
// The list fills the height between the entry row and the print button. The button sits at the
// bottom with the number field's height, leaving one 2%x gap above it.
_line2y = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_line1y-mostCurrent._enumber.getHeight()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
mostCurrent._hackregular._initialize(processBA,"Hack-Regular.ttf");
// Clicks on list items raise Sales_ItemClick, which removes the tapped row.
mostCurrent._dlist.Initialize(mostCurrent.activityBA,"Sales");
mostCurrent._dlist.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._dlist.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The list's single-line rows use the Hack-Regular font set up just above.
mostCurrent._dlist.getSingleLineLayout().Label.setTypeface(mostCurrent._hackregular._setcustomfonts().getObject());
mostCurrent._activity.AddView(mostCurrent._dlist.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
_line1y = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._enumber.getHeight();
_line2x = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
_line2y = mostCurrent._enumber.getHeight();
_line1x = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
mostCurrent._bprint.Initialize(mostCurrent.activityBA,"Print");
mostCurrent._bprint.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._bprint.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._bprint.setText(BA.ObjectToCharSequence("PRINT"));
mostCurrent._activity.AddView(mostCurrent._bprint.getObject(),(int) (_line1x),(int) (_line1y),(int) (_line2x),(int) (_line2y));
mostCurrent._dpanel.Initialize(mostCurrent.activityBA,"");
// The overlay starts at 20%y with a height of 60%y, is brought in front of the other views, and
// holds a web view that fills it. _init hides it until a NAK reply shows it.
mostCurrent._activity.AddView(mostCurrent._dpanel.getObject(),0,anywheresoftware.b4a.keywords.Common.PerYToCurrent(20,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(60,mostCurrent.activityBA));
mostCurrent._dpanel.BringToFront();
mostCurrent._webpage.Initialize(mostCurrent.activityBA,"");
mostCurrent._dpanel.AddView(mostCurrent._webpage.getObject(),0,0,mostCurrent._dpanel.getWidth(),mostCurrent._dpanel.getHeight());
_line1x = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA);
_line1y = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA);
// This x is computed while _line1y still holds 8%x, which places the close image 1%x from the
// right edge: 1000 − 10 − 80 = 910 px. Only after that is _line1y set to the 1%x top margin.
_line2x = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_line1x-_line1y;
_line1y = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA);
_line2y = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA);
mostCurrent._close.Initialize(mostCurrent.activityBA,"CloseIT");
mostCurrent._close.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._close.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"close.png").getObject());
// The close image is an 8%x square in the overlay's top-right corner and raises CloseIT_Click.
mostCurrent._dpanel.AddView(mostCurrent._close.getObject(),(int) (_line2x),(int) (_line1y),(int) (_line2y),(int) (_line2y));
// The client raises its events under the prefix host. _init then clears the form and sends the
// first balance request.
_host.Initialize("host");
_init();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Needs a 4-character user and a 4-character password in main, and finishes the screen otherwise.
 * With them, it checks Bluetooth and connects the printer when Bluetooth is on but no printer is
 * connected.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._main._sysuser.length()==4 && mostCurrent._main._syspass.length()==4) { 
if (_printer1._isbluetoothon()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please enable Bluetooth and connect a Bluetooth printer."),BA.ObjectToCharSequence(""),processBA);
 }else if(_printer1._isconnected()==anywheresoftware.b4a.keywords.Common.False) { 
_printer1._connect();
 };
// The REPLAY flag is cleared before _replayit runs, so a later resume does not start the recall
// again.
if (mostCurrent._main._sysfunction.startsWith("REPLAY")) { 
mostCurrent._main._sysfunction = "";
_replayit();
 };
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Turns the entered number and amounts into list rows: one row per selected house for each bet
 * kind whose amount is above zero. Each amount is added to the sale total.
 */
public static String  _bet_click() throws Exception{
String _number = "";
String _house = "";
double _valbox = 0;
double _valcombo = 0;
double _valmariaj = 0;
double _valstraight = 0;
double _valborlette = 0;
String _transtype = "";
// A selection shorter than 2 characters is just "*", so the house picker opens instead and no row
// is added.
if (_selectedhouses.length()<2) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No Houses Selected"),anywheresoftware.b4a.keywords.Common.False);
_select_house_click();
if (true) return "";
 };
_number = mostCurrent._enumber.getText().trim();
// After trimming, the number must be 2 to 4 characters long; 1 or 5 characters are refused and
// focus returns to the number field.
if ((_number.length()<2)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Number Not Entered"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._enumber.RequestFocus();
if (true) return "";
 }else if((_number.length()>4)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Number Entered"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._enumber.RequestFocus();
if (true) return "";
 };
// The number goes through _sstring with width 4 before any rows are built.
_number = mostCurrent._udf._sstring(mostCurrent.activityBA,_number,(int) (4));
_transtype = "";
_valbox = mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._ebox.getText());
_valcombo = mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._ecombo.getText());
_valmariaj = mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._emariaj.getText());
_valstraight = mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._estraight.getText());
_valborlette = mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._eborlette.getText());
// selectedhouses is "*"-separated, each house code 8 characters long
if (_valbox>0 || _valcombo>0) { 
// A combo amount creates rows in this B pass and again in the S pass below. With two houses, box 5
// and combo 3, this pass adds four B rows and the next adds two S rows, for a total of 5·2 + 3·4 =
// 22.
_xline = _selectedhouses;
// The transaction type comes from _transtype, chosen by the trimmed length of the number: 2, 3 or
// 4.
if (_number.trim().length()==2) { 
_transtype = mostCurrent._udf._transtype(mostCurrent.activityBA,"2");
 }else if(_number.trim().length()==3) { 
_transtype = mostCurrent._udf._transtype(mostCurrent.activityBA,"3");
 }else if(_number.trim().length()==4) { 
_transtype = mostCurrent._udf._transtype(mostCurrent.activityBA,"4");
 };
// Walks the selection by removing the leading "*", reading the 8-character house, then dropping
// those 8 characters. "*AAAAAAAA*BBBBBBBB*" yields AAAAAAAA, then BBBBBBBB, and stops at the final
// "*".
while (_xline.length()>1) {
_xline = _xline.substring((int) (1));
if (_valbox>0) { 
_house = _xline.substring((int) (0),(int) (8));
// The display text is for the list; the stored value is transtype, space, house, space, number, B,
// space and the 6-wide amount. _printreceipt and _sales_itemclick read it at fixed offsets (house
// 9–16, number 18–21, kind at 22, amount from 24), so transtype must be 8 characters and the
// number 4.
mostCurrent._dlist.AddSingleLine2(BA.ObjectToCharSequence(_number+"  B  "+_house+"  "+mostCurrent._udf._snumber(mostCurrent.activityBA,_valbox,(int) (6))),_transtype+" "+_xline.substring((int) (0),(int) (8))+" "+_number+"B "+mostCurrent._udf._snumber(mostCurrent.activityBA,_valbox,(int) (6)));
_saletotal = _saletotal+_valbox;
 };
if (_valcombo>0) { 
_house = _xline.substring((int) (0),(int) (8));
mostCurrent._dlist.AddSingleLine2(BA.ObjectToCharSequence(_number+"  B  "+_house+"  "+mostCurrent._udf._snumber(mostCurrent.activityBA,_valcombo,(int) (6))),_transtype+" "+_xline.substring((int) (0),(int) (8))+" "+_number+"B "+mostCurrent._udf._snumber(mostCurrent.activityBA,_valcombo,(int) (6)));
_saletotal = _saletotal+_valcombo;
 };
_xline = _xline.substring((int) (8));
}
;
 };
if (_valstraight>0 || _valcombo>0) { 
_xline = _selectedhouses;
if (_number.trim().length()==2) { 
_transtype = mostCurrent._udf._transtype(mostCurrent.activityBA,"2");
 }else if(_number.trim().length()==3) { 
_transtype = mostCurrent._udf._transtype(mostCurrent.activityBA,"3");
 }else if(_number.trim().length()==4) { 
_transtype = mostCurrent._udf._transtype(mostCurrent.activityBA,"4");
 };
while (_xline.length()>1) {
_xline = _xline.substring((int) (1));
// Straight rows use the same value layout, with S at offset 22.
if (_valstraight>0) { 
_house = _xline.substring((int) (0),(int) (8));
mostCurrent._dlist.AddSingleLine2(BA.ObjectToCharSequence(_number+"  S  "+_house+"  "+mostCurrent._udf._snumber(mostCurrent.activityBA,_valstraight,(int) (6))),_transtype+" "+_xline.substring((int) (0),(int) (8))+" "+_number+"S "+mostCurrent._udf._snumber(mostCurrent.activityBA,_valstraight,(int) (6)));
_saletotal = _saletotal+_valstraight;
 };
if (_valcombo>0) { 
_house = _xline.substring((int) (0),(int) (8));
mostCurrent._dlist.AddSingleLine2(BA.ObjectToCharSequence(_number+"  S  "+_house+"  "+mostCurrent._udf._snumber(mostCurrent.activityBA,_valcombo,(int) (6))),_transtype+" "+_xline.substring((int) (0),(int) (8))+" "+_number+"S "+mostCurrent._udf._snumber(mostCurrent.activityBA,_valcombo,(int) (6)));
_saletotal = _saletotal+_valcombo;
 };
_xline = _xline.substring((int) (8));
}
;
 };
// Borlette rows are made only for 2-character numbers and mariaj rows only for 4-character ones;
// otherwise no row is added. Their values have two spaces after the number, so offset 22 is blank
// and _printreceipt labels these rows only by the first character of the value.
if (_valborlette>0) { 
if (_number.trim().length()==2) { 
_xline = _selectedhouses;
_transtype = mostCurrent._udf._transtype(mostCurrent.activityBA,"B");
while (_xline.length()>1) {
_xline = _xline.substring((int) (1));
_house = _xline.substring((int) (0),(int) (8));
mostCurrent._dlist.AddSingleLine2(BA.ObjectToCharSequence(_number+" BOR "+_house+"  "+mostCurrent._udf._snumber(mostCurrent.activityBA,_valborlette,(int) (6))),_transtype+" "+_xline.substring((int) (0),(int) (8))+" "+_number+"  "+mostCurrent._udf._snumber(mostCurrent.activityBA,_valborlette,(int) (6)));
_saletotal = _saletotal+_valborlette;
_xline = _xline.substring((int) (8));
}
;
 };
 };
if (_valmariaj>0) { 
if (_number.trim().length()==4) { 
_xline = _selectedhouses;
_transtype = mostCurrent._udf._transtype(mostCurrent.activityBA,"M");
while (_xline.length()>1) {
_xline = _xline.substring((int) (1));
_house = _xline.substring((int) (0),(int) (8));
mostCurrent._dlist.AddSingleLine2(BA.ObjectToCharSequence(_number+" MAR "+_house+"  "+mostCurrent._udf._snumber(mostCurrent.activityBA,_valmariaj,(int) (6))),_transtype+" "+_xline.substring((int) (0),(int) (8))+" "+_number+"  "+mostCurrent._udf._snumber(mostCurrent.activityBA,_valmariaj,(int) (6)));
_saletotal = _saletotal+_valmariaj;
_xline = _xline.substring((int) (8));
}
;
 };
 };
// All inputs are cleared after a bet, but the house selection is kept for the next bet.
mostCurrent._enumber.setText(BA.ObjectToCharSequence(""));
mostCurrent._estraight.setText(BA.ObjectToCharSequence(""));
mostCurrent._ebox.setText(BA.ObjectToCharSequence(""));
mostCurrent._ecombo.setText(BA.ObjectToCharSequence(""));
mostCurrent._eborlette.setText(BA.ObjectToCharSequence(""));
mostCurrent._emariaj.setText(BA.ObjectToCharSequence(""));
// The print button shows the running total, formatted by _snumber with width 10 and then trimmed.
mostCurrent._bprint.setText(BA.ObjectToCharSequence("PRINT ("+mostCurrent._udf._snumber(mostCurrent.activityBA,_saletotal,(int) (10)).trim()+")"));
mostCurrent._enumber.RequestFocus();
return "";
}
/**
 * Clear resets the whole form through _init, which also sends a new balance request.
 */
public static String  _clear_click() throws Exception{
_init();
return "";
}
/**
 * Hides the overlay that a NAK reply opened.
 */
public static String  _closeit_click() throws Exception{
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Requests the prepaid credit and the balance with a GET; the device, user and password go through
 * _httpstring into the query. _rx_streamfinish reads the reply as a BAL reply.
 */
public static String  _getbalance() throws Exception{
_transmit = mostCurrent._main._hostaddress+"?FunkShun=BalanceS";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuser);
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspass);
_request.InitializeGet(_transmit);
// Timeout is 30 seconds. Every request on this screen uses task id 1, so replies are told apart
// only by their prefix.
_request.setTimeout((int) (30*1000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * Recreates the view wrappers and resets the selection, total and transaction fields for each new
 * instance. globals is raised before activity_create, so the wrappers exist when the views are
 * initialized.
 */
public static String  _globals() throws Exception{
mostCurrent._close = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._selectedhouses = "";
mostCurrent._xline = "";
mostCurrent._systransactionid = "";
mostCurrent._systransactiondata = "";
_systransactionsize = 0;
_xc = 0;
_saletotal = 0;
mostCurrent._webpage = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._dpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbalone = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbaltwo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._dlist = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
mostCurrent._bbrowse = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bclear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bbet = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bprint = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._hackregular = new njdude.fontawesome.lib.customfonts();
mostCurrent._enumber = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._estraight = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._ebox = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._ecombo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._eborlette = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._emariaj = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Hides the progress dialog and shows the status code as the message, with the reason as the
 * title.
 */
public static String  _host_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_statuscode),BA.ObjectToCharSequence(_reason),processBA);
return "";
}
public static String  _host_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// The reply body is streamed into received.data.sale in the internal cache, replacing any earlier
// reply, and Rx_StreamFinish fires when the stream is complete.
_response.GetAsynchronously(processBA,"Rx",anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.sale",anywheresoftware.b4a.keywords.Common.False).getObject(),anywheresoftware.b4a.keywords.Common.True,_taskid);
return "";
}
/**
 * Empties the entry fields and the sale list, sets the selection to "*" (no houses), hides the
 * overlay and asks the server for the balance.
 */
public static String  _init() throws Exception{
mostCurrent._enumber.setText(BA.ObjectToCharSequence(""));
mostCurrent._estraight.setText(BA.ObjectToCharSequence(""));
mostCurrent._ebox.setText(BA.ObjectToCharSequence(""));
mostCurrent._ecombo.setText(BA.ObjectToCharSequence(""));
mostCurrent._eborlette.setText(BA.ObjectToCharSequence(""));
mostCurrent._emariaj.setText(BA.ObjectToCharSequence(""));
mostCurrent._dlist.Clear();
mostCurrent._bprint.setText(BA.ObjectToCharSequence("PRINT"));
_saletotal = 0;
mostCurrent._selectedhouses = "*";
mostCurrent._enumber.RequestFocus();
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_getbalance();
return "";
}
/**
 * With no rows or a total of zero, this only reprints the last receipt, and only when the stored
 * reply is a TRX. Otherwise it joins the row values and posts the sale.
 */
public static String  _print_click() throws Exception{
if (_saletotal<=0 || mostCurrent._dlist.getSize()<1) { 
if (mostCurrent._receive.startsWith("TRX")) { 
_printreceipt();};
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing ..... "));
// Date and time formats are shared settings; _printreceipt and _select_house_click set them again
// before their own use.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_systransactionid = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._systransactiondata = "";
// Row values are joined without separators; three 30-character rows make 90 characters, so the
// body starts with dSize=90&dData=.
for (_xc = 0; _xc < mostCurrent._dlist.getSize(); _xc++) {
mostCurrent._systransactiondata = mostCurrent._systransactiondata+BA.ObjectToString(mostCurrent._dlist.GetItem(_xc));
 }
_systransactionsize = mostCurrent._systransactiondata.length();
mostCurrent._transmit = mostCurrent._main._hostaddress+"?FunkShun=POSTSale";
mostCurrent._transmit = mostCurrent._transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
mostCurrent._transmit = mostCurrent._transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuser);
mostCurrent._transmit = mostCurrent._transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspass);
mostCurrent._transmit = mostCurrent._transmit+"&PL="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._payload);
mostCurrent._xline = "dSize="+BA.NumberToString(_systransactionsize)+"&dData="+mostCurrent._systransactiondata;
// The POST body is the dSize/dData text as UTF-8 bytes, sent to the POSTSale URL, which carries
// the device, user, password and main's payload.
_request.InitializePost2(mostCurrent._transmit,mostCurrent._xline.getBytes("UTF8"));
_request.setTimeout((int) (30*1000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("...Processing"));
return "";
}
/**
 * Reports the result of the printer connection started in _activity_resume.
 */
public static String  _printer1_connected(boolean _success) throws Exception{
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connected successfully"),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_printer1._connectederrormsg()),BA.ObjectToCharSequence("Error connecting."),processBA);
 };
return "";
}
/**
 * Prints a receipt from a TRX reply and the current sale list. Header and footer fields are cut
 * from the reply by position, and then _receive is restored so it can be parsed again later.
 */
public static String  _printreceipt() throws Exception{
String _ticket = "";
String _receipt = "";
String _merchname = "";
String _mtrno = "";
String _mtrname = "";
String _mdate = "";
String _mtime = "";
String _mfooter1 = "";
String _mfooter2 = "";
String _mfooter3 = "";
String _mfooter4 = "";
String _mfooter5 = "";
String _iline = "";
// Reply layout: 3-char code, 8-char ticket number, then ten 40-char header/footer lines
_receipt = mostCurrent._receive;
// Each cut advances _receive, so the order of these reads defines the layout; the reply needs at
// least 3 + 8 + 400 = 411 characters, or substring throws.
mostCurrent._receive = mostCurrent._receive.substring((int) (3));
_ticket = mostCurrent._receive.substring((int) (0),(int) (8)).trim();
mostCurrent._receive = mostCurrent._receive.substring((int) (8));
_merchname = mostCurrent._receive.substring((int) (0),(int) (40)).trim();
mostCurrent._receive = mostCurrent._receive.substring((int) (40));
_mtrno = mostCurrent._receive.substring((int) (0),(int) (40)).trim();
mostCurrent._receive = mostCurrent._receive.substring((int) (40));
_mtrname = mostCurrent._receive.substring((int) (0),(int) (40)).trim();
mostCurrent._receive = mostCurrent._receive.substring((int) (40));
_mdate = mostCurrent._receive.substring((int) (0),(int) (40)).trim();
mostCurrent._receive = mostCurrent._receive.substring((int) (40));
_mtime = mostCurrent._receive.substring((int) (0),(int) (40)).trim();
mostCurrent._receive = mostCurrent._receive.substring((int) (40));
_mfooter1 = mostCurrent._receive.substring((int) (0),(int) (40)).trim();
mostCurrent._receive = mostCurrent._receive.substring((int) (40));
_mfooter2 = mostCurrent._receive.substring((int) (0),(int) (40)).trim();
mostCurrent._receive = mostCurrent._receive.substring((int) (40));
_mfooter3 = mostCurrent._receive.substring((int) (0),(int) (40)).trim();
mostCurrent._receive = mostCurrent._receive.substring((int) (40));
_mfooter4 = mostCurrent._receive.substring((int) (0),(int) (40)).trim();
mostCurrent._receive = mostCurrent._receive.substring((int) (40));
_mfooter5 = mostCurrent._receive.substring((int) (0),(int) (40)).trim();
mostCurrent._receive = _receipt;
_printer1._reset();
// The printer is reset first so that earlier settings do not carry over. Header and footer blocks
// use justify 1, and the ticket body uses 0.
_printer1._setjustify((int) (1));
_printer1._writestring(_printer1._single);
// Header lines that were blank in the reply are skipped.
if (_merchname.length()>0) { 
_printer1._writestring(_merchname+"\n");};
if (_mtrno.length()>0) { 
_printer1._writestring(_mtrno+"\n");};
if (_mtrname.length()>0) { 
_printer1._writestring(_mtrname+"\n");};
if (_mdate.length()>0) { 
_printer1._writestring(_mdate+"\n");};
if (_mtime.length()>0) { 
_printer1._writestring(_mtime+"\n");};
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
// The printed date is the device's current time in dd-MMM-yyyy HH:mm:ss format, not the stamp sent
// with the sale.
_systransactionid = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_printer1._setjustify((int) (0));
_printer1._writestring("********************************"+anywheresoftware.b4a.keywords.Common.CRLF);
_printer1._writestring("Writer: "+mostCurrent._main._sysuser+anywheresoftware.b4a.keywords.Common.CRLF);
_printer1._writestring("Ticket: "+_ticket+anywheresoftware.b4a.keywords.Common.CRLF);
_printer1._writestring("Date  : "+_systransactionid+anywheresoftware.b4a.keywords.Common.CRLF);
_printer1._writestring("********************************"+anywheresoftware.b4a.keywords.Common.CRLF);
for (_xc = 0; _xc < mostCurrent._dlist.getSize(); _xc++) {
mostCurrent._xline = BA.ObjectToString(mostCurrent._dlist.GetItem(_xc));
// Each row prints the number, then BOR, MAR or the B/S letter padded with spaces, then the house
// and the amount, for example "NNNN  S  HHHHHHHH  AAAAAA".
_iline = mostCurrent._xline.substring((int) (18),(int) (22))+" ";
if (mostCurrent._xline.substring((int) (0),(int) (1)).startsWith("B")) { 
_iline = _iline+"BOR";
 }else if(mostCurrent._xline.substring((int) (0),(int) (1)).startsWith("M")) { 
_iline = _iline+"MAR";
 }else {
_iline = _iline+" "+mostCurrent._xline.substring((int) (22),(int) (23))+" ";
 };
_iline = _iline+" "+mostCurrent._xline.substring((int) (9),(int) (17))+"  "+mostCurrent._xline.substring((int) (24),(int) (30));
_printer1._writestring(_iline+anywheresoftware.b4a.keywords.Common.CRLF);
 }
_printer1._writestring("--------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
// The total line uses _highwide and the sale total formatted with width 9.
_printer1._writestring(_printer1._highwide+"TOTAL $"+mostCurrent._udf._snumber(mostCurrent.activityBA,_saletotal,(int) (9))+anywheresoftware.b4a.keywords.Common.CRLF);
_printer1._setjustify((int) (1));
_printer1._writestring(_printer1._single);
if (_mfooter1.length()>0) { 
_printer1._writestring(_mfooter1+"\n");};
if (_mfooter2.length()>0) { 
_printer1._writestring(_mfooter2+"\n");};
if (_mfooter3.length()>0) { 
_printer1._writestring(_mfooter3+"\n");};
if (_mfooter4.length()>0) { 
_printer1._writestring(_mfooter4+"\n");};
if (_mfooter5.length()>0) { 
_printer1._writestring(_mfooter5+"\n");};
// Two blank lines end the receipt.
_printer1._writestring(anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF);
return "";
}
/**
 * Process-level state: creates the HTTP client, the request object and the printer, and clears the
 * reply and balance strings.
 */
public static String  _process_globals() throws Exception{
_host = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_request = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
mostCurrent._receive = "";
mostCurrent._transmit = "";
mostCurrent._sysprepaid = "";
mostCurrent._sysbalance = "";
_printer1 = new escposprinter();
_printbuffer = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
return "";
}
/**
 * Recalls an earlier ticket. It asks for a 4-digit writer code and an 8-digit receipt number in
 * two dialogs, then sends a Rekall GET whose REK reply _rx_streamfinish loads into the list.
 */
public static String  _replayit() throws Exception{
String _writer = "";
String _receipt = "";
mostCurrent._id.setInput("");
mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._id.setInputType(mostCurrent._id.INPUT_TYPE_NUMBERS);
if (mostCurrent._id.Show(" ","Writer","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";
 };
_writer = mostCurrent._id.getInput().trim();
// Cancel or a wrong length ends the recall, and nothing is sent.
if (_writer.length()!=4) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Writer Code"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
mostCurrent._id.setInput("");
mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._id.setInputType(mostCurrent._id.INPUT_TYPE_NUMBERS);
if (mostCurrent._id.Show(" ","Receipt","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";
 };
_receipt = mostCurrent._id.getInput().trim();
if (_receipt.length()!=8) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Ticket"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
mostCurrent._transmit = mostCurrent._main._hostaddress+"?FunkShun=Rekall";
mostCurrent._transmit = mostCurrent._transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
mostCurrent._transmit = mostCurrent._transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuser);
mostCurrent._transmit = mostCurrent._transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspass);
mostCurrent._transmit = mostCurrent._transmit+"&TransNo="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_receipt);
mostCurrent._transmit = mostCurrent._transmit+"&TrxUser="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_writer);
_request.InitializeGet(mostCurrent._transmit);
_request.setTimeout((int) (30*1000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * Hides the progress dialog, reads the saved reply and acts on its prefix. BAL updates the labels,
 * TRX prints and resets, REK loads recalled rows, NAK shows the HTML in the overlay, and anything
 * else is shown in a message box.
 */
public static String  _rx_streamfinish(boolean _success,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._receive = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.sale");
// The server reply starts with a three-letter response code
if (mostCurrent._receive.startsWith("BAL")) { 
// Credit is read from characters 3–12 and the balance from 13–22. Each is parsed as a double and
// reformatted with _snumber at width 10.
mostCurrent._sysprepaid = mostCurrent._udf._snumber(mostCurrent.activityBA,Double.parseDouble(mostCurrent._receive.substring((int) (3),(int) (13)).trim()),(int) (10)).trim();
mostCurrent._sysbalance = mostCurrent._udf._snumber(mostCurrent.activityBA,Double.parseDouble(mostCurrent._receive.substring((int) (13),(int) (23)).trim()),(int) (10)).trim();
mostCurrent._lbalone.setText(BA.ObjectToCharSequence("Balance "+mostCurrent._sysbalance));
mostCurrent._lbaltwo.setText(BA.ObjectToCharSequence("Credit "+mostCurrent._sysprepaid));
if (true) return "";
 }else if(mostCurrent._receive.startsWith("TRX")) { 
// The receipt is printed before _init runs, because _init clears the list that the receipt reads
// its rows from.
_printreceipt();
_init();
if (true) return "";
 }else if(mostCurrent._receive.startsWith("REK")) { 
// A REK reply with nothing after the code is reported as an invalid transaction.
if (mostCurrent._receive.length()<4) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Transaction"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
mostCurrent._receive = mostCurrent._receive.substring((int) (3));
// Each recalled ticket line is 30 characters long
while (mostCurrent._receive.length()>=30) {
// Builds the same text that _printreceipt prints, and stores the raw 30 characters as the row
// value, so recalled rows can be printed or removed like new ones.
String _iline = mostCurrent._receive.substring((int) (18),(int) (22))+" ";
if (mostCurrent._receive.substring((int) (0),(int) (1)).startsWith("B")) { 
_iline = _iline+"BOR";
 }else if(mostCurrent._receive.substring((int) (0),(int) (1)).startsWith("M")) { 
_iline = _iline+"MAR";
 }else {
_iline = _iline+" "+mostCurrent._receive.substring((int) (22),(int) (23))+" ";
 };
_iline = _iline+" "+mostCurrent._receive.substring((int) (9),(int) (17))+"  "+mostCurrent._receive.substring((int) (24),(int) (30));
mostCurrent._dlist.AddSingleLine2(BA.ObjectToCharSequence(_iline),mostCurrent._receive.substring((int) (0),(int) (30)));
// Recalled rows are appended to whatever the list already holds, and their amounts are added to
// the total. A trailing piece shorter than 30 characters is dropped.
_saletotal = _saletotal+mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._receive.substring((int) (24),(int) (30)));
mostCurrent._receive = mostCurrent._receive.substring((int) (30));
}
;
mostCurrent._enumber.setText(BA.ObjectToCharSequence(""));
mostCurrent._estraight.setText(BA.ObjectToCharSequence(""));
mostCurrent._ebox.setText(BA.ObjectToCharSequence(""));
mostCurrent._ecombo.setText(BA.ObjectToCharSequence(""));
mostCurrent._eborlette.setText(BA.ObjectToCharSequence(""));
mostCurrent._emariaj.setText(BA.ObjectToCharSequence(""));
mostCurrent._bprint.setText(BA.ObjectToCharSequence("PRINT ("+mostCurrent._udf._snumber(mostCurrent.activityBA,_saletotal,(int) (10)).trim()+")"));
mostCurrent._enumber.RequestFocus();
if (true) return "";
 }else if(mostCurrent._receive.startsWith("NAK")) { 
// Makes the overlay visible and loads the HTML that follows the code; CloseIT hides the overlay
// again.
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webpage.LoadHtml(mostCurrent._receive.substring((int) (3)));
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._receive),BA.ObjectToCharSequence("!"),processBA);
return "";
}
/**
 * Removes a tapped row and subtracts its amount, read from offset 24 of the stored value, from the
 * total. At zero or below, the button goes back to plain PRINT.
 */
public static String  _sales_itemclick(int _position,Object _value) throws Exception{
mostCurrent._xline = BA.ObjectToString(_value);
_saletotal = _saletotal-mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._xline.substring((int) (24)));
if (_saletotal>0) { 
mostCurrent._bprint.setText(BA.ObjectToCharSequence("PRINT ("+mostCurrent._udf._snumber(mostCurrent.activityBA,_saletotal,(int) (10)).trim()+")"));
 }else {
mostCurrent._bprint.setText(BA.ObjectToCharSequence("PRINT"));
 };
mostCurrent._dlist.RemoveAt(_position);
return "";
}
/**
 * Shows a checklist of four bulk options followed by every house that is still open, then rebuilds
 * _selectedhouses from the ticks.
 */
public static String  _select_house_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _selm;
String _key = "";
String _value = "";
_xc = (int) (0);
_selm = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._xline = "";
// With HHmm, DateTime.Time gives the current time as four digits, for example 1305 at 13:05, so it
// can be compared numerically with a closing time.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmm");
_selm.Initialize();
// The code relies on the map keeping insertion order: indices 0 to 3 are always these four
// options, and houses start at index 4.
_selm.Put("Select ALL Houses",anywheresoftware.b4a.keywords.Common.False);
_selm.Put("Select ALL Early Houses",anywheresoftware.b4a.keywords.Common.False);
_selm.Put("Select ALL Late Houses",anywheresoftware.b4a.keywords.Common.False);
_selm.Put("Clear Selection",anywheresoftware.b4a.keywords.Common.False);
// Each house value starts with its HHmm closing time; only houses still open are offered
for (_xc = 0; _xc < mostCurrent._main._houses.getSize(); _xc++) {
_value = BA.ObjectToString(mostCurrent._main._houses.GetValueAt(_xc));
// A house closing at 1430 is offered at 13:05 (1430 > 1305), but not at 14:30 or later.
if (mostCurrent._udf._val(mostCurrent.activityBA,_value.substring((int) (0),(int) (4)))>mostCurrent._udf._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))) {
// Houses already in the selection are pre-checked. The label is the house key followed by the rest
// of the value after its time, trimmed.
if (_selectedhouses.indexOf(BA.ObjectToString(mostCurrent._main._houses.GetKeyAt(_xc)))>=0) { 
_selm.Put(BA.ObjectToString(mostCurrent._main._houses.GetKeyAt(_xc))+_value.substring(4).trim(),anywheresoftware.b4a.keywords.Common.True);
 }else {
_selm.Put(BA.ObjectToString(mostCurrent._main._houses.GetKeyAt(_xc))+_value.substring(4).trim(),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 }
// Once InputMap returns, the map values hold the user's ticks.
anywheresoftware.b4a.keywords.Common.InputMap(_selm,BA.ObjectToCharSequence("Select House(s)"),mostCurrent.activityBA);
// The earlier selection is discarded. The first ticked bulk option wins, in the order all, early,
// late, clear, and single houses are read only when no bulk option is ticked.
_selectedhouses = "*";
if (_selm.GetValueAt(0).equals(anywheresoftware.b4a.keywords.Common.True)) { 
for (_xc = 0; _xc < mostCurrent._main._houses.getSize(); _xc++) {
_key = BA.ObjectToString(mostCurrent._main._houses.GetKeyAt(_xc));
mostCurrent._xline = BA.ObjectToString(mostCurrent._main._houses.GetValueAt(_xc));
if (mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._xline.substring((int) (0),(int) (4)))>mostCurrent._udf._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))) {
_selectedhouses = _selectedhouses+_key+"*";
 };
 }
 }else if(_selm.GetValueAt(1).equals(anywheresoftware.b4a.keywords.Common.True)) { 
for (_xc = 0; _xc < mostCurrent._main._houses.getSize(); _xc++) {
_key = BA.ObjectToString(mostCurrent._main._houses.GetKeyAt(_xc));
mostCurrent._xline = BA.ObjectToString(mostCurrent._main._houses.GetValueAt(_xc));
if (mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._xline.substring((int) (0),(int) (4)))>mostCurrent._udf._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))) {
// Early houses close before 1600 and late ones at 1600 or later, so a house closing at 1600 counts
// as late; both groups must also still be open.
if (mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._xline.substring((int) (0),(int) (4)))<1600) { 
_selectedhouses = _selectedhouses+_key+"*";
 };
 };
 }
 }else if(_selm.GetValueAt(2).equals(anywheresoftware.b4a.keywords.Common.True)) { 
for (_xc = 0; _xc < mostCurrent._main._houses.getSize(); _xc++) {
_key = BA.ObjectToString(mostCurrent._main._houses.GetKeyAt(_xc));
mostCurrent._xline = BA.ObjectToString(mostCurrent._main._houses.GetValueAt(_xc));
if (mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._xline.substring((int) (0),(int) (4)))>mostCurrent._udf._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))) {
if (mostCurrent._udf._val(mostCurrent.activityBA,mostCurrent._xline.substring((int) (0),(int) (4)))>=1600) { 
_selectedhouses = _selectedhouses+_key+"*";
 };
 };
 }
 }else if(_selm.GetValueAt(3).equals(anywheresoftware.b4a.keywords.Common.True)) { 
// Clear Selection leaves only "*", which _bet_click treats as no house selected.
_selectedhouses = "*";
 }else {
for (_xc = 4; _xc < _selm.getSize(); _xc++) {
if (_selm.GetValueAt(_xc).equals(anywheresoftware.b4a.keywords.Common.True)) { 
_key = BA.ObjectToString(_selm.GetKeyAt(_xc));
// The first 8 characters of the label are taken as the house key, so keys must be exactly 8
// characters long.
_selectedhouses = _selectedhouses+_key.substring((int) (0),(int) (8))+"*";
 };
 }
 };
return "";
}
}
