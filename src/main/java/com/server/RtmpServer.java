/*
 * Loads the rtmpserver native library and declares its native start and exit entry points.
 */
package com.server;

public class RtmpServer
{
	static
	{
		require();
	}
	
    static void require()
    {
        System.loadLibrary("rtmpserver");
    }
    
    public native static boolean start();
    public native static void exit();
}
