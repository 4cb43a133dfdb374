/*
 * Checks the login flow end to end. A good login opens the menu with its title and tile images.
 * Without a valid login, the launcher, the menu and the sales screen each finish.
 */
package was.droid.pos.dreamers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends PosTestBase {
	@Test
	public void loginOpensTheMenuWithItsTiles() {
		mainmenu menu = login("1234", "5678");
		assertEquals("1234", main._sysuser);
		assertEquals("5678", main._syspass);
		assertEquals("Dreamers v-1.0", menu.getTitle().toString());
		assertFalse(menu.isFinishing());
		for (int i : new int[] {1, 2, 3, 4, 5, 6, 10, 11}) {
			ImageView tile = menu._mm[i].getObject();
			assertNotNull("tile " + i, ((BitmapDrawable) tile.getDrawable()).getBitmap());
			assertTrue(tile.isShown());
		}
	}

	@Test
	public void withoutALoginTheAppCloses() {
		// Cancels the user ID dialog, which finishes the launcher before any PIN is asked.
		press(AlertDialog.BUTTON_NEUTRAL);
		main launcher = Robolectric.buildActivity(main.class).setup().get();
		runUntil(launcher::isFinishing);

		main._sysuser = "";
		mainmenu menu = start(mainmenu.class, new Intent());
		runUntil(menu::isFinishing);
		main._sysuser = "1234";
		// A two-digit PIN is set here, and the sales screen is expected to finish with it.
		main._syspass = "56";
		newsales sales = start(newsales.class, new Intent());
		runUntil(sales::isFinishing);
	}
}
