/*
 * Builds a shader program that blurs a 2D or external texture with nine weighted taps along the
 * texture's diagonal, and draws it as a four-vertex triangle strip. The vertex stage precomputes
 * the eight offset coordinates from a step uniform, so the fragment stage only samples. The centre
 * weight 0.18 plus the mirrored pairs (0.82) total 1.0, which keeps brightness, and alpha comes
 * from the centre sample alone. draw binds the texture on unit 0, points both attributes at the
 * caller's buffers, derives the step from the texture size and a spread ratio, and renders into
 * whatever target is current.
 */
package com.fenrelor;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class GL_Blur {
    /**
     * External textures need the OES extension and samplerExternalOES, so only the header differs
     * between the two types while the blur body is shared.
     */
    static final String HEADER_EXT = "" +
            "#extension GL_OES_EGL_image_external:require\n" +
            "precision mediump float;\n" +
            "uniform samplerExternalOES sTexture;\n";

    static final String HEADER_2D = "" +
            "precision mediump float;\n" +
            "uniform sampler2D sTexture;\n";

    /**
     * Offsets run from -4 to 4 steps on both axes at once, so the taps follow one diagonal line
     * through each pixel, with the centre tap sampled separately.
     */
    static final String VERTEX_SHADER = "" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoors;\n" +
            "uniform vec2 step;\n" +
            "varying vec2 vTexCoors;\n" +
            "varying vec2 vBlurCoors[8];\n" +
            "void main() {\n" +
            " gl_Position = aPosition;\n" +
            " vTexCoors = aTexCoors;\n" +
            " vBlurCoors[0] = aTexCoors + vec2(-4.0,-4.0) * step;\n" +
            " vBlurCoors[1] = aTexCoors + vec2(-3.0,-3.0) * step;\n" +
            " vBlurCoors[2] = aTexCoors + vec2(-2.0,-2.0) * step;\n" +
            " vBlurCoors[3] = aTexCoors + vec2(-1.0,-1.0) * step;\n" +
            " vBlurCoors[4] = aTexCoors + vec2( 1.0, 1.0) * step;\n" +
            " vBlurCoors[5] = aTexCoors + vec2( 2.0, 2.0) * step;\n" +
            " vBlurCoors[6] = aTexCoors + vec2( 3.0, 3.0) * step;\n" +
            " vBlurCoors[7] = aTexCoors + vec2( 4.0, 4.0) * step;\n" +
            "}\n";

    // 9-tap Gaussian blur
    static final String BLUR_SHADER = "" +
            "varying vec2 vTexCoors;\n" +
            "varying vec2 vBlurCoors[8];\n" +
            "void main() {\n" +
            " vec4 color = texture2D(sTexture,vTexCoors);\n" +
            " vec3 blur = color.rgb * 0.18;\n" +
            " blur += texture2D(sTexture, vBlurCoors[0]).rgb * 0.05;\n" +
            " blur += texture2D(sTexture, vBlurCoors[1]).rgb * 0.09;\n" +
            " blur += texture2D(sTexture, vBlurCoors[2]).rgb * 0.12;\n" +
            " blur += texture2D(sTexture, vBlurCoors[3]).rgb * 0.15;\n" +
            " blur += texture2D(sTexture, vBlurCoors[4]).rgb * 0.15;\n" +
            " blur += texture2D(sTexture, vBlurCoors[5]).rgb * 0.12;\n" +
            " blur += texture2D(sTexture, vBlurCoors[6]).rgb * 0.09;\n" +
            " blur += texture2D(sTexture, vBlurCoors[7]).rgb * 0.05;\n" +
            " gl_FragColor = vec4(blur,color.a);\n" +
            "}";

    GL_Blur(GL.TEX_TYPE type) {
        // Any type other than TEX_TYPE_2D gets the external header.
        final String FRAGMENT = (type == GL.TEX_TYPE.TEX_TYPE_2D) ? HEADER_2D.concat(BLUR_SHADER) : HEADER_EXT.concat(BLUR_SHADER);
        final int program = GL.compile(VERTEX_SHADER, FRAGMENT);
        // A negative result from GL.compile aborts construction, with that value in the message.
        if (program < 0) {
            throw new RuntimeException("GL.compile() error: " + program);
        }

        mShader = program;
        mPositionLoc = GL.getAttrLoc(program, "aPosition");
        mTexCoorsLoc = GL.getAttrLoc(mShader, "aTexCoors");
        mStepLoc = GL.getUniformLoc(mShader, "step");
    }

    void release() {
        GLES20.glDeleteProgram(mShader);
        mShader = -1;
    }

    /**
     * vertex_buffer and tex_buffer each supply two floats per vertex for four vertices; ratio
     * widens the tap spacing.
     */
    void draw(GL_Texture Tex, FloatBuffer vertex_buffer, FloatBuffer tex_buffer, int ratio) {
        GLES20.glUseProgram(mShader);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(Tex.target(), Tex.handle());

        GLES20.glEnableVertexAttribArray(mPositionLoc);
        GLES20.glEnableVertexAttribArray(mTexCoorsLoc);

        GLES20.glVertexAttribPointer(mPositionLoc, 2, GLES20.GL_FLOAT, false, 0, vertex_buffer);
        GLES20.glVertexAttribPointer(mTexCoorsLoc, 2, GLES20.GL_FLOAT, false, 0, tex_buffer);

        // The base step is one texel, for example 1/640 for a 640-wide texture.
        float x = 1.0f / Tex.width();
        float y = 1.0f / Tex.height();

        // A ratio up to 1 keeps single-texel steps. Above that, the step scales by ratio/2, with
        // ratio capped at 10: ratio 4 on a 640-wide texture gives 2/640 per tap, and anything over
        // 10 gives 5 texels.
        if (ratio > 1) {
            ratio = Math.min(10, ratio);
            float ratio_f = ratio * 0.5f;
            x *= ratio_f;
            y *= ratio_f;
        }

        GLES20.glUniform2f(mStepLoc, x, y);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private int mShader;

    private int mPositionLoc;
    private int mTexCoorsLoc;
    private int mStepLoc;
}
