package was.droid.pos.dreamers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import java.io.PipedInputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

public class SalesTest extends PosTestBase {
	static final int OK = AlertDialog.BUTTON_POSITIVE;
	static final int CANCEL = AlertDialog.BUTTON_NEUTRAL;

	void chooseHouses(newsales sales, int... items) {
		answer(d -> {
			for (int i : items)
				d.getListView().performItemClick(null, i, i);
			d.getButton(OK).performClick();
		});
		sales._bbrowse.getObject().performClick();
	}

	void bet(newsales sales, String number, String straight, String box, String combo, String borlette, String mariage) {
		sales._enumber.setText(number);
		sales._estraight.setText(straight);
		sales._ebox.setText(box);
		sales._ecombo.setText(combo);
		sales._eborlette.setText(borlette);
		sales._emariaj.setText(mariage);
		sales._bbet.getObject().performClick();
	}

	static String lines(newsales sales) {
		String[] lines = new String[sales._dlist.getSize()];
		for (int i = 0; i < lines.length; i++)
			lines[i] = (String) sales._dlist.GetItem(i);
		return Arrays.toString(lines);
	}

	@Test
	public void openingShowsTheBalanceAndConnectsThePrinter() throws Exception {
		mainmenu menu = login("1234", "5678");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		newsales sales = openSales(menu);
		assertEquals("Balance 500.00", sales._lbalone.getText());
		assertEquals("Credit 100.00", sales._lbaltwo.getText());
		dialogSaying("Please enable Bluetooth and connect a Bluetooth printer.");

		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		openSales(menu);
		assertEquals("Error connecting.|One paired printer is needed, 0 found", dialogSaying("Error connecting."));

		pairPrinter();
		assertEquals("Connected successfully", toastAfter(() -> openSales(menu)));
	}

	@Test
	public void housesStillOpenAreOfferedAndChosen() {
		newsales sales = openSales(login("1234", "5678"));
		ShadowSystemClock.advanceBy(Duration.ofHours(12));
		String[] offered = {null};
		answer(d -> {
			offered[0] = Arrays.toString(shadowOf(d).getItems());
			d.getListView().performItemClick(null, 1, 1);
			d.getButton(OK).performClick();
		});
		sales._bbrowse.getObject().performClick();
		assertEquals("[Select ALL Houses, Select ALL Early Houses, Select ALL Late Houses, Clear Selection, "
				+ "NYMID   New York Midday, GAMID   Georgia Midday, FLMID   Florida Midday, NYEVE   New York Evening, "
				+ "GAEVE   Georgia Evening, FLEVE   Florida Evening, TXNIT   Texas Night]", offered[0]);
		assertEquals("*NYMID   *GAMID   *FLMID   *", newsales._selectedhouses);
		chooseHouses(sales);
		assertEquals("*NYMID   *GAMID   *FLMID   *", newsales._selectedhouses);
		chooseHouses(sales, 2);
		assertEquals("*NYEVE   *GAEVE   *FLEVE   *TXNIT   *", newsales._selectedhouses);
		chooseHouses(sales, 0);
		assertEquals("*NYMID   *GAMID   *FLMID   *NYEVE   *GAEVE   *FLEVE   *TXNIT   *", newsales._selectedhouses);
		chooseHouses(sales, 3);
		assertEquals("*", newsales._selectedhouses);
		chooseHouses(sales, 6, 10);
		assertEquals("*FLMID   *TXNIT   *", newsales._selectedhouses);
	}

	@Test
	public void betsAreCheckedListedTotalledAndRemoved() {
		newsales sales = openSales(login("1234", "5678"));
		press(CANCEL);
		assertEquals("No Houses Selected", toastAfter(() -> bet(sales, "12", "1", "", "", "", "")));
		runUntil(() -> seen.size() == 1);
		assertEquals(0, sales._dlist.getSize());

		chooseHouses(sales, 4, 5);
		assertEquals("Number Not Entered", toastAfter(() -> bet(sales, "1", "1", "", "", "", "")));
		assertEquals("Invalid Number Entered", toastAfter(() -> bet(sales, "12345", "1", "", "", "", "")));
		bet(sales, "12", "1", "2", "3", "4", "5");
		bet(sales, "1234", "", "", "", "", "5");
		assertEquals("[2 DIGIT  NYMID    12  B   2.00, 2 DIGIT  NYMID    12  B   3.00, 2 DIGIT  GAMID    12  B   2.00, "
				+ "2 DIGIT  GAMID    12  B   3.00, 2 DIGIT  NYMID    12  S   1.00, 2 DIGIT  NYMID    12  S   3.00, "
				+ "2 DIGIT  GAMID    12  S   1.00, 2 DIGIT  GAMID    12  S   3.00, BORLETTE NYMID    12      4.00, "
				+ "BORLETTE GAMID    12      4.00, MARIAGE  NYMID    1234    5.00, MARIAGE  GAMID    1234    5.00]", lines(sales));
		assertEquals("12    B  NYMID       2.00", sales._dlist.getObject().getAdapter().getItem(0).toString());
		assertEquals("PRINT (36.00)", sales._bprint.getText());

		shadowOf(sales._dlist.getObject()).performItemClick(8);
		assertEquals(11, sales._dlist.getSize());
		assertEquals("PRINT (32.00)", sales._bprint.getText());
		sales._bclear.getObject().performClick();
		assertEquals(0, sales._dlist.getSize());
		assertEquals("PRINT", sales._bprint.getText());
		assertEquals("*", newsales._selectedhouses);
	}

	@Test
	public void aSaleIsPrintedAndCanBeReplayed() throws Exception {
		PipedInputStream printer = pairPrinter();
		mainmenu menu = login("1234", "5678");
		newsales sales = openSales(menu);
		runUntil(() -> newsales._printer1._connected);
		chooseHouses(sales, 4);
		bet(sales, "12", "1", "2", "", "", "");
		sales._bprint.getObject().performClick();
		runUntil(() -> sales._lbalone.getText().equals("Balance 497.00"));
		assertEquals(0, sales._dlist.getSize());
		String ticket = printed(printer);
		assertTrue(ticket, ticket.startsWith("\u001b@\u001ba\u0001\u001b!\u0000Dreamers Sales Point\nTerminal POS00001\nFront Counter\n"));
		assertTrue(ticket, ticket.matches("(?s).*Writer: 1234\nTicket: (10000001)\n.*\\*+\n12    B  NYMID       2.00\n12    S  NYMID       1.00\n-+\n"
				+ "\u001b!0TOTAL \\$     3.00\n\u001ba\u0001\u001b!\u0000Thank you and good luck!\n.*"));
		sales._bprint.getObject().performClick();
		settle();
		assertEquals("", printed(printer));

		main._sysfunction = "REPLAY";
		type("12", OK);
		assertEquals("Invalid Writer Code", toastAfter(() -> openSales(menu)));
		main._sysfunction = "REPLAY";
		type("1234", OK);
		type("1000000", OK);
		assertEquals("Invalid Ticket", toastAfter(() -> openSales(menu)));
		main._sysfunction = "REPLAY";
		type("1234", OK);
		type("99999999", OK);
		assertEquals("Invalid Transaction", toastAfter(() -> openSales(menu)));
		main._sysfunction = "REPLAY";
		type("1234", OK);
		type("10000001", OK);
		newsales replay = openSales(menu);
		runUntil(() -> replay._dlist.getSize() == 2);
		assertEquals("[2 DIGIT  NYMID    12  B   2.00, 2 DIGIT  NYMID    12  S   1.00]", lines(replay));
		assertEquals("PRINT (3.00)", replay._bprint.getText());
	}

	@Test
	public void aSalePastTheCreditShowsTheRefusal() {
		newsales sales = openSales(login("2345", "6789"));
		chooseHouses(sales, 4);
		bet(sales, "12", "11", "", "", "", "");
		sales._bprint.getObject().performClick();
		runUntil(() -> sales._dpanel.getObject().getVisibility() == View.VISIBLE);
		assertTrue(shadowOf(sales._webpage.getObject()).getLastLoadDataWithBaseURL().data.contains("past your credit of $10.00"));
		sales._close.getObject().performClick();
		assertFalse(sales._dpanel.getObject().isShown());
		assertEquals(1, sales._dlist.getSize());
	}

	@Test
	public void hostErrorShowsItsStatus() {
		newsales sales = openSales(login("1234", "5678"));
		main._hostaddress = hostAddress.replace("/pos", "/nowhere");
		sales._bclear.getObject().performClick();
		assertEquals("<h1>404 Not Found</h1>No context found for request|404", dialogSaying("404"));
	}
}
