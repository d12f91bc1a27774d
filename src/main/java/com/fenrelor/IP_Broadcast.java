/*
 * Sends one fixed text message again and again as UDP broadcast to the current Wi-Fi network, from
 * a background thread. start() launches a thread only when none is running. exit() clears the
 * thread field and wakes the thread. The loop keeps sending every 255 ms while it is still the
 * registered thread.
 */
package com.fenrelor;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

// рассылка потока UDP пакетов во внутреннюю сеть
public class IP_Broadcast {

	final static String TAG = "debug";

	private final Context m_context;

	private volatile Thread m_thread;

	// ---------------------------------------------------------------------
	public IP_Broadcast(Context context) {
		m_context = context;
		m_thread = null;
	}

	// ---------------------------------------------------------------------
	class Loop extends Thread {

		final int m_port;
		final String m_message;

		public Loop(int port, String msg) {
			m_port = port;
			m_message = msg;
		}

		public void run() {

			super.run();

			DatagramSocket socket;

			try {
				socket = new DatagramSocket();
				socket.setBroadcast(true);
			} catch (SocketException e) {
				return;
			}

			// The target address is worked out once, when the thread starts.
			byte[] data = m_message.getBytes();
			DatagramPacket packet = new DatagramPacket(data,
					data.length, getAddress(m_context), m_port);

			// exit() sets m_thread to null, which ends this loop at its next check.
			while (this.equals(m_thread)) {
				try {
					socket.send(packet);

					synchronized (this) {
						// Waits up to 255 ms between packets; the notify in exit() cuts this wait
						// short.
						wait(255);
					}
				} catch (Exception e) {
					// Send errors are logged and the loop keeps going.
					Log.w(TAG, e.getLocalizedMessage());
				}
			}

			socket.close();

			Log.w(TAG, "broadcast thread exit ");

		}

	}// end class

	// ---------------------------------------------------------------------
	public void start(int port, String msg) {
		if (m_thread == null) {
			m_thread = new Loop(port, msg);

			m_thread.start();
		}
	}

	// ---------------------------------------------------------------------
	public void exit() {
		if (m_thread != null) {
			// notify() needs the thread's monitor, the same one that run() waits on.
			synchronized (m_thread) {
				m_thread.notify();
			}
			m_thread = null;
		}
	}

	// ---------------------------------------------------------------------
	// широковещательный адрес текущей Wi-Fi сети
	public static InetAddress getAddress(Context cont) {

		WifiManager wm = ((WifiManager) cont.getSystemService(Context.WIFI_SERVICE));

		DhcpInfo dhcp = wm.getDhcpInfo();

		// в случае ошибки попытается вернуть 255.255.255.255

		int broadcast = 0;

		if (dhcp != null)
			if (dhcp.ipAddress != 0) {
				broadcast = (dhcp.ipAddress & dhcp.netmask)
						| ~dhcp.netmask;
			}

		// With no DHCP info or no address, broadcast stays 0 and the limited broadcast address is
		// used.
		if (broadcast != 0) {

			byte[] quads = new byte[4];

			// The lowest byte of the int becomes the first quad.
			for (int k = 0; k < 4; k++)
				quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);

			try {
				return InetAddress.getByAddress(quads);
			} catch (UnknownHostException e) {
			}
		}

		// возвращаем 255.255.255.255
		try {
			return InetAddress.getByName("255.255.255.255");
		} catch (UnknownHostException e) {
			// Null only if even the limited broadcast address cannot be built.
			return null;
		}
	}

}// end class
