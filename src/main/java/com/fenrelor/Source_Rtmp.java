/*
 * Plays an RTMP stream through the native SDK into a SurfaceTexture-backed Surface and hands each
 * new frame texture to the owning Player. The surface is created on the SDK looper thread, either
 * directly or via MSG_CREATE with a one-second wait, and the native player is then created on it.
 * A self-rescheduling MSG_TIMER pushes volume and mixing changes from the Player and refreshes its
 * stats every second. It stops once release() zeroes the handle; release() also queues MSG_DESTROY
 * to free the surface on the looper.
 */
package com.fenrelor;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

class Source_Rtmp implements LiveSdk.COM, Handler.Callback, SurfaceTexture.OnFrameAvailableListener {
	
	private long m_handle = 0;
	private Player m_parent;
	private int m_vol = 0;
	private boolean m_mixing = false;
	private int m_resolution = 0;
	private FPS m_fps;
	
	private GL_SurfaceTex m_tex;
	private Surface m_surface;
	
	private Handler m_handler;
	private final int MSG_CREATE = 1;
	private final int MSG_DESTROY = 2;
	private final int MSG_TIMER = 3;
	private final int TIMER_INTERVAL = 1000;
	
	Source_Rtmp(Player parent) throws Exception {
		m_parent = parent;
		Looper looper = LiveSdk.instance.get_looper().get();
		
		m_handler = new Handler(looper, this);
		
		if (looper.isCurrentThread()) {
			//If the current life-cycle has the worker thread we
			//simply call the initialization in caller's thread.
			//
			createSurface();
		} else {
			
			synchronized (this) {
				m_handler.sendEmptyMessage(MSG_CREATE);
				// handleMessage notifies this monitor once createSurface() has run. If the second
				// passes first, m_surface is still null and the constructor fails with "busy".
				this.wait(1000); //timeout at 1000ms
			}
			
			if (m_surface == null) {
				throw new Exception("busy");
			}
		}
		
		m_handle = LiveSdk.native_rtmp_create(m_surface);
		m_vol = m_parent.volume;
		m_mixing = m_parent.is_mixing;
		LiveSdk.native_rtmp_set_vol(m_handle, m_vol);
		LiveSdk.native_rtmp_set_mixing(m_handle, m_mixing);
		
		m_fps = parent.m_fps;
		m_fps.reset(LiveSdk.clock_ms());
		
		parent.getStat().stream_name = String.format("RTMP[%d]", parent.stream_id);
		
		m_handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		
		release();
	}
	
	private void createSurface() {

		m_tex = new GL_SurfaceTex();
		
		m_surface = new Surface(m_tex.surface());
		
		m_tex.surface().setOnFrameAvailableListener(this);
	}
	
	public boolean load(String url) {
		return LiveSdk.native_rtmp_load(m_handle, url);
	}
	
	@Override
	public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
		
		// Frames can still arrive after release() has cleared the handle or MSG_DESTROY has
		// released the texture.
		if (m_tex == null || m_handle == 0) {
			return;
		}
		
		if (!m_tex.update()) {
			return;
		}
		
		// 0 means the native side has no frame size yet, so the frame is not forwarded.
		int resolution = LiveSdk.native_rtmp_resolution(m_handle);
		if (resolution == 0) {
			return;
		}
		
		setResolution(resolution);
		
		m_parent.on_update(m_tex);
		
		m_fps.add();
	}
	
	private void setResolution(int resolution) {
		
		if (resolution == m_resolution) {
			return;
		}
		
		// Width is packed in the high 16 bits and height in the low 16, e.g. 1920x1088 arrives as
		// (1920 << 16) | 1088.
		int fw = resolution >> 16;
		int fh = resolution & 0xffff;
		
		// Heights of 1088 and 368 are set up as 1080 and 360, and the crop limits the vertical
		// coordinate to 1080/1088 (about 0.993) or 360/368.
		if (fh == 1088) {
			float crop[] = new float[] {
					0.0f, 1080.0f/1088.0f,
					1.0f, 1080.0f/1088.0f,
					0.0f,0.0f, 1.0f,0.0f
			};
			m_tex.setup(fw, 1080, crop);
			
		} else if (fh == 368) {
			float crop[] = new float[] {
					0.0f, 360.0f/368.0f,
					1.0f, 360.0f/368.0f,
					0.0f,0.0f, 1.0f,0.0f
			};
			m_tex.setup(fw, 360, crop);
			
		} else {
			m_tex.setup(fw, fh, null);
		}
		
		m_resolution = resolution;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		
		boolean processed = true;
		
		if (msg.what == MSG_TIMER) {
			
			// Once release() has zeroed the handle, the timer is not rescheduled, which ends the
			// loop.
			if (m_handle == 0) {
				return processed;
			}
			
			if (m_vol != m_parent.volume) {
				m_vol = m_parent.volume;
				LiveSdk.native_rtmp_set_vol(m_handle, m_vol);
			}
			
			if (m_mixing != m_parent.is_mixing) {
				m_mixing = m_parent.is_mixing;
				LiveSdk.native_rtmp_set_mixing(m_handle, m_mixing);
			}
			
			update_stat(LiveSdk.clock_ms());
			
			m_handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);
			
		} else if (msg.what == MSG_CREATE) {
			createSurface();
			
			synchronized (Source_Rtmp.this) {
				this.notifyAll();
			}
			
		} else if (msg.what == MSG_DESTROY) {
			// Freed on the looper thread that created them, after which the Player is told there
			// is no texture.
			if (m_surface != null) {
				m_surface.release();
				m_surface = null;
			}
			
			if (m_tex != null) {
				m_tex.release();
				m_tex = null;
				
				m_parent.on_update(null);
			}
		}
		
		return processed;
	}
	
	@Override
	public synchronized void release() {
		// m_handle is cleared before the native release so the timer and frame paths see 0; the
		// lock keeps the handle from being freed under a frame that is being handled.
		long handle = m_handle;
		m_handle = 0;
		if (m_handler != null) {
			
			try {
				if (m_surface != null) {
					// m_handler is cleared afterwards, so a second call, such as from finalize(),
					// queues no further destroy.
					m_handler.sendEmptyMessage(MSG_DESTROY);
				}
			} catch(Exception e) {}
			
			m_handler = null;
		}
		
		LiveSdk.native_release(handle);
	}
	
	private void update_stat(long clock_ms) {
		
		int[] stat = new int[] {0, 0, 0, 0};
		
		// Stats are written only if the native call succeeds: stat[0] into Bps and stat[1] into
		// buffered_frames, with fps taken from the shared FPS counter.
		if (LiveSdk.native_rtmp_stat(m_handle, clock_ms, stat)) {
			
			Player.STAT parent_stat = m_parent.getStat();
			parent_stat.Bps = stat[0];
			parent_stat.buffered_frames = stat[1];
			parent_stat.fps = m_fps.update(clock_ms);
		}
	}
}
