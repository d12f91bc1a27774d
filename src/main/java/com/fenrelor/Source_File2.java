/*
 * Plays a local video file or packaged app asset by decoding it with MediaExtractor and MediaCodec
 * on a background thread. Video is rendered into a SurfaceTexture-backed surface and audio goes to
 * native playback. The constructor reads the track formats and then creates the surface on the SDK
 * looper thread. Only once that surface exists does it start the inner Renderer, because the video
 * decoder is configured to output into it. The renderer loop feeds samples, drains audio and
 * video, paces frames against the audio clock and sleeps between passes; seek, state and position
 * cross threads through volatile fields.
 */
package com.fenrelor;

import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;

class Source_File2 implements LiveSdk.COM, Handler.Callback, SurfaceTexture.OnFrameAvailableListener {

    static boolean file_exists(String filepath) {
        return new File(filepath).isFile();
    }

    private Surface _surface;
    private final Player _parent;
    private final boolean _looping;
    private GL_SurfaceTex _surfaceTex;
    private Handler _handler;
    private long _duration = 0;
    private long _state = 0;
    /**
     * Playback position in ms. The renderer thread writes it and callers read it, so it is
     * volatile so that readers see updates.
     */
    private volatile long _position = 0;
    /**
     * Pending seek target in ms, where -1 means none. seek() sets it from any thread and the
     * renderer loop consumes it.
     */
    private volatile long _seekTo = -1;

    private Renderer _renderer = new Renderer();

    Source_File2(final Player player, String url, boolean looping) throws Throwable {
        if (!url.startsWith("file://")) throw new Exception("invalid url");

        String filepath = url.substring(7);

        AssetFileDescriptor asset = file_exists(filepath) ? null : LiveSdk.instance.get_context().getAssets().openFd(filepath);

        Looper looper = LiveSdk.instance.get_looper().get();
        _handler = new Handler(looper, this);
        _looping = looping;
        _parent = player;
        _renderer.load(url, asset);
        // The extractor has what it needs of the asset, so its descriptor can be closed.
        if (asset != null) asset.close();

        // The surface must be created on the looper thread. From any other thread, MSG_CREATE is
        // posted and this thread waits up to 1000 ms, with wait() releasing the monitor so
        // handleMessage can take it and notify.
        if (looper.isCurrentThread()) createSurface();
        else synchronized (this) {
            _handler.sendEmptyMessage(MSG_CREATE);
            this.wait(1000);
            // Released under the lock that MSG_CREATE takes, so the late message finds no renderer
            // and starts nothing.
            if (_surface == null) release();
        }

        // A missing surface here covers both a looper that did not answer in time and a creation
        // that was skipped after the object had been released.
        if (_surface == null) throw new Exception("busy");
    }

    @Override
    public void release()
    {
        // The renderer's release stops and joins its thread before the codecs and extractor are
        // freed. Both fields are cleared so that a second call, for example from finalize, does
        // nothing.
        if(_renderer != null) {
            _renderer.release();
            _renderer = null;
        }

        if(_handler != null) {
            try {
                // The surface and texture are freed on the looper thread through MSG_DESTROY, not
                // on the calling thread.
                _handler.sendEmptyMessage(MSG_DESTROY);
            } catch (Exception ex) { ex.printStackTrace(); }
            _handler = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }
    final int MSG_CREATE = 1;
    final int MSG_DESTROY = 2;

    /**
     * Must run on the looper thread. The renderer starts last because start() configures the video
     * decoder with _surface.
     */
    private void createSurface() {
        _surfaceTex = new GL_SurfaceTex();
        _surface = new Surface(_surfaceTex.surface());
        _surfaceTex.surface().setOnFrameAvailableListener(this);
        _renderer.start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_CREATE) {
            synchronized (this) {
                // Skips creation when the constructor has already given up and released, then
                // wakes the waiting constructor either way.
                if (_renderer != null) createSurface();
                this.notify();
            }
        } else if (msg.what == MSG_DESTROY) {
            if (_surface != null) {
                _surface.release();
                _surface = null;
            }
            if (_surfaceTex != null) {
                _surfaceTex.release();
                _surfaceTex = null;
                // The parent is told there is no frame only if a texture had been created.
                _parent.on_update(null);
            }
        }
        return true;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (_surfaceTex == null)
            return;

        // The texture size follows the renderer's current width and height, which change when the
        // decoder reports a new output format.
        if (_surfaceTex.update()) {
            if (_renderer != null) {
                _surfaceTex.setSize(_renderer.width, _renderer.height);
                _parent.on_update(_surfaceTex);
            }
        }
    }

    /**
     * Position only moves forward here, so audio and video clocks that report slightly different
     * times do not make it jitter. With audio at 500 ms, a video frame at 480 ms leaves it at 500;
     * seeking sets _position directly.
     */
    private void update_pos(long pos) {
        if (_position < pos)
            _position = pos;
    }

    //region - properties -

    long duration(){return _duration;}
    long position(){return _position;}
    void seek(long pos){_seekTo = pos;}
    void set_state(int s) { _state = s; }

    //endregion

    // -------------------------------------------------------------------
    class Renderer implements Runnable {
        /**
         * Keeps the last video track and the last audio track found, with their formats. Duration
         * is the longer of the two, converted from µs to ms, so 10,000,000 µs becomes 10000.
         */
        void load(String filepath, AssetFileDescriptor asset) throws Throwable {
            _extractor = new MediaExtractor();
            if (asset != null) _extractor.setDataSource(asset);
            else _extractor.setDataSource(filepath);
            int nTracks = _extractor.getTrackCount();
            long audio_duration = 0;
            long video_duration = 0;
            for (int track = 0; track < nTracks; ++track) {
                MediaFormat format = _extractor.getTrackFormat(track);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    _video_track = track;
                    _video_format = format;
                    width = format.getInteger(MediaFormat.KEY_WIDTH);
                    height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    video_duration = format.getLong(MediaFormat.KEY_DURATION);
                } else if (mime.startsWith("audio/")) {
                    _audio_track = track;
                    _audio_format = format;
                    audio_duration = format.getLong(MediaFormat.KEY_DURATION);
                }
            }
            _duration = Math.max(audio_duration, video_duration) / 1000L;
        }

        void release() {
            // Clearing _running under the lock and notifying wakes the loop out of wait(), so it
            // exits after its current pass. The join waits at most 1000 ms before teardown frees
            // resources.
            if (_running) {
                synchronized (this) {
                    _running = false;
                    this.notifyAll();
                }
                try {
                    _thread.join(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                _thread = null;
            }

            teardown();
        }

        void teardown() {
            if (_extractor != null) {
                _extractor.release();
                _extractor = null;
            }

            if (_audio_codec != null) {
                _audio_codec.release();
                _audio_codec = null;
            }

            if (_video_codec != null) {
                _video_codec.release();
                _video_codec = null;
            }

            if (_audio_player != 0) {
                LiveSdk.native_release(_audio_player);
                _audio_player = 0;
            }
        }

        /**
         * Each decoder is created on its own, so if one fails the other still plays. A track is
         * selected on the extractor only after its decoder has started, and with no decoder at all
         * no thread is started.
         */
        void start() {
            if (_running)
                return;
            if (_audio_format != null) {
                try {
                    String mime = _audio_format.getString(MediaFormat.KEY_MIME);
                    _audio_codec = MediaCodec.createDecoderByType(mime);
                    _audio_codec.configure(_audio_format, null, null, 0);
                    _audio_codec.start();
                    _extractor.selectTrack(_audio_track);

                    _audio_rate = _audio_format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    _audio_channels = _audio_format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

                    _audio_player = LiveSdk.native_playback_create(0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    _audio_codec = null;
                }
            }
            if (_video_format != null) {
                try {
                    String mime = _video_format.getString(MediaFormat.KEY_MIME);
                    _video_codec = MediaCodec.createDecoderByType(mime);
                    _video_codec.configure(_video_format, _surface, null, 0);
                    _video_codec.start();
                    _extractor.selectTrack(_video_track);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    _video_codec = null;
                }
            }

            if (_audio_codec == null && _video_codec == null)
                return;

            // _running is set before the thread starts so that the loop condition holds on its
            // first check.
            _running = true;
            _thread = new Thread(this);
            _thread.start();
        }

        void waiting() {
            // Playing polls every 1 ms; any other state idles at 20 ms.
            int ms = (_state == Player.STATE_PLAYING) ? 1 : 20;
            // With 200 ms of audio buffered the audio wait is 140 ms, and right after a frame is
            // shown the video wait is 0. While playing, that gives the 1 ms floor.
            int wait_ms = Math.min(_audio_wait_ms, _video_wait_ms);
            if (wait_ms < ms) {
                wait_ms = ms;
            }

            if (_running) {
                try {
                    // wait() releases the Renderer monitor held by run(), which lets release()
                    // acquire it and notify.
                    wait(wait_ms);
                } catch (Exception ez) {
                    ez.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            // The whole loop runs while holding the Renderer monitor. seek() both applies pending
            // seeks and decides whether to go on, and advance feeds at most one sample per pass
            // before the outputs are drained.
            synchronized (Renderer.this) {
                while (_running && seek()) {
                    advance();
                    audio_render();
                    video_render();
                    waiting();
                }
            }
        }

        /**
         * Recreates the video decoder with the same format and surface. If that fails, the codec
         * stays null, so video_render idles and only audio continues. The state and held output
         * are cleared because nothing is queued in the new codec.
         */
        void reset_codec() {
            if (_video_codec != null) {
                _video_codec.release();
                _video_codec = null;
                try {
                    String mime = _video_format.getString(MediaFormat.KEY_MIME);
                    _video_codec = MediaCodec.createDecoderByType(mime);
                    _video_codec.configure(_video_format, _surface, null, 0);
                    _video_codec.start();
                } catch (Exception ez) {
                    if (_video_codec != null) {
                        _video_codec.release();
                        _video_codec = null;
                    }
                    ez.printStackTrace();
                }
            }
            _video_codec_state = 0;
            _video_output = -1;
            Log.w("debug", "reset codec");
        }

        /**
         * Returning false ends the render loop. A video state of -1, set by any failed codec call,
         * triggers a decoder reset and a seek to the current position. The third such error tears
         * everything down instead, since the counter goes 1, then 2, then 3, which exceeds 2.
         */
        boolean seek() {
            if (_video_codec_state == -1)
            {
                if (++_video_errors > 2) {
                    //break player thread;
                    teardown();
                    return false;
                }

                reset_codec();
                _seekTo = _position;
            }

            // Playback ends only when the extractor is exhausted, no decoded frame is waiting and
            // less than 10 ms of audio is still buffered. It then restarts at 0 when looping, or
            // stops.
            if (_eof && _video_output == -1 && audio_buffered() < 10/*ms*/) {
                if (_looping)
                    _seekTo = 0;
                else
                    return false;
            }

            if (_seekTo >= 0) {
                // Targets are in ms and the extractor works in µs. The position is then taken from
                // the sample actually reached, because the seek snaps to the closest sync sample.
                _extractor.seekTo(_seekTo * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                _seekTo = -1;
                _eof = false;
                long pos = _extractor.getSampleTime();
                _position = pos / 1000L;
                // Buffered audio is dropped so that old samples do not play after the jump.
                LiveSdk.native_playback_reset(_audio_player);
                // Only decoders that received input since their last start or flush are flushed.
                // Their states return to 0, so rendering waits for new input.
                if (_video_codec_state > 0) {
                    _video_codec.flush();
                    _video_codec_state = 0;
                    _video_output = -1;
                }

                if (_audio_codec_state > 0) {
                    _audio_codec.flush();
                    _audio_codec_state = 0;
                }
            }

            return true;
        }

        void play_wave(ByteBuffer buff, int samples, int sample_rate, int channels, long timestamp_ms, int gain) {
            // Channel count and sample rate are packed into one int, with channels in the top
            // byte: 2 channels at 44100 Hz gives 0x0200AC44.
            LiveSdk.native_playback_write(_audio_player, buff, samples, timestamp_ms, (channels << 24) | sample_rate);
            LiveSdk.native_playback_set_vol(_audio_player, gain);
        }

        void audio_render() {
            if (_audio_codec == null) {
                _audio_wait_ms = 1000;
                return;
            }

            // The audio wait is the native buffer depth beyond 60 ms, so the loop can sleep until
            // the buffer is nearly drained.
            _audio_wait_ms = LiveSdk.native_playback_buffered(_audio_player) - 60;
            // State 0 means nothing has been queued since start or a flush, so there is no output
            // to drain.
            if (_audio_codec_state == 0) return;

            long pos_audio = LiveSdk.native_playback_timestamp(_audio_player);
            update_pos(pos_audio);

            int ret = codec_dequeueOutput(_audio_codec);

            //~ format change event
            if (ret < 0) {
                // Rate and channel count come from the output format, which may differ from the
                // track format.
                if (ret == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat format = _audio_codec.getOutputFormat();

                    _audio_rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    _audio_channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

                    Log.w("debug", String.format("Audio Format: %d/%d", _audio_rate, _audio_channels));
                }

                return;
            }

            _audio_codec_state = 2;
            // Sample frames are counted at 2 bytes per channel: a 4096-byte stereo buffer holds
            // 4096 / (2 << 1) = 1024 frames.
            int samples = _buffer_info.size / (_audio_channels << 1);
            play_wave(_audio_codec.getOutputBuffer(ret), samples, _audio_rate, _audio_channels,
                    _buffer_info.presentationTimeUs / 1000L, _parent.volume);
            _audio_codec.releaseOutputBuffer(ret, false);
        }

        /**
         * Dequeues with a zero timeout. An exception marks the video state -1 whichever codec was
         * passed in, which sends seek() into its reset path. A result of -1 is returned for no
         * buffer as well.
         */
        int codec_dequeueOutput(MediaCodec codec) {
            int ret = -1;
            try {
                ret = codec.dequeueOutputBuffer(_buffer_info, 0);
            } catch (Exception ex) {
                _video_codec_state = -1;
                ex.printStackTrace();
            }
            return ret;
        }

        /**
         * Same pattern for input buffers. A negative result makes advance return without consuming
         * the sample.
         */
        int codec_dequeueInput(MediaCodec codec) {
            int ret = -1;
            try {
                ret = codec.dequeueInputBuffer(0);
            } catch (Exception ex) {
                _video_codec_state = -1;
                ex.printStackTrace();
            }
            return ret;
        }

        /**
         * At most one decoded frame is held in _video_output until its presentation time. While a
         * frame is held, advance feeds no video samples.
         */
        void video_render() {
            if (_video_codec == null) {
                _video_wait_ms = 1000;
                return;
            }

            _video_wait_ms = 0;
            if (_video_codec_state == 0)
                return;

            if (_video_output == -1) {
                int ret = codec_dequeueOutput(_video_codec);
                if (ret < 0) {
                    if (ret == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat format = _video_codec.getOutputFormat();
                        width = format.getInteger(MediaFormat.KEY_WIDTH);
                        height = format.getInteger(MediaFormat.KEY_HEIGHT);
                        Log.w("debug", String.format("Video Format: %dx%d", width, height));
                    } else {
                        // No output is ready yet, so the loop polls again in 10 ms.
                        _video_wait_ms = 10;
                    }
                    return;
                } else {
                    _video_codec_state = 2;
                    // Empty output buffers are returned at once and never shown.
                    if (_buffer_info.size < 1) {
                        _video_codec.releaseOutputBuffer(ret, false);
                        return;
                    }
                    _video_output = ret;

                    _video_timestamp = _buffer_info.presentationTimeUs / 1000L;
                    update_pos(_video_timestamp);
                }
            }

            //~ video
            long clock = LiveSdk.clock_ms();

            // Pacing applies only if a frame was shown within the last second. Otherwise, as for
            // the first frame, after a pause or after a clock jump, the frame is shown at once.
            // With frames 40 ms apart, sync 0 and 15 ms elapsed, the wait is 25 ms.
            long dtc = clock - _video_render_clock;
            if ((dtc >= 0) && dtc < 1000 && (_video_render_clock != 0)) {
                long dt = _video_timestamp - _video_render_timestamp;
                dt += _video_render_sync;
                if (dtc < dt) {
                    _video_wait_ms = (int) (dt - dtc);
                    return;
                }
            }

            try {
                // Releasing with render set to true sends the frame to the surface, which leads to
                // onFrameAvailable.
                _video_codec.releaseOutputBuffer(_video_output, true);
            } catch (Exception ex) {
                ex.printStackTrace();
                _video_codec_state = -1;
            }
            _video_output = -1;

            _video_render_timestamp = _video_timestamp;
            _video_render_clock = clock;

            update_sync();
        }

        int audio_buffered() {
            return LiveSdk.native_playback_buffered(_audio_player);
        }

        /**
         * Moves the extra frame delay one step per shown frame toward the audio clock. The target
         * is the video-minus-audio gap divided by 10 and clamped to ±20. If video is 150 ms ahead
         * the target is 15, and the delay climbs by 1 ms per frame up to 15, which slows video.
         * With under 10 ms of audio buffered, no correction applies.
         */
        void update_sync() {
            if (_audio_player == 0) return;
            if (audio_buffered() < 10/*ms*/) {
                _video_render_sync = 0;
                return;
            }

            long pos_audio = LiveSdk.native_playback_timestamp(_audio_player);
            int diff = (int) ((_video_timestamp - pos_audio) / 10L);
            if (diff < -20) diff = -20;
            else if (diff > 20) diff = 20;

            if (_video_render_sync < diff)
                ++_video_render_sync;
            else if (_video_render_sync > diff)
                --_video_render_sync;
        }

        /**
         * Feeds the extractor's current sample to its decoder, but only while playing. If the
         * decoder has no free input buffer or a decoded video frame is still held, it returns
         * without advancing, so the same sample is retried on the next pass. Samples of a track
         * without a decoder are skipped.
         */
        void advance() {
            if (_eof) return;
            if (_state != Player.STATE_PLAYING) return;
            int track = _extractor.getSampleTrackIndex();
            MediaCodec codec = null;
            if (track == _audio_track) {
                codec = _audio_codec;
            } else if (track == _video_track) {
                codec = _video_codec;
                if (_video_output >= 0)
                    return;
            }

            if (codec != null) {

                int ret = codec_dequeueInput(codec);
                if (ret < 0) return;

                ByteBuffer buffer = codec.getInputBuffer(ret);
                int len = _extractor.readSampleData(buffer, 0);

                try {
                    // Timestamps are passed on in µs as the extractor gives them. A failed queue
                    // marks the video state -1.
                    codec.queueInputBuffer(ret, 0, len, _extractor.getSampleTime(), 0);
                } catch (Exception ez) {
                    _video_codec_state = -1;
                    ez.printStackTrace();
                    return;
                }

                // The first queued input moves a decoder's state from 0 to 1; received output
                // later sets it to 2.
                if (track == _audio_track) {
                    if (_audio_codec_state == 0) _audio_codec_state = 1;
                } else {
                    if (_video_codec_state == 0) _video_codec_state = 1;
                }
            }

            // The extractor's advance returns false once no samples remain.
            if (!_extractor.advance()) {
                _eof = true;
            }
        }

        private volatile boolean _running = false;
        private Thread _thread;
        MediaExtractor _extractor;

        //video
        int width, height;
        int _video_track = -1;
        MediaFormat _video_format = null;
        MediaCodec _video_codec = null;
        /**
         * Video decoder state: 0 means no input since start or flush, 1 means input queued, 2
         * means output seen, and -1 means an error waiting for the reset in seek().
         */
        int _video_codec_state = 0;

        //audio
        int _audio_track = -1;
        MediaFormat _audio_format = null;
        MediaCodec _audio_codec = null;
        int _audio_codec_state = 0;
        /**
         * Native audio playback handle, where 0 means none was created.
         */
        long _audio_player = 0;

        boolean _eof = false;

        /**
         * Index of the decoded video output buffer waiting to be shown, or -1 if none.
         */
        int _video_output = -1;
        long _video_timestamp;
        /**
         * Extra ms added to the frame interval to keep video in step with audio, kept within ±20
         * by update_sync.
         */
        int _video_render_sync = 0;
        long _video_render_timestamp;
        long _video_render_clock = 0;

        int _video_wait_ms = 0;

        int _video_errors = 0;

        int _audio_rate, _audio_channels, _audio_wait_ms = 0;

        final MediaCodec.BufferInfo _buffer_info = new MediaCodec.BufferInfo();
    }
}
