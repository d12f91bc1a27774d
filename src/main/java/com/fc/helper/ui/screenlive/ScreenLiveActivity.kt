/*
 * Runs a screen-capture live stream. A tap on the status button asks the view model for a push URL
 * and then for screen-capture permission. After that, ScreenLiveService is started and bound, and
 * onServiceConnected hands mScreenLive to startLive, which opens the RTMP connection using the
 * size and bit rate chosen in the radio groups. The view model holds the shared session state
 * (mScreenLive, mPushStreamUrl, pull URLs, mIsPortrait, mVVPlayer), which the click handler,
 * UavLiveInfoCollector, reconnection and orientation messages all read. stopLive undoes a session
 * step by step, and an MQTTSharedHelper is fed coordinates by a LocationManager listener until the
 * exit paths stop both.
 */
package com.fc.helper.ui.screenlive

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.Color
import android.location.LocationListener
import android.location.LocationManager
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.fc.helper.R
import com.fc.helper.data.model.BaseMessageEvent
import com.fc.helper.data.repository.mqtt.MqttRepository
import com.fc.helper.databinding.ActivityScreenLiveBinding
import com.fc.helper.service.ScreenLiveService
import com.fc.helper.ui.common.MQTTSharedHelper
import com.fc.helper.utils.LiveUtils
import com.fc.helper.utils.ext.addClickStretchEffect
import com.fc.helper.utils.ext.isServiceRunning
import com.fc.helper.utils.ext.showMessageExt
import com.fc.helper.utils.ext.turnToLauncher
import com.fc.helper.weight.PrePlayView
import com.hjq.toast.Toaster
import com.fenrelor.LiveSdk
import com.dorrefen.live.m6.helper.annotation.MessageEventType
import com.sellanex.rtmp.sender.model.RtmpStatus
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Implements View.OnClickListener, and initView sets this as the binding's listener; onClick then
 * tells the two image buttons apart by view id.
 */
@AndroidEntryPoint
class ScreenLiveActivity : Hilt_ScreenLiveActivity<ActivityScreenLiveBinding>(), View.OnClickListener {

    /**
     * Internal so that UavLiveInfoCollector can read mScreenLive through it.
     */
    internal val mViewModel: ScreenLiveViewModel by viewModels()

    /*标识是否已开启定位*/
    private var isLocation = false

    /*定位管理对象*/
    @SuppressLint("StaticFieldLeak")
    private lateinit var mLocationManager: LocationManager

    /*MQTT服务*/
    lateinit var mMQTTSharedHelper: MQTTSharedHelper

    /**
     * Field-injected by Hilt; initView passes it to the MQTTSharedHelper it builds.
     */
    @Inject
    lateinit var mqttRepository: MqttRepository

    /**
     * REQUEST_CODE tags the capture-permission request made in switchPushContent, so
     * onActivityResult can pick out that result.
     */
    companion object {
        /*再次预览申请截屏权限的返回码*/
        const val REQUEST_CODE = 10001

        /**
         * 启动当前类
         * @param context 上下文对象
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ScreenLiveActivity::class.java))
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_screen_live
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The SDK is initialised on every creation but uninitialised only in a finishing onStop.
        // The PrePlayView stored next is the local preview: startLive loads it with a pull URL and
        // stopLive loads an empty string.
        LiveSdk.instance.init(this, LiveSdk.VER.PHONE)
        /*初始化播放器*/
        mViewModel.mVVPlayer = PrePlayView(this)
        /*初始化标题*/
        with(mBinding.tbvTitle) {
            setTvTitleText(R.string.screen_live_setting)
            setBackgroundColor(Color.WHITE)
            setTvLeftOnClickListener { pushingQuitConfirm() }
        }
        /*初始化音量增益SeekBar*/
        with(mBinding.sbVolumeGain) {
            // Progress runs from 0 to 5, and updateVolumeGainValue turns progress p into gain 1 +
            // p, so 0 gives 1.0 and 5 gives 6.0.
            max = 5
            mBinding.tvMinVolumeGain.text = "0"
            mBinding.tvMaxVolumeGain.text = max.toString()
        }
        // Back-to-launcher stays disabled until changeUI(true) marks a live session.
        mBinding.ivBackLauncher.isEnabled = false
        /*初始化音量增益的值*/
        updateVolumeGainValue(0)
        /*更新编码质量的值*/
        updateEncodeQualityValue()
        /*设置按钮点击监听*/
        mBinding.listener = this
        mBinding.ivLiveStatus.addClickStretchEffect()
        mBinding.ivBackLauncher.addClickStretchEffect()
        /*初始化定位管理器*/
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The helper is built and connected here; createObserver observes its connectRespond, and
        // the location listener writes into it, so both need this lateinit field set first.
        mMQTTSharedHelper = MQTTSharedHelper(mqttRepository, lifecycleScope)
        mMQTTSharedHelper.setMessageCallback()
        mMQTTSharedHelper.connectToServer()
        startLocation()
    }

    /**
     * When the service is already running, checkScreenLiveStatus rebinds to it, and
     * onServiceConnected then calls startLive again.
     */
    override fun onResume() {
        // 检测当前录屏直播服务是否运行
        checkScreenLiveStatus()
        super.onResume()
        // Every resume requests the pull URLs again on IO after a 100 ms delay.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(100)
            mViewModel.requestPullStreamUrl()
        }
    }

    override fun createObserver() {
        // Hands each UavLiveInfo to a collector that may tap the status button.
        lifecycleScope.launch { mViewModel.uavLiveInfo.collect(UavLiveInfoCollector(this@ScreenLiveActivity)) }

        // Dragging updates the label and the live gain. Setting progress inside
        // updateVolumeGainValue does not fire this again, because SeekBar skips notification when
        // the value is unchanged.
        mBinding.sbVolumeGain.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateVolumeGainValue(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Both groups feed getBitRateRecommendedValue, so a change in either refreshes the
        // bit-rate tip.
        mBinding.rgEncodeQuality.setOnCheckedChangeListener { _, _ -> updateEncodeQualityValue() }
        mBinding.rgResolutionRatio.setOnCheckedChangeListener { _, _ -> updateEncodeQualityValue() }

        // Each non-null connect response sends the cached coordinates 500 ms later.
        mMQTTSharedHelper.connectRespond.observe(this, Observer {
            it?.let {
                lifecycleScope.launch {
                    delay(500)
                    mMQTTSharedHelper.setMqttLocation()
                }
            }
        })

        mViewModel.collectMessages()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            /* 直播开始/结束 */
            R.id.iv_live_status -> {
                // Without network a tap only toasts and tears down. With network, a null
                // mScreenLive (no service bound yet) counts as not live.
                if (mViewModel.mIsNetConnected) {
                    if (mViewModel.mScreenLive == null || !mViewModel.mScreenLive!!.isPushing()) {
                        // 当前未直播
                        switchPushContent(v!!)
                    } else {
                        // 当前正在直播
                        stopLive()
                    }
                } else {
                    Toaster.show("网络连接异常 请检查您的网络")
                    stopLive()
                }
            }

            /* 返回桌面 */
            R.id.iv_back_launcher -> {
                turnToLauncher()
            }
        }
    }

    /**
     * 检测当前录屏直播服务是否运行
     */
    private fun checkScreenLiveStatus() {
        // Binding to the running service reattaches mScreenLive through mScreenLiveServiceConn.
        if (this.isServiceRunning("${this.packageName}.service.${ScreenLiveService::class.simpleName}")) {
            bindService(Intent(this, ScreenLiveService::class.java), mScreenLiveServiceConn, Context.BIND_AUTO_CREATE)
            // 更改界面
            changeUI(true)
        } else {
            // 更改界面
            changeUI(false)
        }
    }

    /**
     * 开启/切换预览内容
     */
    private fun switchPushContent(v: View) {
        // The view's tag holds the time of the last accepted tap. The first tap compares against 0
        // and passes, while a tap 2500 ms after an accepted one fails the 3000 ms check.
        val curTimeMillis = System.currentTimeMillis()
        val lastTimeMillis = v.tag as? Long ?: 0L
        if (curTimeMillis - lastTimeMillis > 3000) {
            // Orientation is saved now so that startLive later picks portrait or landscape
            // dimensions.
            mViewModel.mIsPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            // The first callback asks for screen-capture permission; the second does nothing.
            mViewModel.requestPushStreamUrl({
                // 申请截屏
                val projectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                val intent = projectionManager.createScreenCaptureIntent()
                startActivityForResult(intent, REQUEST_CODE)
            }, {})
            // Only accepted taps update the tag, so rejected taps do not extend the window.
            v.tag = curTimeMillis
        } else {
            Toaster.show("操作过于频繁，请您稍后再试~")
        }
    }

    /**
     * 开启直播
     */
    private fun startLive() {
        // 720x1280 is used when no resolution radio is checked; 1080P in landscape gives
        // 1920x1080.
        var videoWidth = 720
        var videoHeight = 1280
        when (mBinding.rgResolutionRatio.checkedRadioButtonId) {
            R.id.rb_720P -> {
                if (mViewModel.mIsPortrait) {
                    videoWidth = 720
                    videoHeight = 1280
                } else {
                    videoWidth = 1280
                    videoHeight = 720
                }
            }

            R.id.rb_1080P -> {
                if (mViewModel.mIsPortrait) {
                    videoWidth = 1080
                    videoHeight = 1920
                } else {
                    videoWidth = 1920
                    videoHeight = 1080
                }
            }
        }
        // Multiplies the Kbps value shown in the tip by 1000, so 2048 becomes 2048000.
        val bitRate = getBitRateRecommendedValue() * 1000

        // Does nothing until a bound service has supplied mScreenLive.
        mViewModel.mScreenLive?.let { screenLive ->
            screenLive.open(mViewModel.mPushStreamUrl) { initSuccess, errno ->
                screenLive.setParameters(videoWidth, videoHeight, 25, bitRate, "video/avc")
                // setParameters (25 fps, "video/avc") runs before this check, whatever the
                // outcome.
                if (initSuccess) {
                    // Streaming and preview load run on IO. Index 1 of the pull URLs is loaded,
                    // and a null value loads an empty string.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // 连接成功 开启推流
                        screenLive.startStreaming()
                        // 播放
                        mViewModel.mVVPlayer?.load(mViewModel.mPullStreamUrls.value?.get(1) ?: "")
                        // Re-applying the seek-bar progress pushes the current gain into the
                        // now-streaming session.
                        withContext(Dispatchers.Main) {
                            /*初始化音量增益和码率的值*/
                            updateVolumeGainValue(mBinding.sbVolumeGain.progress)
                            // 更改界面
                            changeUI(true)
                        }
                    }
                } else {
                    // Each failure code gets its own toast, and then stopLive resets the service
                    // and the UI.
                    lifecycleScope.launch(Dispatchers.Main) {
                        when (errno) {
                            RtmpStatus.CONNECT_FAIL -> {
                                Toaster.show("无网络")
                            }
                            RtmpStatus.STREAM_URL_ERROR -> {
                                Toaster.show("推流地址错误，请检查")
                            }
                            RtmpStatus.CREATE_FAIL -> {
                                Toaster.show("创建RTMP失败")
                            }
                            RtmpStatus.SET_UP_URL_FAIL -> {
                                Toaster.show("设置URL地址失败")
                            }
                            else -> {
                                Toaster.show("未知错误")
                            }
                        }
                        stopLive()
                    }
                }
            }
        }
    }

    /**
     * 停止直播
     */
    private fun stopLive(isClick: Boolean = false) {
        // The server stop request is sent only once a push URL exists.
        if (!TextUtils.isEmpty(mViewModel.mPushStreamUrl)){
            mViewModel.requestScreenLiveStop()
        }

        // Streaming stops and the preview clears before mScreenLive is nulled, so later checks see
        // no session.
        mViewModel.mScreenLive?.stopStreaming(true)
        mViewModel.mVVPlayer?.load("")
        // Unbinding happens only when a connection delivered mScreenLive; the service stop below
        // runs every time.
        if (mViewModel.mScreenLive != null) {
            mViewModel.mScreenLive = null
            ScreenLiveService.unbind(this, mScreenLiveServiceConn)
        }

        ScreenLiveService.stop(this)
        /*还原直播页面的状态*/
        changeUI(false)
        // Only the exit paths pass true, which also ends MQTT and location updates.
        if (isClick) {
            mMQTTSharedHelper.disconnectFromServer()
            stopLocation()
        }
    }

    /**
     * 获取码率的建议值
     */
    private fun getBitRateRecommendedValue(): Int {
        // Unchecked groups leave empty strings for LiveUtils.
        var resolutionSize = ""
        var encodeQuality = ""
        when (mBinding.rgResolutionRatio.checkedRadioButtonId) {
            /* 720P */
            R.id.rb_720P -> resolutionSize = "${mBinding.rb720P.text}"
            /* 1080P */
            R.id.rb_1080P -> resolutionSize = "${mBinding.rb1080P.text}"
        }

        when (mBinding.rgEncodeQuality.checkedRadioButtonId) {
            /* 普通 */
            R.id.rb_encode_quality_standard -> encodeQuality = "${mBinding.rbEncodeQualityStandard.text}"
            /* 较高 */
            R.id.rb_encode_quality_higher -> encodeQuality = "${mBinding.rbEncodeQualityHigher.text}"
            /* 最高 */
            R.id.rb_encode_quality_highest -> encodeQuality = "${mBinding.rbEncodeQualityHighest.text}"
        }

        // The radio buttons' texts, not their ids, go to LiveUtils, and the result is treated as
        // Kbps.
        return with(LiveUtils) { getBitRateRecommendedValue(resolutionSize, encodeQuality) }
    }

    /**
     * 更新编码质量的值
     */
    private fun updateEncodeQualityValue() {
        val bitRateRecommendedValue = getBitRateRecommendedValue()
        // 带宽 = 码率(Kbps) / 1024 (Mb/s)
        val mbps = bitRateRecommendedValue / 1024f
        // 2048 Kbps / 1024 gives 2.0, formatted to two decimals.
        val bandwidth = LiveUtils.saveNumberTwoDecimalPlaces(mbps.toString())
        val encodeQualityValue = "码率:${bitRateRecommendedValue}Kbps,带宽:${bandwidth}Mb/s"
        mBinding.tvEncodeQualityTip.text = encodeQualityValue
    }

    /**
     * 更新音量增益值
     */
    fun updateVolumeGainValue(volume: Int) {
        // Called from initView, the seek bar and startLive; the SDK gain is 1 + volume, so "+0"
        // means factor 1.0.
        mBinding.tvVolumeGainValue.text = "+$volume"
        mBinding.sbVolumeGain.progress = volume
        mViewModel.mScreenLive?.let {
            it.setGainVolume(1f + volume)
        }
    }

    /**
     * 更改界面
     */
    internal fun changeUI(isLive: Boolean) {
        // startLive reads these groups only when it opens the stream, so they are locked while
        // live.
        for (i in 0 until mBinding.rgResolutionRatio.childCount) {
            mBinding.rgResolutionRatio.getChildAt(i).isEnabled = !isLive
        }
        for (i in 0 until mBinding.rgEncodeQuality.childCount) {
            mBinding.rgEncodeQuality.getChildAt(i).isEnabled = !isLive
        }
        mBinding.ivBackLauncher.isEnabled = isLive

        if (isLive) {
            mBinding.ivLiveStatus.setImageResource(R.drawable.ic_screen_live_stop)
            mBinding.ivBackLauncher.setImageResource(R.drawable.ic_back_launcher_enable)
        } else {
            mBinding.ivLiveStatus.setImageResource(R.drawable.ic_screen_live_start)
            mBinding.ivBackLauncher.setImageResource(R.drawable.ic_back_launcher_unenable)
        }
    }

    /**
     * 尝试重连
     */
    internal fun tryToReconnection() {
       // Sends the server stop first if a push URL exists.
       if (!TextUtils.isEmpty(mViewModel.mPushStreamUrl)){
           mViewModel.requestScreenLiveStop()
       }
        // Acts only when the session reports it needs reconnecting.
        if (mViewModel.mScreenLive?.isNeedReconnection() == true) {
            Toaster.show("网络已连接 正在重新推流")
            mViewModel.mScreenLive?.stopStreaming(false)
            // A new push URL leads to startLive. The other callback waits 2000 ms on IO and calls
            // this method again, which re-checks isNeedReconnection each pass.
            mViewModel.requestPushStreamUrl({
                startLive()
            }, {
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(2000)
                    tryToReconnection()
                }
            })
        }
    }

    /**
     * 直播二次确认退出
     */
    private fun pushingQuitConfirm() {
        // A confirmation is shown only while pushing. Its confirm action is the branch that stops
        // and finishes.
        if (mViewModel.mScreenLive != null && mViewModel.mScreenLive!!.isPushing()) {
            // Stopping with true also disconnects MQTT and stops location.
            showMessageExt("您确定要退出吗?", positiveAction = {
                stopLive(true)
                finish()
            })
        } else {
            stopLive(true)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Like the title back button, this path also tears down MQTT and location.
        stopLive(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A denied capture is reported through sendCancelScreenLive. When granted, the service is
        // started and bound only if it is not already running, and binding leads to
        // onServiceConnected and then startLive.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (!this.isServiceRunning("${this.packageName}.service.${ScreenLiveService::class.simpleName}")) {
                    ScreenLiveService.start(this, ScreenLiveService::class.java, resultCode, data)
                    ScreenLiveService.bind(this, ScreenLiveService::class.java, mScreenLiveServiceConn)
                }
            } else {
                mViewModel.sendCancelScreenLive()
            }
        }
    }

    /*录屏直播服务连接管理器*/
    private val mScreenLiveServiceConn = object : ServiceConnection {
        // Stores the service's session in the view model so that every other path can see it, then
        // starts streaming right away.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Timber.tag("abc").i("录屏直播服务连接成功！")
            // 转换为服务对象
            mViewModel.mScreenLive = (service as ScreenLiveService.MessageBinder).getService().mScreenLive
            // 开始直播
            startLive()
        }

        // Nothing is cleared here; stopLive is what nulls mScreenLive.
        override fun onServiceDisconnected(name: ComponentName) {}
    }

    override fun handleMessage(message: BaseMessageEvent<*>) {
        when (message.mType) {
            /*客户端录制时，横竖屏切换*/
            MessageEventType.SCREEN_ORIENTATION_CHANGE -> {
                // mData 1 means portrait, and any other value means landscape.
                mViewModel.mIsPortrait = message.mData == 1
                // While pushing, the stream stops and restarts 500 ms later, so startLive swaps
                // the width and height.
                if (mViewModel.mIsNetConnected && (mViewModel.mScreenLive != null) && mViewModel.mScreenLive!!.isPushing()) {
                    lifecycleScope.launch {
                        mViewModel.mScreenLive?.stopStreaming(false)
                        delay(500)
                        startLive()
                    }
                }
            }
        }
    }

    /*关闭预览*/
    override fun onPause() {
        // Removes the player from its own SurfaceHolder's callbacks.
        mViewModel.mVVPlayer?.let { it.holder.removeCallback(it) }
        super.onPause()
    }

    /*关闭直播*/
    override fun onStop() {
        super.onStop()
        // A stop that is not finishing keeps the player and the SDK; the view model keeps
        // mVVPlayer across recreation.
        if (isFinishing) {
            /*停止播放*/
            mViewModel.mVVPlayer?.release()
            mViewModel.mVVPlayer = null
            /*释放直播SDK*/
            LiveSdk.instance.uninit()
        }
    }

    /** Destroyed without finishing (a rotation, say): the next instance registers its own listener. */
    override fun onDestroy() {
        super.onDestroy()
        stopLocation()
    }

    /**
     * Only caches coordinates; setMqttLocation in the helper sends them.
     */
    private val locationListener = LocationListener { location ->
        val lat = location.latitude
        val lon = location.longitude
        mMQTTSharedHelper.mLatitude = lat
        mMQTTSharedHelper.mLongitude = lon
    }

    /**
     * 开启定位之后设置当前地理监听,优先使用网络定位,网络定位不可用时使用GPS定位
     */
    @SuppressLint("MissingPermission")
    private fun startLocation() {
        //判断是否已经开启定位
        if (!isLocation) {
            // The network provider wins when both are enabled, with 0 ms and 0 m thresholds so
            // every fix is delivered.
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, locationListener)
            } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, locationListener)
            }
            // The flag flips even when neither provider was enabled, so stopLocation still calls
            // removeUpdates.
            isLocation = !isLocation
        }
    }

    private fun stopLocation() {
        //判断是否已经开启定位
        if (isLocation) {
            mLocationManager.removeUpdates(locationListener)
            isLocation = !isLocation
        }
    }

    private fun toFullWindow() {
        val attributes = window.attributes
        attributes.x = 0
        attributes.y = 0
        window.attributes = attributes
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun toSmallWindow() {
        val attributes = window.attributes
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        attributes.height = (windowManager.defaultDisplay.height * 0.35).toInt()
        attributes.width = (windowManager.defaultDisplay.width * 0.4).toInt()
        attributes.dimAmount = 0.0f
        window.attributes = attributes
    }
}
