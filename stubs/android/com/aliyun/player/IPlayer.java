// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves; a device-side media engine stand-in: the player calls the app makes (no media is decoded).
package com.aliyun.player;

import android.view.Surface;

public interface IPlayer {
    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setSurface(Surface surface);

    void surfaceChanged();

    float getVolume();

    void setVolume(float volume);

    void prepare();

    void start();

    void release();
}
