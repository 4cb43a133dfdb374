/*
 * Sends ESC/POS control strings and text to a Bluetooth printer over a serial link. _initialize
 * must come first. _connect then takes the single paired device. The outcome, from
 * _serial1_connected or from the early failure, is raised as <event>_connected with _errormessage
 * already set. Writes are dropped while not connected.
 */
package was.droid.pos.dreamers;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** ESC/POS printing on the single paired Bluetooth printer. */
public class escposprinter {
private BA ba;
private BA _callerba = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.Serial _serial1 = null;
public boolean _connected = false;
public String _errormessage = "";
public String _esc = "";
public String _single = "";
public String _highwide = "";
public String  _initialize(BA _ba,Object _callback,String _event) throws Exception{
 // the connected event is raised on the caller's module
ba = new BA(_ba,this);
_callerba = _ba;
_eventname = _event;
_serial1 = new anywheresoftware.b4a.objects.Serial();
// The Serial1 prefix is what routes the connection result to _serial1_connected.
_serial1.Initialize("Serial1");
_esc = BA.ObjectToString(Common.Chr(27));
_single = _esc+"!"+BA.ObjectToString(Common.Chr(0));
_highwide = _esc+"!"+BA.ObjectToString(Common.Chr(48));
return "";
}
public boolean  _isbluetoothon() throws Exception{
return _serial1.IsEnabled();
}
public boolean  _isconnected() throws Exception{
return _connected;
}
public String  _connect() throws Exception{
anywheresoftware.b4a.objects.collections.Map _devices = null;
_devices = _serial1.GetPairedDevices();
// Zero and several paired devices both fail here without changing _connected; with none paired the
// message ends in "0 found".
if (_devices.getSize()!=1) { 
_errormessage = "One paired printer is needed, "+BA.NumberToString(_devices.getSize())+" found";
_callerba.raiseEventFromUI(this,_eventname+"_connected",Common.False);
return "";
 };
_serial1.Connect(ba,BA.ObjectToString(_devices.GetValueAt(0)));
return "";
}
public String  _serial1_connected(boolean _success) throws Exception{
_connected = _success;
if (_success) { 
_errormessage = "";
 }else {
_errormessage = BA.ObjectToString(ba.getLastException().getMessage());
 };
_callerba.raiseEvent(this,_eventname+"_connected",_success);
return "";
}
public String  _connectederrormsg() throws Exception{
return _errormessage;
}
public String  _reset() throws Exception{
return _writestring(_esc+"@");
}
public String  _setjustify(int _n) throws Exception{
 // 0 left, 1 centre, 2 right
return _writestring(_esc+"a"+BA.ObjectToString(Common.Chr(_n)));
}
public String  _writestring(String _s) throws Exception{
// This also makes _reset and _setjustify do nothing before a connection exists.
if (!_connected) { 
return "";
 };
java.io.OutputStream _out = _serial1.getOutputStream();
// UTF-8 keeps each character below 128, the escape prefixes included, to a single byte.
_out.write(_s.getBytes("UTF8"));
_out.flush();
return "";
}
}
