/*
 * Wraps the native livesdk library behind one process-wide singleton that builds and tears down
 * the shared looper, sound, connectivity and USB helpers and forwards network changes into native
 * code. Callers run init with a context and device variant before using the helpers, and uninit
 * afterwards; init creates the looper and sound only when they are absent, so a repeated init
 * keeps them. Objects implementing COM join a list through add, and uninit releases them before
 * the helpers and before native_uninit. F8 and F9 variants also pass network events and shutdown
 * to the GB28181 server, and push_pcm sends converted audio there.
 */
package com.fenrelor;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.Surface;

import com.server.GB28181;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class LiveSdk {
    /**
     * Device variant given to init; its ordinal is the value native_init receives, so reordering
     * the constants changes what native code sees. It also gates USB loading (DP),
     * constant-bitrate encoding (F8), the virtual camera (V8) and GB28181 routing (F8, F9).
     */
    public enum VER {
        PHONE,
        F8,
        DP,
        V8,
        F9
    }

    /**
     * Mode values held by WriterDesc for audio and video, where both default to KEY_AV_HD.
     */
    public enum KEY {
        KEY_NONE,
        KEY_AV_LD,
        KEY_AV_HD,
        KEY_CH_0,
        KEY_CH_1,
        KEY_CH_2,
        KEY_CH_3,
        KEY_CH_4,
        KEY_CH_5,
        KEY_CH_6,
        KEY_CH_7,
        KEY_CH_8,
        KEY_CH_9
    }

    static {
        // Runs when the class is first initialized, before instance is built, so every native
        // method declared below can be linked on first call.
        System.loadLibrary("livesdk");
    }

    /**
     * The only instance, since the constructor is private; all non-static state below belongs to
     * it.
     */
    public static final LiveSdk instance = new LiveSdk();

    public int subVer = 1;

    public static final int MAJOR_TYPE_AUDIO = 0x1000;
    public static final int MAJOR_TYPE_VIDEO = 0x2000;
    public static final int SUB_TYPE_NULL = 0x0000;
    public static final int SUB_TYPE_AAC = 0x1001;
    public static final int SUB_TYPE_H264 = 0x2001;
    public static final int SUB_TYPE_H265 = 0x2002;
    public static final int SUB_TYPE_MJPEG = 0x2003;
    public static final int SUB_TYPE_YUY2 = 0x2004; //not valid for encode

    private Context m_ctx;

    /**
     * COM objects to release at uninit, guarded by synchronizing on the list itself; add skips
     * duplicates.
     */
    private final LinkedList<COM> m_objects = new LinkedList<>();

    // mandatory
    private VER m_ver;

    // maintained
    private GL_Looper m_looper;

    // maintained
    private Sound m_sound;

    // maintained
    private Connectivity m_connectivity;

    // maintained
    private USB_Manager m_usb;

    private LiveSdk() {
    }

    public void set_uvc_bandwidth(int index) {
        native_uvc_set_bandwidth(index);
    }

    /**
     * Only the DP variant gets a USB manager; once one exists, later calls keep it and ignore the
     * new device list but still return true. Needs init first, since the manager takes the stored
     * context.
     */
    public boolean load_usb(List<DEVICE_INFO> devices) {
        if (VER.DP == m_ver) {
            if(m_usb == null) {
                m_usb = new USB_Manager(m_ctx, devices);
            }
            return true;
        }

        return false;
    }

    /**
     * Clearing the field makes a second call do nothing, and a later load_usb builds a new
     * manager.
     */
    public void unload_usb() {
        if(m_usb != null) {
            m_usb.release();
            m_usb = null;
        }
    }

    /**
     * Reports false when no manager is loaded, without asking native code.
     */
    public boolean get_usb_avail() {
        return m_usb != null && m_usb.get_avail();
    }

    public static String get_ip_str(long ip) {
        return String.format("%d.%d.%d.%d",
            (int)(ip & 0xFF),
            (int)((ip >> 8) & 0xFF),
            (int)((ip >> 16) & 0xFF),
            (int)((ip >> 24) & 0xFF));
    }

    /**
     * Loaded only on demand, unlike livesdk, which the static block loads for every use of the
     * class.
     */
    public static void load_rtc() {
        System.loadLibrary("RtsSDK");
    }

    public void init(Context ctx, VER ver) {
        // Native state is set up first, with the variant ordinal, before any Java helper is
        // created.
        native_init(ver.ordinal());

        Player.s_manager.reset();

        m_ctx = ctx;
        m_ver = ver;

        if(m_looper == null) {
            m_looper = new GL_Looper();
        }

        if(m_sound == null) {
            m_sound = new Sound(ctx);
            m_sound.startPlay();
            m_sound.startRecord();
        }

        // Hands the app's AssetManager to native code on every init, after native_init.
        native_set_asset(ctx.getAssets());

        // A new Connectivity is created on every call, unlike looper and sound; one left by an
        // earlier init without uninit is released first.
        if(m_connectivity != null) {
            m_connectivity.release();
        }
        // Connectivity needs the context passed in, so m_ctx is stored before this point.
        m_connectivity = new Connectivity(ctx);

        if(m_ver == VER.F8) {
            // The mode is a static field on VideoEncoder, and nothing here sets it back when init
            // runs again with another variant.
            VideoEncoder.BITRATE_MODE = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        }
    }

    /**
     * Reads m_ver, so before the first init it is null and this returns false.
     */
    private boolean uses_gb28181() {
        return m_ver == VER.F8 || m_ver == VER.F9;
    }

    void on_network_avail(int type, int id, String addr) {
        // Native code hears of the network first; GB28181 takes id before type, the reverse of the
        // native call.
        native_network_avail(type, id, addr);

        if(uses_gb28181()) {
            GB28181.instance.n_net_avail(id, type, addr);
        }
    }

    void on_network_lost(int id) {
        // Same order as on_network_avail: native first, then GB28181 for F8 and F9.
        native_network_lost(id);

        if(uses_gb28181()) {
            GB28181.instance.n_net_lost(id);
        }
    }

    /**
     * Takes one object at a time under the lock and calls release outside it, so release never
     * runs while the list lock is held and other threads can still add or remove. The emptiness
     * check is repeated each pass, so objects added while draining are released too.
     */
    private void clear_objects() {
        for(;;) {
            COM com;

            synchronized (m_objects) {
                if(m_objects.isEmpty())
                    break;
                com = m_objects.removeFirst();
            }

            com.release();
        }
    }

    /**
     * Tears down in a fixed order: USB, registered COM objects, sound, looper, connectivity, then
     * GB28181 for F8 and F9, and native_uninit only after every Java helper is gone. m_ver is left
     * set, so get_ver and uses_gb28181 keep reporting the last variant.
     */
    public void uninit() {
        if(m_usb != null) {
            m_usb.release();
            m_usb = null;
        }

        clear_objects();

        if(m_sound != null) {
            m_sound.release();
            m_sound = null;
        }

        if(m_looper != null) {
            m_looper.release();
            m_looper = null;
        }

        if(m_connectivity != null) {
            m_connectivity.release();
            m_connectivity = null;
        }

        if(uses_gb28181()) {
            GB28181.instance.end();
        }

        native_uninit();

        // Cleared last, so load_usb after uninit hands a null context to a new USB manager.
        m_ctx = null;
    }

    /**
     * System.nanoTime is monotonic and meaningful only as a difference between two readings.
     */
    public static long clock_ns() {
        return System.nanoTime();
    }
    public static long clock_ms() {
        // uptimeMillis stops while the device is in deep sleep, so it runs behind wall-clock time.
        return SystemClock.uptimeMillis();
    }

    /**
     * Lenient parse: null or empty gives 0, each '+' is skipped and each '-' flips the sign
     * wherever it appears, and the first other non-digit ends the parse. "12a3" gives 12, "--5"
     * gives 5, "1-2" gives -12. No overflow check, so long digit strings wrap in int.
     */
    public static int parseInt(String from) {
        if(null == from)
            return 0;

        int value = 0;
        int sign = 1;
        for(int i = 0, e = from.length(); i < e; ++i) {
            int c = from.charAt(i);
            switch (c) {
                case '+':
                    break;
                case '-':
                    sign = -sign;
                    break;
                default:
                    if(c < '0' || c > '9') {
                        return sign * value;
                    }

                    value = value * 10 + (c - '0');
                    break;
            }
        }

        return sign * value;
    }

    static String getFileExt(String path) {
        // Cuts off the directory part first so a dot in a folder name is not taken as the
        // extension: "a.b/c" gives "". A slash at index 0 is kept, which does not affect the dot
        // search.
        int p = path.lastIndexOf('/');
        if(p > 0) {
            path = path.substring(p);
        }

        p = path.lastIndexOf('.');
        if(p < 0) {
            return "";
        }

        // The result includes the dot: "clip.tar.gz" gives ".gz".
        return path.substring(p);
    }

    void add(COM com) {
        synchronized (m_objects) {
            // Duplicates are found with equals, so an object can appear at most once and
            // clear_objects releases it once.
            if(m_objects.contains(com)) {
                return;
            }

            m_objects.add(com);
        }
    }

    void remove(COM com) {
        synchronized (m_objects) {
            // Removes only the first match; an object not in the list leaves it unchanged.
            m_objects.removeFirstOccurrence(com);
        }
    }

    public static String get_log() {
        return native_get_log();
    }

    // converts the PCM samples to PCMA and hands them to the GB28181 server
    public static void push_pcm(ByteBuffer pcm, long samples, int samplerate, int channels, int level) {
        // The conversion returns a native handle, which this method releases right after push
        // returns, so the reference is owned here.
        long pcma = native_pcm_to_pcma(pcm, samples, samplerate, channels, level);
        GB28181.instance.push(pcma);
        native_release(pcma);
    }

    Context get_context() {
        return m_ctx;
    }

    public VER get_ver() { return m_ver; }

    public GL_Looper get_looper() {
        return m_looper;
    }

    public Sound get_sound() { return m_sound; }

    USB_Manager get_usb_manager() { return m_usb; }

    /**
     * Contract for objects registered with add; uninit calls release on each one still listed.
     */
    interface COM {
        void release();
    };

    /**
     * Native handles cross as long values; the shown callers give them back with native_release
     * when finished.
     */
    public static native boolean native_camera_avail(int id);
    static native void native_pcm_gain(ByteBuffer pcm, int bytes, int gain);
    static native String native_get_log();
    static native void native_clear_buffer(ByteBuffer buffer, int len);
    static native void native_camera_write(int gl, int wh, long ts, int rotate, boolean mirror);
    private static native void native_init(int ver);
    private static native void native_uninit();
    static native long native_pcm_to_pcma(ByteBuffer pcm, long samples, int samplerate, int channels, int level);
    static native long native_aec_create(int max_near, int max_far);
    static native void native_aec_near(long aec, ByteBuffer pcm);
    static native void native_aec_far(long aec, ByteBuffer pcm);
    static native void native_aec_enable(long aec, boolean enable);
    static native long native_usb_device(int fd, String mode);
    static native long native_usb_audio(long h);
    static native int native_usb_audio_read(long h, ByteBuffer pcm, int buffer);
    static native void native_usb_render(long h, long y);
    static native long native_usb_read(long h, int buffer);
    static native int native_usb_resolution(long h);
    static native long native_usb_camera(long h, int res, Surface surface);
    static native boolean native_usb_connected(long h);
    static native long native_mixer_create();
    static native void native_mixer_write(long h, ByteBuffer pcm, int level);
    static native void native_mixer_read(long h, ByteBuffer pcm);
    static native void native_play_set_mixing(long h, boolean enable);
    static native boolean native_mixer_wait(long h, int timeout);
    static native long native_play_create(Surface surface);
    static native boolean native_play_load(long h, String file);
    static native void native_v8_mic_write(long h, ByteBuffer pcm);
    static native void native_play_set_gain(long h, int gain);
    static native void native_playback_load(ByteBuffer body, ByteBuffer head);
    static native long native_playback_create(int mode);
    static native int native_video_resolution(long h);
    static native boolean native_play_get_stat(long h, int[] value);
    static native void native_network_avail(int type, int id, String addr);
    static native void native_network_lost(int id);
    static native int native_play_get_resolution(long h);
    static native int native_audio_play_get_volume(long h);
    public static native int native_addRef(long h);
    public static native int native_release(long pObj);
    static native boolean native_audio_play_load(long h, String file);
    static native long native_audio_play();
    static native void native_playback_write(long h, long ts);
    static native void native_playback_write(long h, ByteBuffer body, int len, long ts, int flags);
    static native void native_v8_mic_read(long h, ByteBuffer app, ByteBuffer param);
    static native void native_set_asset(AssetManager am);
    static native boolean native_sound_play(AssetManager am, String cmd, int opt);
    static native boolean native_audio_play_resume(long h);
    static native boolean native_audio_play_pause(long h);
    static native void native_v8_mic_set_vol(long h, int index, int vol);
    static native void native_v8_mic_set_app(long h, String app);
    static native void native_v8_mic_set_mask(long h, int mask);
    static native void native_play_set_low_delay(long h, boolean enable);
    static native long native_v8_mic_open();
    static native void native_video_set_vol(long h, int vol);
    static native void native_video_set_state(long h, int state);
    static native boolean native_video_setup(long h, Surface surface, boolean hw);
    static native long native_frame_make(long h, int fmt, ByteBuffer io, int bytes, long ts, int flags);
    static native int native_chroma_key(int color, int range, int blur);
    static native long native_frame_builder();
    static native long native_writer_create(String url, String key, String type, int ms);
    static native int native_sound_level(ByteBuffer pcm, int rate);
    static native long native_resampler(int in, int out, int channels, int bps);
    static native int native_fos_write(long h, ByteBuffer body, int len);
    static native long native_fos_create(String path);
    static native void native_uvc_set_bandwidth(int index);
    static native boolean native_uvc_set_param(long h, int id, int value);
    static native int native_uvc_get_param(long h,int id, int query);
    static native int native_frame_format(long h);
    static native long native_camera_configure(int rear);
    static native boolean native_camera_configure_set(long h, int id, int value);
    static native int native_camera_configure_get(long h, int id, int query);
    static native int native_resample(long h, ByteBuffer in, int limit, ByteBuffer out);
    static native void native_sound_set_silent(int id, boolean silent);
    static native int native_sound_progress(int id);
    static native int native_playback_buffered(long h);
    static native long native_audio_play_position(long h);
    static native long native_video_load(String file);
    static native long native_audio_play_length(long h);
    static native long native_playback_timestamp(long pObj);
    static native long native_video_position(long h);
    static native void native_video_seek(long h, long ms);
    static native boolean native_audio_play_seek(long h, long ms);
    static native int native_frame_read(long h, ByteBuffer pixels);
    static native int native_frame_resolution(long h);
    static native boolean native_audio_play_set_volume(long h, int vol);
    static native long native_video_duration(long h);
    static native int native_play_get_volume(long h);
    static native void native_playback_set_vol(long h, int vol);
    static native long native_frame_timestamp(long h);
    static native void native_playback_reset(long h);
    static native boolean native_writer_get_stat(long h, int[] value);
    static native void native_writer_input(long h, long m);
    static native void native_set_sender_option(int opt);
    static native long native_rtmp_create(Surface surface);
    static native void native_rtmp_set_vol(long h, int vol);
    static native void native_rtmp_set_mixing(long h, boolean enable);
    static native boolean native_rtmp_load(long h, String url);
    static native int native_rtmp_resolution(long h);
    static native boolean native_rtmp_stat(long h, long clock_ms, int[] value);
    static native void native_v8_cam_preview(Surface surface, int width, int height);
    static native int native_v8_cam_mask();
    static native int native_f8_cam_mask();

    public void set_sender_option(int option) { native_set_sender_option(option); }

    public void write_virtual_camera(GL gl, long ts, int rotate, boolean mirror) {
        // Only the V8 variant writes frames; for other variants the call does nothing.
        if(m_ver == VER.V8) {
            GL_Texture texture = gl.getFramebufferTex();
            // Packs width into the upper 16 bits and height into the lower: 1280x720 becomes (1280
            // << 16) | 720 = 83886800. A height above 65535 would spill into the width bits.
            int wh = (texture.width() << 16) | texture.height();
            native_camera_write(texture.handle(), wh, ts, rotate, mirror);
        }
    }

    //================ dependents for java ==================
    public static class AudioDesc {
        public int sampleRate;
        public int channels;
        public int bps;
        public int fmt;

        /**
         * Zero rate, channels and bps make a fresh descriptor fail is_valid until they are set;
         * only fmt starts usable.
         */
        public AudioDesc() {
            sampleRate = 0;
            channels = 0;
            bps = 0;
            fmt = SUB_TYPE_AAC;
        }

        @Override
        public String toString() {
            return String.format("bps=%d,channels=%d,sampleRate=%d,fmt=%d", bps, channels, sampleRate, fmt);
        }

        /**
         * Builds a new instance and copies the four fields rather than calling super.clone.
         */
        public AudioDesc clone() {
            AudioDesc copy = new AudioDesc();
            copy.sampleRate = this.sampleRate;
            copy.channels = this.channels;
            copy.bps = this.bps;
            copy.fmt = this.fmt;

            return copy;
        }

        /**
         * Accepts 8000 to 96000 Hz, mono or stereo, bps of at least 500 and AAC only: 44100 Hz, 2
         * channels, 64000 passes, while 3 channels fails.
         */
        public boolean is_valid() {
            return this.sampleRate >= 8000 && this.sampleRate <= 96000
                && (this.channels == 1 || this.channels == 2)
                && this.bps >= 500
                && this.fmt == SUB_TYPE_AAC;
        }
    }

    public static class VideoDesc {
        public int width;
        public int height;
        public int fmt;
        public int bps;
        public int fps;

        /**
         * Defaults to H264 at 30 fps, but zero size and bps fail is_valid until set.
         */
        public VideoDesc() {
            this.width = 0;
            this.height = 0;
            this.fmt = SUB_TYPE_H264;
            this.bps = 0;
            this.fps = 30;
        }

        @Override
        public String toString() {
            return String.format("width=%d,height=%d,bps=%d,fmt=%d,fps=%d",
                    this.width, this.height, this.bps, this.fmt, this.fps);
        }

        public VideoDesc clone() {
            VideoDesc copy = new VideoDesc();
            copy.width = this.width;
            copy.height = this.height;
            copy.fmt = this.fmt;
            copy.bps = this.bps;
            copy.fps = this.fps;

            return copy;
        }

        /**
         * Overwrites this instance in place, where clone returns a new one.
         */
        public void copy(VideoDesc another) {
            this.width = another.width;
            this.height = another.height;
            this.fmt = another.fmt;
            this.bps = another.bps;
            this.fps = another.fps;
        }

        /**
         * Each side must lie in 80 to 16000, bps must be at least 1000 and fps at least 2, and
         * only H264 or H265 pass, so MJPEG and YUY2 descriptors always fail.
         */
        public boolean is_valid() {
            return this.width >= 80 && this.width <= 16000
                && this.height >= 80 && this.height <= 16000
                && this.bps >= 1000
                && this.fps > 1
                        && (SUB_TYPE_H264 == this.fmt || SUB_TYPE_H265 == this.fmt);
        }
    }

    public static int majorType(int fmt) {
        // Keeps the top four bits of the low 16: SUB_TYPE_H264 0x2001 gives 0x2000,
        // MAJOR_TYPE_VIDEO, and SUB_TYPE_AAC 0x1001 gives MAJOR_TYPE_AUDIO.
        return fmt & 0xF000;
    }

    /**
     * Returns null for SUB_TYPE_NULL, MJPEG, YUY2 and any unknown code, so callers must check
     * before building a MediaFormat.
     */
    public static String mimeType(int fmt) {
        if(SUB_TYPE_H264 == fmt) {
            return MediaFormat.MIMETYPE_VIDEO_AVC;
        }

        if(SUB_TYPE_H265 == fmt) {
            return MediaFormat.MIMETYPE_VIDEO_HEVC;
        }

        if(SUB_TYPE_AAC == fmt) {
            return MediaFormat.MIMETYPE_AUDIO_AAC;
        }

        return null;
    }

    public static class DEVICE_INFO {
        public final String name;
        public final int pid;
        public final int vid;

        /**
         * Takes vid before pid, the reverse of the field order, so call sites must pass arguments
         * in the constructor's order.
         */
        public DEVICE_INFO(String name, int vid, int pid) {
            this.name = name;
            this.pid = pid;
            this.vid = vid;
        }
    }

    public interface UVC_Config {
        int get_vid();
        int get_pid();
        boolean is_avail(int param);
        int query_def(int param);
        int query_min(int param);
        int query_max(int param);
        int query_cur(int param);
        boolean update(int param, int value);
    }

    public static final int UVC_PU_BRIGHTNESS_CONTROL   = 2;
    public static final int UVC_PU_CONTRAST_CONTROL     = 3;
    public static final int UVC_PU_GAIN_CONTROL         = 4;
    public static final int UVC_PU_HUE_CONTROL          = 6;
    public static final int UVC_PU_SATURATION_CONTROL   = 7;
    public static final int UVC_PU_SHARPNESS_CONTROL    = 8;
    public static final int UVC_PU_GAMMA_CONTROL        = 9;
    public static final int UVC_PU_WHITE_BALANCE_TEMPERATURE_CONTROL = 10;
    public static final int UVC_PU_AUTO_WHITE_BALANCE   = 11;
    public static final int UVC_PU_AUTO_EXPOSURE        = 12;
    public static class WriterDesc {
        public KEY audioMode;
        public KEY videoMode;

        /**
         * Both modes start at KEY_AV_HD with no delay; url stays null until the caller sets it.
         */
        public WriterDesc() {
            audioMode = KEY.KEY_AV_HD;
            videoMode = KEY.KEY_AV_HD;
            delaySec = 0;
        }

        public String url;
        public int delaySec;
    }
}
