// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves; a device-side media engine stand-in: creates players that only keep
// their volume (Source_RTC reads it back); with no decoder there is no video frame, so no video
// size is ever reported to the listener.
package com.aliyun.player;

import android.content.Context;
import android.view.Surface;

import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new Player();
    }

    static final class Player implements AliPlayer {
        private float volume = 1f;

        /**
         * The listener is dropped here; the SDK player keeps and calls it.
         */
        @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {}

        @Override public void setSurface(Surface surface) {}

        @Override public void surfaceChanged() {}

        @Override public float getVolume() {
            return volume;
        }

        /** 0..1 as the SDK takes it. */
        @Override public void setVolume(float volume) {
            this.volume = Math.max(0f, Math.min(1f, volume));
        }

        @Override public void setDataSource(UrlSource source) {}

        @Override public void prepare() {}

        @Override public void start() {}

        @Override public void release() {}
    }
}
