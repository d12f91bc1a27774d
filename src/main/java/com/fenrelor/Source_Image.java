/*
 * Shows a still image. The file is decoded to a Bitmap, wrapped in a GL_Bitmap on the SDK looper
 * thread, handed to the parent player, and freed on that same thread on release.
 */
package com.fenrelor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

class Source_Image implements LiveSdk.COM, Handler.Callback {

    static Source_Image create(Player player, String filepath) {
        Bitmap bmp = BitmapFactory.decodeFile(filepath);
        // Returns null when the file cannot be decoded, so callers must check.
        return (bmp == null) ? null : new Source_Image(player, bmp);
    }

    private final Handler m_handler;
    private final Player m_parent;
    private GL_Bitmap m_bitmap;

    Source_Image(Player parent, Bitmap bmp) {
        m_parent = parent;
        m_handler = new Handler(LiveSdk.instance.get_looper().get(), this);
        // The bitmap travels in the message so that the GL wrapper is built on the looper thread.
        m_handler.sendMessage(m_handler.obtainMessage(MSG_CREATE, bmp));
    }

    @Override
    public void release() {
        try {
            m_handler.sendEmptyMessage(MSG_DESTROY);
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    final int MSG_CREATE = 1;
    final int MSG_DESTROY = 2;

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_CREATE) {
            m_bitmap = new GL_Bitmap((Bitmap) msg.obj);
            m_parent.on_update(m_bitmap);
        } else if (msg.what == MSG_DESTROY) {
            // The parent is notified only if an image had been created.
            if (m_bitmap != null) {
                m_bitmap.release();
                m_bitmap = null;
                m_parent.on_update(null);
            }
        }
        return true;
    }
}
