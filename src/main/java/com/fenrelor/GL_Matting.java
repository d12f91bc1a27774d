/*
 * Holds the 2D output of a keying pass whose settings are public volatile fields that can be set
 * from any thread. update picks one lazily created shader per source texture type, shared by all
 * instances. It copies the current settings into a private context and runs the shader from src
 * into this texture. cleanup deletes both shared shaders.
 */
package com.fenrelor;

import android.graphics.Point;

public class GL_Matting extends GL_Texture {
    /**
     * Key colour choice: none, green, blue, or auto, which is the default.
     */
    public static final int COLOR_TYPE_NONE = 0;
    public static final int COLOR_TYPE_GREEN = 1;
    public static final int COLOR_TYPE_BLUE = 2;
    public static final int COLOR_TYPE_AUTO = 3;

    public volatile int key_color_type = COLOR_TYPE_AUTO;

    public volatile boolean key_color_locked = false;
    public volatile boolean de_spilled = true;

    public GL_Matting() {
        super(GL.TEX_TYPE.TEX_TYPE_2D);
    }

    static GL_MattingShader shader_2d, shader_ext;

    static void cleanup() {
        if (null != shader_2d) {
            shader_2d.release();
            shader_2d = null;
        }
        if (null != shader_ext) {
            shader_ext.release();
            shader_ext = null;
        }
    }

    static GL_MattingShader get_shader(GL.TEX_TYPE type) {
        if (type == GL.TEX_TYPE.TEX_TYPE_2D) {
            if (null == shader_2d) {
                shader_2d = new GL_MattingShader(type);
            }
            return shader_2d;
        }

        if (null == shader_ext) {
            shader_ext = new GL_MattingShader(type);
        }
        return shader_ext;
    }

    public void update(GL gl, GL_Texture src, int strength, Point[] region) {
        GL_MattingShader shader = get_shader(src.type());
        // Each volatile field is read once here, so a shader run sees a single value per setting
        // even if another thread changes it meanwhile.
        context.key_color_type = key_color_type;
        context.de_spilled = de_spilled;
        context.key_color_locked = key_color_locked;
        context.strength = strength;
        context.reserve = region;

        shader.run(gl, src, this, context);
    }

    private final GL_MattingShader.CONTEXT context = new GL_MattingShader.CONTEXT();
}
