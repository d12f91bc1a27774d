/*
 * A GL texture producer, refreshed per timestamp and torn down with GL.
 */
package com.fenrelor;

public interface GL_Source {
	
	public void teardown(GL gl);
	public boolean update(GL gl, long timestamp);
	public GL_Texture texture();
}
