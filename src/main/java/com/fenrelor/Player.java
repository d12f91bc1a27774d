/*
 * A SurfaceView that shows frames from a video source chosen by URL scheme: live stream, RTC,
 * file, image, camera or USB camera. load either reuses the current source when the scheme matches
 * its type or releases it and builds a new one through create_source. Frames reach the player as a
 * GL_Texture stored in m_tex through on_update. The inner Preview posts messages to a Handler on
 * the GL looper thread, creates the EGL window surface there once surfaceChanged gives a size, and
 * redraws m_tex at preview_fps whenever the texture timestamp changes. A static Manager lists
 * registered players so pause_all and resume_all can set every tracked preview's paused flag.
 */
package com.fenrelor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Player extends SurfaceView implements SurfaceHolder.Callback, LiveSdk.COM {
    public static interface Listener {
        void onStateChanged(Player p, int state);
    }

    /**
     * Per-stream statistics returned by getStat; load calls reset on each call, so the numbers go
     * back to zero and the strings become empty before any source is chosen.
     */
    public static class STAT {
        public int Bps;
        public int fps;
        public int width;
        public int height;
        public int buffered_frames;
        public String codec;
        public String stream_name;

        void reset() {
            stream_name = "";
            fps = Bps = width = height = buffered_frames = 0;
            codec = "";
        }
    }

    /**
     * Returns a copy of the current frame or null, blocking while the GL thread reads it; see
     * Preview.snapshot for when it returns null.
     */
    public Bitmap snapshot() {
        return preview.snapshot();
    }

    /**
     * Sets the preview timestamp to -1 so the next draw tick repaints the current texture even
     * though its timestamp has not changed.
     */
    public void preview_flush() {
        preview.refresh();
    }

    /**
     * Only a live source reports a level; any other source, or none, gives 0.
     */
    public int get_volume_level() {
        if (m_source == null || !(m_source instanceof Source_Live))
            return 0;
        return ((Source_Live)m_source).get_volume_level();
    }

    /**
     * A paused preview skips drawing, but its draw loop keeps rescheduling itself, so clearing the
     * flag resumes drawing on the next tick.
     */
    public void set_paused(boolean v) {
        preview.is_paused = v;
    }

    public void setListener(Listener l) {
        m_listener = l;
    }

    /**
     * These fields are volatile because the GL looper thread reads them while other threads set
     * them.
     */
    public volatile int volume = 100;
    /**
     * Sets the redraw interval to 1000 / preview_fps ms, so 25 gives 40 ms. A value below 1 stops
     * drawing while the loop keeps ticking every 1000 ms.
     */
    public volatile int preview_fps = 25;
    public volatile int preview_rotate = 0;
    public volatile int mirror_mode = 0;
    public volatile int stream_id = -1;
    public volatile boolean is_mixing = true;
    /**
     * Read as 0xRRGGBB by clear_background; the top byte is ignored.
     */
    public volatile int background_color = 0x0;
    public volatile boolean low_delay_mode = false;

    /**
     * Every constructor calls init, so each new view registers its holder callback and joins both
     * LiveSdk and the static Manager.
     */
    public Player(Context context) {
        super(context);
        init();
    }

    public Player(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Player(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public Player(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Does nothing when the state is unchanged. Otherwise the listener hears of it first and a
     * file source is told next. load sets m_state directly, so resetting to stopped there does not
     * reach the listener.
     */
    public void setState(int state) {
        if (m_state == state) return;
        m_state = state;
        if (m_listener != null)
            m_listener.onStateChanged(this, state);
        file_set_state(state);
    }

    /**
     * Only a camera source is reset; any other source ignores the call.
     */
    public void reload() {
        if (m_source instanceof Source_Camera) {
            ((Source_Camera)m_source).reset();
        }
    }

    static boolean is_live_url(String url) {
        return url.startsWith("rtmp://")
                || url.startsWith("lan://")
                || url.startsWith("srt://")
                || url.startsWith("rtmps://");
    }

    /**
     * load(null) first releases the current source and clears the textures, so a null image leaves
     * the player empty and returns false.
     */
    public boolean load_bitmap(Bitmap img) {
        load(null);
        if (img == null) return false;
        m_source = new Source_Image(this, img);
        return true;
    }

    /**
     * Each call sets the state to stopped, clears the stats and clears m_url. A matching source is
     * reused: a live source reloads, a camera switches lens and a USB camera changes definition.
     * Any other case falls through, releases the source and builds a new one. Only the camera
     * reuse path and a newly built source set m_url.
     */
    public boolean load(String url) {
        m_url = null;
        m_state = STATE_STOPPED;
        m_stat.reset();
        if (url != null && is_live_url(url)) {
            if ((m_source instanceof Source_Live)) {
                return ((Source_Live) m_source).load(url);
            }
        } else if (url != null && (url.startsWith("camera://front") || url.startsWith("camera://back"))) {
            if ((m_source instanceof Source_Camera)) {
                String name = url.substring("camera://".length()); //front?def=720p
                int udef = name.indexOf('?');
                int def_w = 1280;
                int def_h = 720;
                if (udef > 0) {
                    String tmp = name.substring(udef);
                    if (tmp.equals("?def=1080p")) {
                        def_w = 1920;
                        def_h = 1080;
                    } else if (tmp.equals("?def=480p")) {
                        def_w = 640;
                        def_h = 480;
                    }
                }
                // Front maps to index 1 and back to 0. If that camera is already open the method
                // returns true without reopening it, so a new definition alone is not applied.
                int index = url.startsWith("camera://front") ? 1 : 0;
                if (index == ((Source_Camera) m_source).index()) return true;
                boolean ok = ((Source_Camera) m_source).open(index, def_w, def_h);
                if (ok)
                    m_url = url;
                return ok;
            }
        } else if (url != null && url.startsWith("camera://usb")) {
            if ((m_source instanceof Source_UVC)) {
                int udef = url.indexOf("?def=");
                int def = 720;
                if (udef > 0) {
                    url = url.substring(udef + "?def=".length());
                    if (url.equals("240p"))
                        def = 240;
                    else if (url.equals("480p"))
                        def = 480;
                    else if (url.equals("720p"))
                        def = 720;
                    else if (url.equals("1080p"))
                        def = 1080;
                }
                ((Source_UVC) m_source).setDef(def);
                return true;
            }
        }
        // Reached for a null URL, a scheme whose type differs from the current source (for example
        // a live URL while a camera is loaded), or any other scheme. The old source is released
        // before a new one is built.
        if (m_source != null) {
            m_source.release();
            m_source = null;
        }
        // A null URL means unload: both textures are dropped and the preview repaints the
        // background on its next tick.
        if (url == null) {
            m_tex = null;
            m_clipped_tex = null;
            preview.clear();
            return true;
        }
        // A new source needs a running GL looper. If there is none, false is returned with the old
        // source already released and m_source left null.
        GL_Looper p = LiveSdk.instance.get_looper();
        if (p == null || !p.is_running())
            return false;
        m_source = create_source(url);
        if (m_source == null)
            return false;
        m_url = url;
        return true;
    }

    /**
     * These file helpers act only when the current source is a Source_File2; otherwise they return
     * 0 or do nothing.
     */
    public long file_duration() {
        Source_File2 p = get_file();
        if (p == null) return 0;
        return p.duration();
    }

    public void file_seek(long position) {
        Source_File2 p = get_file();
        if (p == null) return;
        p.seek(position);
    }

    public long file_position() {
        Source_File2 p = get_file();
        if (p == null) return 0;
        return p.position();
    }

    void file_set_state(int state) {
        Source_File2 p = get_file();
        if (p == null) return;
        p.set_state(state);
    }

    private Source_File2 get_file() {
        if (m_source == null || !(m_source instanceof Source_File2))
            return null;
        return (Source_File2)m_source;
    }

    public Camera2 getCamera() {
        if (m_source instanceof Source_Camera) {
            return ((Source_Camera)m_source).m_camera;
        }
        return null;
    }

    /**
     * Each source type keeps its SurfaceTexture holder in a differently named field; other sources
     * give null.
     */
    public SurfaceTexture getSurfaceTexture() {
        if (m_source instanceof Source_Camera) {
            return ((Source_Camera)m_source).m_surfaceTex.surface();
        } else if (m_source instanceof Source_File) {
            return ((Source_File)m_source)._surfaceTex.surface();
        } else if (m_source instanceof Source_Live) {
            return ((Source_Live)m_source).m_tex.surface();
        }
        return null;
    }

    public LiveSdk.UVC_Config get_uvc_config() {
        if (m_source != null) {
            if (m_source instanceof Source_UVC)
                return ((Source_UVC) m_source).get_config();
            else if (m_source instanceof Source_Camera)
                return ((Source_Camera) m_source).get_configure();
        }
        return null;
    }

    /**
     * Unloads first so the source is released, then posts the EGL surface teardown to the GL
     * thread, and finally unregisters from the Manager and LiveSdk.
     */
    @Override
    public void release() {
        load(null);
        preview.reset();
        s_manager.remove(this);
        LiveSdk.instance.remove(this);
    }

    /**
     * Rotation 0 hands back the shared m_tex itself, which may be null before any frame arrives.
     */
    public GL_Texture lock_tex(int rotate) {
        if (rotate == 0) return lock_tex();
        return m_tex.getRotated(rotate);
    }

    public GL_Texture lock_tex() {
        return m_tex;
    }

    /**
     * Nothing to undo, because lock_tex hands out the shared reference without taking a lock.
     */
    public void unlock_tex(GL_Texture tex) {
    }

    /**
     * Draws on the caller's GL context; Preview.render makes this view's EGL surface current on it
     * before drawing.
     */
    public void draw(GL gl, GL_Texture tex, boolean center) {
        preview.render(gl, tex, mirror_mode, center);
    }

    public void draw(GL gl, GL_Texture tex, int dst_x, int dst_y, int dst_w, int dst_h, boolean center) {
        // The previous clipped texture is passed back into getClipped for reuse. Storing the
        // result through on_update makes the preview loop and snapshots use the clipped frame.
        m_clipped_tex = tex.getClipped(dst_x, dst_y, dst_w, dst_h, m_clipped_tex);
        on_update(m_clipped_tex);
        preview.render(gl, m_clipped_tex, mirror_mode, center);
    }

    public static void pause_all() {
        s_manager.pause_all();
    }

    public static void resume_all() {
        s_manager.resume_all();
    }

    /**
     * Runs on the UI thread and only posts the surface and size to the GL thread. surfaceCreated
     * does nothing because setup waits until the size is known.
     */
    @Override
    public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
        preview.setup(holder.getSurface(), width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Tears down the EGL surface asynchronously on the GL thread.
        preview.reset();
    }

    /**
     * The Manager holds 30 slots; a player added when all are taken is not tracked by pause_all or
     * resume_all.
     */
    private void init() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        LiveSdk.instance.add(this);
        s_manager.add(this);
    }

    /**
     * Dispatches on the URL prefix. Construction errors become null, so load returns false. Live
     * and file errors are logged; RTC and USB errors are not.
     */
    private LiveSdk.COM create_source(String url) {
        if (url == null) return null;
        if (is_live_url(url)) {
            try {
                Source_Live s = new Source_Live(this);
                s.load(url);
                return s;
            } catch (Exception e) {
                Log.e("debug", String.valueOf(e.getLocalizedMessage()));
                return null;
            }
        }
        if (url.startsWith("artc")) {
            try {
                Source_RTC s = new Source_RTC(this);
                s.load(url);
                return s;
            } catch (Exception e) {
                return null;
            }
        }

        if (url.startsWith("file://")) {
            String ext = LiveSdk.getFileExt(url).toLowerCase();
            // The extension decides between a still image and a media file; the comparison is
            // case-insensitive because of toLowerCase.
            if (ext.equals(".jpeg") || ext.equals(".jpg") || ext.equals(".png") || ext.equals(".bmp")) {
                return Source_Image.create(this, url.substring(8));
            }
            try {
                return new Source_File2(this, url, true);
            } catch (Throwable e) {
                Log.e("debug", String.valueOf(e.getLocalizedMessage()));
                return null;
            }
        }
        if (url.startsWith("camera://")) {
            url = url.substring("camera://".length());
            // "front?def=720p" gives url "front" and query "def=720p", then "720p". The number
            // picks the largest tier it reaches: 2160 or more gives 3840x2160, 1080 gives
            // 1920x1080, 720 gives 1280x720, 480 gives 640x480, 360 gives 640x360, and anything
            // smaller gives 320x240. For example, 1000 falls in the 720 tier. With no query or no
            // "def=", the size stays 1280x720.
            int argument = url.indexOf('?'); //front?def=720p
            int def_w = 1280;
            int def_h = 720;
            if (argument > 0) {
                String tmp = url.substring(argument + 1);
                url = url.substring(0, argument);
                argument = tmp.indexOf("def=");
                if (argument >= 0) {
                    tmp = tmp.substring(argument + "def=".length());
                    int argument_value = LiveSdk.parseInt(tmp); //tmp: 1080p
                    if (argument_value >= 2160) {
                        def_w = 3840;
                        def_h = 2160;
                    } else if (argument_value >= 1080) {
                        def_w = 1920;
                        def_h = 1080;
                    } else if (argument_value >= 720) {
                        def_w = 1280;
                        def_h = 720;
                    } else if (argument_value >= 480) {
                        def_w = 640;
                        def_h = 480;
                    } else if (argument_value >= 360) {
                        def_w = 640;
                        def_h = 360;
                    } else {
                        def_w = 320;
                        def_h = 240;
                    }
                }
            }
            // Device names depend on LiveSdk's version. V8 takes "device-N" with N from 0 to 5. F8
            // and F9 map hdmi-1, hdmi-2, usb-1 and usb-2 to 0 to 3. DP sends names starting with
            // "usb" to the UVC source. Everything else accepts only back (0) and front (1).
            if (LiveSdk.instance.get_ver() == LiveSdk.VER.V8) {
                int index = -1;
                if (url.startsWith("device-"))
                    index = LiveSdk.parseInt(url.substring("device-".length()));
                if (index < 0 || index > 5) return null;
                Source_Camera s = new Source_Camera(this);
                boolean ok = s.open(index, def_w, def_h);
                // A camera that fails to open is released before null is returned, so no half-open
                // device stays held.
                if (!ok) {
                    s.release();
                    return null;
                }
                return s;
            } else  if (LiveSdk.instance.get_ver() == LiveSdk.VER.F8 || LiveSdk.instance.get_ver() == LiveSdk.VER.F9) {
                int index = -1;
                if (url.equals("hdmi-1"))
                    index = 0;
                else if (url.equals("hdmi-2"))
                    index = 1;
                else if (url.equals("usb-1"))
                    index = 2;
                else if (url.equals("usb-2"))
                    index = 3;
                if (index < 0) return null;
                Source_Camera s = new Source_Camera(this);
                boolean ok = s.open(index, def_w, def_h);
                if (!ok) {
                    s.release();
                    return null;
                }
                return s;
            } else if (LiveSdk.instance.get_ver() == LiveSdk.VER.DP && url.startsWith("usb")) { // UVC
                try {
                    return new Source_UVC(this, def_w, def_h);
                } catch (Exception e) {
                    return null;
                }
            } else {
                int index = 0;
                if (url.equals("back"))
                    index = 0;
                else if (url.equals("front"))
                    index = 1;
                else
                    index = -1;
                if (index == -1) return null;
                Source_Camera s = new Source_Camera(this);
                boolean ok = s.open(index, def_w, def_h);
                if (!ok) {
                    s.release();
                    return null;
                }
                return s;
            }
        }
        return null; //not supported
    }

    /**
     * Replaces the shared texture that the preview loop reads from the GL thread.
     */
    void on_update(GL_Texture tex) {
        m_tex = tex;
    }

    /**
     * All EGL work happens in handleMessage on the GL looper thread; reset and setup only post
     * messages, so the surface is never touched from the UI thread.
     */
    class Preview implements Handler.Callback {
        private Handler m_handler;
        private EGLSurface m_surface = EGL14.EGL_NO_SURFACE;
        private int m_width = 0;
        private int m_height = 0;
        private boolean m_drawable = false;
        private Surface m_window;
        /**
         * True while the background still has to be painted for a frame with no texture;
         * clear_background sets it back to false.
         */
        private volatile boolean m_clear = true;
        private final float[] m_tex_coors = new float[8];
        private final float[] m_vert_coors = new float[8];
        /**
         * -1 matches no texture timestamp, so setting it forces the next tick to redraw.
         */
        private long m_timestamp = -1;
        volatile boolean is_paused = false;

        final int MSG_SETUP = 1;
        final int MSG_DRAW = 2;
        final int MSG_RESET = 3;

        /**
         * Does nothing if setup never created the handler; a failure to post is ignored.
         */
        void reset() {
            if (m_handler != null) {
                try {
                    Message m = m_handler.obtainMessage(MSG_RESET);
                    m_handler.sendMessage(m);
                } catch (Exception e) {

                }
            }
        }

        /**
         * The handler is created on the first setup and bound to the GL looper. If the looper is
         * not running, the setup is dropped and nothing is drawn until the next surfaceChanged.
         */
        void setup(final Surface sur, int w, int h) {
            GL_Looper p = LiveSdk.instance.get_looper();
            if (p == null || !p.is_running())
                return;
            if (m_handler == null)
                m_handler = new Handler(p.get(), this);
            try {
                Message m = m_handler.obtainMessage(MSG_SETUP, w, h, sur);
                m_handler.sendMessage(m);
            } catch (Exception e) {

            }
        }

        /**
         * Example: 0x336699 gives red 0x33/255 = 0.2, green 0x66/255 = 0.4 and blue 0x99/255 =
         * 0.6.
         */
        void clear_background() {
            GL.clearColor(
                ((background_color >> 16) & 0xFF) / 255.0f,
                ((background_color >> 8) & 0xFF) / 255.0f,
                (background_color & 0xFF) / 255.0f
            );
            m_clear = false;
        }

        void render(GL gl, GL_Texture tex, int mirror_mode, boolean center) {
            if (!m_drawable) return;
            gl.getVertexCoors(m_vert_coors);
            // tex.rotate writes the rotated texture coordinates and packs the size as width << 16
            // | height; 1920x1080 comes back as 0x07800438.
            int wh = tex.rotate(preview_rotate, m_tex_coors);
            int tex_width = (wh >> 16);
            int tex_height = (wh & 0xFFFF);
            // Texture or view sizes under 10 pixels are skipped without drawing.
            if (tex_width < 10 || tex_height < 10) return;
            if (m_width < 10 || m_height < 10) return;
            if (center)
                GL.center(m_vert_coors, tex_width, tex_height, m_width, m_height);
            // If the surface can't be made current, it is marked undrawable so the next MSG_DRAW
            // recreates it from m_window.
            if (!gl.makeCurrent(m_surface, m_surface)) {
                m_drawable = false;
                return;
            }
            GLES20.glViewport(0, 0, m_width, m_height);
            clear_background();
            float[] final_coors = new float[]{0,0,0,0,0,0,0,0};
            GL.mirror(m_tex_coors, mirror_mode, final_coors);
            tex.render(gl, m_vert_coors, final_coors);
            gl.swapBuffers(m_surface);
        }

        /**
         * Redraws only when the texture timestamp changes, so a still frame is not redrawn on
         * every tick. Without a texture it paints the background once while m_clear is set.
         */
        private void render(GL gl) {
            if (preview_fps < 1 || is_paused) return;
            GL_Texture tex = m_tex;
            if (tex != null) {
                if (m_timestamp != tex.timestamp()) {
                    m_timestamp = tex.timestamp();
                    render(gl, tex, mirror_mode, true);
                }
            } else if (m_clear) {
                if (!gl.makeCurrent(m_surface, m_surface))
                    return;
                GLES20.glViewport(0, 0, m_width, m_height);
                clear_background();
                gl.swapBuffers(m_surface);
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            GL gl = GL.current();
            if (msg.what == MSG_DRAW) {
                // Recreates the window surface after a failed makeCurrent or a reset. If that
                // fails, the method returns without scheduling another draw, and the loop waits
                // for the next setup.
                if (!m_drawable) {
                    if (m_surface != EGL14.EGL_NO_SURFACE)
                        gl.destroySurface(m_surface);
                    m_surface = gl.createWindowSurface(m_window);
                    if (m_surface == EGL14.EGL_NO_SURFACE)
                        return true;
                    m_drawable = true;
                }
                long timestamp = LiveSdk.clock_ms();
                render(gl);
                // The delay subtracts the time spent rendering. At 25 fps the interval is 40 ms,
                // so a 15 ms render waits 25 ms. A render longer than 40 ms waits 1 ms, and a
                // clock step backwards is capped at 40 ms.
                long interval_ms = 1000 / Math.max(1, preview_fps);
                long next_timestamp = timestamp + interval_ms - LiveSdk.clock_ms();
                if (next_timestamp > interval_ms)
                    next_timestamp = interval_ms;
                else if (next_timestamp < 1)
                    next_timestamp = 1;
                try {
                    m_handler.sendEmptyMessageDelayed(MSG_DRAW, next_timestamp);
                } catch (Exception e) {
                    Log.e("debug", e.getLocalizedMessage());
                }
                return true;
            } else if (msg.what == MSG_SETUP) {
                m_width = msg.arg1;
                m_height = msg.arg2;
                m_timestamp = -1;
                Surface sur = null;
                if(msg.obj instanceof Surface)
                    sur = (Surface) msg.obj;

                // The same window keeps its EGL surface; a new window, or null, destroys the old
                // one first.
                if (m_window != sur) {
                    m_window = sur;
                    if (m_surface != EGL14.EGL_NO_SURFACE) {
                        gl.destroySurface(m_surface);
                        m_surface = EGL14.EGL_NO_SURFACE;
                    }
                }
                if (m_surface == EGL14.EGL_NO_SURFACE && sur != null)
                    m_surface = gl.createWindowSurface(sur);
                // Pending draws are removed so that only one draw chain runs after this setup.
                m_handler.removeMessages(MSG_DRAW);
                if (m_surface == EGL14.EGL_NO_SURFACE) {
                    m_drawable = false;
                    return true;
                }
                // A size of 0x0 means the view size is unknown, so the EGL surface is queried for
                // it instead.
                if (m_width == 0 && m_height == 0) {
                    m_width = gl.getSurfaceWidth(m_surface);
                    m_height = gl.getSurfaceHeight(m_surface);
                }
                // Drawing starts only for surfaces larger than 2x2; m_clear makes the first tick
                // paint the background.
                m_drawable = (m_width > 2 && m_height > 2);
                if (m_drawable) {
                    m_clear = true;
                    m_handler.sendEmptyMessage(MSG_DRAW);
                }
            } else if (msg.what == MSG_RESET) {
                m_drawable = false;
                if (m_surface != EGL14.EGL_NO_SURFACE) {
                    gl.destroySurface(m_surface);
                    m_surface = EGL14.EGL_NO_SURFACE;
                }
            }
            return true;
        }

        /**
         * Renders the texture at its own size into an offscreen framebuffer and reads it as RGBA
         * bytes. buffer must hold width * height * 4 bytes.
         */
        void snapshot(GL gl, GL_Texture tex, ByteBuffer buffer) { //only call by render thread
            GL_Bitmap fbo = new GL_Bitmap(tex.width(), tex.height());
            gl.bindFramebuffer(fbo);
            tex.render(gl, null, null);
            GLES20.glReadPixels(0, 0, fbo.width(), fbo.height(), GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, buffer);
            gl.unbindFramebuffer();
            fbo.release();
        }

        /**
         * Blocks the calling thread until the GL thread has read the pixels. Returns null if setup
         * never created a handler, no frame has arrived yet or the GL looper has stopped. Calling
         * this on the GL looper thread itself would wait forever, because the posted Snapshot
         * could never run.
         */
        Bitmap snapshot() {
            if (m_handler == null) return null;
            GL_Texture tex = m_tex;
            if (tex == null) return null;
            // 4 bytes per pixel, so a 1280x720 frame needs 3,686,400 bytes.
            ByteBuffer buffer = ByteBuffer.allocateDirect(tex.width() * tex.height() * 4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            Snapshot run = new Snapshot(buffer, tex, Preview.this);
            // The lock is taken before posting, so the notify in Snapshot.run cannot happen until
            // this thread is inside wait(). The notify cannot be missed, and a wakeup before the
            // pixels are read waits again.
            synchronized (run) {
                // post returns false when the looper is quitting, and then no wait happens.
                if (!m_handler.post(run)) return null;
                try { while (!run._done) run.wait(); }
                catch (InterruptedException e) {throw  new RuntimeException(e);}
            }
            ((Buffer)buffer).rewind();
            Bitmap bitmap = Bitmap.createBitmap(tex.width(), tex.height(), Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            return bitmap;
        }

        void clear() {
            m_clear = true;
        }
        void refresh() {
            m_timestamp = -1;
        }
    }

    /**
     * _done is read and written only while holding this object's monitor, which pairs it with the
     * wait in Preview.snapshot.
     */
    private static class Snapshot implements Runnable {
        final ByteBuffer _buffer;
        final GL_Texture _tex;
        final Preview _preview;
        boolean _done = false;

        Snapshot(ByteBuffer buffer, GL_Texture tex, Preview preview) {
            _buffer = buffer;
            _tex = tex;
            _preview = preview;
        }
        @Override
        public void run() {
            _preview.snapshot(GL.current(), _tex, _buffer);
            synchronized (Snapshot.this) {
                _done = true;
                Snapshot.this.notify();
            }
        }
    }

    /**
     * A fixed table of 30 slots. add ignores a player already present and silently drops one when
     * the table is full; remove clears the first matching slot. pause_all and resume_all only set
     * each preview's is_paused flag.
     */
    static class Manager {
        final int MAX_OBJECTS = 30;
        final Player[] array = new Player[MAX_OBJECTS];

        void reset() {
            for (int i = 0; i < MAX_OBJECTS; ++i)
                array[i] = null;
        }

        void pause_all() {
            synchronized (this) {
                for (int i = 0; i < MAX_OBJECTS; ++i) {
                    Player player = array[i];
                    if (player != null) {
                        player.preview.is_paused = true;
                    }
                }
            }
        }

        void resume_all() {
            synchronized (this) {
                for (int i = 0; i < MAX_OBJECTS; ++i) {
                    Player player = array[i];
                    if (player != null) {
                        player.preview.is_paused = false;
                    }
                }
            }
        }

        void add(Player player) {
            synchronized (this) {
                for (int i = 0; i < MAX_OBJECTS; ++i) {
                    if (array[i] == player) return;
                }
                for (int i = 0; i < MAX_OBJECTS; ++i) {
                    if (array[i] == null) {
                        array[i] = player;
                        return;
                    }
                }
            }
        }

        void remove(Player player) {
            synchronized (this) {
                for (int i = 0; i < MAX_OBJECTS; ++i) {
                    if (array[i] == player) {
                        array[i] = null;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shared by every Player in the process.
     */
    static final Manager s_manager = new Manager();
    private Listener m_listener;
    final private STAT m_stat = new STAT();
    public STAT getStat() {
        return m_stat;
    }
    /**
     * These values go to setState, which passes them on to a file source.
     */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_PLAYING = 2;
    public String getURL() { return m_url; }

    private String m_url;
    private int m_state = STATE_STOPPED;
    private LiveSdk.COM m_source;
    private GL_Texture m_tex;
    private GL_Texture m_clipped_tex;
    final private Preview preview = new Preview();
    final FPS m_fps = new FPS();
}
