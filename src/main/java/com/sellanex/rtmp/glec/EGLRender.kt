package com.sellanex.rtmp.glec

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.view.Surface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Copies the frames drawn into [decodeSurface] (the VirtualDisplay's target) onto the encoder's
 * input surface at a fixed frame rate, repeating the last frame while the screen does not change.
 * The EGL context is made current on the thread that constructs it; [intervalControl] and
 * [release] must run on that same thread.
 */
class EGLRender(encoderSurface: Surface, private val width: Int, private val height: Int, fps: Int) :
    SurfaceTexture.OnFrameAvailableListener {

    private var mEGLDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var mEGLContext: EGLContext = EGL14.EGL_NO_CONTEXT
    private var mEGLSurface: EGLSurface = EGL14.EGL_NO_SURFACE

    private var mTextureId = 0
    private var mProgram = 0
    private val mSurfaceTexture: SurfaceTexture
    val decodeSurface: Surface

    /**
     * For example, 30 fps gives 33,333,333 ns. An fps of 0 or less uses 25, giving 40,000,000 ns.
     */
    private val mIntervalNs = 1_000_000_000L / (if (fps > 0) fps else 25)
    private var mLastDrawNs = 0L
    /**
     * onFrameAvailable can arrive on another thread. The lock guards the flag between that thread
     * and drawFrame.
     */
    private val mFrameLock = Object()
    private var mFrameAvailable = false
    private val mTexMatrix = FloatArray(16)

    /**
     * A full-screen quad drawn as a triangle strip: bottom-left, bottom-right, top-left,
     * top-right.
     */
    private val mVertex: FloatBuffer = floatBuffer(
        floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
    )
    /**
     * Texture corners in the same order as the vertices. uTexMatrix then applies the
     * SurfaceTexture's transform.
     */
    private val mTexCoord: FloatBuffer = floatBuffer(
        floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
    )

    init {
        initEGL(encoderSurface)
        mTextureId = createOESTexture()
        mProgram = createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        // Created after initEGL, because it attaches to the texture in the context made current
        // there.
        mSurfaceTexture = SurfaceTexture(mTextureId)
        // Producer buffers default to the encoder's size.
        mSurfaceTexture.setDefaultBufferSize(width, height)
        mSurfaceTexture.setOnFrameAvailableListener(this)
        decodeSurface = Surface(mSurfaceTexture)
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        synchronized(mFrameLock) { mFrameAvailable = true }
    }

    /**
     * Draws a frame into the encoder whenever a frame interval has passed, then runs [block]
     * (which drains the encoder).
     */
    fun intervalControl(block: () -> Unit) {
        val now = System.nanoTime()
        // The first call draws at once, since mLastDrawNs starts at 0. Calls inside an interval
        // draw nothing but still run block.
        if (now - mLastDrawNs >= mIntervalNs) {
            // Taking now, rather than last plus interval, means a late call does not cause a burst
            // of catch-up frames.
            mLastDrawNs = now
            drawFrame(now)
        }
        block()
    }

    private fun drawFrame(timeNs: Long) {
        val newFrame = synchronized(mFrameLock) {
            val f = mFrameAvailable
            mFrameAvailable = false
            f
        }
        // Without a new frame the texture keeps its previous image, so the last frame is encoded
        // again and the output keeps its fixed rate.
        if (newFrame) {
            mSurfaceTexture.updateTexImage()
        }
        mSurfaceTexture.getTransformMatrix(mTexMatrix)
        GLES20.glViewport(0, 0, width, height)
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(mProgram)
        val aPosition = GLES20.glGetAttribLocation(mProgram, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord")
        val uTexMatrix = GLES20.glGetUniformLocation(mProgram, "uTexMatrix")
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId)
        GLES20.glUniformMatrix4fv(uTexMatrix, 1, false, mTexMatrix, 0)
        GLES20.glEnableVertexAttribArray(aPosition)
        // The stride is 8 bytes: two floats of 4 bytes each per vertex.
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 8, mVertex)
        GLES20.glEnableVertexAttribArray(aTexCoord)
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 8, mTexCoord)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(aPosition)
        GLES20.glDisableVertexAttribArray(aTexCoord)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        // The timestamp comes from System.nanoTime, taken when the interval check passed.
        EGLExt.eglPresentationTimeANDROID(mEGLDisplay, mEGLSurface, timeNs)
        EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface)
    }

    fun release() {
        decodeSurface.release()
        mSurfaceTexture.release()
        // GL deletes need the context still current, so they run before it is unbound.
        if (mProgram != 0) GLES20.glDeleteProgram(mProgram)
        if (mTextureId != 0) GLES20.glDeleteTextures(1, intArrayOf(mTextureId), 0)
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            // Unbinding first lets the surface and context be destroyed now rather than only
            // marked for deletion.
            EGL14.eglMakeCurrent(
                mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT
            )
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface)
            EGL14.eglDestroyContext(mEGLDisplay, mEGLContext)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(mEGLDisplay)
        }
        mEGLDisplay = EGL14.EGL_NO_DISPLAY
        mEGLContext = EGL14.EGL_NO_CONTEXT
        mEGLSurface = EGL14.EGL_NO_SURFACE
    }

    private fun initEGL(surface: Surface) {
        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) throw RuntimeException("unable to get EGL14 display")
        val version = IntArray(2)
        // version receives the major number at index 0 and the minor at index 1.
        if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)) {
            throw RuntimeException("unable to initialize EGL14")
        }
        // The recordable attribute asks for a config whose window surface can feed a MediaCodec
        // input surface.
        val attribList = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        // Asks for one config and uses the first match.
        if (!EGL14.eglChooseConfig(mEGLDisplay, attribList, 0, configs, 0, 1, numConfigs, 0)
            || numConfigs[0] <= 0
        ) {
            throw RuntimeException("unable to find RGB888+recordable EGL config")
        }
        mEGLContext = EGL14.eglCreateContext(
            mEGLDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
        )
        mEGLSurface = EGL14.eglCreateWindowSurface(
            mEGLDisplay, configs[0], surface, intArrayOf(EGL14.EGL_NONE), 0
        )
        // The context becomes current on the constructing thread. Every later GL call must run
        // there.
        if (!EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext)) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }

    private fun createOESTexture(): Int {
        val tex = IntArray(1)
        GLES20.glGenTextures(1, tex, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0])
        // External OES textures allow only nearest or linear filtering and clamp-to-edge wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        return tex[0]
    }

    private fun createProgram(vertex: String, fragment: String): Int {
        val vs = loadShader(GLES20.GL_VERTEX_SHADER, vertex)
        val fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment)
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vs)
        GLES20.glAttachShader(program, fs)
        GLES20.glLinkProgram(program)
        // Shaders attached to a linked program are freed only when the program is deleted.
        GLES20.glDeleteShader(vs)
        GLES20.glDeleteShader(fs)
        return program
    }

    private fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * A direct buffer in native order, 4 bytes per float, because GL reads it from native memory.
     */
    private fun floatBuffer(array: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(array.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .apply {
                put(array)
                position(0)
            }

    companion object {
        /**
         * The EGL_RECORDABLE_ANDROID attribute, defined here for use with EGL14.
         */
        private const val EGL_RECORDABLE_ANDROID = 0x3142

        private const val VERTEX_SHADER = """
            uniform mat4 uTexMatrix;
            attribute vec4 aPosition;
            attribute vec4 aTexCoord;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = aPosition;
                vTexCoord = (uTexMatrix * aTexCoord).xy;
            }
        """

        /**
         * The extension directive is required for samplerExternalOES.
         */
        private const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vTexCoord;
            uniform samplerExternalOES sTexture;
            void main() {
                gl_FragColor = texture2D(sTexture, vTexCoord);
            }
        """
    }
}
