/*
 * Feeds camera frames into a Player through a GL_SurfaceTex that lives on the SDK looper thread.
 * The constructor builds the texture on that thread, either directly or by posting MSG_CREATE and
 * waiting up to a second, then starts a 250 ms MSG_TIMER loop. open() stores the index and packed
 * resolution and, except on V8, F8 and F9, opens Camera2 at once; on those versions the timer's
 * checkDev() opens or releases the camera as native_camera_avail reports the index plugged or not.
 * Frames reach onFrameAvailable on the handler thread and go to m_parent.on_update. release()
 * stops the timer and posts MSG_DESTROY to free the texture.
 */
package com.fenrelor;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class Source_Camera implements LiveSdk.COM, SurfaceTexture.OnFrameAvailableListener, Handler.Callback {


	private final Player m_parent;
	public GL_SurfaceTex m_surfaceTex;
	Camera2 m_camera;
	private int m_index =-1;
	private boolean m_dead = false;
	private final Handler m_handler;

	private boolean m_capturing = false;

	final int MSG_CREATE =1;
	final int MSG_DESTROY =2;
	final int MSG_TIMER = 3;

	private final int TIMER_INTERVAL = 250;
	private FPS m_fps;
	private int m_lost_counter=0;
	// width in the high 16 bits, height in the low 16 bits
	private int m_resolution = 0;

	private Configure m_configure;
	final LiveSdk.VER ver = LiveSdk.instance.get_ver();

	private boolean camera_plugged(int id) {
		return LiveSdk.native_camera_avail(id);
	}	
	private void checkDev()
	{
		// On these three versions the camera follows the plugged state reported for m_index;
		// setState does nothing when that state already matches m_capturing.
		if (ver == LiveSdk.VER.V8 || ver == LiveSdk.VER.F8|| ver == LiveSdk.VER.F9) {
			setState(camera_plugged(m_index));
		}

		if (ver == LiveSdk.VER.V8 && LiveSdk.instance.subVer ==1 && m_capturing) {
			// V8 sub-version 1 also polls the texture from the timer; each tick without a frame
			// adds one to m_lost_counter, so the 11th tick (11*250 = 2750 > 2500) triggers a
			// reopen.
			if (m_surfaceTex.update()) {
				m_parent.on_update(m_surfaceTex);
				m_lost_counter = 0;
			}else if (( ++m_lost_counter)*TIMER_INTERVAL > 10*250 ) {
				// no frames for too long: reopen the camera
				int res = m_resolution;
				// On success the configure handle is reloaded and the counter cleared; on failure
				// the counter keeps growing, so every later tick retries.
				if (m_camera.open(index(),ImageFormat.NV21 , res>>16, res&0xffff, m_surfaceTex)) {
					if (m_configure != null)
						m_configure.reload();
					m_lost_counter = 0;
				}
			}
		}
	}

	/**
	 * Releases only the camera, leaving texture and timer running, so on V8/F8/F9 a later checkDev
	 * can reopen it when the device is reported plugged.
	 */
	void reset(){
		m_camera.release();
		m_capturing = false;
	}

	/**
	 * If the open fails m_capturing stays false and the next timer tick tries again; the configure
	 * handle is reloaded whether or not the open worked.
	 */
	private void setState(boolean state){
		if (state == m_capturing) return;
		if (state){
			int resolution = this.m_resolution;
			if (m_camera!=null && m_camera.open(m_index, ImageFormat.NV21, resolution >> 16, resolution & 0xffff, m_surfaceTex))
				m_capturing = true;
			if (m_configure != null)
				m_configure.reload();
			m_lost_counter = 0;

		}
		else{
			m_camera.release();
			m_capturing = false;			
		}

	}
	/**
	 * Only V8 exposes device controls; the Configure is created on first call for the current
	 * m_index and then reused, keeping that index.
	 */
	LiveSdk.UVC_Config get_configure(){
		if (ver == LiveSdk.VER.V8) {
			if (m_configure == null) {
				m_configure = new Configure(m_index);
			}
			return m_configure;
		}
		return null;
	}
	/**
	 * Wraps a native configure handle; the query methods differ only in the selector 0 to 4 passed
	 * to native_camera_configure_get, and is_avail is true only when selector 0 returns 1.
	 */
	class Configure implements LiveSdk.UVC_Config{
		private final int index;
		private long handle = 0;
		Configure(int index){
			this.index = index;
			handle = LiveSdk.native_camera_configure(index);
		}
		/**
		 * Frees the old handle and builds a new one for the same index, run after each camera
		 * open.
		 */
		void reload(){
			LiveSdk.native_release(handle);
			handle = LiveSdk.native_camera_configure(index);
		}
		void release(){
			LiveSdk.native_release(handle);
			handle = 0;
		}
		public boolean is_avail(int id) {
			return LiveSdk.native_camera_configure_get(handle, id, 0)==1;
		}
		public int query_min(int id) {
			return LiveSdk.native_camera_configure_get(handle, id, 1);
		}
		public int query_max(int id) {
			return LiveSdk.native_camera_configure_get(handle, id, 2);
		}
		public int query_def(int id) {
			return LiveSdk.native_camera_configure_get(handle, id, 3);
		}
		public int query_cur(int id) {
			return LiveSdk.native_camera_configure_get(handle, id, 4);
		}

		public boolean update(int id, int value) {
			return LiveSdk.native_camera_configure_set(handle, id, value);
		}

		/**
		 * Vendor and product ids are not read from the device; both are 0.
		 */
		public int get_pid() {
			return 0;
		}
		public int get_vid() {
			return 0;
		}
	}
	Source_Camera(Player parent){

		m_parent = parent;
		m_camera = new Camera2();

		Looper looper = LiveSdk.instance.get_looper().get();
		m_handler = new Handler(looper, this);
		if (looper.isCurrentThread()) {
			createSurface();
		}
		else{
			// The lock is taken before sending, and handleMessage is synchronized, so the notify
			// cannot run before wait. After one second or an interrupt construction continues even
			// with m_surfaceTex still null, and open() then returns false.
			synchronized (this) {
				m_handler.sendEmptyMessage(MSG_CREATE);
				try {
					this.wait(1000);
				} catch (InterruptedException e) {
				}				
			}
		}

		m_fps = parent.m_fps;
		m_handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);
	}
	@Override
	public synchronized void release(){
		// m_dead stops the timer from polling or rescheduling, because m_camera is null after this
		// point; the timer tick holds the same lock, so it never sees half of this.
		m_dead = true;
		if (m_configure != null) {
			m_configure.release();
			m_configure = null;
		}
		m_camera.release();
		m_camera = null;
		try {
			m_handler.sendEmptyMessage(MSG_DESTROY);			
		}catch (Exception ex){
		}
	}
	@Override
	public void onFrameAvailable(SurfaceTexture st) {
		// Runs on m_handler's thread, as registered in createSurface; m_surfaceTex is null once
		// MSG_DESTROY has run.
		if (m_surfaceTex!= null && m_surfaceTex.update()){
			m_parent.on_update(m_surfaceTex);
			m_lost_counter = 0;
			m_fps.add();
		}
	}
	private void createSurface(){
		m_surfaceTex = new GL_SurfaceTex();		
		m_surfaceTex.surface().setOnFrameAvailableListener(this, m_handler);
	}
	@Override
	public synchronized boolean handleMessage(Message msg) {

		if (msg.what == MSG_CREATE){
			createSurface();
			// The method already holds this lock, so this is re-entrant; notifyAll wakes the
			// constructor's wait.
			synchronized (Source_Camera.this) {
				this.notifyAll();				
			}
		}
		else if(msg.what == MSG_DESTROY){
			if (m_surfaceTex !=null){
				m_surfaceTex.release();
				m_surfaceTex = null;
				m_parent.on_update(null);
			}
			// Removes any pending tick so the timer loop ends.
			m_handler.removeMessages(MSG_TIMER);
		}
		else if(msg.what == MSG_TIMER){
			if (!m_dead){
				checkDev();
				// The frame rate shown in the stats is recomputed each tick from the frames
				// counted by onFrameAvailable.
				m_parent.getStat().fps = m_fps.update(LiveSdk.clock_ms());
				m_handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);				
			}
		}
		return true;
	}

	private String get_name()
	{
		if (ver == LiveSdk.VER.V8) {
			if (m_index == 2) {
				return "camera[master]";
			} else if (m_index == 3) {
				return "camera[usb-1]";
			} else if (m_index == 4) {
				return "camera[usb-2]";
			} else if (m_index == 5) {
				return "camera[hdmi]";
			}
		} else if (ver == LiveSdk.VER.F8 || ver == LiveSdk.VER.F9) {
			if (m_index == 0) {
				return "camera[hdmi-1]";
			} else if (m_index == 1) {
				return "camera[hdmi-2]";
			} else if (m_index == 2) {
				return "camera[usb-1]";
			} else if (m_index == 3) {
				return "camera[usb-2]";
			}
		} else {
			if (m_index == 0) {
				return "camera[back]";
			} else if (m_index == 1) {
				return "camera[front]";
			}
		}
		// Indexes without a fixed label, for example 7, give "camera[7]".
		return String.format("camera[%d]", m_index);
	}
	int index(){
		return m_index;
	}
	/**
	 * Width and height must fit in 16 bits each: 1920x1080 packs to (1920<<16)|1080 = 0x07800438.
	 * On V8/F8/F9 it returns true without opening and leaves that to checkDev; elsewhere a failed
	 * open resets m_index to -1.
	 */
	boolean open(int index,int width,int height){
		if (null ==m_surfaceTex) return  false;
		this.m_index = index;
		
		Player.STAT stat = m_parent.getStat();
		stat.width = width;stat.height = height;
		stat.stream_name = get_name();
		m_fps.reset(LiveSdk.clock_ms());
		m_resolution =  (width<<16) | height;
		if (ver == LiveSdk.VER.V8 || ver == LiveSdk.VER.F8|| ver == LiveSdk.VER.F9){
			return  true;
		}
		if (m_camera.open(index, ImageFormat.NV21, width, height, m_surfaceTex)==true){
			m_capturing = true;
			Log.w("debug","Camera.open() success");
			return true;
		}
		this.m_index = -1;
		return false;
	}

	
}
