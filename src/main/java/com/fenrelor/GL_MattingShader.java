package com.fenrelor;

import android.graphics.Point;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Chroma-key program: renders a source texture into a GL_Matting target, making pixels close to
 * the key colour (green or blue) transparent, optionally removing the key colour's spill and
 * keeping a reserved region opaque.
 */
class GL_MattingShader {
    static class CONTEXT {
        int key_color_type;
        boolean de_spilled, key_color_locked;
        /** 0..100, larger keys out more */
        int strength;
        /** pixels inside the bounding box of these points stay opaque */
        Point[] reserve;
    }

    private int m_program;
    private final int m_position, m_coord, m_texture, m_key, m_threshold, m_despill, m_reserve;
    private final int m_target;
    private final FloatBuffer m_vertex = GL.createFloatBuffer(8);
    private final FloatBuffer m_coors = GL.createFloatBuffer(8);

    GL_MattingShader(GL.TEX_TYPE type) {
        m_target = type == GL.TEX_TYPE.TEX_TYPE_EXT ? 0x8D65 : GLES20.GL_TEXTURE_2D;
        final String sampler = type == GL.TEX_TYPE.TEX_TYPE_EXT ? "samplerExternalOES" : "sampler2D";
        final String VERTEX = "" +
                "attribute vec4 aPosition;\n" +
                "attribute vec2 aCoord;\n" +
                "varying vec2 vCoord;\n" +
                "varying vec2 vPos;\n" +
                "void main() {\n" +
                "gl_Position = aPosition;\n" +
                "vCoord = aCoord;\n" +
                "vPos = aPosition.xy * 0.5 + 0.5;\n" +
                "}\n";
        final String FRAGMENT = "" +
                (type == GL.TEX_TYPE.TEX_TYPE_EXT ? "#extension GL_OES_EGL_image_external:require\n" : "") +
                "precision mediump float;\n" +
                "varying vec2 vCoord;\n" +
                "varying vec2 vPos;\n" +
                "uniform " + sampler + " sTexture;\n" +
                "uniform vec3 uKey;\n" +
                "uniform float uThreshold;\n" +
                "uniform float uDespill;\n" +
                "uniform vec4 uReserve;\n" +
                "void main() {\n" +
                "vec4 c = texture2D(sTexture, vCoord);\n" +
                "if (uThreshold <= 0.0 || (vPos.x >= uReserve.x && vPos.y >= uReserve.y && vPos.x <= uReserve.z && vPos.y <= uReserve.w)) {\n" +
                "  gl_FragColor = c; return;\n" +
                "}\n" +
                "float keyed = dot(c.rgb, uKey);\n" +
                "float other = max(dot(c.rgb, uKey.gbr), dot(c.rgb, uKey.brg));\n" +
                "float diff = keyed - other;\n" +
                "float alpha = 1.0 - smoothstep(uThreshold * 0.5, uThreshold, diff);\n" +
                "vec3 rgb = c.rgb;\n" +
                "if (uDespill > 0.5 && diff > 0.0) rgb = rgb - uKey * diff;\n" +
                "gl_FragColor = vec4(rgb * alpha, alpha);\n" +
                "}\n";
        m_program = GL.compile(VERTEX, FRAGMENT);
        m_position = GL.getAttrLoc(m_program, "aPosition");
        m_coord = GL.getAttrLoc(m_program, "aCoord");
        m_texture = GL.getUniformLoc(m_program, "sTexture");
        m_key = GL.getUniformLoc(m_program, "uKey");
        m_threshold = GL.getUniformLoc(m_program, "uThreshold");
        m_despill = GL.getUniformLoc(m_program, "uDespill");
        m_reserve = GL.getUniformLoc(m_program, "uReserve");
        m_vertex.put(GL.VERTEX_COORS_FB);
    }

    void release() {
        GLES20.glDeleteProgram(m_program);
        m_program = -1;
    }

    void run(GL gl, GL_Texture src, GL_Matting dst, CONTEXT ctx) {
        if (src == null || src.width() <= 0 || src.height() <= 0) return;
        if (dst.width() != src.width() || dst.height() != src.height()) {
            GLES20.glBindTexture(dst.target(), dst.handle());
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, src.width(), src.height(),
                    0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            dst.setup(src.width(), src.height(), null);
        }
        final EGLSurface draw = GL.currentDraw();
        final GL_Texture buffer = gl.getFramebufferTex();
        gl.makeCurrent();
        gl.bindFramebuffer(dst);

        GLES20.glUseProgram(m_program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(m_target, src.handle());
        GLES20.glUniform1i(m_texture, 1);

        // blue keys on blue; green and auto key on green
        if (ctx.key_color_type == GL_Matting.COLOR_TYPE_BLUE)
            GLES20.glUniform3f(m_key, 0f, 0f, 1f);
        else
            GLES20.glUniform3f(m_key, 0f, 1f, 0f);
        float threshold = ctx.key_color_type == GL_Matting.COLOR_TYPE_NONE ? 0f
                : 0.05f + 0.5f * Math.max(0, Math.min(100, ctx.strength)) / 100f;
        GLES20.glUniform1f(m_threshold, threshold);
        GLES20.glUniform1f(m_despill, ctx.de_spilled ? 1f : 0f);

        float l = 2f, t = 2f, r = -1f, b = -1f;
        if (ctx.reserve != null && ctx.reserve.length > 0 && dst.width() > 0 && dst.height() > 0) {
            for (Point p : ctx.reserve) {
                float x = (float) p.x / dst.width(), y = (float) p.y / dst.height();
                l = Math.min(l, x); r = Math.max(r, x);
                t = Math.min(t, y); b = Math.max(b, y);
            }
        }
        GLES20.glUniform4f(m_reserve, l, t, r, b);

        GLES20.glEnableVertexAttribArray(m_position);
        m_vertex.position(0);
        GLES20.glVertexAttribPointer(m_position, 2, GLES20.GL_FLOAT, false, 2 * 4, m_vertex);
        GLES20.glEnableVertexAttribArray(m_coord);
        src.getCoors(m_coors);
        GLES20.glVertexAttribPointer(m_coord, 2, GLES20.GL_FLOAT, false, 2 * 4, m_coors);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        gl.makeCurrent(draw, draw);
        if (null == buffer) gl.unbindFramebuffer();
        else gl.bindFramebuffer(buffer);
    }
}
