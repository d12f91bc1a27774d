package com.fenrelor;

import android.graphics.Point;

/**
 * Chroma-key program of GL_Matting. No source of this app creates a GL_Matting, so no shader is
 * ever built or run and GL.release() finds none to free; only the members GL_Matting names remain.
 */
class GL_MattingShader {
    /**
     * Keying settings; no method of this class reads them.
     */
    static class CONTEXT {
        int key_color_type;
        boolean de_spilled, key_color_locked;
        int strength;
        Point[] reserve;
    }

    GL_MattingShader(GL.TEX_TYPE type) {
    }

    void release() {
    }

    /**
     * All method bodies are empty, so run() leaves dst unchanged.
     */
    void run(GL gl, GL_Texture src, GL_Matting dst, CONTEXT ctx) {
    }
}
