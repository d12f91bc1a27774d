/*
 * Feeds frames from a USB camera, obtained from the SDK's USB manager, into a GL surface texture,
 * and passes each updated texture to the parent Player while the camera is connected. As in
 * creation, the texture is built on the SDK looper thread, with the constructor waiting up to one
 * second when called from another thread. Connect and disconnect events are filtered by camera
 * identity and reposted to the looper, where they set the connected flag and the parent's playing
 * or stopped state. Frame callbacks are delivered through the same handler.
 */
package com.fenrelor;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class Source_UVC implements LiveSdk.COM, Handler.Callback, SurfaceTexture.OnFrameAvailableListener,
        USB_Manager.IEventListener {
    final int MSG_CREATE = 1;
    final int MSG_DESTROY = 2;
    final int MSG_CONNECTED = 3;
    final int MSG_DISCONNECT = 4;
    private final Player _parent;
    private final Handler _handler;
    private GL_SurfaceTex _surfaceTex;
    private USB_Manager.Camera _camera;
    /**
     * Frames that arrive before connect or after disconnect still update the texture but are not
     * forwarded to the parent.
     */
    private boolean _connected = false;

    Source_UVC(Player parent, int w, int h) throws Exception {
        _parent = parent;

        Looper looper = LiveSdk.instance.get_looper().get();
        _handler = new Handler(looper, this);

        // The surface texture has to be created on the SDK looper thread
        if (looper.isCurrentThread()) {
            createSurface();
        } else {
            synchronized (this) {
                _handler.sendEmptyMessage(MSG_CREATE);
                // Sending inside the monitor means the looper's notifyAll cannot run before this
                // wait releases it.
                wait(1000);
            }
            if (_surfaceTex == null)
                throw new Exception("busy");
        }

        // The smaller dimension is passed, so 1280x720 gives 720.
        _camera = LiveSdk.instance.get_usb_manager().newCamera(Math.min(w, h), _surfaceTex, this);
        if (_camera == null) {
            // The texture already exists, so it is freed on the looper before the constructor
            // fails.
            _handler.sendEmptyMessage(MSG_DESTROY);
            throw new Exception("error");
        }

        // Registered last, with the handler, so frame callbacks run on the looper thread, the same
        // thread that clears _surfaceTex.
        _surfaceTex.surface().setOnFrameAvailableListener(this, _handler);
    }

    //--------------------------------------------------------------------------
    void setDef(int def) {
        _camera.setDef(def);
    }

    //--------------------------------------------------------------------------
    @Override public void release() {
        // Cleared first so frames arriving during teardown are no longer forwarded.
        _connected = false;
        _camera.release();

        try {
            _handler.sendEmptyMessage(MSG_DESTROY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------------
    private void createSurface() {
        _surfaceTex = new GL_SurfaceTex();
    }

    @Override public boolean handleMessage(Message message) {
        if (message.what == MSG_CREATE) {
            createSurface();

            synchronized (this) {
                notifyAll();
            }

        } else if (message.what == MSG_DESTROY) {
            if (_surfaceTex != null) {
                _surfaceTex.release();
                _surfaceTex = null;
                // Tells the parent there is no longer a texture to draw.
                _parent.on_update(null);
            }

        } else if (message.what == MSG_CONNECTED) {
            _connected = true;
            // Playing is set on connect and stopped on disconnect, both on the looper thread.
            _parent.setState(Player.STATE_PLAYING);

        } else if (message.what == MSG_DISCONNECT) {
            _connected = false;
            // The parent's image is cleared before the parent is marked stopped.
            _parent.on_update(null);
            _parent.setState(Player.STATE_STOPPED);
        }
        return true;
    }

    //--------------------------------------------------------------------------
    @Override public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        GL_SurfaceTex tex = _surfaceTex;
        if (null == tex)
            return;

        if (tex.update() && _connected) {
            _parent.on_update(_surfaceTex);
        }
    }

    //--------------------------------------------------------------------------
    @Override public void onConnected(USB_Manager.Camera camera) {
        // Events for any other camera are ignored.
        if (camera == _camera)
            _handler.sendEmptyMessage(MSG_CONNECTED);
    }

    @Override public void onDisconnect(USB_Manager.Camera camera) {
        if (camera == _camera)
            _handler.sendEmptyMessage(MSG_DISCONNECT);
    }

    LiveSdk.UVC_Config get_config() {
        // The camera object itself serves as the configuration.
        return _camera;
    }
}
