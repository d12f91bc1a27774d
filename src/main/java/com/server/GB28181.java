/*
 * Wraps a native GB28181 registration service in one shared instance. start() first launches the
 * native service on the configured local port and then registers the device from Config, keeping
 * the returned registration id in m_register. on_sip_connected and on_sip_error pass results to
 * the listener only when their id matches that current registration. push forwards data only while
 * an id is held, and end stops the service and clears it.
 */
package com.server;

import android.util.Log;

public class GB28181
{
	static
	{
        // Loads the native library before any native method of this class is used.
        RtmpServer.require();
	}
	
	/**
	 * The constructor is private, so every caller shares this instance and its registration state.
	 */
	public static final GB28181 instance = new GB28181();
	
	/** 构造函数 */
	private GB28181() 
	{
		m_register = 0;
	}

	/** 开启/关闭GB服务 */
    private native static boolean n_start(GB28181 gb28181, int local_port, String log_file);
    private native static void n_end();
    private native static int  n_reg(int netType, String device_id, String channel_id, String parent_id, String username, String passwd, String server_id, String server_ip, int server_port, String owner, String civil, String address, String manufacturer, String model);
    private native static void n_hangup(int register);
    
    /** 网络状态 */
    public native static void n_net_avail(int netType, long ip, String mac);
    public native static void n_net_lost(long ip);
    
    /** 数据通知 */
	private native static void n_push(long regId);
    
    /**
     * 开启
     * @param config 配置信息
     * @return 成功,开启;否则,失败
     */
    public boolean start(Config config)
    {
        // Short-circuit order means reg runs only after n_start succeeds.
        if (!n_start(this, config.local_port, config.log_file) || !reg(config))
        {
            return false;
        } 
        
        return true;
    }
    
    /** 关闭服务 */
    public void end()
    {
    	n_end();
    	// Clearing the id makes later push calls do nothing.
    	m_register = 0;
    }
    
    /**
     * 数据送入
     * @param time 时间戳
     */
    public void push(long time)
    {
    	// Zero means no live registration.
    	if (m_register != 0)
    	{
        	n_push(time);
    	}
    }
    
    private OnConnectGBListener mOnConnectGBListener;
    
    public interface OnConnectGBListener
    {
    	void onSuccess();
    	void onFail(int errorCode);
    }
    
    public void setOnConnectGBListener(OnConnectGBListener listener)
    {
        mOnConnectGBListener = listener;
    }

    /** 错误通知 */
    private void on_sip_error(int regId, int errorCode)
    {
    	Log.e("debug", String.format("gb28181.on_sip_error() call=%d error=%d", regId, errorCode));
    	// Errors for a different id, such as one replaced by a later reg, are only logged.
    	if (regId == m_register && mOnConnectGBListener != null)
    	{
    		mOnConnectGBListener.onFail(errorCode);
    	}
    }

    /** 链接成功 */
    private void on_sip_connected(int regId)
    {
    	if (regId == m_register)
    	{
    		Log.e("debug", "gb28181 register ok");
    		if (mOnConnectGBListener != null)
    		{
    			mOnConnectGBListener.onSuccess();
    		}
    	}
    }
    
    /** 注册 */
    private boolean reg(Config config)
    {
    	// Hangs up any previous registration first, so at most one id is held.
    	if (m_register != 0)
    	{
    		n_hangup(m_register);
    		m_register = 0;
    	}
    	
    	m_register = n_reg(config.networkType, config.device_id, config.channel_id, config.parent_id, config.username, config.passwd, config.server_id, config.server_ip, config.server_port, config.owner, config.civil, config.address, config.manufacturer, config.model);
    	// n_reg returning 0 counts as a failed registration.
    	return m_register != 0;
    }
    
    /**
     * Zero while unregistered; set by reg, cleared by end.
     */
    private int m_register;

	public static class Config
	{
		public String device_id;
		public String device_name;
		public String channel_id;
		public String parent_id;
		public String username;
		public String passwd;
		public String server_id;
		public String server_ip;
		public int server_port;
        
        public int local_port = 0; //本地端口
        public String log_file; //日志文件
        public int networkType; //NetworkType
        
        public String owner; //摄像机所有者
        public String civil; //行政区域
        public String address; //摄像机地址
        public String manufacturer; //摄像机厂商
        public String model; //摄像机型号
	}
}
