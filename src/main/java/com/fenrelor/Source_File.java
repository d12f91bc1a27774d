/*
 * Plays a media file through a native video player handle and passes its decoded frames to a
 * Player through a GL_SurfaceTex. The constructor loads the file, sets the volume, creates the
 * texture and its Surface on the SDK looper thread (directly or via MSG_CREATE with a one-second
 * wait), binds the native player to that Surface and starts a 500 ms timer. The timer copies
 * changes of parent.volume to the native player; frame callbacks size the texture from the native
 * resolution and hand it on. release() clears the handle, posts MSG_DESTROY to free the surfaces,
 * and frees the native player.
 */
package com.fenrelor;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

class Source_File implements LiveSdk.COM, Handler.Callback,SurfaceTexture.OnFrameAvailableListener {

	private Handler _handler;
	private final Player _parent;
	public GL_SurfaceTex _surfaceTex;
	private Surface _surface;

	private long _player = 0;
	private int _volume = 100;

	final int MSG_CREATE = 1;
	final int MSG_DESTROY = 2;
	final int MSG_TIMER = 3;
	private final int TIMER_INTERVAL =500;

	long duration() {
		return LiveSdk.native_video_duration(_player);
	}

	void seek(long msec) {
		LiveSdk.native_video_seek(_player, msec);
	}

	long position() {
		return LiveSdk.native_video_position(_player);
	}

	void set_state(int state) {
		LiveSdk.native_video_set_state(_player, state);
	}


	/**
	 * Each failure throws, so a caller never receives an instance lacking a loaded player, a
	 * surface or a completed setup.
	 */
	Source_File(Player parent, String path , boolean jni_player) throws Throwable {
		final Looper looper = LiveSdk.instance.get_looper().get();
		_parent = parent;
		_handler = new Handler(looper, this);

		_player = LiveSdk.native_video_load(path);
		if (_player == 0){
			throw new Exception("can't load the file");
		}
		_volume = parent.volume;
		LiveSdk.native_video_set_vol(_player, _volume);

		if (looper.isCurrentThread()) {
			createSurface();
		}
		else{
			// As the lock is held before sending and handleMessage is synchronized, the notify
			// cannot precede wait; if the second passes first, _surface is still null and
			// construction fails with "busy".
			synchronized (this) {
				_handler.sendEmptyMessage(MSG_CREATE);
				this.wait(1000);
			}
			if (_surface == null) {
				throw new Exception("busy");
			}
		}

		if (!LiveSdk.native_video_setup(_player, _surface, jni_player)) {
			throw new Exception("can't start the file");
		}
		_handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);
	}

	@Override
	public synchronized void release() {

		// _player is cleared before the native release, so a timer tick or a later call sees 0 and
		// stops instead of using a freed player; the tick holds the same lock.
		long ptr = _player;
		_player = 0;
		if (_handler != null) {
			try {
				// MSG_DESTROY is posted only when a surface exists; _handler is then dropped, so a
				// second call skips this and passes 0 to native_release.
				if (_surface != null) {
					_handler.sendEmptyMessage(MSG_DESTROY);
				}
			} catch (Exception ex) {
			}
			_handler = null;
		}

		LiveSdk.native_release(ptr);
	}

	protected void finalize() throws Throwable {
		super.finalize();
		release();
	}

	private void createSurface(){
		_surfaceTex = new GL_SurfaceTex();
		_surface = new Surface(_surfaceTex.surface());
		_surfaceTex.surface().setOnFrameAvailableListener(this);		
	}

	@Override
	public synchronized boolean handleMessage(Message msg) {
		if (msg.what == MSG_TIMER) {
			// After release the tick returns without rescheduling, ending the loop.
			if (_player == 0) return  true;
			if (_volume != _parent.volume) {
				_volume = _parent.volume;

				LiveSdk.native_video_set_vol(_player, _volume);
			}
			_handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);
		}
		else if (msg.what == MSG_CREATE) {
			createSurface();
			synchronized (this) {
				this.notifyAll();
			}
		} else if (msg.what == MSG_DESTROY) {
			if (_surface != null) {
				_surface.release();
				_surface = null;
			}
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
		if (_surfaceTex == null) return;
		if (_surfaceTex.update()){
			// Width is in the high 16 bits and height in the low 16; 0 skips the frame. For
			// example 0x050002D0 gives 1280x720.
			int resolution = LiveSdk.native_video_resolution(_player);
			if(resolution==0) return;
			_surfaceTex.setSize(resolution >>16, resolution & 0xffff);
			_parent.on_update(_surfaceTex);				
		}
	}

}
