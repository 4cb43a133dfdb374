// Stand-in for the B4A customfonts library: a typeface loaded from a font file in the assets.
package njdude.fontawesome.lib;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class customfonts {
	private String _fontname = "";

	public String _initialize(BA ba, String assetFontName) {
		_fontname = assetFontName;
		return "";
	}

	public AbsObjectWrapper<Typeface> _setcustomfonts() {
		AbsObjectWrapper<Typeface> font = new AbsObjectWrapper<Typeface>();
		font.setObject(Typeface.createFromAsset(BA.applicationContext.getAssets(), _fontname));
		return font;
	}
}
