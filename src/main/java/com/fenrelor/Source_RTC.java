/*
 * Plays a URL stream through an AliPlayer that renders into a Surface wrapped around a GL surface
 * texture, and hands each updated texture to the parent Player while counting it in the parent's
 * FPS counter. Surface creation and destruction run on the SDK looper thread. When the constructor
 * runs elsewhere, it posts MSG_CREATE and waits up to one second for the looper to notify it. A
 * one-second MSG_TIMER chain on the same handler pushes volume changes into the player and
 * refreshes the fps stat. release() shuts the player down first, then posts MSG_DESTROY so the
 * surface and texture are freed on the looper.
 */
package com.fenrelor;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;

class Source_RTC implements LiveSdk.COM, Handler.Callback, SurfaceTexture.OnFrameAvailableListener {
    private final Player m_parent;
    private GL_SurfaceTex m_tex;
    private Surface m_surface;
    private AliPlayer m_core;
    private FPS m_fps;
    /**
     * Last volume pushed to the AliPlayer; -1 lies outside the Player's 0..100 range, so the first
     * timer tick always applies the current volume.
     */
    private int m_gain = -1;

    //--------------------------------------------------------------------------
    private Handler m_handler;
    private final int MSG_CREATE = 1;
    private final int MSG_DESTROY = 2;
    private final int MSG_TIMER = 3;
    private final int TIMER_INTERVAL = 1000;

    //--------------------------------------------------------------------------
    Source_RTC(Player parent) throws Exception {
        m_parent = parent;

        Looper looper = LiveSdk.instance.get_looper().get();
        m_handler = new Handler(looper, this);

        // The surface texture has to be created on the SDK looper thread
        if (looper.isCurrentThread()) {
            createSurface();
        } else {
            synchronized (this) {
                m_handler.sendEmptyMessage(MSG_CREATE);
                // Sending while holding this monitor means the looper's notifyAll cannot run until
                // this wait releases the monitor, so the notification cannot be missed.
                wait(1000);
            }
            // A null surface here means the looper did not run MSG_CREATE within the one-second
            // timeout.
            if (m_surface == null)
                throw new Exception("busy");
        }

        m_core = AliPlayerFactory.createAliPlayer(LiveSdk.instance.get_context());
        m_core.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(int w, int h) {
                // Keeps the texture size in step with the dimensions the player reports for the
                // video.
                m_tex.setSize(w, h);
            }
        });

        m_core.setSurface(m_surface);
        m_core.surfaceChanged();

        m_fps = parent.m_fps;
        // The counter belongs to the parent, so it is restarted from the current clock for this
        // source.
        m_fps.reset(LiveSdk.clock_ms());

        Player.STAT stat = parent.getStat();
        stat.stream_name = String.format("RTC[%d]", parent.stream_id);

        // Starts the timer chain; each tick re-posts itself until release() clears m_core or
        // m_handler.
        m_handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);
    }

    //--------------------------------------------------------------------------
    public int get_volume_level() {
        // AliPlayer volume is 0..1, so for example 0.35 becomes 35.
        return (int)(m_core.getVolume() * 100.f);
    }

    //--------------------------------------------------------------------------
    @Override protected void finalize() throws Throwable {
        super.finalize();
        release();
    }

    private void createSurface() {
        m_tex = new GL_SurfaceTex();
        m_surface = new Surface(m_tex.surface());
        m_tex.surface().setOnFrameAvailableListener(this);
    }

    //--------------------------------------------------------------------------
    public boolean load(String url) {
        // Sets the source, prepares and starts in one call, and always reports true.
        UrlSource source = new UrlSource();
        source.setUri(url);

        m_core.setDataSource(source);
        m_core.prepare();
        m_core.start();
        return true;
    }

    @Override public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Read into a local because MSG_DESTROY can clear m_tex while this callback runs.
        GL_SurfaceTex tex = m_tex;
        if (null == tex)
            return;

        // Only a texture update that succeeds is forwarded and counted as a frame.
        if (tex.update()) {
            m_parent.on_update(m_tex);
            m_fps.add();
        }
    }

    //--------------------------------------------------------------------------
    @Override public boolean handleMessage(Message msg) {
        if (msg.what == MSG_TIMER) {
            // Locals guard against release() clearing the fields mid-tick; once either is null the
            // chain ends because nothing is re-posted.
            AliPlayer core = m_core;
            Handler handler = m_handler;
            if (core == null || handler == null)
                return true;

            // Player volume is 0..100, AliPlayer expects 0..1
            if (m_gain != m_parent.volume) {
                m_gain = m_parent.volume;
                // For example, a volume of 50 gives 0.5f.
                core.setVolume(m_gain * 0.01f);
            }

            long time = LiveSdk.clock_ms();

            update_stat(time);
            handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL);

        } else if (msg.what == MSG_CREATE) {
            createSurface();

            synchronized (this) {
                this.notifyAll();
            }
        } else if (msg.what == MSG_DESTROY) {
            if (null != m_surface) {
                m_surface.release();
                m_surface = null;
            }
            if (null != m_tex) {
                m_tex.release();
                m_tex = null;
                // Tells the parent there is no longer a texture to draw.
                m_parent.on_update(null);
            }
        }
        return true;
    }

    //--------------------------------------------------------------------------
    @Override public void release() {
        AliPlayer core = m_core;
        // Cleared before the player is released, so a pending timer tick sees null and stops.
        m_core = null;

        if (core != null) {
            core.setSurface(null);
            core.release();
        }

        Handler handler = m_handler;
        if (handler != null) {
            try {
                if (m_surface != null) {
                    // The surface and texture are freed on the looper thread, the same thread that
                    // created them.
                    handler.sendEmptyMessage(MSG_DESTROY);
                }
            } catch (Exception ignore) {}
            m_handler = null;
        }
    }

    //--------------------------------------------------------------------------
    private void update_stat(long time) {
        Player.STAT stat = m_parent.getStat();
        stat.fps = m_fps.update(time);
    }
}
