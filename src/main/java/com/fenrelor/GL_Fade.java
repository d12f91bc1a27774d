package com.fenrelor;

/**
 * Fade transition resources of the GL context. No source of this app draws a fade, so no shader
 * is ever built and GL.release() has nothing to free here.
 */
public class GL_Fade {
    /**
     * Has no body; a call changes nothing.
     */
    static void cleanup() {
    }
}
