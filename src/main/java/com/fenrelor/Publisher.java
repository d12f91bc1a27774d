/*
 * Encodes camera textures and PCM audio in two quality tiers and fans each encoded frame out to up
 * to ten native writer channels, an optional MP4 recording and, for the HD tier on some SDK
 * versions, a GB28181 push. Data flows from input() into an AV tier's encoders, whose onOutput
 * callbacks wrap the bytes with native_frame_make, write the frame to every subscribed CH, then
 * release it. Channel lists are guarded by their own monitors, the MP4 handle by m_mp4_lock, and
 * channel setup, stats and teardown by the Publisher monitor. Tiers must be configured through
 * setup() before startEncoder(), since an encoder starts only when its descriptors are valid.
 */
package com.fenrelor;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;

import com.server.GB28181;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public class Publisher implements LiveSdk.COM {
    /**
     * Filled by get_stat from the native stat array in the order fps, Bps, width, height,
     * buffered, delay.
     */
    public static class STAT {
        public int buffered, delay, Bps, width, height, fps;
    }

    /**
     * Only KEY_CH_0 through KEY_CH_9 map to a channel; any other key returns false and leaves s
     * untouched. Holds the lock that setup and release take, so the writer is not released under
     * the native stat call.
     */
    public synchronized boolean get_stat(LiveSdk.KEY k, STAT s) {
        // Relies on KEY_CH_0 through KEY_CH_9 having consecutive ordinals; for example KEY_CH_3
        // gives 3, and keys declared before KEY_CH_0 give a negative index.
        int idx = k.ordinal() - LiveSdk.KEY.KEY_CH_0.ordinal();
        if (idx >= 0 && idx < m_ch.length) {
            // Only the first six slots are copied into s.
            int[] vals = {0, 0, 0, 0, 0, 0, 0, 0};
            if (true == m_ch[idx].get_stat(vals)) {
                s.fps = vals[0];
                s.Bps = vals[1];
                s.width = vals[2];
                s.height = vals[3];
                s.buffered = vals[4];
                s.delay = vals[5];
                return true;
            }
        }
        return false;
    }

    /**
     * Cleared first in release() so that a setup() racing with teardown is refused once release
     * holds the monitor.
     */
    private volatile boolean m_running = false;
    /**
     * Native MP4 writer handle, 0 when not recording; replaced only under m_mp4_lock, while
     * is_recording reads it without the lock.
     */
    private long m_mp4_writer = 0;
    private final Object m_mp4_lock = new Object();
    private final boolean have_gb28181;
    private final AV m_ld, m_hd;
    private final CH[] m_ch = new CH[10];
    /**
     * Receives the raw encoded buffers of the HD tier only.
     */
    private EncoderListener encoder_listener;

    public interface EncoderListener {
        void onEncoded(AudioEncoder codec, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);
        void onEncoded(VideoEncoder codec, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);
    }

    public Publisher() {
        LiveSdk.instance.add(this);
        LiveSdk.VER ver = LiveSdk.instance.get_ver();
        // Must be assigned before the AV instances are built, because the AV constructor reads it
        // to decide push_gb28181.
        have_gb28181 = (ver == LiveSdk.VER.F8 || ver == LiveSdk.VER.F9);
        m_ld = new AV(1, 16 * 1000, 16000 * 2, false); // mono, 16 kHz
        // 34000 * 2 = 68000 bps, below the 128000 cap applied in start_encoder, so it passes
        // unchanged.
        m_hd = new AV(2, 48 * 1000, 34000 * 2, true); // stereo, 48 kHz
        for (int i = 0; i < m_ch.length; ++i)
            m_ch[i] = new CH();
        m_running = true;
    }

    /**
     * The listener is stored before the encoders start so the first output buffer can reach it.
     */
    public void startEncoder(EncoderListener listener) {
        encoder_listener = listener;
        m_hd.start_encoder();
        m_ld.start_encoder();
    }

    /**
     * Builders and channel lists are kept, so startEncoder can be called again afterwards.
     */
    public void endEncoder() {
        m_hd.end_encoder();
        m_ld.end_encoder();
    }
    public void flushEncoder() {
        m_hd.flush();
        m_ld.flush();
    }

    /**
     * Any existing writer is always released first, so a null url simply stops recording and
     * returns true; if creation fails the method returns false with recording left off. The
     * recording writer gets no audio or video config and a zero delay.
     */
    public boolean startRecord(String url) {
        synchronized (m_mp4_lock) {
            if (m_mp4_writer != 0) {
                LiveSdk.native_release(m_mp4_writer);
                m_mp4_writer = 0;
            }
            if (url == null)
                return true;
            long id = LiveSdk.native_writer_create(url, null, null, 0);
            if (id == 0) return false;
            m_mp4_writer = id;
        }
        return true;
    }

    /**
     * Called from encoder output threads; the lock stops startRecord from releasing the handle
     * during a write.
     */
    private void writeMP4(long frame) {
        synchronized (m_mp4_lock) {
            if (m_mp4_writer != 0)
                LiveSdk.native_writer_input(m_mp4_writer, frame);
        }
    }

    /**
     * True when the channel has no writer; keys outside the channel range return false.
     */
    public boolean isEmptyCH(LiveSdk.KEY ch) {
        int k = ch.ordinal();
        if (k >= LiveSdk.KEY.KEY_CH_0.ordinal() && k <= LiveSdk.KEY.KEY_CH_9.ordinal()) {
            CH c = m_ch[k - LiveSdk.KEY.KEY_CH_0.ordinal()];
            return c.isEmpty();
        }
        return false;
    }

    /**
     * Tier keys accept a VideoDesc, an AudioDesc or null; channel keys accept a WriterDesc or
     * null; any other key returns false.
     */
    public boolean setup(LiveSdk.KEY ch, Object obj) {
        synchronized (this) {
            if (false == m_running) return false;

            boolean bRet = false;
            if (ch == LiveSdk.KEY.KEY_AV_HD) {
                bRet = m_hd.setup(obj);
            } else if (ch == LiveSdk.KEY.KEY_AV_LD) {
                bRet = m_ld.setup(obj);
            } else if (ch == LiveSdk.KEY.KEY_CH_0) {
                bRet = m_ch[0].setup(obj);
            } else if (ch == LiveSdk.KEY.KEY_CH_1) {
                bRet = m_ch[1].setup(obj);
            } else if (ch == LiveSdk.KEY.KEY_CH_2) {
                bRet = m_ch[2].setup(obj);
            } else if (ch == LiveSdk.KEY.KEY_CH_3) {
                bRet = m_ch[3].setup(obj);
            } else if (ch == LiveSdk.KEY.KEY_CH_4) {
                bRet = m_ch[4].setup(obj);
            } else if (ch == LiveSdk.KEY.KEY_CH_5) {
                bRet = m_ch[5].setup(obj);
            } else if (ch == LiveSdk.KEY.KEY_CH_6) {
                bRet = m_ch[6].setup(obj);
            } else if (ch == LiveSdk.KEY.KEY_CH_7) {
                bRet = m_ch[7].setup(obj);
            } else if (ch == LiveSdk.KEY.KEY_CH_8) {
                bRet = m_ch[8].setup(obj);
            } else if (ch == LiveSdk.KEY.KEY_CH_9) {
                bRet = m_ch[9].setup(obj);
            }
            return bRet;
        }
    }

    @Override
    public void release() {
        // Setting this before taking the monitor makes any later setup() call return false.
        m_running = false;
        LiveSdk.instance.remove(this);
        m_hd.release();
        m_ld.release();

        synchronized (this) {
            for (int i = 0; i < m_ch.length; ++i) {
                // Detaches each channel from tier lists and frees its native writer.
                m_ch[i].setup(null);
            }
        }

        // Frees the MP4 writer through the same path as stopping a recording.
        startRecord( null);
    }

    /**
     * The same texture goes to both tiers; each decides whether to encode it.
     */
    public void input(GL gl, GL_Texture texture, long pts1k) {
        m_hd.offer(gl, texture, pts1k);
        m_ld.offer(gl, texture, pts1k);
    }

    /**
     * Only ch 1 feeds the mono LD tier; any other value, e.g. 2, feeds the stereo HD tier.
     */
    public void input(int ch, ByteBuffer pcm, long pts1k) {
        if (ch == 1)
            m_ld.offer(pcm, pts1k);
        else
            m_hd.offer(pcm, pts1k);
    }

    /**
     * Returns null for any non-tier key, which CH.setup treats as a failure.
     */
    private AV getAV(LiveSdk.KEY ch) {
        return ch == LiveSdk.KEY.KEY_AV_HD ? m_hd : (ch == LiveSdk.KEY.KEY_AV_LD ? m_ld : null);
    }

    /**
     * One native writer bound to one audio tier and one video tier, which may differ, e.g. LD
     * audio with HD video.
     */
    private class CH {
        private AV m_vid, m_aud;
        private long m_wr = 0;

        /**
         * Every call tears down the previous binding first, so a second setup replaces the writer;
         * null, or a WriterDesc with null url, leaves the channel empty and returns true, and any
         * other object type returns false after teardown.
         */
        boolean setup(Object obj) {
            if (m_aud != null) {
                m_aud.remove_audio_ch(this);
                m_aud = null;
            }
            if (m_vid != null) {
                m_vid.remove_video_ch(this);
                m_vid = null;
            }
            if (m_wr != 0) {
                LiveSdk.native_release(m_wr);
                m_wr = 0;
            }
            if (obj == null)
                return true;
            if (obj instanceof LiveSdk.WriterDesc) {
                LiveSdk.WriterDesc W = (LiveSdk.WriterDesc) obj;
                if (W.url == null) return true;
                AV aud = getAV(W.audioMode), vid = getAV(W.videoMode);
                if (aud == null || vid == null) return false;
                String _audio = aud != null ? aud.get_audio_config().toString() : null;
                String _video = vid != null ? vid.get_video_config().toString() : null;
                // The configs are captured as strings from the tiers' current descriptors at this
                // moment.
                long wr = LiveSdk.native_writer_create(W.url, _audio, _video, W.delaySec);
                if (wr == 0)
                    return false;
                // Fields are set only after the writer exists, and registration comes last so
                // onOutput never sees a channel with a zero handle.
                m_wr = wr;
                m_aud = aud;
                m_vid = vid;
                if (m_aud != null) m_aud.add_audio_ch(this);
                if (m_vid != null) m_vid.add_video_ch(this);
                return true;
            }
            return false;
        }

        /**
         * The frame stays owned by the caller, which releases it after all writers are done.
         */
        void write(long frame) {
            LiveSdk.native_writer_input(m_wr, frame);
        }

        boolean get_stat(int[] s6) {
            return LiveSdk.native_writer_get_stat(m_wr, s6);
        }

        boolean isEmpty() {
            return 0 == m_wr;
        }
    }

    /**
     * One quality tier: its audio and video configs, both encoders, a native frame builder, and
     * the channels that consume its output.
     */
    private class AV implements AudioEncoder.Callback, VideoEncoder.Callback {
        private long m_builder = 0;
        final ArrayList<CH> m_audio_chs, m_video_chs;
        final LiveSdk.AudioDesc m_audio_conf = new LiveSdk.AudioDesc();
        final LiveSdk.VideoDesc m_video_conf = new LiveSdk.VideoDesc();
        final AudioEncoder m_audio_encoder;
        final VEncoder m_video_encoder;
        final boolean hd_mode;
        final boolean push_gb28181;
        /**
         * True while at least one channel takes video from this tier; it gates both offer methods.
         */
        private volatile boolean m_have_jobs = false;

        AV(int nChannel, int nSampleRate, int bps, boolean hd) {
            m_audio_conf.channels = nChannel;
            m_audio_conf.sampleRate = nSampleRate;
            m_audio_conf.bps = bps;
            m_audio_conf.fmt = LiveSdk.SUB_TYPE_AAC;

            m_audio_chs = new ArrayList<>(10);
            m_video_chs = new ArrayList<>(10);

            // Native builder that onOutput uses to turn encoded bytes into frames.
            m_builder = LiveSdk.native_frame_builder();
            hd_mode = hd;
            push_gb28181 = hd_mode && have_gb28181;
            m_audio_encoder = new AudioEncoder(this);
            m_video_encoder = new VEncoder(this);
        }

        void release() {
            m_have_jobs = false;
            m_audio_encoder.reset();
            m_video_encoder.reset();

            // Freed on the GL looper behind the video encoder's queued reset, so output it still
            // drains before that reset never reaches native_frame_make with a freed builder.
            Runnable free = () -> {
                LiveSdk.native_release(m_builder);
                m_builder = 0;
            };
            // post returns false when the handler cannot queue the task, in which case the builder
            // is freed at once on the calling thread.
            if (!m_video_encoder._handler.post(free))
                free.run();

            // Clearing the lists makes any output still arriving reach no channel.
            synchronized (m_video_chs) {
                m_video_chs.clear();
            }
            synchronized (m_audio_chs) {
                m_audio_chs.clear();
            }
        }

        /**
         * Duplicates are ignored so a channel receives each frame once.
         */
        void add_audio_ch(CH ch) {
            synchronized (m_audio_chs) {
                if (m_audio_chs.contains(ch))
                    return;
                m_audio_chs.add(ch);
            }
        }

        void remove_audio_ch(CH ch) {
            synchronized (m_audio_chs) {
                // Does not touch m_have_jobs; audio gating checks this list's emptiness instead.
                m_audio_chs.remove(ch);
            }
        }

        void add_video_ch(CH ch) {
            synchronized (m_video_chs) {
                if (m_video_chs.contains(ch))
                    return;
                m_video_chs.add(ch);
                m_have_jobs = true;
            }
        }

        /**
         * When the last video channel leaves, m_have_jobs drops and the video encoder is flushed.
         */
        void remove_video_ch(CH ch) {
            synchronized (m_video_chs) {
                m_video_chs.remove(ch);
                m_have_jobs = m_video_chs.size() > 0;
                if (!m_have_jobs)
                    m_video_encoder.flush();
            }
        }

        /**
         * Both descriptors must be valid or neither encoder starts.
         */
        void start_encoder() {
            if (m_video_conf.is_valid() && m_audio_conf.is_valid()) {
                m_video_encoder.start(m_video_conf);
                // Audio bitrate is capped at 128000; e.g. the LD tier's 32000 passes unchanged.
                int audio_bps = Math.min(m_audio_conf.bps, 128 * 1000);
                m_audio_encoder.start("audio/mp4a-latm",
                        m_audio_conf.channels,
                        m_audio_conf.sampleRate,
                        audio_bps);
            }
        }

        /**
         * Encoders are reset; the builder and channel lists survive for a later start.
         */
        void end_encoder() {
            m_audio_encoder.reset();
            m_video_encoder.reset();
        }

        void flush() {
            m_video_encoder.flush();
        }

        /**
         * Settings are copied into the tier's config and take effect at the next start_encoder.
         */
        boolean setup(Object obj) {
            if (obj == null) {
                // A zero video bitrate makes VEncoder.setup skip creating a codec on the next
                // start.
                m_video_conf.bps = m_audio_conf.bps = 0;
                return true;
            }

            if (obj instanceof LiveSdk.VideoDesc) {
                LiveSdk.VideoDesc V = (LiveSdk.VideoDesc) obj;
                m_video_conf.copy(V);
                return true;
            } else if (obj instanceof LiveSdk.AudioDesc) {
                LiveSdk.AudioDesc A = (LiveSdk.AudioDesc) obj;
                // Only the bitrate is taken; channels, sample rate and format stay as set in the
                // constructor.
                m_audio_conf.bps = A.bps;
                return true;
            }
            return false;
        }

        boolean is_recording() {
            // Only the HD tier records to MP4.
            return hd_mode && m_mp4_writer != 0;
        }

        /**
         * Video is encoded whenever any consumer exists: a channel, a recording or a GB28181 push.
         * Milliseconds become microseconds, e.g. 40 ms becomes 40000.
         */
        public void offer(GL gl, GL_Texture texture, long pts_ms) {
            if (m_have_jobs || is_recording() || push_gb28181) {
                m_video_encoder.offer(gl, texture, pts_ms * 1000);
            }
        }

        public void offer(ByteBuffer buf, long pts_ms) {
            // Audio skips the GB28181 case, since only video frames are pushed there; a channel that
            // takes only its audio from this AV needs it encoded too.
            if (m_have_jobs || !m_audio_chs.isEmpty() || is_recording()) {
                m_audio_encoder.offer(buf, pts_ms * 1000);
            }
        }

        /**
         * The listener sees the raw buffer before it is wrapped; the timestamp goes back to
         * milliseconds for the native frame, and the list lock makes add or remove wait until
         * fan-out ends.
         */
        @Override
        public void onOutput(AudioEncoder codec, ByteBuffer buf, MediaCodec.BufferInfo info) {
            if (hd_mode && encoder_listener != null)
                encoder_listener.onEncoded(codec, buf, info);
            long frame = LiveSdk.native_frame_make(m_builder, m_audio_conf.fmt,
                    buf, info.size, info.presentationTimeUs / 1000, info.flags);
            if (0 != frame) {
                synchronized (m_audio_chs) {
                    Iterator<CH> iter = m_audio_chs.iterator();
                    while (iter.hasNext()) {
                        CH ch = iter.next();
                        ch.write(frame);
                    }
                }
                if (hd_mode)
                    writeMP4(frame);
                // Released only after every consumer has been called.
                LiveSdk.native_release(frame);
            }
        }

        @Override
        public void onOutput(VideoEncoder codec, ByteBuffer buf, MediaCodec.BufferInfo info) {
            if (hd_mode && encoder_listener != null)
                encoder_listener.onEncoded(codec, buf, info);
            long frame = LiveSdk.native_frame_make(m_builder, m_video_conf.fmt,
                    buf, info.size, info.presentationTimeUs / 1000, info.flags);
            if (0 != frame) {
                synchronized (m_video_chs) {
                    Iterator<CH> iter = m_video_chs.iterator();
                    while (iter.hasNext()) {
                        CH ch = iter.next();
                        ch.write(frame);
                    }
                }
                // Only video frames from the HD tier are pushed, and only on SDK versions F8 and
                // F9.
                if (push_gb28181)
                    GB28181.instance.push(frame);
                if (hd_mode)
                    writeMP4(frame);
                LiveSdk.native_release(frame);
            }
        }

        /**
         * Returns the live config object, so CH.setup's toString reflects the current settings.
         */
        LiveSdk.AudioDesc get_audio_config() {
            return m_audio_conf;
        }

        LiveSdk.VideoDesc get_video_config() {
            return m_video_conf;
        }
    }

    /**
     * Wraps VideoEncoder so codecs are created and released on the GL looper thread; calls from
     * other threads are queued as MSG_SETUP messages.
     */
    private class VEncoder implements Handler.Callback {
        final int MSG_SETUP = 1;
        private final Handler _handler;
        private final VideoEncoder.Callback _callback;
        /**
         * Replaced on the looper thread and read by offer and flush on other threads.
         */
        private volatile VideoEncoder _codec;

        VEncoder(VideoEncoder.Callback callback) {
            _callback = callback;
            _handler = new Handler(
                    LiveSdk.instance.get_looper().get(),
                    this);
        }

        void reset() {
            start(null);
        }

        MediaFormat getOutputFormat() {
            return _codec == null ? null : _codec.getOutputFormat();
        }

        /**
         * The descriptor is cloned so later caller changes cannot alter a queued request. Without
         * a GL looper the codec is torn down in place, returning true only for a reset; off the
         * looper thread the request is queued and true returns before the encoder exists.
         */
        boolean start(LiveSdk.VideoDesc desc) {
            if (desc != null)
                desc = desc.clone();

            GL_Looper gl = LiveSdk.instance.get_looper();
            if (gl == null || gl.get() == null) {
                setup(null);
                return desc == null;
            }

            if (gl.get().isCurrentThread())
                setup(desc);
            else {
                Message message = _handler.obtainMessage(MSG_SETUP, desc);
                _handler.sendMessage(message);
            }
            return true;
        }

        /**
         * The old codec is always released first; null, a non-positive bitrate or size, or a
         * constructor exception leaves _codec null.
         */
        void setup(Object obj) {
            if (_codec != null) {
                _codec.release();
                _codec = null;
            }
            if (obj == null) return;
            LiveSdk.VideoDesc desc = (LiveSdk.VideoDesc) obj;
            if (desc.bps <= 0 || desc.width <= 0 || desc.height <= 0)
                return;
            String codec = LiveSdk.mimeType(desc.fmt);
            VideoEncoder encoder = null;
            try {
                encoder = new VideoEncoder(desc.width, desc.height, desc.bps, desc.fps, codec, _callback);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            _codec = encoder;
        }

        /**
         * Frames are dropped while no codec exists.
         */
        void offer(GL gl, GL_Texture texture, long pts_us) {
            if (_codec != null)
                _codec.offer(gl, texture, pts_us);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SETUP)
                setup(msg.obj);
            return true;
        }

        /**
         * Does nothing while no codec exists.
         */
        void flush() {
            if (_codec != null) _codec.flush();
        }
    }
}
