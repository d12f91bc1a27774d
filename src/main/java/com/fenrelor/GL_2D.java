/*
 * Draws a texture as a quad with a pass-through shader, one instance per texture target. The
 * constructor compiles the shared vertex shader with the 2D or external-OES fragment shader and
 * looks up both attributes, so it needs a current GL context and throws if compilation or lookup
 * fails. draw then binds the texture to unit 0 and renders four vertices as a triangle strip from
 * caller-filled buffers, and release deletes the program.
 */
package com.fenrelor;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class GL_2D
{
    static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoors;\n" +
            "varying vec2 vTexCoors;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTexCoors = aTexCoors;\n" +
            "}\n";

    static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTexCoors;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTexCoors);\n" +
            "}\n";

    static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external:require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoors;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTexCoors);\n" +
            "}\n";

    /**
     * Program name and its attribute locations, found once in the constructor; release sets
     * mShader to -1.
     */
    private int   mShader
                , mPositionLoc
                , mTexCoorsLoc;

    private final GL.TEX_TYPE mTexType;
    private final int         mTarget;

//----------------------------------------------------

    protected GL_2D(GL.TEX_TYPE type)
    {
        mTexType = type;

        String shader = VERTEX_SHADER;
        String fshader;

        if(mTexType == GL.TEX_TYPE.TEX_TYPE_2D)
        {
            mTarget = GLES20.GL_TEXTURE_2D;
            fshader = FRAGMENT_SHADER_2D;
        }
        else
        {
            mTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            fshader = FRAGMENT_SHADER_EXT;
        }

        int r = GL.compile(shader, fshader);
        if(r < 0)
            throw new RuntimeException("GL.compile() " + r);

        mShader = r;

        mPositionLoc = GL.getAttrLoc(mShader, "aPosition");
        mTexCoorsLoc = GL.getAttrLoc(mShader, "aTexCoors");
    }

    protected void release()
    {
        GLES20.glDeleteProgram(mShader); mShader = -1;
    }

    /**
     * Draws nothing if tex is not a texture name. The sampler uniform is never set, so it keeps
     * its default of 0 and reads unit 0, the unit bound here; vertex and texture must each hold
     * four x,y pairs from their current position.
     */
    protected void draw(int tex, FloatBuffer vertex, FloatBuffer texture)
    {
        if(!GLES20.glIsTexture(tex))
            return;

        GLES20.glUseProgram(mShader);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTarget, tex);

        GLES20.glEnableVertexAttribArray(mPositionLoc);
        GLES20.glEnableVertexAttribArray(mTexCoorsLoc);

        GLES20.glVertexAttribPointer(mPositionLoc, 2, GLES20.GL_FLOAT, false, 0, vertex);
        GLES20.glVertexAttribPointer(mTexCoorsLoc, 2, GLES20.GL_FLOAT, false, 0, texture);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

//----------------------------------------------------

}
