/*
 * Polls the camera availability bitmask on a background thread every 100 ms and reports per-camera
 * changes to up to 10 registered listeners. Each listener slot remembers the last mask it was told
 * about. When the polled mask or mSeq changes, update() diffs every slot under mLock, and the loop
 * then calls the listeners outside the lock. release() stops and joins the thread.
 */
package com.fenrelor;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class CameraProvider {

	interface Listener {
		void onCameraStatus(int id, boolean available);
	}
	
	/**
	 * One pending notification: the new mask plus the bits that differ from what that listener
	 * last saw.
	 */
	class UPDATE {
		Listener listener;
		int mask;
		int modified;
	}
	
	final int kMaxListeners = 10;
	final int kMaxCameras = 6;
	
	private Thread mThread;

	
	final Listener[] mCallback = new Listener[kMaxListeners];
	final int[] mMask = new int[kMaxListeners];
	private final Object mLock = new Object();
	
	/**
	 * Bumped by addListener(). The poll thread compares it with its own copy, so a new listener is
	 * diffed even when the mask is unchanged.
	 */
	private volatile int mSeq = 0;
	private volatile boolean mRunning = false;
	
	CameraProvider(Context ctx) {
		
		mRunning = true;
		
		mThread = new Thread() {
			@Override
			public void run() {
				super.run();
				
				threadLoop();
			}
		};
		
		mThread.start();
	}
	
	private void update(int mask, ArrayList<UPDATE> out) {
		Log.w("debug", "camera mask: " + mask);
		
		for (int i = 0; i < kMaxListeners; i++) {
			Listener listener = mCallback[i];
			if (listener == null || mask == mMask[i]) {
				continue;
			}
			UPDATE update = new UPDATE();
			update.listener = listener;
			update.mask = mask;
			// Example: last seen 0b011 and now 0b110 gives modified 0b101, so cameras 0 and 2 are
			// reported, with camera 2 available and camera 0 not.
			update.modified = mask ^ mMask[i];
			out.add(update);
			
			mMask[i] = mask;
		}
	}
	
	private void notifyListener(Listener listener, int mask, int modified) {
		
		for (int i = 0; i != kMaxCameras; i++) {
			
			// Only bits 0 to 5 are examined.
			int t = 1 << i;
			if ((modified & t) == 0) {
				continue;
			}
			listener.onCameraStatus(i, (t & mask) != 0);
		}
	}
	
	static int get_camera_mask() {
		LiveSdk.VER ver = LiveSdk.instance.get_ver();
		
		if (ver == LiveSdk.VER.V8) {
			return LiveSdk.native_v8_cam_mask();
		} else if (ver == LiveSdk.VER.F8) {
			return LiveSdk.native_f8_cam_mask();
		}
		
		// Any other SDK version reports no cameras.
		return 0;
	}
	
	private void threadLoop() {
		int last_mask = 0;
		int lastSeq = 0;
		ArrayList<UPDATE> ups = new ArrayList<UPDATE>(100); 
		
		while (mRunning) {
			
			int mask = get_camera_mask();
			if (mask != last_mask || lastSeq != mSeq) {
				ups.clear();
				
				synchronized (mLock) {
					lastSeq = mSeq;
					update(mask, ups);
				}
				
				// Callbacks run after the lock is dropped, so a slow listener does not block
				// addListener() or removeListener().
				for (UPDATE update : ups) {
					notifyListener(update.listener, update.mask, update.modified);
				}
				
				last_mask = mask;
			}
			
			// release() notifies on this lock, so the wait ends early and the loop sees mRunning
			// false without waiting out the poll.
			synchronized (mLock) {
				try {
					mLock.wait(100); //poll every 100ms
				} catch(Exception e) {}
			}
		}
		
		Log.w("debug", "CameraProvider exit");
	}
	
	void release() {
		synchronized (mLock) {
			if (mRunning) {
				mRunning = false;
				mLock.notifyAll();
			}
		}
		if (mThread != null) {
			try {
				mThread.join();		
			} catch(Exception e) {
			}
			mThread = null;
		}
	}
	
	void addListener(Listener listener) {
		synchronized (mLock) {
			mSeq++;
			
			// do we have that already?
			for (int i = 0; i < kMaxListeners; i++) {
				if (mCallback[i] == listener) {
					return;
				}
			}
			
			// find an empty slot
			for (int i = 0; i < kMaxListeners; i++) {
				if (mCallback[i] == null) {
					mCallback[i] = listener;
					// A fresh slot starts at mask 0, so its first notification reports each camera
					// that is currently available.
					mMask[i] = 0;
					break;
				}
			}
		}
	}
	
	void removeListener(Listener listener) {
		synchronized (mLock) {
			for (int i = 0; i < kMaxListeners; i++) {
				if (mCallback[i] == listener) {
					mCallback[i] = null;
					break;
				}
			}
		}
	}
}
