// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves; a device-side media engine stand-in: creates players that keep their source,
// surface, volume and listener and move through idle -> prepared -> started -> released; with no
// decoder there is no video frame, so no video size is ever reported to the listener.
package com.aliyun.player;

import android.content.Context;
import android.view.Surface;

import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new Player();
    }

    static final class Player implements AliPlayer {
        enum State { IDLE, INITIALIZED, PREPARED, STARTED, RELEASED }

        private State state = State.IDLE;
        private UrlSource source;
        private Surface surface;
        private float volume = 1f;
        private OnVideoSizeChangedListener videoSizeChangedListener;

        @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
            videoSizeChangedListener = listener;
        }

        @Override public void setSurface(Surface surface) {
            this.surface = surface;
        }

        @Override public void surfaceChanged() {
            // Nothing is rendered, so there is nothing to re-lay out on the surface.
        }

        @Override public float getVolume() {
            return volume;
        }

        /** 0..1 as the SDK takes it. */
        @Override public void setVolume(float volume) {
            this.volume = Math.max(0f, Math.min(1f, volume));
        }

        @Override public void setDataSource(UrlSource source) {
            if (state == State.RELEASED) return;
            this.source = source;
            state = State.INITIALIZED;
        }

        @Override public void prepare() {
            if (state == State.INITIALIZED) state = State.PREPARED;
        }

        @Override public void start() {
            if (state == State.PREPARED) state = State.STARTED;
        }

        @Override public void release() {
            state = State.RELEASED;
            source = null;
            surface = null;
            videoSizeChangedListener = null;
        }
    }
}
