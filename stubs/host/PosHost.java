// Stand-in for the sellers' host, a server this project can't have: a small working HTTP host on loopback.
// Sellers, their PINs and balances come from the data file beside it (sellers.txt); sales and PIN changes live
// in memory while it runs. Start: java -cp target/classes host.PosHost stubs/host/sellers.txt 8642
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PosHost {
	static class Seller {
		String pin;
		double prepaid;
		Double credit;
		String name;
	}

	private final Map<String, Seller> sellers = new HashMap<>();
	private final ArrayList<String> header = new ArrayList<>();
	private final Map<String, String> tickets = new HashMap<>();
	private int lastNumber = 10000000;
	private HttpServer server;

	/** Reads "merchant <text>", "footer <text>" and "<user> <PIN> <prepaid> <credit or -> <name>" lines. */
	public PosHost(Path data) throws IOException {
		ArrayList<String> footers = new ArrayList<>();
		for (String line : Files.readAllLines(data)) {
			String[] f = line.trim().split("\\s+", 5);
			if (f[0].equals("merchant"))
				header.add(line.trim().substring(9));
			else if (f[0].equals("footer"))
				footers.add(line.trim().substring(7));
			else if (f.length == 5 && !f[0].startsWith("#")) {
				Seller s = new Seller();
				s.pin = f[1];
				s.prepaid = Double.parseDouble(f[2]);
				s.credit = f[3].equals("-") ? null : Double.parseDouble(f[3]);
				s.name = f[4];
				sellers.put(f[0], s);
			}
		}
		while (footers.size() < 5)
			footers.add("");
		header.addAll(footers.subList(0, 5));
	}

	/** Serves http://127.0.0.1:port/pos; port 0 takes a free one. Returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/pos", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		PosHost host = new PosHost(Path.of(args.length > 0 ? args[0] : "stubs/host/sellers.txt"));
		System.out.println("host at http://127.0.0.1:" + host.start(args.length > 1 ? Integer.parseInt(args[1]) : 8642) + "/pos");
	}

	private void handle(HttpExchange x) throws IOException {
		Map<String, String> q = fields(x.getRequestURI().getRawQuery());
		q.putAll(fields(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String reply = reply(q);
		int status = reply == null ? 400 : 200;
		byte[] body = (reply == null ? "Unknown function " + q.get("FunkShun") : reply).getBytes(StandardCharsets.UTF_8);
		x.sendResponseHeaders(status, body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> fields(String text) {
		Map<String, String> m = new HashMap<>();
		if (text != null && text.length() > 0) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					m.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	private static String money(double amount, int width) {
		return String.format(Locale.US, "%" + width + ".2f", amount);
	}

	private static String nak(String why) {
		return "NAK<html><body><h2>Sale refused</h2><p>" + why + "</p></body></html>";
	}

	/** The reply to one request; null for a function the host does not know. */
	synchronized String reply(Map<String, String> q) {
		String function = String.valueOf(q.get("FunkShun"));
		Seller s = sellers.get(q.get("userId"));
		if (s == null || !s.pin.equals(q.get("passWord")))
			return function.equals("POSTSale") ? nak("Invalid User ID or PIN") : "Invalid User ID or PIN";
		switch (function) {
		case "BalanceS":
			if (s.credit == null)
				return "BaLPrepaid $" + money(s.prepaid, 1) + ", no credit line";
			return "BAL" + money(s.prepaid, 10) + money(s.credit, 10);
		case "POSTSale":
			return sale(s, q);
		case "Rekall":
			return "REK" + tickets.getOrDefault(q.get("TrxUser") + " " + q.get("TransNo"), "");
		case "ChangePassword":
			s.pin = q.get("NewPassWord");
			return "ACKPIN";
		case "SendLink":
			return "ACKLink sent to " + q.get("Phone");
		case "TopItUp":
			double amount = Double.parseDouble(q.get("Amount"));
			if (amount > s.prepaid)
				return "Top up of $" + money(amount, 1) + " is past your prepaid balance of $" + money(s.prepaid, 1);
			s.prepaid -= amount;
			return "ACKTOPUP" + (++lastNumber);
		default:
			return null;
		}
	}

	/** Stores the 30-character lines under a new ticket and takes their total off the credit. */
	private String sale(Seller s, Map<String, String> q) {
		String lines = String.valueOf(q.get("dData"));
		if (lines.length() == 0 || lines.length() % 30 != 0 || !String.valueOf(lines.length()).equals(q.get("dSize")))
			return nak("The sale did not arrive whole");
		double total = 0;
		for (int i = 0; i < lines.length(); i += 30)
			total += Double.parseDouble(lines.substring(i + 24, i + 30).trim());
		if (s.credit == null || total > s.credit)
			return nak("The sale of $" + money(total, 1) + " is past your credit of $" + money(s.credit == null ? 0 : s.credit, 1));
		s.credit -= total;
		String ticket = String.valueOf(++lastNumber);
		tickets.put(q.get("userId") + " " + ticket, lines);
		Date now = new Date();
		ArrayList<String> h = new ArrayList<>(header);
		h.add(1, "Terminal " + q.get("deVice"));
		h.add(2, s.name);
		h.add(3, new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(now));
		h.add(4, new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
		StringBuilder reply = new StringBuilder("TRX").append(ticket);
		for (String line : h)
			reply.append(String.format("%-40.40s", line));
		return reply.toString();
	}
}
