/*
 * Captures the camera, renders each new frame into an offscreen canvas, shows that canvas as a
 * full-screen preview and pushes it over RTMP to the host saved in MMKV, while a WebSocket on port
 * 8800 of the same host reports stream start and stop. Control runs from initView (SDK init,
 * players, socket) to the SendRender GL callbacks, which own the Publisher and the canvas.
 * Incoming device_mic and stream_mic socket messages update ViewModel state, and the collectors in
 * createObserver turn that into the ringing call view, a second push on channel 1 and a pull
 * player. The ViewModel flags mIsStartPush, mScreenChange and mPushSettingInfo are read by the UI
 * code and by SendRender, and the uuid ties the RTMP paths to the socket events.
 */
package com.fc.helper.ui.lan.camera

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.fc.helper.R
import com.fc.helper.base.BaseDbActivity
import com.fc.helper.data.model.lan.ThirdSourceInfo
import com.fc.helper.data.model.socket.SocketResponse
import com.fc.helper.databinding.ActivityCameraPushBinding
import com.fc.helper.ui.cameralive.PushSettingDialog
import com.fc.helper.ui.lan.generated.GeneratedPushStreamActivity
import com.fc.helper.utils.AudioUtil
import com.fc.helper.utils.GsonUtils
import com.fc.helper.utils.MMKVUtil
import com.fc.helper.utils.ext.lockScreenOrientation
import com.fc.helper.utils.ext.showMessageExt
import com.fc.helper.utils.ws.OnConnectListener
import com.fc.helper.utils.ws.OnSubscribeListener
import com.fc.helper.utils.ws.WebSocketClient
import com.fc.helper.weight.RenderPlayerView
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.fenrelor.GL
import com.fenrelor.GL_Bitmap
import com.fenrelor.GL_Renderer
import com.fenrelor.LiveSdk
import com.fenrelor.LiveSdk.KEY
import com.fenrelor.Player
import com.fenrelor.Publisher
import com.fenrelor.Sound
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @描述     摄像头推流
 */
class CameraPushActivity : BaseDbActivity<ActivityCameraPushBinding>()
    , View.OnClickListener
    , OnSubscribeListener
    , OnConnectListener {
    // Holds the push flag, orientation flag, push settings, incoming mic info and pull URL that
    // the collectors below react to.
    private val mViewModel : CameraPushViewModel by viewModels()
    // Camera source whose locked textures SendRender.onDraw reads each frame; its preview_rotate
    // and mirror_mode set how frames are drawn.
    private var mCameraPlayer: RenderPlayerView? = null
    // Preview surface added at index 0 of the container, so it sits beneath the other children; it
    // draws the rendered push canvas, not the raw camera.
    private var mPlayer: Player? = null
    private var mSendRender: SendRender? = null
    private var mWebSocketClient: WebSocketClient? = null
    // Stays empty when no server host is saved, because connectWSServer returns before assigning.
    private var mUrl:String = ""
    // A UUID string is 36 characters with four dashes, so this is 32 hex characters; it names
    // /live/<uuid> and /mic/<uuid>, fills the data of every event this screen sends, and is
    // matched against incoming mic calls.
    private val uuid = UUID.randomUUID().toString().replace("-", "")
    override fun layoutId(): Int = R.layout.activity_camera_push
    override fun initView(savedInstanceState: Bundle?) {
        // Initialised before initPlayer creates the SDK objects and undone in onDestroy.
        LiveSdk.instance.init(this, LiveSdk.VER.PHONE)
        //锁定屏幕方向
        lockScreenOrientation(false)
        initPlayer()
        connectWSServer()
    }

    override fun createObserver() {
        //点击事件处理
        ClickUtils.applyGlobalDebouncing(arrayOf(mBinding.ivLiveStatus,
            mBinding.ivSwitchScreenAudio,
            mBinding.ivCameraFocus,
            mBinding.ivSwitchCameraFrontBack,
            mBinding.ivStreamSetting,
            mBinding.ivQuitPushStream), this)
        //拦截返回键
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                quitDialog()
            }
        })
        lifecycleScope.launch {
            // Each orientation value switches the camera, sets preview rotation and then rebuilds
            // the publisher at the new size.
            mViewModel.mScreenChange.collect {
                mCameraPlayer?.changeCamera()
                // Landscape (true) gives 0 and portrait gives 180; onDraw passes this angle to
                // cur.rotate.
                mCameraPlayer?.preview_rotate = if (it) 0 else 180
                handleLiveParams()
            }
        }
        lifecycleScope.launch {
            mViewModel.deviceMic.collect {
                // Null means no call is pending, which is how the hang-up and reject paths clear
                // it; status 0 shows the call view and loops the ring tone, any other status hides
                // the view and stops the ring.
                it?.let {
                    mBinding.makeCallView.isVisible = it.status == 0
                    switchAudio(it.status == 0)
                    if (it.status == 0) { mBinding.makeCallView.trigger(false) }
                }
            }
        }
        lifecycleScope.launch {
            mViewModel.mPullDeviceUrl.collect {
                // Plays the device's mic stream once onMsgArrived has built its rtmp URL from a
                // stream_mic message.
                mBinding.playerPull.load(it)
            }
        }
        mBinding.makeCallView.apply {
            // The three callbacks, judged by what they do, are reject (notify and clear), answer
            // (push on channel 1 and send mic_answer) and hang up (close channel 1, clear and
            // notify).
            setCallClickListener({
                switchAudio(false)
                mWebSocketClient?.sendData("""{"event":"mic_call","data":"$uuid","errmsg":"拒绝"}""")
                mViewModel.pullDeviceUrl.value = null
                mViewModel._deviceMic.value = null
            }, {
                switchAudio(false)
               // Runs on channel 1 beside the /live push on channel 0, so a call does not stop the
               // camera stream.
               mSendRender?.startMicStream("rtmp://$mUrl/mic/$uuid")
                mWebSocketClient?.sendData("""{"event":"mic_answer","data": "$uuid"}""")
            }, {
                mSendRender?.endMicStream()
                mViewModel.pullDeviceUrl.value = null
                mViewModel._deviceMic.value = null
                mWebSocketClient?.sendData("""{"event":"mic_call","data":"$uuid","errmsg":"挂断"}""")
            })
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            //直播状态
            R.id.iv_live_status -> switchLive()
            //切换摄像头前后置
            R.id.iv_switch_camera_front_back -> mCameraPlayer?.switchCamera()
            //切换屏幕音频和麦克风音频 (需要考虑手机是否有音)
            R.id.iv_switch_screen_audio -> {
                // Toggles the camera player's mute first, then reads it back so the pushed audio
                // and the icon follow the new state.
                mCameraPlayer?.switchAudio()
                if (mCameraPlayer?.getMute() == true) {
                    //关闭声音
                    mSendRender?.setPushAudio(false)
                    mBinding.ivSwitchScreenAudio
                        .setImageResource(R.drawable.ic_switch_screen_audio_not)
                } else {
                    //开启声音
                    mSendRender?.setPushAudio(true)
                    mBinding.ivSwitchScreenAudio
                        .setImageResource(R.drawable.ic_switch_screen_audio)
                }
            }
            //退出推流
            R.id.iv_quit_push_stream-> quitDialog()
            //推流设置
            R.id.iv_stream_setting -> showPushSettingDialog()
            //锁定屏幕 竖屏
            R.id.iv_camera_focus -> if (mViewModel.mScreenChange.value) lockScreenOrientation() else lockScreenOrientation(false)
        }
    }

    /**
     * 屏幕旋转是需要处理推流参数
     */
    private suspend fun handleLiveParams() {
        // While pushing, the encoder is rebuilt at the new size and channel 0 is stopped and
        // restarted on the IO dispatcher with a 100 ms pause; otherwise only the encoder and
        // canvas are rebuilt.
        if (mViewModel.mIsStartPush) {
            withContext(Dispatchers.IO) {
                mSendRender?.initPublisher()
                mSendRender?.stopPush()
                delay(100L)
                mSendRender?.startPush("rtmp://$mUrl/live/$uuid")
            }
        } else {
            mSendRender?.initPublisher()
        }
    }

    private fun initPlayer() {
        mCameraPlayer = RenderPlayerView(this)
        mCameraPlayer?.let {
            //打开后置摄像头，默认分辨率720
            it.load("camera://back??def=720")
            it.volume = 100

            //打开默认摄像头
            it.changeCamera()
        }

        mPlayer = Player(this)
        //全屏
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        mPlayer?.layoutParams = params
        //添加播放器
        mBinding.clContainer.addView(mPlayer, 0)

        // Publisher creation happens later, in this renderer's onCreate GL callback, so mPublisher
        // stays null until then.
        mSendRender = SendRender()

        mBinding.playerPull.is_mixing = false
        //最大音量
        mBinding.playerPull.volume = 100
    }

    //连接服务器
    private fun connectWSServer() {
        // Without a saved host the method returns here and no socket is built.
        mUrl = MMKVUtil.decodeString("key_server_info") ?: return
        val webSocketUrl = "ws://$mUrl:8800"
        // Any earlier client is released first so only one connection delivers callbacks to this
        // activity.
        if (mWebSocketClient != null) {
            releaseWebSocketClient()
        }
        // Reconnect interval is 20000 ms; this activity receives both connection and message
        // callbacks.
        mWebSocketClient = GeneratedPushStreamActivity.createWebSocketClient()
            .init(this)
            .setLogTag("WebSocketLog")
            .setPrintLog(true)
            .setSilent(false)
            .setReconnectInterval(20000)
            .setOnConnectListener(this)
            .setOnSubscribeListener(this)
            .build(webSocketUrl, true)
        //建立连接
        mWebSocketClient?.connect()
    }

    private fun releaseWebSocketClient(){
        mWebSocketClient?.release()
        mWebSocketClient = null
    }

    /**
     * 直播
     */
    private fun switchLive() {
        if (!mViewModel.mIsStartPush) {
            // isTip false suppresses the start toast here, while endPushStream always shows its
            // toast.
            startPushStream("rtmp://$mUrl/live/$uuid", false)
        } else {
            endPushStream()
        }
    }

    fun switchAudio(play:Boolean) {
        if (play) {
            AudioUtil.playSoundLoop(this,R.raw.ring_tone)
        } else {
            AudioUtil.stopPlay()
        }
    }

    /**
     * 开始推流
     */
    private fun startPushStream(pushUrl: String, isTip: Boolean = true) {
        // The flag and icon change at once on the main thread; the encoder push and the
        // stream_start event follow on the IO dispatcher.
        mViewModel.mIsStartPush=true
        mBinding.ivLiveStatus.setImageResource(R.drawable.ic_start_push_stream)
        lifecycleScope.launch(Dispatchers.IO) {
            mSendRender?.startPush(pushUrl)
            var userName = MMKVUtil.decodeString("key_user_name")
            if (userName.isNullOrEmpty()) userName = "输入姓名"
            // The url field carries only the uuid, not the full rtmp address.
            mWebSocketClient?.sendData("""{"event":"stream_start","data":{"type":"camera_stream","name":"$userName","url":"$uuid"}}""")
        }
        if (isTip) Toaster.show("开始推流")
    }

    /**
     * 结束推流
     */
    private fun endPushStream() {
        // Cleared before the IO work so a rotation during shutdown takes the non-push branch of
        // handleLiveParams.
        mViewModel.mIsStartPush=false
        mBinding.ivLiveStatus.setImageResource(R.drawable.ic_stop_push_flow)
        lifecycleScope.launch(Dispatchers.IO) {
            mSendRender?.stopPush()
            mWebSocketClient?.sendData("""{"event":"stream_stop","data":{"type":"camera_stream","url":"$uuid"}}""")
        }
        Toaster.show("结束推流")
    }

    /**
     * 退出直播
     */
    private fun quitDialog() {
        showMessageExt(message = "您确定要退出吗", positiveAction = {
            finish()
        })
    }

    /**
     * 显示推流设置
     */
    private fun showPushSettingDialog() {
        // Settings are blocked while pushing because applying them reinitialises the encoder.
        if (mViewModel.mIsStartPush) {
            Toaster.show("正在推流，请先结束推流")
            return
        }
        PushSettingDialog(mViewModel.mPushSettingInfo).apply {
            show(supportFragmentManager, this::class.java.simpleName)
        }.selectItemCallBack {
            // Settings are saved, then the encoder and canvas are rebuilt so the new size, fps and
            // bitrate apply to the next push.
            mViewModel.mPushSettingInfo.save()
            //重新初始化推流配置
            mSendRender?.initPublisher()
        }
    }

    override fun onPause() {
        super.onPause()
        //判断是否当前退出了activity
        if (isFinishing) {
            switchAudio(false)
            mWebSocketClient?.sendData("""{"event":"stream_stop","data":{"type":"camera_stream","url":"$uuid"}}""")
        }
    }

    override fun onDestroy() {
        // The SDK is uninitialised first, and then the socket is released, which drops its
        // listeners.
        super.onDestroy()
        //释放连接
        LiveSdk.instance.uninit()
        releaseWebSocketClient()
    }

    override fun onMsgArrived(s: String?, buffer: ByteBuffer?) {
        super.onMsgArrived(s, buffer)
    }

    override fun onConnectComplete() {}

    override fun onConnectFailure(cause: Throwable) {}

    override fun onConnectionLost(cause: Throwable) {}

    // Routes by substring: device_mic is checked first, so a message containing both names takes
    // that branch; unparsable or null data returns quietly.
    override fun onMsgArrived(ip: String, msg: String) {
        if (msg.contains("device_mic")) {
            val type = object : TypeToken<SocketResponse<ThirdSourceInfo>>() {}.type
            val info = GsonUtils.fromJson<SocketResponse<ThirdSourceInfo>?>(msg,type)?.mData ?: return
            // Accepts the mic info only when the call is addressed to this stream's uuid.
            if (info.url == uuid || info.url.contains(uuid)) {
                mViewModel._deviceMic.value = info
            }
        } else if (msg.contains("stream_mic")) {
            val type = object : TypeToken<SocketResponse<String?>>() {}.type
            val deviceId = GsonUtils.fromJson<SocketResponse<String?>>(msg,type)?.mData ?: return
            mViewModel.pullDeviceUrl.value = "rtmp://$mUrl/mic/${deviceId}"
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape gives true and every other orientation false; the collector in createObserver
        // reacts to each change.
        mViewModel.mScreenChange.value = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CameraPushActivity::class.java))
        }
    }

    /**
     * 推流
     */
    inner class SendRender : GL_Renderer(), Sound.RecordListener {
        var mPublisher: Publisher? = null
        var mPushCanvas: GL_Bitmap? = null
        /**
         * Timestamp of the last camera frame rendered; a repeat timestamp is neither redrawn nor
         * pushed again.
         */
        private var _timestamp: Long = 0
        /**
         * Eight floats, four coordinate pairs, refilled by cur.rotate on every new frame.
         */
        private val mTexCoords = FloatArray(8)
        //是否开启麦克风声音 默认开启
        private var isPushAudio = true

        override fun onDraw(gl: GL, now: Long) {
            val cur = mCameraPlayer?.lock_tex()
            if (cur != null) {
                // Skips frames until changeCanvas has created the canvas on the GL thread and
                // while the camera frame is unchanged.
                if (mPushCanvas != null && _timestamp != cur.timestamp()) {
                    _timestamp = cur.timestamp()
                    //输出到mPushCanvas
                    gl.bindFramebuffer(mPushCanvas)
                    GL.clearColor(0f, 0f, 0f)//清屏为黑色
                    // Writes the rotated coordinates into mTexCoords, which the mirror step then
                    // adjusts before rendering.
                    cur.rotate(mCameraPlayer?.preview_rotate ?: 0, mTexCoords)//根据镜像模式处理镜像
                    if (mCameraPlayer?.mirror_mode == 1) {
                        topAndBottomMirror(mTexCoords)
                    } else if (mCameraPlayer?.mirror_mode == 2) {
                        topAndBottomMirror(mTexCoords)
                    }
                    cur.render(gl, null, mTexCoords)//渲染到mPushCanvas上
                    gl.unbindFramebuffer()
                    //预览
                    mPushCanvas?.let { mPlayer?.draw(gl, it, false) }
                    //推流
                    mPublisher?.input(gl, mPushCanvas, now)
                }
                // The texture obtained from lock_tex must be released on every path where it was
                // non-null, including when the timestamp did not change or no canvas exists yet.
                mCameraPlayer?.unlock_tex(cur)
            }
        }

        override fun onCreate(gl: GL?) {
            // Builds a new Publisher each time the GL context is created, then applies the current
            // settings through initPublisher.
            mPublisher = Publisher()
            //初始化推流的参数
            initPublisher()
        }

        override fun onDestroy(gl: GL?) {
            // Releases the GL-bound objects and nulls them, so onDraw skips until they are
            // recreated.
            mPublisher?.release()
            mPublisher = null
            mPushCanvas?.release()
            mPushCanvas = null
        }

        //调整画布尺寸
        private fun changeCanvas(width: Int, height: Int) {
            //派发到OpenGL环境里执行
            this.get_handler().post{
                // Posted to the renderer's handler so the GL_Bitmap is created on the GL thread;
                // until it runs, onDraw skips rendering.
                mPushCanvas = GL_Bitmap(width, height)
            }
        }

        /**
         * 开始推流
         */
        fun startPush(url: String) {
            // Opens channel 0 with local audio and video encoding and registers for recorded
            // audio, so onRecord starts feeding samples.
            val desc = LiveSdk.WriterDesc()
            //推流地址
            desc.url = url
            //使用本地编码器编码
            desc.audioMode = KEY.KEY_AV_LD
            desc.videoMode = KEY.KEY_AV_LD
            //设置推流地址，使用KEY.KEY_CH_0通道
            mPublisher?.setup(KEY.KEY_CH_0, desc)
            //开始接收声音
            LiveSdk.instance.get_sound().addListener(this)
        }

        /**
         * 结束推流
         */
        fun stopPush() {
            // A null descriptor closes channel 0, and the audio listener is removed.
            mPublisher?.setup(KEY.KEY_CH_0, null)
            //停止接收声音
            LiveSdk.instance.get_sound().removeListener(this)
        }

        fun startMicStream(url:String) {
            // Same setup as startPush but on channel 1.
            val desc = LiveSdk.WriterDesc()
            //推流地址
            desc.url = url
            //使用本地编码器编码
            desc.audioMode = KEY.KEY_AV_LD
            desc.videoMode = KEY.KEY_AV_LD
            //设置推流地址，使用KEY.KEY_CH_1通道
            mPublisher?.setup(KEY.KEY_CH_1, desc)
            //开始接收声音
            LiveSdk.instance.get_sound().addListener(this)
        }

        fun endMicStream() {
            //关闭KEY.KEY_CH_1通道
            mPublisher?.setup(KEY.KEY_CH_1, null)
        }

        fun initPublisher() {
            val ad = LiveSdk.AudioDesc()
            val vd = LiveSdk.VideoDesc()
            val pushSettingInfo = mViewModel.mPushSettingInfo
            //横屏
            val isLandscape = mViewModel.mScreenChange.value
            // Width and height swap with orientation: pixelWidth 1280 and pixelHeight 720 give
            // 1280x720 in landscape and 720x1280 in portrait.
            vd.width = if (isLandscape) pushSettingInfo.pixelWidth else pushSettingInfo.pixelHeight
            vd.height = if (isLandscape) pushSettingInfo.pixelHeight else pushSettingInfo.pixelWidth
            vd.fps = pushSettingInfo.fps
            vd.bps = pushSettingInfo.mBitrate
            // Audio is mono at 16000 Hz and reuses the video bitrate setting.
            ad.sampleRate = 16000
            ad.bps = pushSettingInfo.mBitrate
            ad.channels = 1
            vd.fmt = pushSettingInfo.encodingType

            //配置音视频编码器
            mPublisher?.setup(KEY.KEY_AV_LD, ad)
            mPublisher?.setup(KEY.KEY_AV_LD, vd)
            // The running encoder is ended before being started again with the new descriptors.
            mPublisher?.endEncoder()
            //启动音视频编码器
            mPublisher?.startEncoder(null)
            //创建推流画布
            changeCanvas(vd.width, vd.height)
        }

        /**
         * Samples reach the Publisher only while it exists.
         */
        override fun onRecord(ch: Int, buffer: ByteBuffer?, timestamp: Long) {
            var newBuffer = buffer
            mPublisher?.let {
                if (!isPushAudio) {
                    //静音时推送空白音频
                    newBuffer  = ByteBuffer.allocate(newBuffer!!.capacity())
                }
                it.input(ch, newBuffer,timestamp)
            }
        }

        override fun onRecordDeviceChanged() {}

        /**
         * 上下镜像
         *
         * @param texArray 图像处理纹理数组
         */
        private fun topAndBottomMirror(texArray: FloatArray) {
            // Replaces the first value of each of the four coordinate pairs with 1 minus it, so
            // 0.25 becomes 0.75.
            texArray[0] = 1f - texArray[0]
            texArray[2] = 1f - texArray[2]
            texArray[4] = 1f - texArray[4]
            texArray[6] = 1f - texArray[6]
        }

        fun setPushAudio(pushAudio:Boolean) {
            // Read by onRecord for every audio buffer; the main thread sets it from the mute
            // toggle in onClick.
            isPushAudio = pushAudio
        }

    }
}
