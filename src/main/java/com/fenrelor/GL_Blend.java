/*
 * Mixes two external OES textures into this 2D texture by rendering into it as a framebuffer
 * target. update sizes the target to the second source and lazily builds one compiled program
 * shared by all instances. It then draws a quad that samples both sources, each with its own
 * texture coordinates, and blends them by a percentage. Afterwards it restores the EGL draw
 * surface and framebuffer that were current before the call. cleanup deletes the shared program,
 * and the next update builds it again.
 */
package com.fenrelor;

import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class GL_Blend extends GL_Texture {
    public GL_Blend() {
        super(GL.TEX_TYPE.TEX_TYPE_2D);
    }

    /**
     * Returns false without drawing unless both sources are non-null external textures. alpha is a
     * percentage: 0 gives src_x, 100 gives src_y and 50 an even mix.
     */
    public boolean update(GL gl, GL_Texture src_x, GL_Texture src_y, int alpha) {
        if (src_x == null || src_x.type() != GL.TEX_TYPE.TEX_TYPE_EXT || src_y == null || src_y.type() != GL.TEX_TYPE.TEX_TYPE_EXT)
            return false;
        resize(src_y.width(), src_y.height());
        if (shader == null) shader = new Shader();
        // The current draw surface and bound framebuffer texture are captured before switching, so
        // the caller's target can be put back afterwards. A null buffer means no framebuffer
        // texture was bound, so the default framebuffer is restored.
        final EGLSurface draw = GL.currentDraw();
        final GL_Texture buffer = gl.getFramebufferTex();
        gl.makeCurrent();
        gl.bindFramebuffer(GL_Blend.this);
        shader.run(gl, src_x, src_y, alpha);
        gl.makeCurrent(draw, draw);
        if (null == buffer) {
            gl.unbindFramebuffer();
        } else {
            gl.bindFramebuffer(buffer);
        }
        return true;
    }

    /**
     * Reallocates the RGBA storage only when the size differs, leaving its contents undefined
     * until the next draw.
     */
    private void resize(int newWidth, int newHeight) {
        if (newWidth == width() && newHeight == height()) return;

        GLES20.glBindTexture(target(), handle());
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                newWidth, newHeight,
                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        setup(newWidth, newHeight, null);
    }

    /**
     * Compiles the blend program once and keeps its attribute and uniform locations; -1 marks a
     * location or program that is not set.
     */
    static class Shader {
        int m_program = -1;
        int m_alpha = -1;
        int m_vertexCoord = -1;
        int m_xCoord = -1;
        int m_yCoord = -1;

        int m_xLoc = -1;
        int m_yLoc = -1;

        /**
         * Eight floats hold the four x,y corners of the triangle-strip quad.
         */
        final FloatBuffer vertex_buffer = GL.createFloatBuffer(8);

        final FloatBuffer x_buffer = GL.createFloatBuffer(8);
        final FloatBuffer y_buffer = GL.createFloatBuffer(8);

        Shader() {
            vertex_buffer.put(GL.VERTEX_COORS_FB);
            final String VERTEX = "" +
                    "attribute vec4 aPosition;\n" +
                    "attribute vec2 aCoordX, aCoordY;\n" +
                    "varying vec2 vCoordX, vCoordY;\n" +
                    "void main() {\n" +
                    "gl_Position = aPosition;\n" +
                    "vCoordX = aCoordX;\n" +
                    "vCoordY = aCoordY;\n" +
                    "}\n";
            final String FRAGMENT = "" +
                    "#extension GL_OES_EGL_image_external:require\n" +
                    "precision mediump float;\n" +
                    "varying vec2 vCoordX, vCoordY;\n" +
                    "uniform samplerExternalOES textureX;\n" +
                    "uniform samplerExternalOES textureY;\n" +
                    "uniform float alpha;\n" +
                    "void main() {\n" +
                    "vec4 x = texture2D(textureX, vCoordX);\n" +
                    "vec4 y = texture2D(textureY, vCoordY);\n" +
                    "gl_FragColor = mix(x, y, alpha);\n" +
                    "}\n";
            m_program = GL.compile(VERTEX, FRAGMENT);
            m_vertexCoord = GL.getAttrLoc(m_program, "aPosition");
            m_xCoord = GL.getAttrLoc(m_program, "aCoordX");
            m_yCoord = GL.getAttrLoc(m_program, "aCoordY");
            m_alpha = GL.getUniformLoc(m_program, "alpha");

            m_xLoc = GLES20.glGetUniformLocation(m_program, "textureX");
            m_yLoc = GLES20.glGetUniformLocation(m_program, "textureY");
        }

        void run(GL gl, GL_Texture src_x, GL_Texture src_y, int alpha) {
            GLES20.glUseProgram(m_program);

            // Units 1 and 2 carry the two sources, and each sampler uniform is pointed at its unit
            // by number.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, src_x.handle());
            GLES20.glUniform1i(m_xLoc, 1);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, src_y.handle());
            GLES20.glUniform1i(m_yLoc, 2);

            GLES20.glEnableVertexAttribArray(m_vertexCoord);
            // The put in the constructor left the position at the end, so the buffer is rewound
            // before GL reads it.
            vertex_buffer.position(0);
            GLES20.glVertexAttribPointer(m_vertexCoord, 2, GLES20.GL_FLOAT, false, 2 * 4, vertex_buffer);

            GLES20.glEnableVertexAttribArray(m_xCoord);
            // Each source fills its own coordinate buffer, so the two inputs are sampled with
            // their own coordinates over one shared quad.
            src_x.getCoors(x_buffer);
            GLES20.glVertexAttribPointer(m_xCoord, 2, GLES20.GL_FLOAT, false, 2 * 4, x_buffer);

            GLES20.glEnableVertexAttribArray(m_yCoord);
            src_y.getCoors(y_buffer);
            GLES20.glVertexAttribPointer(m_yCoord, 2, GLES20.GL_FLOAT, false, 2 * 4, y_buffer);

            // Converts the percentage to the 0..1 mix factor, so 30 becomes 0.3.
            GLES20.glUniform1f(m_alpha, 0.01f * alpha);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }

        void teardown() {
            GLES20.glDeleteProgram(m_program);
            m_program = -1;
        }
    }

    /**
     * One program is shared by every instance; it stays null until the first update that passes
     * the argument checks.
     */
    private static Shader shader;

    static void cleanup() {
        if (null != shader) {
            shader.teardown();
            shader = null;
        }
    }
}
