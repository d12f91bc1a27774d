/*
 * Plays a live stream through a native player that renders into a SurfaceTexture-backed surface
 * created on the SDK looper thread. Decoded frames arrive through onFrameAvailable, which sizes
 * the texture from the native resolution and forwards it to the parent player. A one-second timer
 * on the looper pushes changed volume and mixing settings to the native player and refreshes the
 * parent's stats until release zeroes the handle.
 */
package com.fenrelor;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

class Source_Live implements LiveSdk.COM, Handler.Callback, SurfaceTexture.OnFrameAvailableListener {

    private long m_handle = 0;
    private int m_gain = 0;
    private boolean m_mixing = false;
    private int m_resolution = 0;

    private FPS m_fps;
    private Surface m_surface;

    private void createSurface() {
        m_tex = new GL_SurfaceTex();
        m_surface = new Surface(m_tex.surface());
        m_tex.surface().setOnFrameAvailableListener(this);
    }

    private Handler m_handler;
    public GL_SurfaceTex m_tex;

    private final int MSG_CREATE = 1;
    private final int MSG_DESTROY = 2;
    private final int MSG_TIMER = 3;
    private final int TIMER_INTERVAL = 1000;

    private Player m_parent;

    public int get_volume_level() {
        return LiveSdk.native_play_get_volume(m_handle);
    }

    Source_Live(Player player) throws Exception{
        m_parent = player;
        Looper looper = LiveSdk.instance.get_looper().get();
        m_handler = new Handler(looper, this);
        // Off the looper thread, surface creation is posted and the caller waits up to 1000 ms;
        // wait() releases the monitor so handleMessage can notify.
        if (looper.isCurrentThread()) {
            createSurface();
        } else {
            synchronized (this) {
                m_handler.sendEmptyMessage(MSG_CREATE);
                this.wait(1000);
            }
            if (m_surface == null) throw new Exception("busy");
        }
        // The native player is created only after the surface exists. It starts with the parent's
        // current gain, mixing and low-delay settings.
        m_handle = LiveSdk.native_play_create(m_surface);
        m_gain = m_parent.volume;
        m_mixing = m_parent.is_mixing;
        LiveSdk.native_play_set_gain(m_handle, m_gain);
        LiveSdk.native_play_set_mixing(m_handle, m_mixing);
        LiveSdk.native_play_set_low_delay(m_handle, player.low_delay_mode);

        m_fps = m_parent.m_fps;
        // The frame counter is shared with the parent and restarted at the current clock.
        m_fps.reset(LiveSdk.clock_ms());

        m_parent.getStat().stream_name = String.format("RTMP[%d]", m_parent.stream_id);
        m_handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }

    public boolean load(String rtmp) {
        return LiveSdk.native_play_load(m_handle, rtmp);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (m_tex == null)
            return;

        if (m_tex.update()) {
            int rs = LiveSdk.native_play_get_resolution(m_handle);
            // A resolution of 0 means the native player has not reported a size yet, so the frame
            // is not forwarded.
            if (rs == 0) return;
            setResolution(rs);
            m_parent.on_update(m_tex);
            m_fps.add();
        }
    }

    /**
     * Resolution packs width in the upper 16 bits and height in the lower 16. A side of 1088 or
     * 368 is set up as 1080 or 360, with texture coordinates cropping to 1080/1088 ≈ 0.99264705 or
     * 360/368 ≈ 0.9782609 of the image. Other sizes use full coordinates, and nothing is redone
     * when the value is unchanged.
     */
    private void setResolution(int resolution) {
        if (resolution == m_resolution) return;
        int width = resolution >> 16;
        int height = resolution & 0xffff;
        if (height == 1088) {
            m_tex.setup(width, 1080, new float[]{
                    0, 0.99264705f,
                    1, 0.99264705f,
                    0, 0,
                    1, 0,
            });
        } else if (width == 1088) {
            m_tex.setup(1080, height, new float[]{
                    0, 1.0f,
                    0.99264705f, 1.0f,
                    0, 0,
                    0.99264705f, 0,
            });
        } else if (height == 368) {
            m_tex.setup(width, 360, new float[] {
                    0, 0.9782609f,
                    1, 0.9782609f,
                    0, 0,
                    1, 0,
            });
        } else if (width == 368) {
            m_tex.setup(360, height, new float[] {
                    0, 1.f,
                    0.9782609f, 1.f,
                    0, 0,
                    0.9782609f, 0,
            });
        } else {
            m_tex.setup(width, height, null);
        }
        m_resolution = resolution;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_TIMER) {
            // Returning without rescheduling ends the timer once release has zeroed the handle.
            if (m_handle == 0) return true;
            if (m_gain != m_parent.volume) {
                m_gain = m_parent.volume;
                LiveSdk.native_play_set_gain(m_handle, m_gain);
            }
            if (m_mixing != m_parent.is_mixing) {
                m_mixing = m_parent.is_mixing;
                LiveSdk.native_play_set_mixing(m_handle, m_mixing);
            }
            update_stat(LiveSdk.clock_ms());
            m_handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);
        } else if (msg.what == MSG_CREATE) {
            createSurface();
            synchronized (this) {
                this.notifyAll();
            }
        } else if (msg.what == MSG_DESTROY) {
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
        return true;
    }

    @Override
    public void release() {
        // The handle is zeroed first so that a pending timer tick stops. The surface is freed on
        // the looper only if one was created, and the native player is released through the saved
        // handle.
        long handle = m_handle;
        m_handle = 0;
        if (m_handler != null) {
            try {
                if (null != m_surface) {
                    m_handler.sendEmptyMessage(MSG_DESTROY);
                }
            } catch (Exception ex) {}
            m_handler = null;
        }
        LiveSdk.native_release(handle);

    }

    private void update_stat(long clock) {
        int[] stats = new int [] {0,0,0,0};
        // Stats change only when the native call succeeds. The first two entries fill Bps and
        // buffered_frames, and fps comes from the shared frame counter.
        if (LiveSdk.native_play_get_stat(m_handle, stats)) {
            Player.STAT stat = m_parent.getStat();
            stat.Bps = stats[0];
            stat.buffered_frames = stats[1];
            stat.fps = m_fps.update(clock);
        }
    }
}
