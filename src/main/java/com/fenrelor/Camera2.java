/*
 * Drives a camera through the legacy android.hardware.Camera API and feeds its preview into a
 * GL_SurfaceTex. open releases any previous device, opens the given camera and picks the supported
 * preview size nearest the request. It then lets setupTex prepare the texture with a rotation and
 * size, and calls start to begin preview on the texture's SurfaceTexture with a chosen frame-rate
 * range. Zoom, focus and still capture act on the open device in mDev.
 */
package com.fenrelor;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

public class Camera2
{
    public Camera mDev;
    private Size mSize;

    /**
     * Compared against preview fps ranges, which the Camera API scales by 1000, so the cut-off is
     * 60000.
     */
    final int MAX_FPS = 60; // 60 FPS

    public Camera2 () {
    }

    void release() {
        if (mDev != null) {
            try {
                mDev.stopPreview();
            } catch (Exception ignore) {
            }
            // stopPreview failures are ignored so that the device is still released and the fields
            // cleared.
            mDev.release();
            mDev = null;
            mSize = null;
        }
    }

    public  void takePicture(final String saveTo) {
        PictureCallback pc = new PictureCallback(){
            @Override
            public void onPictureTaken(byte[] bytes, Camera c) {
                try {
                    FileOutputStream fos = new FileOutputStream(saveTo);
                    fos.write(bytes);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The callback is passed as the JPEG callback, so the encoded image bytes are written to
        // saveTo unchanged; mDev must be open.
        mDev.takePicture(null, null, pc);
    }

    private boolean start(int previewFormat, int width, int height, final SurfaceTexture surface) {
        try {
            Camera.Parameters parms = mDev.getParameters();
            // Any failure in these steps returns false with the error printed.
            mDev.setPreviewTexture(surface);
            parms.setPreviewFormat(previewFormat);
            parms.setPreviewSize(width, height);
            setFps(parms);
            mDev.setParameters(parms);
            // The preview is left unrotated here; the angle computed in setupTex goes into the
            // texture coordinates instead.
            mDev.setDisplayOrientation(0);
            mDev.startPreview();
            mSize = parms.getPreviewSize();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void setupTex(int camera_id,
                                 int width,
                                 int height,
                                 GL_SurfaceTex tex)
    {
        final LiveSdk.VER platform = LiveSdk.instance.get_ver();
        WindowManager wm = (WindowManager) LiveSdk.instance.get_context().getSystemService(Context.WINDOW_SERVICE);
        int angle = wm.getDefaultDisplay().getRotation();
        // For V8, camera 2 takes 270 or 90 for subVer 1 or 2 and 0 otherwise, and other cameras
        // take 0. F8 and F9 take 0.
        if (platform == LiveSdk.VER.V8) {
            switch (camera_id) {
                case 2:
                    switch (LiveSdk.instance.subVer) {
                        case 1:
                            angle = 270;
                            break;
                        case 2:
                            angle = 90;
                            break;
                        default:
                            angle = 0;
                            break;

                    }
                    break;
                default:
                    angle = 0;
                    break;
            }
        }
        else if (platform == LiveSdk.VER.F8 ||
                platform == LiveSdk.VER.F9)
        {
            angle = 0;
        }
        else {
            // For any other platform, display rotation 0 maps to 270 degrees, 90 to 0, 180 to 90
            // and 270 to 180.
            switch (angle) {
                case Surface.ROTATION_0:
                    angle = 270;
                    break;
                case Surface.ROTATION_90:
                    angle = 0;
                    break;
                case Surface.ROTATION_180:
                    angle = 90;
                    break;
                case Surface.ROTATION_270:
                    angle = 180;
                    break;
            }
        }

        float uv[] = new float[] {
            0,0,
            0,0,
            0,0,
            0,0,
        };
        int quarter_turns = GL.rotate(
                GL.TEXTURE_COORS, uv, angle);

        // An odd count of quarter turns swaps the sides, so a 1280x720 preview is set up on the
        // texture as 720x1280.
        if ((quarter_turns & 1) == 1) {
            // odd
            int tmp = width;
            width = height;
            height = tmp;
        }
        Log.w("debug", "camera size: " + width + "x" + height);
        tex.setup(width, height, uv);
    }

    boolean open(int ndx,
                 int fmt,
                 int width,
                 int height,
                 GL_SurfaceTex tex)
    {
        release();
        try {
            mDev = Camera.open (ndx);
        } catch (Exception e) {
            Log.e("debug", e.getLocalizedMessage());
            mDev = null;
            return false;
        }

        // set best size
        Size best = null;
        Parameters parms = mDev.getParameters();
        List<Size> sizes = parms.getSupportedPreviewSizes();
        if (sizes != null) {
            Iterator<Size> it = sizes.iterator();
            while (it.hasNext()) {
                Size s = it.next();
                // An exact match wins at once. Otherwise the nearest height wins, earlier sizes
                // keep ties, and the width comes with the chosen size. For 1280x720 against
                // 1920x1080, 1280x960 and 640x480, the height gaps are 360, 240 and 240, so
                // 1280x960 is used.
                if (width == s.width && height == s.height) {
                    best = s; // exact match
                    break;
                }

                // closer match by height?
                if (best != null &&
                        Math.abs(height - s.height) >= Math.abs(height - best.height)) {
                    continue;
                }
                best = s;
            }
        }
        if (best != null) {
            width = best.width;
            height = best.height;
        }
        setupTex(ndx, width, height, tex);

        // If preview fails to start, the device is released and mDev cleared, and getSize stays
        // null.
        if (!start(fmt, width, height, tex.surface())) {
            mDev.release ();
            mDev = null;
            return false;
        }
        return true;
    }

    private void setFps(Parameters parms) {
        int[] selected = null;
        List<int[]> supportedPreviewFpsRanges = parms.getSupportedPreviewFpsRange();
        // Chooses the range with the highest minimum below 60000. If every minimum is at or above
        // it, the lowest minimum wins, and ties keep the earlier range. For 15000-30000,
        // 30000-30000 and 60000-120000 the choice is 30000-30000.
        for( int[] range : supportedPreviewFpsRanges)
        {
            if( null == selected )
            {
                selected = range;
            }
            else
            {
                int l = range[0];
                int r = selected[0];
                if (l < MAX_FPS * 1000) {
                    if (r < l || r >= MAX_FPS * 1000)
                        selected = range;
                } else if (l < r)
                    selected = range;
            }
        }
        if (selected != null)
            parms.setPreviewFpsRange(selected[0], selected[1]);
    }

    public int getMaxZoom() {
        return mDev.getParameters().getMaxZoom();
    }

    public void zoom(int rate) {
        if (mDev == null)
            return;
        try {
            Parameters p = mDev.getParameters();
            if (p.isZoomSupported()) {
                // The maximum zoom itself is never set, since rate must be below it.
                // Continuous-picture focus is applied whenever supported, but only when zoom is
                // supported too.
                if (rate < p.getMaxZoom()) {
                    p.setZoom(rate);
                }

                List<String> modes = p.getSupportedFocusModes();
                if(modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
                    p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }

                mDev.setParameters(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Raises the zoom index by one, stopping below the maximum; zoomIn lowers it by one down to 0.
     * Both need an open device.
     */
    public void zoomOut() {
        Parameters p = mDev.getParameters();
        if (p.isZoomSupported()) {
            int rate = p.getZoom() + 1;
            if (rate < p.getMaxZoom()) {
                p.setZoom(rate);
                mDev.setParameters(p);
            }
        }
    }

    public void zoomIn() {
        Parameters p = mDev.getParameters();
        if (p.isZoomSupported()) {
            int rate = p.getZoom() - 1;
            if (rate >= 0) {
                p.setZoom(rate);
                mDev.setParameters(p);
            }
        }
    }

    Size getSize() {
        return mSize;
    }

}
