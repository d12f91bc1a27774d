/*
 * Feeds the native V8 camera preview into a GL_SurfaceTex created on the SDK looper thread and
 * forwards each updated texture to the Player. Frame callbacks and MSG_DESTROY both run on that
 * looper, so the texture is not freed while a frame is being handled. release() detaches the
 * preview first and then queues the destroy.
 */
package com.fenrelor;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

class Source_VIR implements LiveSdk.COM, Handler.Callback, SurfaceTexture.OnFrameAvailableListener {

	final int MSG_CREATE = 1;
	final int MSG_DESTROY = 2;
	
	private final Handler _handler;
	private final Player _parent;
	
	private GL_SurfaceTex _surfaceTex;
	
	Source_VIR(Player parent, int width, int height) throws Exception {
		
		this._parent = parent;
		
		Looper looper = LiveSdk.instance.get_looper().get();
		_handler = new Handler(looper, this);
		
		if (looper.isCurrentThread()) {
			//If the current life-cycle has the worker thread we
			//simply call the initialization in caller's thread.
			createSurface();
		} else {
			
			synchronized (this) {
				_handler.sendEmptyMessage(MSG_CREATE);
				// Woken by handleMessage once the texture exists.
				this.wait(1000); //timeout at 1000ms
			}
			
			if (_surfaceTex == null) {
				// The queued create still runs; the destroy queued behind it frees its texture.
				_handler.sendEmptyMessage(MSG_DESTROY);
				throw new Exception("busy");
			}
		}
		
		
		_surfaceTex.setSize(width, height);
		
		// The preview size matches the size just set on the texture.
		LiveSdk.native_v8_cam_preview(new Surface(_surfaceTex.surface()), width, height);
		
		_surfaceTex.surface().setOnFrameAvailableListener(this, _handler);
	}
	
	@Override
	public void release() {
		// A null surface and zero size stop native output before the texture it draws into is
		// destroyed.
		LiveSdk.native_v8_cam_preview(null, 0, 0);
		
		try {
			_handler.sendEmptyMessage(MSG_DESTROY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void createSurface() {
		_surfaceTex = new GL_SurfaceTex();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		
		if (msg.what == MSG_CREATE) {
			createSurface();
			synchronized (Source_VIR.this) {
				this.notifyAll();
			}
			
		} else if (msg.what == MSG_DESTROY) {
			if (_surfaceTex != null) {
				_surfaceTex.release();
				_surfaceTex = null;
				_parent.on_update(null);
			}
		}
		
		return true;
	}
	
	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		
		// Frames still queued after MSG_DESTROY find the texture null and are dropped.
		if (_surfaceTex == null) {
			return;
		}
		
		if (!_surfaceTex.update()) {
			return;
		}
		
		_parent.on_update(_surfaceTex);
	}
}
