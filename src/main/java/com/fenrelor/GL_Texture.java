/*
 * Wraps one GL texture handle together with its pixel size, a timestamp and eight texture
 * coordinates that give the four (s,t) corners to sample. A texture built from a type owns its
 * handle, but a copy, a clipped view or a rotated view only shares the handle with new coordinates
 * and size. release() deletes owned handles only. render, blur and blend load the vertex and
 * texture coordinates into the GL helper's shared buffers, then draw with the 2D or blur program
 * for this texture's type.
 */
package com.fenrelor;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;

// texture
public class GL_Texture {

	// ___________________________________________________
	public GL_Texture(GL_Texture other) {
		// The copy shares the handle but owns nothing, so its release() never deletes the texture;
		// its coordinates start at the defaults rather than the other's.
		mType = other.type();
		mHandle = other.handle();
		mMyHandle = 0;
	}

	// ___________________________________________________
	public GL_Texture(GL.TEX_TYPE type) {
		mType = type;
		// Both fields hold the new handle, which marks this instance as the owner.
		mHandle = mMyHandle = GL.newTex(type);
	}

	// ___________________________________________________
	public void release() {

		int h = 0;

		// Reading and zeroing under the lock means two concurrent release() calls delete the
		// handle at most once.
		synchronized (this) {
			h = mMyHandle;
			mMyHandle = mHandle = 0;
		}

		if (h != 0) {
			GL.deleteTex(h);
		}
	}

	// ___________________________________________________
	// GL_TEXTURE_2D или GL_TEXTURE_EXTERNAL_OES
	public int target() {
		return mType == GL.TEX_TYPE.TEX_TYPE_EXT ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
	}

	// ___________________________________________________
	public void setup(int w, int h, float[] coors) {

		// A null array falls back to GL.TEXTURE_COORS; exactly eight floats are copied, so a
		// shorter array throws.
		if (coors == null) coors = GL.TEXTURE_COORS;

		mWidth = w;
		mHeight = h;

		for (int i = 0; i != 8; i++) mTexCoors[i] = coors[i];

	}

	// __________________________________________________
	public float[] getCoors() {
		return mTexCoors;
	}

	// ___________________________________________________
	public int handle() {
		return mHandle;
	}

	// __________________________________________________
	public int height() {
		return mHeight;
	}

	// __________________________________________________
	public void setSize(int w, int h) {
		mWidth = w;
		mHeight = h;
	}

	// __________________________________________________
	public long timestamp() {
		return mTime;
	}

	// ___________________________________________________
	public GL.TEX_TYPE type() {
		return mType;
	}

	// __________________________________________________
	public int width() {
		return mWidth;
	}

	// _______________________________________________
	private int mWidth = 0;
	private int mHeight = 0;

	protected volatile long mTime = -1;

	private float mTexCoors[] = { 0, 1, 1, 1, 0, 0, 1, 0 };

	private final GL.TEX_TYPE mType; // TEX_TYPE_2D, TEX_TYPE_EXT

	private volatile int mHandle; // текущий хендл. внешний при создании из
									// внешней текстуры
	private volatile int mMyHandle; // собственный хендл (0 для внешной
									// текстуры)

	private GL_Texture rotatedTex = null;

	// ___________________________________________________
	public int rotate(int flags, float dst[]) {
		// Bit 0 of the flags returned by GL.rotate swaps the sides, e.g. 640x480 becomes w=480,
		// h=640.
		flags = GL.rotate(mTexCoors, dst, flags);
		int w = mWidth;
		int h = mHeight;
		if ((flags & 1) != 0) {
			w = mHeight;
			h = mWidth;
		}
		// Packs width into the high 16 bits and height into the low 16, so sizes above 65535 do
		// not fit.
		return (w << 16) | h;
	}

	// ___________________________________________________
	public void getCoors(FloatBuffer fb) {
		((Buffer) fb).position(0);
		((Buffer) fb).limit(mTexCoors.length);
		// The buffer needs room for eight floats; after flip it reads from 0 to 8.
		fb.put(mTexCoors);
		((Buffer) fb).flip();
	}

	// ___________________________________________________
	public void clip(int x, int y, int w, int h, float[] out_coors) {
		for (int i = 0; i != 8; ++i) out_coors[i] = mTexCoors[i];
		// Clipping works on a copy of this texture's coordinates, measured against its full size.
		GL.clip(out_coors, x, y, w, h, width(), height());
	}

	// ___________________________________________________
	public GL_Texture getClipped(int x, int y, int w, int h, GL_Texture out_tex) {
		// The given view is reused only while it shares this handle; otherwise a fresh non-owning
		// view is made.
		if ((out_tex == null) || (out_tex.handle() != mHandle)) {
			out_tex = new GL_Texture(this);
		}
		clip(x, y, w, h, out_tex.getCoors());
		out_tex.setSize(w, h);
		out_tex.mTime = mTime;
		return out_tex;
	}

	// ___________________________________________________
	public void render(GL hgl, float[] vcoors, float texcoors[]) {
		// A released texture draws nothing.
		if (mHandle == 0) {
			return;
		}
		float tcoors[] = texcoors == null ? getCoors() : texcoors;
		vcoors = vcoors == null ? GL.VERTEX_COORS_FB : vcoors;
		hgl.fillCoorsBuffers(vcoors, tcoors);
		// The shared coordinate buffers are filled just before each draw, so each draw uses the
		// arrays passed to that call.
		hgl.get2D(mType).draw(mHandle, hgl.vertex_coors_buffer, hgl.tex_coors_buffer);
	}

	// ___________________________________________________
	public void blur(GL hgl, float[] vcoors, float texcoors[], int radius) {
		if (mHandle == 0) {
			return;
		}
		float tcoors[] = texcoors == null ? getCoors() : texcoors;
		vcoors = vcoors == null ? GL.VERTEX_COORS_FB : vcoors;
		hgl.fillCoorsBuffers(vcoors, tcoors);
		// A radius below 1 draws the texture unblurred.
		if (radius < 1) {
			hgl.get2D(mType).draw(mHandle, hgl.vertex_coors_buffer,
					hgl.tex_coors_buffer);
		} else {
			hgl.getBlur(mType).draw(this, hgl.vertex_coors_buffer,
					hgl.tex_coors_buffer, radius);
		}
	}

	// ___________________________________________________
	public void blend(GL hgl, float[] vcoors, float texcoors[]) {
		// render with alpha
		GLES20.glEnable(GLES20.GL_BLEND);
		// Standard alpha blending, switched off again after the draw.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		render(hgl, vcoors, texcoors);
		GLES20.glDisable(GLES20.GL_BLEND);
	}

	// ___________________________________________________
	public GL_Texture getRotated(int rotation) {
		// A single cached view per texture, so each call overwrites the view returned by the
		// previous one.
		if (rotatedTex == null) {
			rotatedTex = new GL_Texture(this);
		}
		int flags = GL.rotate(mTexCoors, rotatedTex.mTexCoors, rotation);
		if ((flags & 1) == 0) {
			rotatedTex.mWidth = mWidth;
			rotatedTex.mHeight = mHeight;
		} else {
			rotatedTex.mWidth = mHeight;
			rotatedTex.mHeight = mWidth;
		}
		rotatedTex.mTime = mTime;
		return rotatedTex;
	}

} // end class
