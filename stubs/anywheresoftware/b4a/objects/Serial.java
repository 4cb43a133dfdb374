// Stand-in for the B4A Serial library: a Bluetooth serial (RFCOMM) connection over Android's Bluetooth classes.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

@SuppressWarnings({"deprecation", "MissingPermission"})
public class Serial {
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private String eventName;
	private volatile BluetoothSocket socket;

	public static class BluetoothAdmin {
		/**
		 * Empty here, so BluetoothAdmin never raises events, whereas the Serial library's
		 * BluetoothAdmin reports adapter state changes and discovered devices through its events.
		 */
		public void Initialize(BA ba, String eventName) {
		}
	}

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public boolean IsEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	/** The paired devices: name to address. */
	public Map GetPairedDevices() {
		Map devices = new Map();
		devices.Initialize();
		for (BluetoothDevice d : BluetoothAdapter.getDefaultAdapter().getBondedDevices())
			devices.Put(d.getName(), d.getAddress());
		return devices;
	}

	/** Connects in the background, then raises "<event>_connected(success)" on ba. */
	public void Connect(final BA ba, String address) throws IOException {
		final BluetoothSocket s = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT);
		new Thread(() -> {
			boolean success = true;
			try {
				s.connect();
				socket = s;
			} catch (IOException e) {
				ba.setLastException(e);
				success = false;
			}
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[] {success});
		}).start();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public void Disconnect() throws IOException {
		BluetoothSocket s = socket;
		socket = null;
		if (s != null)
			s.close();
	}
}
