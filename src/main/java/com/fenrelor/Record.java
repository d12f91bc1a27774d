/*
 * Records encoded video and audio into MP4 files on a background thread, and starts a new file
 * once the current one passes 3 GiB. Encoder callbacks call writeVideo and writeAudio. These save
 * codec config bytes in CONFIG, copy each buffer into a pooled FRAME and push it onto QUEUE. The
 * thread launched by start(String, ISource) pops frames, and process feeds them to a MediaMuxer.
 * That muxer starts lazily at the first video key frame once video config is saved, and timestamps
 * are rebased to that frame. reset stops the thread and releases the muxer and file, and start
 * calls it first.
 */
package com.fenrelor;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.LinkedList;

class Record {
    private final CONFIG m_config = new CONFIG();
    /**
     * Written by the caller's thread and read by the loop thread, hence volatile; the loop exits
     * once it turns false.
     */
    private volatile boolean m_running = false;
    private Thread m_thread;
    private final QUEUE m_queue = new QUEUE();
    /**
     * Target path with its last four characters removed; createMuxer appends ".mp4" or "-N.mp4".
     */
    String m_filename;
    /**
     * Counts files created since start; 0 selects the plain name, and it is incremented only after
     * a muxer is built.
     */
    int m_file_count = 0;
    RandomAccessFile m_file;
    MediaMuxer m_muxer;
    /**
     * Both track indices are -1 from createMuxer until start(long) adds the tracks, so a -1 video
     * track means this muxer has not started.
     */
    int m_video_track;
    int m_audio_track;
    /**
     * Presentation time of the key frame that started the current file; adjust_time subtracts it.
     */
    long m_base_time = 0L;
    /**
     * Set when the muxer starts without saved audio config, so process writes that config before
     * the next audio frame.
     */
    private boolean m_new_audio = false;
    ISource m_source;
    private static final int VIDEO_STREAM = 0;
    private static final int AUDIO_STREAM = 1;

    public interface ISource {
        MediaFormat getAudioFormat();

        MediaFormat getVideoFormat();
    }

    class FRAME {
        int m_type;
        ByteBuffer m_buffer;
        MediaCodec.BufferInfo m_info;

        FRAME() {
            m_info = new MediaCodec.BufferInfo();
        }

        /**
         * Copies the remaining bytes of buffer into an owned direct buffer, growing it only when
         * too small. The caller has already narrowed those bytes to offset..offset+size. The
         * offset is stored as 0 because the copied data starts at the beginning.
         */
        void assign(int type, ByteBuffer buffer, MediaCodec.BufferInfo info) {
            m_type = type;
            if (m_buffer == null || m_buffer.capacity() < info.size) {
                m_buffer = ByteBuffer.allocateDirect(info.size);
            }
            m_buffer.clear();
            m_buffer.put(buffer);
            m_buffer.flip();

            m_info.set(0, info.size, info.presentationTimeUs, info.flags);
        }
    }

    class CONFIG {
        ByteBuffer video;
        ByteBuffer audio;

        /**
         * Keeps the latest codec config bytes per stream. They are replayed into each new muxer,
         * so a file started after a rollover is still decodable. The bytes are read through a
         * duplicate, so the caller's buffer keeps its position for the frame copy.
         */
        void save_config(int type, ByteBuffer buffer, MediaCodec.BufferInfo info) {
            synchronized (this) {
                if (type == AUDIO_STREAM) {
                    if (audio == null || audio.capacity() < info.size) {
                        // Rounds capacity up past the size to a multiple of 256, e.g. size 30
                        // gives (30|255)+1 = 256 and size 256 gives 512, so small growths reuse
                        // the buffer.
                        audio = ByteBuffer.allocate((info.size | 0xff) + 1);
                    }
                    audio.clear();
                    audio.put(buffer.duplicate());
                    audio.flip();
                } else {
                    if (video == null || video.capacity() < info.size) {
                        video = ByteBuffer.allocate((info.size | 0xff) + 1);
                    }
                    video.clear();
                    video.put(buffer.duplicate());
                    video.flip();
                }
            }
        }
    }

    class QUEUE {
        /**
         * Pending frames and the pool of spent frames are each guarded by their own list's
         * monitor, so pool access does not contend with the pending-list lock.
         */
        final LinkedList<FRAME> m_list;
        final LinkedList<FRAME> m_free;
        /**
         * Lets push_back skip notifyAll when no consumer is blocked; read and written only under
         * m_list's lock.
         */
        volatile boolean m_waiting = false;

        QUEUE() {
            m_list = new LinkedList<>();
            m_free = new LinkedList<>();
        }

        void push_back(FRAME frame) {
            synchronized (m_list) {
                m_list.addLast(frame);
                if (m_waiting) {
                    m_list.notifyAll();
                }

                // The queue is unbounded; past 100 pending frames each push only logs a warning.
                if(m_list.size() > 100) {
                    Log.w("debug", "record queue size: " + m_list.size());
                }
            }
        }

        /**
         * Waits at most once for tmo milliseconds. A timeout, interrupt, signal or spurious
         * wake-up that leaves the list empty returns null, so callers must tolerate null.
         */
        FRAME pop_front(int tmo) {
            synchronized (m_list) {
                if (m_list.isEmpty()) {
                    m_waiting = true;

                    try {
                        m_list.wait(tmo);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }

                    m_waiting = false;
                    if (m_list.isEmpty()) {
                        return null;
                    }
                }

                return m_list.removeFirst();
            }
        }

        void recycle(FRAME frame) {
            synchronized (m_free) {
                m_free.addLast(frame);
            }
        }

        FRAME alloc() {
            synchronized (m_free) {
                if (m_free.isEmpty()) {
                    return new FRAME();
                }

                return m_free.removeFirst();
            }
        }

        void clear() {
            synchronized (m_list) {
                m_list.clear();
            }
        }

        /**
         * Wakes a consumer blocked in pop_front so it can see that recording stopped.
         */
        void signal() {
            synchronized (m_list) {
                m_list.notifyAll();
            }
        }
    }

    /**
     * Runs on the recording thread; the 20 ms wait lets it notice m_running turning false even
     * without a signal. Each popped frame returns to the pool after process, whether or not it was
     * written.
     */
    private void Loop() {
        while (m_running) {
            FRAME frame = m_queue.pop_front(20);
            if (frame != null) {
                process(frame);
                m_queue.recycle(frame);
            }
        }
    }

    private boolean createMuxer() {
        String file_name;

        if (m_file_count == 0)
            file_name = m_filename + ".mp4";
        else
            file_name = String.format("%s-%d.mp4", m_filename, m_file_count + 1);

        try {
            // "rws" makes each write reach storage synchronously, and setLength(0) truncates any
            // existing file of this name.
            m_file = new RandomAccessFile(file_name, "rws");
            m_file.setLength(0);
            m_muxer = new MediaMuxer(m_file.getFD(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            m_file_count += 1;
            // -1 keeps process from writing until a key frame adds both tracks to this new muxer.
            m_audio_track = m_video_track = -1;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Releases whatever was opened before the failure, leaving m_muxer and m_file null.
            teardown();
            return false;
        }

        return true;
    }

    boolean start(String filename, ISource source) {
        // Stops any recording in progress first; a null filename therefore just stops and reports
        // success.
        reset();

        if (filename == null) {
            return true;
        }

        // Names shorter than five characters are rejected because the last four are stripped as
        // the extension, e.g. "a.mp4" leaves base "a".
        if (filename.length() < 5) {
            return false;
        }

        m_source = source;

        m_filename = filename.substring(0, filename.length() - 4);
        m_file_count = 0;

        if (!createMuxer()) {
            return false;
        }

        // Drops frames left from a previous session without returning them to the pool.
        m_queue.clear();
        m_running = true;
        m_thread = new Thread() {
            @Override
            public void run() {
                super.run();
                Loop();
            }

        };
        m_thread.start();
        return true;
    }

    /**
     * Drops data while not running; if the copy throws, the frame goes back to the pool and the
     * data is lost.
     */
    private void postBuffer(int type, ByteBuffer buffer, MediaCodec.BufferInfo buff_info) {
        if (m_running) {
            FRAME frame = m_queue.alloc();
            try {
                frame.assign(type, buffer, buff_info);
                m_queue.push_back(frame);
            } catch(Exception ex) {
                m_queue.recycle(frame);
            }
        }
    }

    /**
     * Returns 0 with no open file and -1 on an I/O error; neither exceeds the rollover threshold
     * in process.
     */
    long getLength() {
        if (m_file == null) {
            return 0;
        }

        try {
            return m_file.length();
        } catch (IOException ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    void writeVideo(ByteBuffer buffer, MediaCodec.BufferInfo buff_info) {
        // Narrows the buffer to the encoder's valid range, so both the saved config and the frame
        // copy see exactly size bytes from offset.
        buffer.limit(buff_info.offset + buff_info.size);
        buffer.position(buff_info.offset);

        if ((buff_info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            m_config.save_config(VIDEO_STREAM, buffer, buff_info);
        }

        postBuffer(VIDEO_STREAM, buffer, buff_info);
    }

    void writeAudio(ByteBuffer buffer, MediaCodec.BufferInfo buff_info) {
        buffer.limit(buff_info.offset + buff_info.size);
        buffer.position(buff_info.offset);

        if ((buff_info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            m_config.save_config(AUDIO_STREAM, buffer, buff_info);
        }

        postBuffer(AUDIO_STREAM, buffer, buff_info);
    }

    private void teardown() {
        if (m_muxer != null) {
            try {
                m_muxer.release();
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }

            m_muxer = null;
        }

        if (m_file != null) {
            try {
                m_file.close();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }

            m_file = null;
        }
    }

    void reset() {
        if (m_running) {
            m_running = false;
            // Clearing the flag before signalling means the woken loop sees it and exits; join
            // waits at most 9999 ms, after which teardown runs regardless.
            m_queue.signal();

            try {
                m_thread.join(9999);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            m_thread = null;
        }

        teardown();
    }

    /**
     * Ends the video track with an empty end-of-stream sample timed against the current base. The
     * config buffer is passed only as a data argument since the size is 0. It locks m_config
     * because save_config changes those buffers under the same monitor.
     */
    private void write_stream_end(long pts) {
        synchronized (m_config) {
            if (m_video_track == -1 || m_config.video == null || m_muxer == null) {
                return;
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.set(0, 0, adjust_time(pts), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            m_muxer.writeSampleData(m_video_track, m_config.video, info);
        }
    }

    /**
     * Called with m_config locked and video config present. It adds the video and then the audio
     * track from the source's formats, starts the muxer and writes the saved video config at time
     * 0. Audio config is written now if already saved, otherwise deferred through m_new_audio.
     */
    private boolean start(long pts) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, m_config.video.limit(), 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);

        m_base_time = pts;
        try {
            m_video_track = m_muxer.addTrack(m_source.getVideoFormat());
            m_audio_track = m_muxer.addTrack(m_source.getAudioFormat());
            m_muxer.start();

            m_muxer.writeSampleData(m_video_track, m_config.video, info);
            m_new_audio = true;

            if (m_config.audio != null) {
                info.set(0, m_config.audio.limit(), 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                m_muxer.writeSampleData(m_audio_track, m_config.audio, info);
                m_new_audio = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    private void process(FRAME frame) {
        int track;

        if (frame.m_type == VIDEO_STREAM) {
            boolean is_key = (frame.m_info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
            // Rollover only happens at a key frame so the new file begins decodable; 3221225472
            // bytes is 3 × 1024³. It requires a started muxer, since -1 means the first key frame
            // is still awaited.
            if (is_key && m_video_track != -1 && getLength() > 3221225472L) {
                write_stream_end(frame.m_info.presentationTimeUs);
                teardown();
                if (!createMuxer()) {
                    return;
                }
            }

            // Until the muxer starts, frames are dropped until a key frame arrives with video
            // config saved, and that frame's timestamp becomes the base. A failed start tears
            // down, so later video frames return at the null-muxer check.
            if (m_video_track == -1) {
                if (m_muxer == null) {
                    return;
                }

                if (!is_key) {
                    return;
                }

                synchronized (m_config) {
                    if (m_config.video == null) {
                        return;
                    }

                    if (!start(frame.m_info.presentationTimeUs)) {
                        teardown();
                        return;
                    }
                }
            }

            track = m_video_track;
        } else {
            // Audio arriving before the muxer starts is discarded.
            if (m_audio_track == -1) {
                return;
            }

            if (m_new_audio) {
                synchronized (m_config) {
                    if (m_config.audio == null) {
                        return;
                    }

                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    // Written at this frame's rebased time, just ahead of the frame itself.
                    info.set(0, m_config.audio.limit(), adjust_time(frame.m_info.presentationTimeUs), MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                    m_muxer.writeSampleData(m_audio_track, m_config.audio, info);
                    m_new_audio = false;
                }
            }

            track = m_audio_track;
        }

        // Rebases in place, which is harmless because the frame is refilled by assign before
        // reuse.
        frame.m_info.presentationTimeUs = adjust_time(frame.m_info.presentationTimeUs);
        try {
            m_muxer.writeSampleData(track, frame.m_buffer, frame.m_info);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shifts timestamps so the current file starts at 0 and clamps earlier ones to 0, e.g. base
     * 5,000,000 µs and pts 5,040,000 gives 40,000, while pts 4,990,000 gives 0.
     */
    private long adjust_time(long pts) {
        pts -= m_base_time;
        if (pts <= 0) {
            pts = 0;
        }

        return pts;
    }

    public boolean recording() {
        return m_running;
    }
}
