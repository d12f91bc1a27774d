/*
 * Owns one EGL display, context and 64x64 pbuffer per thread, and supplies the GL helpers that
 * draw textured quads with it. The constructor runs init, which picks or inherits a config,
 * creates the context, makes it current on the pbuffer and then builds the framebuffer and the
 * GL_2D and GL_Blur programs. Only on success is the instance stored in the thread-local slot that
 * current() reads and release() checks. Callers render into textures through bindFramebuffer,
 * whose bound texture also decides which quad getVertexCoors hands out. The static helpers compile
 * shaders, fill buffers and rewrite 8-float quad arrays by clipping, placing, centering, mirroring
 * and rotating their corners.
 */
package com.fenrelor;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GL
{
    /**
     * Selects the texture target: TEX_TYPE_2D maps to GL_TEXTURE_2D and TEX_TYPE_EXT to the
     * external OES target, while TEX_TYPE_NULL makes get2D and getBlur return null.
     */
    public enum TEX_TYPE
    {
        TEX_TYPE_NULL,
        TEX_TYPE_2D,
        TEX_TYPE_EXT
    }

    public final static String TAG = "debug";

    /**
     * Quad corners as x,y pairs in triangle-strip order (bottom-left, bottom-right, top-left,
     * top-right in clip space); every quad helper below assumes this 8-float layout.
     */
    static final float[] VERTEX_COORS   = new float[]{ -1f, -1f,  1f, -1f,  -1f, 1f,  1f, 1f };
    /**
     * Same corners with y negated, handed out by getVertexCoors while a framebuffer texture is
     * bound, so output rendered into a texture is flipped vertically relative to output drawn to a
     * surface.
     */
    static final float[] VERTEX_COORS_FB= new float[]{ -1f,  1f,  1f,  1f,  -1f,-1f,  1f,-1f };
    /**
     * Texture coordinates matching VERTEX_COORS corner by corner; v is 0 at the top vertices, so
     * the texture's first row lands at the top of the quad.
     */
    static final float[] TEXTURE_COORS  = new float[]{  0f,  1f,  1f,  1f,   0f, 0f,  1f, 0f };

//-----------------------------------------------------

    private static final ThreadLocal<GL> TLS = new ThreadLocal<>();

    /**
     * EGL handles owned by this instance; they start as the EGL none values and release() resets
     * them to those, while m_config may be inherited from a shared GL.
     */
    private EGLDisplay  m_display   = EGL14.EGL_NO_DISPLAY;
    private EGLContext  m_context   = EGL14.EGL_NO_CONTEXT;
    private EGLConfig   m_config;

    /**
     * Pbuffer the context is made current on when no window surface is in use, and the single
     * framebuffer object that bindFramebuffer reattaches to each target texture.
     */
    private EGLSurface  m_offscreen = EGL14.EGL_NO_SURFACE;
    private int         m_fb        = 0;

    /**
     * Quad and blur programs for each texture target, built by init once the context is current
     * and returned by get2D and getBlur.
     */
    private GL_2D       m_2d;
    private GL_2D       m_2d_ext;
    private GL_Blur     m_blur_2d;
    private GL_Blur     m_blur_ext;

    /**
     * Texture currently attached to m_fb, or null when drawing goes to the default framebuffer;
     * getVertexCoors picks its quad from this.
     */
    private GL_Texture  m_fb_tex;

    /**
     * Passing another GL shares its config and context, so GL objects such as textures and
     * programs are visible to both; on failure the error code is only logged and the instance is
     * not registered, so current() stays unset on this thread.
     */
    GL(GL shared)
    {
        final int r = init(shared);

        if(r == 0)
            TLS.set(this);
        else
            Log.e(TAG, "GL.init() error: " + r);
    }

    /**
     * Tears down what init built, in order: make the context current so the GL deletions and the
     * helpers' cleanup apply to it, delete GL objects, then detach the context from the thread
     * before destroying it and terminating the display. It does nothing unless this instance is
     * the one registered for the calling thread, which also makes a second call do nothing.
     */
    void release()
    {
        if(TLS.get() != this) return;
        TLS.remove();

        makeCurrent();
        GL_Matting.cleanup();
        GL_Fade.cleanup();
        GL_Blend.cleanup();
        GL_Line.unInit();

        GLES20.glDeleteFramebuffers(1, new int[]{m_fb}, 0); m_fb = 0;
        EGL14.eglDestroySurface(m_display, m_offscreen); m_offscreen = EGL14.EGL_NO_SURFACE;

        m_2d.release(); m_2d_ext.release(); m_2d = null; m_2d_ext = null;
        m_blur_2d.release(); m_blur_ext.release(); m_blur_2d = null; m_blur_ext = null;

        EGL14.eglMakeCurrent(m_display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroyContext(m_display, m_context);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(m_display);

        m_display = EGL14.EGL_NO_DISPLAY;
        m_context = EGL14.EGL_NO_CONTEXT;
        m_config = null;
    }

    public static GL current()
    {
        return TLS.get();
    }

    /**
     * Clears the color buffer of whatever framebuffer is bound, with alpha fixed at 1.
     */
    public static void clearColor(float r, float g, float b)
    {
        GLES20.glClearColor(r, g, b, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Wraps a window object accepted by eglCreateWindowSurface, such as a Surface or
     * SurfaceTexture, in an EGL surface with this config; an exception for an unsupported object
     * is logged and EGL_NO_SURFACE returned.
     */
    public EGLSurface createWindowSurface(Object window)
    {
        final int[] attrs = new int[]{ EGL14.EGL_NONE };
        try
        {
            return EGL14.eglCreateWindowSurface(m_display, m_config, window, attrs, 0);
        }
        catch(Exception e)
        {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return EGL14.EGL_NO_SURFACE;
    }

    public void destroySurface(EGLSurface surface)
    {
        EGL14.eglDestroySurface(m_display, surface);
    }

    /**
     * Creates a pbuffer of the given size with the context's config; init uses it for the 64x64
     * surface the context falls back to.
     */
    public EGLSurface createOffscreenSurface(int width, int height)
    {
        final int[] attrs = new int[]{ EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE };
        return EGL14.eglCreatePbufferSurface(m_display, m_config, attrs, 0);
    }

    public int createFrameBuffer()
    {
        final int[] fb = new int[]{ 0 };
        GLES20.glGenFramebuffers(1, fb, 0);
        return fb[0];
    }

    public boolean makeCurrent()
    {
        return makeCurrent(m_offscreen, m_offscreen);
    }

    public boolean makeCurrent(EGLSurface draw, EGLSurface read)
    {
        return EGL14.eglMakeCurrent(m_display, draw, read, m_context);
    }

    /**
     * Redirects drawing into tex: attaches it as color attachment 0 of the one shared framebuffer,
     * replacing any earlier attachment, and sets the viewport to its size. unbindFramebuffer
     * restores the default framebuffer but leaves the viewport as set here.
     */
    public void bindFramebuffer(GL_Texture tex)
    {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, m_fb);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, tex.target(), tex.handle(), 0);
        GLES20.glViewport(0, 0, tex.width(), tex.height());

        m_fb_tex = tex;
    }

    public void unbindFramebuffer()
    {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        m_fb_tex = null;
    }

    /**
     * Copies the 8 corner values for the current target into out, which must hold at least 8
     * floats; the flipped set is used while a framebuffer texture is bound.
     */
    public void getVertexCoors(float[] out)
    {
        final float[] src = m_fb_tex == null ? VERTEX_COORS : VERTEX_COORS_FB;
        for(int i = 0; i != 8; i ++)
            out[i] = src[i];
    }

    public static EGLSurface currentDraw()
    {
        return EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
    }

    public boolean swapBuffers(EGLSurface surface)
    {
        return EGL14.eglSwapBuffers(m_display, surface);
    }

    /**
     * Sets the timestamp, in nanoseconds, attached to the next frame swapped on surface, through
     * the Android presentation-time extension.
     */
    public boolean presentationTime(EGLSurface surface, long nsecs)
    {
        return EGLExt.eglPresentationTimeANDROID(m_display, surface, nsecs);
    }

    public GL_2D get2D(TEX_TYPE type)
    {
        if(type == TEX_TYPE.TEX_TYPE_2D)
            return m_2d;

        if(type == TEX_TYPE.TEX_TYPE_EXT)
            return m_2d_ext;

        return null;
    }

    public GL_Blur getBlur(TEX_TYPE type)
    {
        if(type == TEX_TYPE.TEX_TYPE_2D)
            return m_blur_2d;

        if(type == TEX_TYPE.TEX_TYPE_EXT)
            return m_blur_ext;

        return null;
    }

    /**
     * Returns 0 on success or a negative code for the stage that failed: -1 no display, -2
     * initialize, -3 no config, -4 context creation. The pbuffer is made current before the
     * framebuffer and the GL_2D and GL_Blur programs are built, because those GL calls need a
     * current context.
     */
    private int init(GL shared)
    {
        m_display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if(m_display == EGL14.EGL_NO_DISPLAY)
            return -1;

        final int[] r = new int[]{ 0, 0 };
        // eglInitialize writes the major version into r[0] and the minor into r[1].
        if(!EGL14.eglInitialize(m_display, r, 0, r, 1))
            return -2;

        EGLContext context = EGL14.EGL_NO_CONTEXT;
        // A fresh GL chooses its own config; a shared one reuses the other's config so both
        // contexts and their surfaces match.
        if(shared == null)
            m_config = getConfig(3);
        else
        {
            m_config = shared.m_config;
            context = shared.m_context;
        }

        if(m_config == null)
            return -3;

        final int[] attr = new int[]{ EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE };
        m_context = EGL14.eglCreateContext(m_display, m_config, context, attr, 0);
        // Failure is detected through eglGetError rather than by comparing the returned handle.
        if(EGL14.eglGetError() != EGL14.EGL_SUCCESS)
            return -4;

        m_offscreen = createOffscreenSurface(64, 64);
        makeCurrent(m_offscreen, m_offscreen);

        m_fb = createFrameBuffer();

        m_2d = new GL_2D(TEX_TYPE.TEX_TYPE_2D);
        m_2d_ext = new GL_2D(TEX_TYPE.TEX_TYPE_EXT);

        m_blur_2d = new GL_Blur(TEX_TYPE.TEX_TYPE_2D);
        m_blur_ext = new GL_Blur(TEX_TYPE.TEX_TYPE_EXT);

        return 0;
    }

    /**
     * Asks for an RGBA8888 config renderable with ES2, plus ES3 when version is 3 or more, and
     * marked recordable for Android encoder surfaces; the local constants are EGL values that
     * EGL14 does not expose. Only the first match is kept; if the call succeeds but matches
     * nothing, configs[0] stays null and init reports -3.
     */
    private EGLConfig getConfig(int version)
    {
        int EGL_OPENGL_ES2_BIT = 4, EGL_OPENGL_ES3_BIT = 0x40, EGL_RECORDABLE_ANDROID = 0x3142;

        int renderableType = EGL_OPENGL_ES2_BIT;
        if (version >= 3) renderableType |= EGL_OPENGL_ES3_BIT;

        final int[] attr = new int[]
        {
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, renderableType,
            EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE
        };

        final EGLConfig[] configs = new EGLConfig[1];
        final int[] configCounts  = new int[]{ 0 };

        if(!EGL14.eglChooseConfig(m_display, attr, 0, configs, 0, configs.length, configCounts, 0))
        {
            Log.e(TAG, "unable to find RGB8888 / " + version + " EGLConfig");
            return null;
        }
        return configs[0];
    }

    public int getSurfaceWidth(EGLSurface surface)
    {
        return getSurfaceAttr(surface, EGL14.EGL_WIDTH);
    }

    public int getSurfaceHeight(EGLSurface surface)
    {
        return getSurfaceAttr(surface, EGL14.EGL_HEIGHT);
    }

    /**
     * Queries one attribute of surface; v starts at -1, which is returned unchanged if the query
     * writes nothing.
     */
    public int getSurfaceAttr(EGLSurface surface, int name)
    {
        final int[] v = new int[]{ -1 };
        EGL14.eglQuerySurface(m_display, surface, name, v, 0);
        return v[0];
    }

//-------------------------------------------------------------

    static boolean failed(String op)
    {
        // Reads one pending GL error flag, logs it in hex with the operation name and reports
        // true; callers use it right after each call they want to check.
        final int ret = GLES20.glGetError();
        if(ret == GLES20.GL_NO_ERROR)
            return false;

        Log.e(TAG, op + ": 0x" + Integer.toHexString(ret));
        return true;
    }

    /**
     * Creates a texture for the given target, binds it, and sets clamp-to-edge wrapping and linear
     * filtering; returns 0 if name generation reports an error, and leaves the new texture bound
     * on its target.
     */
    static int newTex(TEX_TYPE type)
    {
        // External textures are the target used by camera and decoder surfaces.
        final int target = type == TEX_TYPE.TEX_TYPE_EXT ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        final int[] tex = new int[]{ 0 };
        GLES20.glGenTextures(1, tex, 0);

        if(failed("glGenTextures()")) return 0;

        final int id = tex[0];
        GLES20.glBindTexture(target, id);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S    , GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T    , GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        Log.w(TAG, "newTex: " + id);

        return id;
    }

    static void deleteTex(int tex)
    {
        GLES20.glDeleteTextures(1, new int[]{ tex }, 0);
    }

    /**
     * Returns the compiled shader name, or 0 if creation or compilation failed; after a failed
     * compile the info log is logged and the shader deleted.
     */
    public static int loadShader(int type, String src)
    {
        final int shader = GLES20.glCreateShader(type);
        if(failed("glCreateShader()")) return 0;

        GLES20.glShaderSource(shader, src);
        GLES20.glCompileShader(shader);

        int[] result = new int[]{ 0 };
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, result, 0);
        if(result[0] == 0)
        {
            Log.e(TAG, "glCompileShader() error: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Builds a program from vertex and fragment sources and returns its name, or a negative step
     * code: -1 and -2 for the shader compiles, -3 program creation, -4 and -5 the two attaches, -6
     * link. A program name of 0 also counts as failure, so callers can test r < 0.
     */
    public static int compile(String vshader, String fshader)
    {
        final int vertex_shader = loadShader(GLES20.GL_VERTEX_SHADER  , vshader);
        if(vertex_shader == 0) return -1;

        final int fragment_shader = loadShader(GLES20.GL_FRAGMENT_SHADER, fshader);
        if(fragment_shader == 0) return -2;

        final int shader = GLES20.glCreateProgram();
        if(shader == 0 || failed("glCreateProgram()")) return -3;

        GLES20.glAttachShader(shader, vertex_shader);
        if(failed("glAttachShader()"))
        {
            GLES20.glDeleteProgram(shader); return -4;
        }

        GLES20.glAttachShader(shader, fragment_shader);
        if(failed("glAttachShader()"))
        {
            GLES20.glDeleteProgram(shader); return -5;
        }

        GLES20.glLinkProgram(shader);

        int[] result = new int[]{ 0 };
        GLES20.glGetProgramiv(shader, GLES20.GL_LINK_STATUS, result, 0);
        if(result[0] != GLES20.GL_TRUE)
        {
            GLES20.glDeleteProgram(shader); return -6;
        }
        return shader;
    }

    /**
     * Throws instead of returning -1 when name is not an active attribute, which includes one the
     * shader compiler dropped as unused.
     */
    public static int getAttrLoc(int shader, String name)
    {
        final int pos = GLES20.glGetAttribLocation(shader, name);
        if(pos < 0)
            throw new RuntimeException(String.format("glGetAttribLocation(%s) failed", name));
        return pos;
    }

    public static int getUniformLoc(int shader, String name)
    {
        final int pos = GLES20.glGetUniformLocation(shader, name);
        if(pos < 0)
            throw new RuntimeException(String.format("glGetUniformLocation(%s) failed", name));
        return pos;
    }

    /**
     * Allocates a direct buffer of capacity floats, 4 bytes each, in native byte order, as
     * glVertexAttribPointer reads client arrays from native memory.
     */
    public static FloatBuffer createFloatBuffer(int capacity)
    {
        final ByteBuffer bb = ByteBuffer.allocateDirect(capacity * 4);
        bb.order(ByteOrder.nativeOrder());
        return bb.asFloatBuffer();
    }

    /**
     * Loads the first size floats of src and leaves them ready to read: setting the limit first
     * lets put fill exactly size slots, then flip sets limit to size and position to 0. size must
     * not exceed the capacity or src.length.
     */
    public static void putBuffer(FloatBuffer fb, float[] src, int size)
    {
        ((Buffer) fb).position(0);
        ((Buffer) fb).limit(size);
        fb.put(src, 0, size);
        ((Buffer) fb).flip();
    }

    /**
     * Per-instance 8-float buffers reused for every quad drawn with this GL, so they belong to the
     * thread that owns it.
     */
    final FloatBuffer vertex_coors_buffer = createFloatBuffer(8);
    final FloatBuffer tex_coors_buffer    = createFloatBuffer(8);

    /**
     * Copies a texture quad and a vertex quad into the reused buffers and flips each so position
     * is 0 and limit is the array length. The limit is not reset before put, so each array must
     * fit within the limit left by the previous fill, which stays 8 for 8-float quads.
     */
    void fillCoorsBuffers(float[] vertex, float[] texture)
    {
        ((Buffer) tex_coors_buffer).position(0);
        tex_coors_buffer.put(texture);
        ((Buffer) tex_coors_buffer).flip();

        ((Buffer) vertex_coors_buffer).position(0);
        vertex_coors_buffer.put(vertex);
        ((Buffer) vertex_coors_buffer).flip();
    }

//-----------------------------------------------------------------

    public static void clip(float[] coors, int x, int y, int w, int h, int width, int height)
    {
        // Leaves coors unchanged unless the pixel rectangle x,y,w,h lies fully inside a width by
        // height image.
        if(x < 0 || x >= width || x + w > width || y < 0 || y >= height || y + h > height) return;

        if(coors[0] == coors[2]) // transposed coordinates
        {
            // Pixel x scales along the span between corners 0 and 1 on the y axis, and pixel y
            // along the span between corners 0 and 2 on the x axis.
            final float y1 = coors[1] + (coors[3] - coors[1]) * x / width;
            final float x1 = coors[0] + (coors[4] - coors[0]) * y / height;
            final float y2 = y1 + (coors[3] - coors[1]) * w / width;
            final float x2 = x1 + (coors[4] - coors[0]) * h / height;

            coors[0] = x1; coors[1] = y1;
            coors[2] = x1; coors[3] = y2;
            coors[4] = x2; coors[5] = y1;
            coors[6] = x2; coors[7] = y2;
        }
        else
        {
            // Maps pixel offsets linearly across the quad's span: with VERTEX_COORS and width 100,
            // x 50 and w 50 give x1 = -1 + 2 * 50 / 100 = 0 and x2 = 0 + 1 = 1, the right half.
            final float x1 = coors[0] + (coors[2] - coors[0]) * x / width , y1 = coors[1] + (coors[5] - coors[1]) * y / height;
            final float x2 = x1 + (coors[2] - coors[0]) * w / width       , y2 = coors[1] + (coors[5] - coors[1]) * y / height;
            final float x3 = coors[0] + (coors[2] - coors[0]) * x / width , y3 = y1 + (coors[5] - coors[1]) * h / height;
            final float x4 = x3 + (coors[2] - coors[0]) * w / width       , y4 = y3;

            coors[0] = x1; coors[1] = y1;
            coors[2] = x2; coors[3] = y2;
            coors[4] = x3; coors[5] = y3;
            coors[6] = x4; coors[7] = y4;
        }
    }

//-----------------------------------------------------------------

    public static void location(float[] coors, int x, int y, int w, int h, int width, int height)
    {
        // A zero or negative size in either rectangle sets all 8 values to 1, putting every corner
        // at the same point.
        if(!(width > 0 && height > 0 && w > 0 && h > 0))
        {
            for(int i = 0; i != 8; i ++)
                coors[i] = 1f;

            return;
        }

        //-----------------------------

        boolean mirror = coors[5] < coors[1]; // mirror ?

        // Shifts the left edge by x pixels and the start edge by y pixels, then sets the extents
        // from w and h. Example with VERTEX_COORS, width and height 100, x 25, y 0, w 50, h 100:
        // w1 = 2 and x1 = 0.5, so left x becomes -0.5; w2 = 1 puts right x at 0.5; h2 = 2 keeps y
        // from -1 to 1, giving the middle half.
        final float  w1 = Math.abs(coors[2] - coors[0]), x1 = x * w1 / width;
        final float  h1 = Math.abs(coors[5] - coors[1]), y1 = y * h1 / height;

        // Offsets below 0.00001 count as zero.
        if(x1 > 0.00001f)
        {
            coors[0] += x1; coors[4] += x1;
        }

        // When mirrored the start edge is the y of corners 2 and 3 (indices 5 and 7) instead of
        // corners 0 and 1.
        if(y1 > 0.00001f)
        {
            if (mirror) { coors[5] += y1; coors[7] += y1; }
            else        { coors[1] += y1; coors[3] += y1; }
        }

        final float w2 = w1 *   w / width;
        final float h2 = h1 *   h / height;

        coors[2] = coors[0] + w2;
        coors[6] = coors[2];

        if(mirror)
        {
            coors[1] = coors[5]+h2; coors[3] = coors[1];
        }
        else
        {
            coors[5] = coors[1]+h2; coors[7] = coors[5];
        }
    }

//-----------------------------------------------------------------

    public static void center(float[] coors, int scaleWidth, int scaleHeight, int width, int height)
    {
        // Letterboxes or pillarboxes a scaleWidth by scaleHeight picture inside a width by height
        // area by pulling the quad's edges inward; any size under 2 leaves coors unchanged.
        if(scaleWidth < 2 || scaleHeight < 2 || width < 2 || height < 2) return;

        int x = 0, y = 0;

        // rh is the picture height when scaled to the full width. Example: a 1920x1080 picture in
        // a 1080x1920 area gives rh = 607, which fits, so y = (1920 - 607) / 2 = 656 and, with
        // VERTEX_COORS, top and bottom each move in by 2 * 656 / 1920, about 0.68. If rh exceeds
        // height, the picture is fitted to the height instead and x holds the side margin.
        int rh = width * scaleHeight / scaleWidth;
        if(rh > height)
            x = (width - height * scaleWidth / scaleHeight) / 2;
        else
            y = (height - rh) / 2;

        if(x > 0)
        {
            // The margin moves both side edges inward by the same amount; a negative span gives x1
            // below the threshold and leaves the sides as they are.
            final float x1 = (coors[2] - coors[0]) * x / width;
            if(x1 > 0.00001f)
            {
                coors[0] += x1; coors[2] -= x1;
                coors[4] += x1; coors[6] -= x1;
            }
        }

        if(y > 0)
        {
            // The sign of y1 shows whether corner 2 lies below corner 1, so the top and bottom
            // edges are moved toward each other either way.
            final float y1 = (coors[5] - coors[3]) * y / height;
            final boolean mirror = y1 < 0;
            final float y2 = Math.abs(y1);
            if(y2 > 0.00001f)
            {
                if(mirror)
                {
                    coors[1] -= y2; coors[3] -= y2;
                    coors[5] += y2; coors[7] += y2;
                }
                else
                {
                    coors[1] += y2; coors[3] += y2;
                    coors[5] -= y2; coors[7] -= y2;
                }
            }
        }
    }

//-----------------------------------------------------------------

    public static void mirror(float[] from, int rotate, float[] to)
    {
        // Only the low two bits of rotate are used: 1 swaps left and right corners, 2 swaps top
        // and bottom, and 3 does both. For values 1 to 3, from and to must be different arrays,
        // since to is written while from is still being read.
        switch(rotate & 3)
        {
            case 0:
                to[0] = from[0]; to[1] = from[1];
                to[2] = from[2]; to[3] = from[3];
                to[4] = from[4]; to[5] = from[5];
                to[6] = from[6]; to[7] = from[7];
                break;
            case 1: // horizontal
                to[0] = from[2]; to[1] = from[3];
                to[2] = from[0]; to[3] = from[1];
                to[4] = from[6]; to[5] = from[7];
                to[6] = from[4]; to[7] = from[5];
                break;
            case 2: // vertical
                to[0] = from[4]; to[1] = from[5];
                to[4] = from[0]; to[5] = from[1];
                to[2] = from[6]; to[3] = from[7];
                to[6] = from[2]; to[7] = from[3];
                break;
            case 3: // vflip + hflip
                to[0] = from[6]; to[1] = from[7];
                to[2] = from[4]; to[3] = from[5];
                to[4] = from[2]; to[5] = from[3];
                to[6] = from[0]; to[7] = from[1];
                break;
        }
    }

//-----------------------------------------------------------------

    static int rotate(float[] from, float[] to, int rotate)
    {
        // Normalizes any angle, negative or above 360, to a quarter-turn count 0 to 3: -90 gives
        // (-90 + 360) / 90 = 3, and 450 gives (90 + 360) / 90 = 5, masked to 1. Angles between
        // multiples of 90 round down, and as in mirror, from and to must differ for nonzero turns.
        int d = (rotate % 360 + 360) / 90 & 3;
        switch(d)
        {
            case 0: // 0
                to[0] = from[0]; to[1] = from[1];
                to[2] = from[2]; to[3] = from[3];
                to[4] = from[4]; to[5] = from[5];
                to[6] = from[6]; to[7] = from[7];
                break;
            case 1: // 90 x1, y1 = x3, y3, x2, y2 = x1, y1, x3, y3 = x4, y4, x4, y4 = x2, y2
                to[0] = from[2]; to[1] = from[3];
                to[2] = from[6]; to[3] = from[7];
                to[4] = from[0]; to[5] = from[1];
                to[6] = from[4]; to[7] = from[5];
                break;
            case 2: // 180 - x1, y1 = x4, y4, x2, y2 = x3, y3, x3, y3 = x2, y2, x4, y4 = x1, y1
                to[0] = from[6]; to[1] = from[7];
                to[2] = from[4]; to[3] = from[5];
                to[4] = from[2]; to[5] = from[3];
                to[6] = from[0]; to[7] = from[1];
                break;
            case 3: // 270 - x1, y1 = x2, y2, x2, y2 = x4, y4, x3, y3 = x1, y1, x4, y4 = x3, y3,
                to[0] = from[4]; to[1] = from[5];
                to[2] = from[0]; to[3] = from[1];
                to[4] = from[6]; to[5] = from[7];
                to[6] = from[2]; to[7] = from[3];
                break;
        }
        return d;
    }

    /**
     * Returns the texture attached by the last bindFramebuffer, or null after unbindFramebuffer or
     * before any bind.
     */
    public GL_Texture getFramebufferTex()
    {
        return m_fb_tex;
    }
}
