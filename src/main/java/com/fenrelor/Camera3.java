/*
 * Streams a camera into a GL_SurfaceTex through the camera2 API. start releases any previous use,
 * sizes the texture and asks CameraManager to open the camera with a Device as the state callback.
 * Opening finishes asynchronously on the main looper, where onOpened hands the device to the
 * Session. The Session builds a preview request aimed at a Surface over the texture and repeats it
 * once the capture session is configured. release closes the device, then the session, Surface and
 * request.
 */
package com.fenrelor;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.util.Arrays;

public class Camera3
{
    /**
     * A new Device is made on each start, and m_dev points at the current one; callbacks for a
     * camera this Device did not store are ignored.
     */
    class Device extends CameraDevice.StateCallback
    {
        CameraDevice m_camera;

        Device(int cameraId, CameraManager cm) throws Exception {
            cm.openCamera(Integer.toString(cameraId), this, mainHandler);
        }

        void teardown() {
            if (m_camera != null) {
                m_camera.close();
                m_camera = null;
            }
        }

        @Override
        public void onOpened(CameraDevice camera) {
            // A device that release or a later start has already replaced is closed at once.
            if (m_dev != this) {
                camera.close();
                return;
            }
            m_camera = camera;
            m_session.start(m_camera, mainHandler);
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Only the stored camera is torn down here; the Session keeps its state.
            if (camera == m_camera) {
                teardown();
                Log.e("debug", "Camera3.onDisconnected()");
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            if (camera == m_camera) {
                teardown();
                Log.e("debug", String.format("Camera3.onError(%d)", error));
            }
        }
    }

    /**
     * Device and session callbacks are all delivered on the main thread through this handler.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    Device m_dev;

    static CameraManager get_manager() {
        final Context context = LiveSdk.instance.get_context();
        return (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
    }

    static class Session extends CameraCaptureSession.StateCallback
    {
        GL_SurfaceTex m_tex;
        CaptureRequest.Builder m_builder;
        CaptureRequest m_request;
        CameraCaptureSession m_session;
        Surface m_surface;

        Session(GL_SurfaceTex tex) {
            m_tex = tex;
        }

        void setup(int w, int h) {
            m_tex.setup(w, h, null);
            // The SurfaceTexture's default buffer size is set to w by h so that the camera
            // produces frames of the requested size.
            m_tex.surface().setDefaultBufferSize(w, h);
        }

        void teardown() {
            if (m_session != null) {
                m_session.close();
                m_session = null;
            }
            if (m_surface != null) {
                // The Surface is removed from the request builder, if one was made, before it is
                // released.
                if (m_builder != null)
                    m_builder.removeTarget(m_surface);
                m_surface.release();
                m_surface = null;
            }
            m_builder = null;
            m_request = null;
        }

        boolean start(CameraDevice dev, Handler handler) {
            // The Surface is made once and reused across starts until teardown releases it.
            if (m_surface == null)
                m_surface = new Surface(m_tex.surface());
            try {
                m_builder = dev.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                m_builder.addTarget(m_surface);

                dev.createCaptureSession(
                        Arrays.asList(m_surface),
                        this,
                        handler);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // A null builder here means teardown ran before configuration finished, so the late
            // session is not stored.
            if (m_builder == null)
                return;
            m_session = session;
            try {
                // Auto focus should be continuous for camera preview.
                m_builder.set(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                // Auto exposure is turned on.
                m_builder.set(
                        CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON);

                m_request = m_builder.build();
                // The request repeats with no capture callback until the session is closed.
                m_session.setRepeatingRequest(m_request, null, null);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
        }
    }

    Session m_session;

    Camera3 (GL_SurfaceTex tex) {
        m_session = new Session(tex);
    }

    /**
     * Returns true once the open request is made, before the camera is actually open. A negative
     * id, a missing CameraManager or a failing openCamera gives false.
     */
    boolean start(int cameraId, int width, int height) {
        release();

        if (cameraId < 0)
            return false;

        CameraManager cm = get_manager();
        if (cm == null)
            return false;

        m_session.setup(width, height);

        try {
            m_dev = new Device(cameraId, cm);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    void release() {
        if (m_dev != null) {
            // Clearing m_dev makes a still-pending onOpened for this Device close its camera
            // instead of starting the session.
            m_dev.teardown();
            m_dev = null;
        }
        m_session.teardown();
    }
};
