/*
 * Draws coloured line primitives in clip space through a single lazily compiled program shared by
 * all calls. The static draw validates its input, copies the vertices and the RGBA colour into
 * static buffers, and then hands off to the instance draw. unInit deletes the program, so the next
 * draw compiles it again.
 */
package com.fenrelor;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class GL_Line {
    private int m_program = -1;
    private int m_positionLoc = -1;
    private int m_colorLoc = -1;

    private static GL_Line instance = null;
    private static FloatBuffer vertexBuffer = GL.createFloatBuffer(8);
    private static FloatBuffer colorBuffer = GL.createFloatBuffer(4);

    /**
     * vertex holds x,y pairs and nv counts floats, not points. Returns false when color is not
     * four floats, when nv is under two or beyond the array, or when the style is not a strip,
     * loop or separate lines.
     */
    public static boolean draw(int style, float[] vertex, int nv, float[] color) {
        if (null == color || color.length != 4) return false;
        if (null == vertex || nv <= 1) return false;
        if (nv > vertex.length) return false;

        if (style != GLES20.GL_LINE_STRIP &&
                style != GLES20.GL_LINE_LOOP &&
                style != GLES20.GL_LINES) {
            return false;
        }

        // Growing sets the low four bits of the float count, so nv 20 gives a capacity of 31.
        if (vertexBuffer.capacity() < nv) {
            vertexBuffer = GL.createFloatBuffer(nv | 0xf);
        }

        GL.putBuffer(vertexBuffer, vertex, nv);
        GL.putBuffer(colorBuffer, color, color.length);

        if (null == instance) instance = new GL_Line();
        instance.draw(style);
        return true;
    }

    static void unInit() {
        if (null != instance) {
            instance.teardown();
            instance = null;
        }
    }

    private GL_Line() {
        final String VS = "" +
                "attribute vec4 aPosition;\n" +
                "void main() {\n" +
                "gl_Position = aPosition;\n" +
                "}";

        final String FS = "" +
                "precision mediump float;\n" +
                "uniform vec4 u_color;\n" +
                "void main() {\n" +
                "gl_FragColor = u_color;\n" +
                "}";

        m_program = GL.compile(VS, FS);
        m_positionLoc = GL.getAttrLoc(m_program, "aPosition");
        m_colorLoc = GL.getUniformLoc(m_program, "u_color");
    }

    private void teardown() {
        GLES20.glDeleteProgram(m_program);
        m_program = -1;
    }

    private void draw(int style) {
        GLES20.glUseProgram(m_program);

        GLES20.glEnableVertexAttribArray(m_positionLoc);
        GLES20.glVertexAttribPointer(m_positionLoc, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glUniform4fv(m_colorLoc, 1, colorBuffer);
        // The point count is half the buffer's limit, since each vertex is two floats.
        GLES20.glDrawArrays(style, 0, vertexBuffer.limit() / 2);
    }
}
