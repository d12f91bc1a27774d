package com.fenrelor;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

// прием UDP потоков
public class IP_Scan {

	final static String TAG = "debug";

	private int m_port = 10000;

	private volatile Thread m_thread = null;

	private volatile DatagramSocket m_socket = null;

	// ---------------------------------------------------------------------
	public void start(int port) {
		if (m_thread == null) {
			m_port = port;
			m_thread = new Thread() {
				public void run() {
					super.run();
					loop();
				}
			};
			m_thread.start();
		}
	}

	// ---------------------------------------------------------------------
	protected void onMessage(String ip, String msg) {
		Log.w(TAG, String.format("onMessage: ip=%s msg=%s", ip, msg));
	}

	// ---------------------------------------------------------------------
	private void loop() {

		DatagramSocket socket;
		try {
			socket = new DatagramSocket(m_port);
			m_socket = socket;
			// The one-second timeout lets the loop recheck m_thread even when no packets arrive.
			socket.setSoTimeout(1000);
		} catch (SocketException e) {
			// A failed bind ends this thread, so start() may try again.
			if (m_thread == Thread.currentThread())
				m_thread = null;
			return;
		}

		// Sized to a typical Ethernet MTU; longer datagrams are truncated.
		int BUF_LEN = 1500;

		byte[] buff = new byte[BUF_LEN];
		DatagramPacket pack = new DatagramPacket(buff, buff.length);

		// Captures the thread once so exit(), which nulls m_thread, ends the loop at its next
		// check.
		Thread this_thread = m_thread;

		while (this_thread.equals(m_thread)) {
			try {
				socket.receive(pack);
			} catch (IOException e) {
				Log.w(TAG, e.getLocalizedMessage());
				continue;
			}
			// Only the received length is decoded, since the buffer is reused and may hold older
			// bytes.
			onMessage(pack.getAddress().getHostAddress(),
					new String(buff, 0, pack.getLength()));
		}

		socket.close();
		Log.w(TAG, "exit scan loop");
	}

	// ---------------------------------------------------------------------
	public void exit() {
		// Closing the socket frees the port at once, so a start() right after can bind it; the
		// loop then ends at its next check.
		m_thread = null;
		DatagramSocket socket = m_socket;
		if (socket != null)
			socket.close();
	}

}// end class
