package was.droid.pos.dreamers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.io.PipedInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class MenuHostTest extends PosTestBase {
	static final int OK = AlertDialog.BUTTON_POSITIVE;
	static final int CANCEL = AlertDialog.BUTTON_NEUTRAL;

	@Test
	public void balanceInquiry() {
		mainmenu menu = login("1234", "5678");
		menu._mm[2].getObject().performClick();
		assertEquals("|Prepaid Balance\n100.00\nCredit Balance\n500.00", dialogSaying("Prepaid"));

		main._sysuser = "4321";
		main._syspass = "8765";
		menu._mm[2].getObject().performClick();
		assertEquals("|Your available balance\n\nPrepaid $25.00, no credit line", dialogSaying("available"));
	}

	@Test
	public void pinChangeIsRefusedUnlessNewAndConfirmed() {
		mainmenu menu = login("1234", "5678");
		type("5678", OK);
		type("123", OK);
		press(OK);
		type("5678", OK);
		type("5678", OK);
		press(OK);
		type("5678", OK);
		type("2468", OK);
		type("2469", OK);
		press(OK);
		for (int i = 0; i < 3; i++)
			menu._mm[6].getObject().performClick();
		assertEquals("[Current|Enter Current PIN, NEW|Enter NEW PIN, |PIN must be 4 digits long, "
				+ "Current|Enter Current PIN, NEW|Enter NEW PIN, |Please Enter a NEW PIN, "
				+ "Current|Enter Current PIN, NEW|Enter NEW PIN, Confirm|Confirm NEW PIN, |NEW PIN not confirmed]", seen.toString());
		assertEquals("5678", main._syspass);

		type("1111", OK);
		menu._mm[6].getObject().performClick();
		assertEquals("", main._sysuser);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void pinChangeReachesTheHost() {
		mainmenu menu = login("1234", "5678");
		type("5678", OK);
		type("2468", OK);
		type("2468", OK);
		assertEquals("PIN Updated.  Please Log in", toastAfter(() -> menu._mm[6].getObject().performClick()));
		assertEquals("", main._sysuser);
		assertTrue(menu.isFinishing());

		mainmenu again = login("1234", "2468");
		again._mm[2].getObject().performClick();
		dialogSaying("Prepaid Balance\n100.00");
	}

	@Test
	public void sendLink() {
		login("1234", "5678");
		mainmenu._transmit = "";
		type("3221", OK);
		assertEquals("Invalid Cellular Phone Number", toastAfter(() -> mainmenu.processBA.raiseEvent(null, "mm9_click")));
		type("3221234", OK);
		press(CANCEL);
		mainmenu.processBA.raiseEvent(null, "mm9_click");
		settle();
		assertEquals("", mainmenu._transmit);

		type("3221234", OK);
		press(OK);
		mainmenu.processBA.raiseEvent(null, "mm9_click");
		assertEquals("|Link sent to 2423221234", dialogSaying("Link sent"));
		assertTrue(seen.contains("Confirm|Send Link to 2423221234?"));
	}

	@Test
	public void topUpNumberIsCompleted() {
		mainmenu menu = login("1234", "5678");
		type("32212", OK);
		assertEquals("Invalid Cellular Number", toastAfter(() -> mainmenu.processBA.raiseEvent(null, "mm7_click")));
		type("3221234", OK);
		mainmenu.processBA.raiseEvent(null, "mm7_click");
		assertEquals(dingconnect.class.getName(), started(menu).getComponent().getClassName());
		assertEquals("12423221234", main._sysphoneno);
	}

	@Test
	public void chosenProductIsToppedUpAndTheReceiptPrinted() throws Exception {
		PipedInputStream printer = pairPrinter();
		login("1234", "5678");
		type("3221234", OK);
		mainmenu.processBA.raiseEvent(null, "mm7_click");
		Files.write(Paths.get(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(), "received.data.mainmenu"),
				("PRODUCTS" + "BTC00000005Five dollars         5.00" + "BTC00000010Ten dollars         10.00").getBytes());
		String[] products = {null};
		answer(d -> {
			products[0] = Arrays.toString(shadowOf(d).getItems());
			d.getListView().performItemClick(null, 1, 1);
		});
		press(OK);
		mainmenu.processBA.raiseEvent(null, "rx_streamfinish", true, 1);
		runUntil(() -> seen.contains("|Printed!"));
		assertEquals("[Five dollars ($5.00), Ten dollars ($10.00)]", products[0]);
		String receipt = printed(printer);
		assertTrue(receipt, receipt.startsWith("\u001ba\u0001\n\u001b!0TOP UP\u001b!\u0000\n\u001ba\u0000\n"));
		assertTrue(receipt, receipt.matches("(?s).*Receipt: 1234-1000000\\d\r\n.* Number: 12423221234\r\n Amount: 10.00\r\n.*"));
		main._sysuser = "1234";
		main._syspass = "5678";
		mainmenu.processBA.raiseEvent(null, "mm2_click");
		dialogSaying("Prepaid Balance\n90.00");
	}

	@Test
	public void hostErrorIsShown() {
		mainmenu menu = login("1234", "5678");
		main._hostaddress = hostAddress.replace("/pos", "/nowhere");
		press(OK);
		menu._mm[2].getObject().performClick();
		runUntil(() -> seen.size() == 1);
		assertTrue(seen.get(0), seen.get(0).startsWith("Host Error|<h1>404 Not Found</h1>"));
	}
}
