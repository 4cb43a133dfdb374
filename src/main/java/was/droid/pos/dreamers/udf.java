/*
 * Static helpers that encode URL values, pad report columns, parse numbers and name bet types.
 */
package was.droid.pos.dreamers;

import anywheresoftware.b4a.BA;

public class udf {
public static String  _httpstring(BA _ba,String _s) throws Exception{
 // a value sent in a URL query
return java.net.URLEncoder.encode(_s,"UTF8");
}
/**
 * Wider values are not cut: with w 6, 1234.5 becomes 1234.50, seven characters.
 */
public static String  _snumber(BA _ba,double _d,int _w) throws Exception{
 // two decimals, right-aligned in w characters
return String.format(BA.cul,"%"+BA.NumberToString(_w)+".2f",_d);
}
public static String  _sstring(BA _ba,String _s,int _w) throws Exception{
 // padded with spaces to w characters
return String.format("%-"+BA.NumberToString(_w)+"s",_s);
}
public static double  _val(BA _ba,String _s) throws Exception{
try {
return Double.parseDouble(_s.trim());
 } 
       catch (NumberFormatException e) {
// Unparsable text gives 0; a null string still throws from trim.
return 0;
 }
}
public static String  _transtype(BA _ba,String _code) throws Exception{
 // the 8 character bet type of a ticket line: borlette starts with B, mariage with M
switch (_code) {
case "2":
return "2 DIGIT ";
case "3":
return "3 DIGIT ";
case "4":
return "4 DIGIT ";
case "B":
return "BORLETTE";
case "M":
return "MARIAGE ";
}
// Any other code, e.g. 5, gives an empty string rather than 8 blanks.
return "";
}
}
