package com.fc.helper.ui.cameralive

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.fc.helper.R
import com.fc.helper.data.repository.mqtt.MqttRepository
import com.fc.helper.databinding.ActivityPushFlowBinding
import com.fc.helper.ui.common.MQTTSharedHelper
import com.fc.helper.utils.AudioUtil
import com.fc.helper.utils.ext.lockScreenOrientation
import com.fc.helper.utils.ext.showMessageExt
import com.fenrelor.GL
import com.fenrelor.GL_Bitmap
import com.fenrelor.GL_Renderer
import com.fenrelor.LiveSdk
import com.fenrelor.LiveSdk.KEY
import com.fenrelor.Publisher
import com.fenrelor.Sound
import com.hjq.toast.Toaster
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import dagger.hilt.android.AndroidEntryPoint
import java.nio.ByteBuffer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @描述     摄像头推流(云端): camera preview, push to the address the cloud hands out, intercom
 * through the cloud WebSocket, and the device position over MQTT.
 */
@AndroidEntryPoint
class PushFlowActivity : Hilt_PushFlowActivity<ActivityPushFlowBinding>(), View.OnClickListener {

    private val mViewModel: PushFlowViewModel by viewModels()

    @Inject
    lateinit var mqttRepository: MqttRepository

    /*MQTT服务*/
    private lateinit var mMQTTSharedHelper: MQTTSharedHelper

    /*定位管理对象*/
    private lateinit var mLocationManager: LocationManager
    private var isLocation = false

    private var mSendRender: SendRender? = null

    /*点击开始后等待推流地址*/
    private var mWaitPushUrl = false

    override fun layoutId(): Int = R.layout.activity_push_flow

    override fun initView(savedInstanceState: Bundle?) {
        // The SDK is set up before initPlayer touches the camera views. Its uninit is the very
        // last step of onDestroy.
        LiveSdk.instance.init(this, LiveSdk.VER.PHONE)
        mBinding.listener = this
        // The orientation is seeded here. The mScreenChange collector in createObserver receives
        // this value first and reinitializes camera and publisher once.
        mViewModel.mScreenChange.value = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        initPlayer()
        /*MQTT 上报位置*/
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The helper must exist before startLocation, because the location listener writes into
        // it.
        mMQTTSharedHelper = MQTTSharedHelper(mqttRepository, lifecycleScope)
        mMQTTSharedHelper.setMessageCallback()
        mMQTTSharedHelper.connectToServer()
        startLocation()
        /*云端消息*/
        mViewModel.connectWebSocket()
    }

    private fun initPlayer() {
        with(mBinding.vvPublish) {
            volume = 100
            //打开后置摄像头
            changeCamera()
            setFocusTask { x, y -> showFocus(x, y) }
            setZoomTask { zoom -> mBinding.sbLineCamera.setProgress(zoom.toFloat()) }
        }
        mBinding.sbLineCamera.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // Only user drags change the zoom. The zoom task's setProgress would otherwise
                // feed back into cameraToBig.
                if (isFromUser) mBinding.vvPublish.cameraToBig(leftValue.toInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })
        // The camera opens asynchronously, so the zoom range is read once it is up.
        lifecycleScope.launch {
            delay(1000)
            // coerceAtLeast(1f) keeps the range non-empty when the camera reports a max zoom of 0.
            mBinding.sbLineCamera.setRange(0f, mBinding.vvPublish.getMaxZoom().toFloat().coerceAtLeast(1f))
        }
        mBinding.pullPlay.is_mixing = false
        mBinding.pullPlay.volume = 100
        mSendRender = SendRender()
    }

    override fun createObserver() {
        // One debouncer covers all these buttons, so quick repeat taps are dropped.
        ClickUtils.applyGlobalDebouncing(arrayOf(mBinding.ivLiveStatus,
            mBinding.ivSwitchScreenAudio,
            mBinding.ivCameraFocus,
            mBinding.ivSwitchCameraFrontBack,
            mBinding.ivStreamSetting,
            mBinding.ivQuitPushStream), this)
        //拦截返回键
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                quitDialog()
            }
        })
        mMQTTSharedHelper.connectRespond.observe(this, Observer {
            it?.let {
                lifecycleScope.launch {
                    // The first location report waits 500 ms after the connect response.
                    delay(500)
                    mMQTTSharedHelper.setMqttLocation()
                }
            }
        })
        mViewModel.collectMessages()
        lifecycleScope.launch {
            mViewModel.mPushUrl.collect {
                // Only a URL that arrives after a start tap starts the push. switchLive clears the
                // value first, so an old URL cannot trigger it.
                if (mWaitPushUrl && it.isNotEmpty()) {
                    mWaitPushUrl = false
                    startPushStream(it)
                }
            }
        }
        lifecycleScope.launch {
            mViewModel.uavLiveInfo.collect {
                // 云端发起直播
                if (it?.status == 1 && !mViewModel.mIsStartPush) {
                    mBinding.ivLiveStatus.performClick()
                }
            }
        }
        lifecycleScope.launch {
            mViewModel.mScreenChange.collect {
                // Runs for the initial value as well as each rotation.
                mBinding.vvPublish.changeCamera()
                handleLiveParams()
            }
        }
        lifecycleScope.launch {
            mViewModel.deviceMic.collect {
                // 用户呼入: a call carries the caller's imei; an empty DeviceMic ends it.
                val incoming = it != null && !it.fromImei.isNullOrEmpty() && it.status == 0
                mBinding.makeCallView.isVisible = incoming
                // The ringtone follows the call view: it loops for an incoming call and stops for
                // any other value.
                switchAudio(incoming)
                if (incoming) mBinding.makeCallView.trigger(false)
            }
        }
        lifecycleScope.launch {
            mViewModel.micPushUrl.collect {
                // 接听后推送本机对讲流
                if (!it.isNullOrEmpty()) mSendRender?.startMicStream(it)
            }
        }
        lifecycleScope.launch {
            mViewModel.micStatus.collect {
                // 拉取对方的对讲流
                mBinding.pullPlay.load(it?.rtmpUrl?.takeIf { url -> url.isNotEmpty() })
            }
        }
        mBinding.makeCallView.setCallClickListener({
            // 拒接
            switchAudio(false)
            mViewModel.resetDeviceMic()
        }, {
            // 接听
            switchAudio(false)
            mViewModel.getMakeCall()
        }, {
            // 挂断
            mSendRender?.endMicStream()
            // Hanging up clears the pulled remote stream as well as the local intercom channel.
            mBinding.pullPlay.load(null)
            mViewModel.resetDeviceMic("挂断")
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //直播状态
            R.id.iv_live_status -> switchLive()
            //切换摄像头前后置
            R.id.iv_switch_camera_front_back -> mBinding.vvPublish.switchCamera()
            //推流声音开关
            R.id.iv_switch_screen_audio -> {
                mBinding.vvPublish.switchAudio()
                val mute = mBinding.vvPublish.getMute()
                // Mute is read after the toggle, so the pushed audio follows the new state. While
                // muted, onRecord sends silent buffers.
                mSendRender?.setPushAudio(!mute)
                mBinding.ivSwitchScreenAudio.setImageResource(
                    if (mute) R.drawable.ic_switch_screen_audio_not else R.drawable.ic_switch_screen_audio
                )
            }
            //退出推流
            R.id.iv_quit_push_stream -> quitDialog()
            //推流设置
            R.id.iv_stream_setting -> showPushSettingDialog()
            //横竖屏切换
            R.id.iv_camera_focus -> lockScreenOrientation(mViewModel.mScreenChange.value)
        }
    }

    /**
     * 直播
     */
    private fun switchLive() {
        if (!mViewModel.mIsStartPush) {
            // The flag must be set before the request so the mPushUrl collector accepts the reply.
            mWaitPushUrl = true
            mViewModel.mPushUrl.value = ""
            mViewModel.requestPushStreamUrl()
        } else {
            endPushStream()
        }
    }

    private fun startPushStream(pushUrl: String) {
        // The flag is set before the IO launch, so other code sees the push as running at once.
        mViewModel.mIsStartPush = true
        mBinding.ivLiveStatus.setImageResource(R.drawable.ic_start_push_stream)
        mBinding.tvPushInfo.text = pushUrl
        // Publisher setup runs off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { mSendRender?.startPush(pushUrl) }
        Toaster.show("开始推流")
    }

    private fun endPushStream() {
        mViewModel.mIsStartPush = false
        mBinding.ivLiveStatus.setImageResource(R.drawable.ic_stop_push_flow)
        mBinding.tvPushInfo.text = ""
        lifecycleScope.launch(Dispatchers.IO) { mSendRender?.stopPush() }
        Toaster.show("结束推流")
    }

    /**
     * 屏幕旋转时重建推流参数, and restart a running push on the same address.
     */
    private suspend fun handleLiveParams() {
        withContext(Dispatchers.IO) {
            mSendRender?.initPublisher()
            if (mViewModel.mIsStartPush) {
                mSendRender?.stopPush()
                // There is a 100 ms gap between stopping and restarting the push.
                delay(100L)
                // mPushUrl still holds the address this push started with, so the restart reuses
                // it.
                mSendRender?.startPush(mViewModel.mPushUrl.value)
            }
        }
    }

    private fun showPushSettingDialog() {
        if (mViewModel.mIsStartPush) {
            // Settings are locked while pushing because changing them rebuilds the encoder.
            Toaster.show("正在推流，请先结束推流")
            return
        }
        PushSettingDialog(mViewModel.mPushSettingInfo).apply {
            show(supportFragmentManager, this::class.java.simpleName)
        }.selectItemCallBack {
            // The settings are saved first, then the publisher is rebuilt with them.
            mViewModel.mPushSettingInfo.save()
            //重新初始化推流配置
            mSendRender?.initPublisher()
        }
    }

    private fun quitDialog() {
        showMessageExt(message = "您确定要退出吗", positiveAction = {
            finish()
        })
    }

    /**
     * 显示对焦框, hidden again after a second.
     */
    private fun showFocus(x: Float, y: Float) {
        with(mBinding.ivFocusCamera) {
            // Centres the ring on the tap. For example, a width of 80 at tap x 300 puts its left
            // edge at 260.
            this.x = x - width / 2f
            this.y = y - height / 2f
            isVisible = true
            // The pending hide is dropped before re-posting, so the one-second delay counts from
            // the latest tap.
            removeCallbacks(mHideFocus)
            postDelayed(mHideFocus, 1000)
        }
    }

    private val mHideFocus = Runnable { mBinding.ivFocusCamera.isVisible = false }

    private fun switchAudio(play: Boolean) {
        if (play) AudioUtil.playSoundLoop(this, R.raw.ring_tone) else AudioUtil.stopPlay()
    }

    private val locationListener = LocationListener { location ->
        mMQTTSharedHelper.mLatitude = location.latitude
        mMQTTSharedHelper.mLongitude = location.longitude
    }

    /**
     * 优先使用网络定位,网络定位不可用时使用GPS定位
     */
    @SuppressLint("MissingPermission")
    private fun startLocation() {
        if (!isLocation) {
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // minTime 0 and minDistance 0: every fix the provider delivers is taken.
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, locationListener)
            } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, locationListener)
            }
            // This is set even when neither provider is enabled, so no retry happens until
            // stopLocation.
            isLocation = true
        }
    }

    private fun stopLocation() {
        if (isLocation) {
            mLocationManager.removeUpdates(locationListener)
            isLocation = false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Feeds the collector that rebuilds the publisher and restarts a running push in the new
        // orientation.
        mViewModel.mScreenChange.value = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onDestroy() {
        switchAudio(false)
        // The push and renderer stop before the views and the SDK they depend on are released.
        if (mViewModel.mIsStartPush) mSendRender?.stopPush()
        mSendRender?.release()
        mSendRender = null
        mViewModel.closeWebSocket()
        mMQTTSharedHelper.disconnectFromServer()
        stopLocation()
        mBinding.pullPlay.release()
        mBinding.vvPublish.release()
        super.onDestroy()
        // uninit comes after super.onDestroy, so the views are released first.
        LiveSdk.instance.uninit()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PushFlowActivity::class.java))
        }
    }

    /**
     * 推流: on the SDK's GL thread, draws the camera texture into the push canvas and feeds it,
     * with the microphone, to the Publisher.
     */
    inner class SendRender : GL_Renderer(), Sound.RecordListener {
        private var mPublisher: Publisher? = null
        private var mPushCanvas: GL_Bitmap? = null
        private var _timestamp: Long = 0
        private val mTexCoords = FloatArray(8)

        //是否推送麦克风声音
        @Volatile
        private var isPushAudio = true

        override fun onDraw(gl: GL?, now: Long) {
            if (gl == null) return
            val camera = mBinding.vvPublish
            // With no camera texture available, nothing is drawn for this frame.
            val cur = camera.lock_tex() ?: return
            val canvas = mPushCanvas
            // A frame is drawn only when the camera timestamp changes and the canvas exists. The
            // canvas is posted later by initPublisher, so early frames are skipped.
            if (canvas != null && _timestamp != cur.timestamp()) {
                _timestamp = cur.timestamp()
                gl.bindFramebuffer(canvas)
                GL.clearColor(0f, 0f, 0f)
                // rotate fills the 8 texture coordinates: u,v for each of the 4 corners.
                cur.rotate(camera.preview_rotate, mTexCoords)
                // Even indices are u. Replacing u with 1 - u flips horizontally, so 0.25 becomes
                // 0.75.
                if (camera.mirror_mode != 0) {
                    // 前置摄像头左右镜像
                    for (i in 0 until 8 step 2) mTexCoords[i] = 1f - mTexCoords[i]
                }
                cur.render(gl, null, mTexCoords)
                gl.unbindFramebuffer()
                mPublisher?.input(gl, canvas, now)
            }
            // Every locked texture is unlocked, whether or not it was drawn.
            camera.unlock_tex(cur)
        }

        override fun onCreate(gl: GL?) {
            // Until the GL thread creates the Publisher, the publisher calls elsewhere are skipped
            // by the null-safe calls.
            mPublisher = Publisher()
            initPublisher()
        }

        override fun onDestroy(gl: GL?) {
            mPublisher?.release()
            // Cleared, so later start and stop calls skip the released publisher.
            mPublisher = null
            mPushCanvas?.release()
            mPushCanvas = null
        }

        fun startPush(url: String) {
            val desc = LiveSdk.WriterDesc()
            desc.url = url
            desc.audioMode = KEY.KEY_AV_LD
            desc.videoMode = KEY.KEY_AV_LD
            // Channel 0 carries the live push and channel 1 the intercom. Each is started with a
            // descriptor and stopped with null.
            mPublisher?.setup(KEY.KEY_CH_0, desc)
            LiveSdk.instance.get_sound()?.addListener(this)
        }

        fun stopPush() {
            mPublisher?.setup(KEY.KEY_CH_0, null)
            // The microphone listener stays while the intercom still needs it.
            if (mViewModel.micPushUrl.value.isNullOrEmpty()) LiveSdk.instance.get_sound()?.removeListener(this)
        }

        fun startMicStream(url: String) {
            val desc = LiveSdk.WriterDesc()
            desc.url = url
            desc.audioMode = KEY.KEY_AV_LD
            desc.videoMode = KEY.KEY_AV_LD
            mPublisher?.setup(KEY.KEY_CH_1, desc)
            LiveSdk.instance.get_sound()?.addListener(this)
        }

        fun endMicStream() {
            mPublisher?.setup(KEY.KEY_CH_1, null)
            // The microphone listener stays while the live push still needs it.
            if (!mViewModel.mIsStartPush) LiveSdk.instance.get_sound()?.removeListener(this)
        }

        fun initPublisher() {
            val ad = LiveSdk.AudioDesc()
            val vd = LiveSdk.VideoDesc()
            val pushSettingInfo = mViewModel.mPushSettingInfo
            val isLandscape = mViewModel.mScreenChange.value
            // Width and height swap in portrait, so a 1280x720 setting pushes 720x1280.
            vd.width = if (isLandscape) pushSettingInfo.pixelWidth else pushSettingInfo.pixelHeight
            vd.height = if (isLandscape) pushSettingInfo.pixelHeight else pushSettingInfo.pixelWidth
            vd.fps = pushSettingInfo.fps
            vd.bps = pushSettingInfo.mBitrate
            vd.fmt = pushSettingInfo.encodingType
            // The audio is 16 kHz mono at 64 kbps.
            ad.sampleRate = 16000
            ad.bps = 64 * 1000
            ad.channels = 1
            mPublisher?.setup(KEY.KEY_AV_LD, ad)
            mPublisher?.setup(KEY.KEY_AV_LD, vd)
            // The encoder is restarted so the new descriptors take effect.
            mPublisher?.endEncoder()
            mPublisher?.startEncoder(null)
            // The size is captured now, so the posted block uses this call's size even if settings
            // change before it runs.
            val width = vd.width
            val height = vd.height
            // The canvas must be created on the GL thread.
            get_handler()?.post {
                mPushCanvas?.release()
                mPushCanvas = GL_Bitmap(width, height)
            }
        }

        override fun onRecord(ch: Int, buffer: ByteBuffer?, timestamp: Long) {
            val pcm = buffer ?: return
            // 静音时推送空白音频
            mPublisher?.input(ch, if (isPushAudio) pcm else ByteBuffer.allocateDirect(pcm.capacity()), timestamp)
        }

        override fun onRecordDeviceChanged() {}

        fun setPushAudio(pushAudio: Boolean) {
            // The field is volatile because it is set from the UI and read in onRecord.
            isPushAudio = pushAudio
        }
    }
}
