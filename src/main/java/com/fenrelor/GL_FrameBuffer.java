/*
 * Wraps one GLES20 framebuffer object so callers can render into a given 2D texture. The handle is
 * created in the constructor and deleted at most once by release().
 */
package com.fenrelor;

import android.opengl.GLES20;

public class GL_FrameBuffer {

	private int mHandle = -1;
	
	public void bind(int texture) {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mHandle);
		// Attaches mip level 0 of the texture as colour attachment 0.
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
				GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
	}
	
	GL_FrameBuffer() {
		int temp[] = { -1 };
		GLES20.glGenFramebuffers(1, temp, 0);
		if (GL.failed("glGenFramebuffers()")) {
			throw new RuntimeException("glGenFramebuffers() failed");
		}
		mHandle = temp[0];
	}
	
	public void release() {
		int temp[] = { -1 };
		if(mHandle > 0) {
			temp[0] = mHandle;
			GLES20.glDeleteFramebuffers(1, temp, 0);
			mHandle = -1;
		}
	}
}
