/*
 * Checks that the menu tiles start their activities and that the sales screen lays out its
 * controls. Each tile is clicked in turn and its intent is taken from the queue by started.
 * newsales is then built directly and checked for captions, hints and visibility.
 */
package was.droid.pos.dreamers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

public class MenuScreensTest extends PosTestBase {
	@Test
	public void tilesOpenTheirScreens() {
		mainmenu menu = login("1234", "5678");
		// Pairs each tile index with the activity class that tile must start.
		Object[][] tiles = {{3, transactions.class}, {4, winners.class}, {5, cashiersalesreport.class},
				{10, settings.class}, {11, writeractivity.class}, {1, newsales.class}};
		for (Object[] t : tiles) {
			menu._mm[(Integer) t[0]].getObject().performClick();
			assertEquals(((Class<?>) t[1]).getName(), started(menu).getComponent().getClassName());
		}
		// The mm8 handler is reached by raising its event by name rather than by a tile click.
		mainmenu.processBA.raiseEvent(null, "mm8_click");
		assertEquals(topupreport.class.getName(), started(menu).getComponent().getClassName());

		newsales sales = start(newsales.class, new Intent());
		// Waits until the print button exists and shows before any caption is read.
		runUntil(() -> sales._bprint.getObject() != null && sales._bprint.getObject().isShown());
		assertEquals("HOUSES", sales._bbrowse.getText());
		assertEquals("CLEAR", sales._bclear.getText());
		assertEquals("BET", sales._bbet.getText());
		assertEquals("PRINT", sales._bprint.getText());
		EditText[] fields = {sales._enumber.getObject(), sales._estraight.getObject(), sales._ebox.getObject(),
				sales._ecombo.getObject(), sales._eborlette.getObject(), sales._emariaj.getObject()};
		String[] hints = {"Num", "Str", "Box", "Com", "Bor", "Mar"};
		for (int i = 0; i < fields.length; i++) {
			assertEquals(hints[i], fields[i].getHint().toString());
			assertTrue(fields[i].isShown());
		}
		assertTrue(sales._dlist.getObject().isShown());
	}
}
