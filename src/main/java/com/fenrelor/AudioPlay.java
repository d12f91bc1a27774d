/*
 * Thin wrapper over a native audio player held as a long handle through LiveSdk. load creates the
 * handle on first use and reuses it afterwards. Every other call passes the current handle, which
 * is 0 before load and after release.
 */
package com.fenrelor;

public class AudioPlay {
    private long _handle = 0;

    public void release() {
        LiveSdk.native_release(_handle);
        _handle = 0;
    }

    public boolean setVolume(int p) {
        return LiveSdk.native_audio_play_set_volume(_handle, p);
    }

    public int getVolume() {
        return LiveSdk.native_audio_play_get_volume(_handle);
    }

    /**
     * Collection calls release, which passes whatever handle is held, 0 included.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }

    public boolean load(String url) {
        if (_handle == 0) {
            _handle = LiveSdk.native_audio_play();
        }
        return LiveSdk.native_audio_play_load(_handle, url);
    }

    public boolean play() {
        return LiveSdk.native_audio_play_resume(_handle);
    }

    public void pause() {
        LiveSdk.native_audio_play_pause(_handle);
    }

    public boolean seek(long pos) {
        return LiveSdk.native_audio_play_seek(_handle, pos);
    }

    public long length() {
        return LiveSdk.native_audio_play_length(_handle);
    }

    public long position() {
        return LiveSdk.native_audio_play_position(_handle);
    }
};
