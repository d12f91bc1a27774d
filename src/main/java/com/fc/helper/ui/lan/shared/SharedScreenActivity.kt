/*
 * Runs a screen-sharing screen that captures the device display and streams it over RTMP to a host
 * stored in MMKV, announcing each stream to that same host over a WebSocket on port 8800. A click
 * asks for media-projection consent. The result starts and binds ScreenLiveService, whose
 * connection callback hands its live object to the view model and calls startLive. startLive opens
 * the RTMP channel and, on success, sends a stream_start message; stopLive reverses this and sends
 * stream_stop. The view model's mScreenLive is the shared marker of a bound live session that most
 * methods check before acting.
 */
package com.fc.helper.ui.lan.shared

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Color
import android.location.LocationListener
import android.location.LocationManager
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.SeekBar

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.fc.helper.R
import com.fc.helper.data.model.BaseMessageEvent
import com.fc.helper.databinding.ActivityScreenLiveBinding
import com.fc.helper.service.ScreenLiveService
import com.fc.helper.ui.lan.generated.GeneratedPushStreamActivity
import com.fc.helper.utils.LiveUtils
import com.fc.helper.utils.MMKVUtil
import com.fc.helper.utils.ext.addClickStretchEffect
import com.fc.helper.utils.ext.isServiceRunning
import com.fc.helper.utils.ext.showMessageExt
import com.fc.helper.utils.ext.turnToLauncher
import com.fc.helper.utils.ws.OnSubscribeListener
import com.fc.helper.utils.ws.WebSocketClient
import com.hjq.toast.Toaster
import com.fenrelor.LiveSdk
import com.dorrefen.live.m6.helper.annotation.MessageEventType
import com.sellanex.rtmp.sender.model.RtmpStatus

import dagger.hilt.android.AndroidEntryPoint

import java.nio.ByteBuffer
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import timber.log.Timber

/**
 * Acts as both the click listener for the layout buttons and the WebSocket subscriber; incoming
 * binary messages go to the superclass and incoming text messages are ignored.
 */
@AndroidEntryPoint
class SharedScreenActivity : Hilt_SharedScreenActivity<ActivityScreenLiveBinding>(), View.OnClickListener,
    OnSubscribeListener {

    /**
     * Set by startLocation and cleared by stopLocation, so repeated calls to either one do nothing
     * until the other has run.
     */
    private var isLocation = false

    private lateinit var mLocationManager: LocationManager

    /**
     * Rebuilt by connectWSServer and released in whichever of onStop or onDestroy handles
     * teardown; stays null when no server host is stored.
     */
    var mWebSocketClient: WebSocketClient? = null

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, SharedScreenActivity::class.java)
            context.startActivity(starter)
        }
    }

    private var mUrl: String = ""

    private val mViewModel: SharedScreenViewModel by viewModels()

    /**
     * A random UUID with its four dashes removed, so 32 hex characters, fixed for this activity
     * instance; it is the RTMP stream name and the "url" field in both WebSocket messages, which
     * lets the server match start and stop.
     */
    val uuid: String = UUID.randomUUID().toString().replace("-", "")

    /**
     * Every successful bind, whether from the capture result or from onResume, stores the
     * service's live object and immediately calls startLive.
     */
    private val mScreenLiveServiceConn = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Timber.tag("abc").i("录屏直播服务连接成功！")
            mViewModel.mScreenLive = (service as ScreenLiveService.MessageBinder).getService().mScreenLive
            startLive()
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    private val mediaProjectionManager by lazy {
        getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    }

    /**
     * Only on RESULT_OK and only when the service is not already running is the service started
     * with the projection result and then bound; the bind completes asynchronously in
     * mScreenLiveServiceConn, which starts the stream.
     */
    private val screenCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                // The service is looked up by the name "<package>.service.ScreenLiveService", so
                // this check depends on the service class staying in that package.
                if (!isServiceRunning(
                        packageName + ".service." + ScreenLiveService::class.java.simpleName
                    )
                ) {
                    ScreenLiveService.start(
                        this,
                        ScreenLiveService::class.java,
                        result.resultCode,
                        data
                    )
                    ScreenLiveService.bind(
                        this,
                        ScreenLiveService::class.java,
                        mScreenLiveServiceConn
                    )
                }
            }
        }

    override fun onMsgArrived(ip: String, buffer: ByteBuffer) {
        super.onMsgArrived(ip, buffer)
    }

    override fun layoutId() = R.layout.activity_screen_live

    /**
     * The SDK is initialised before anything else, and the location manager is fetched before
     * startLocation, which depends on it being set.
     */
    override fun initView(savedInstanceState: Bundle?) {
        LiveSdk.instance.init(this, LiveSdk.VER.PHONE)
        with(mBinding.tbvTitle) {
            setTvTitleText(R.string.screen_live_setting)
            setBackgroundColor(Color.WHITE)
            setTvLeftOnClickListener { pushingQuitConfirm() }
        }
        // The seek bar range is 0 to 5, and updateVolumeGainValue turns this into a gain factor of
        // 1 to 6.
        mBinding.sbVolumeGain.max = 5//设置最大声音增益
        mBinding.tvMinVolumeGain.text = "0"//左增益文字
        mBinding.tvMaxVolumeGain.text = mBinding.sbVolumeGain.max.toString() //右增益文字
        mBinding.ivBackLauncher.isEnabled = false //默认禁用返回桌面按钮
        updateVolumeGainValue(0)//初始化默认增益为0
        updateEncodeQualityValue()//设定码率推荐值
        mBinding.listener = this
        mBinding.ivLiveStatus.addClickStretchEffect()
        mBinding.ivBackLauncher.addClickStretchEffect()

        mLocationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        connectWSServer()
        startLocation()
    }

    /**
     * When the user returns while the service is still running, this rebinds to it and shows the
     * live state.
     */
    override fun onResume() {
        checkScreenLiveStatus()
        super.onResume()
    }

    override fun createObserver() {
        //监听增益设定
        mBinding.sbVolumeGain.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateVolumeGainValue(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        //监听编码质量更新
        mBinding.rgEncodeQuality.setOnCheckedChangeListener { _, _ -> updateEncodeQualityValue() }
        //监听分辨率更新
        mBinding.rgResolutionRatio.setOnCheckedChangeListener { _, _ -> updateEncodeQualityValue() }
    }

    /**
     * The live button stops an active push and otherwise begins the capture-permission flow.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_live_status -> {
                if (null != mViewModel.mScreenLive && mViewModel.mScreenLive!!.isPushing()) {
                    stopLive()
                } else {
                    switchPushContent(v)
                }
            }
            R.id.iv_back_launcher -> {
                //返回桌面
                turnToLauncher()
            }
            else -> {}
        }
    }

    /**
     * Returns early without touching mUrl or the client when no host is stored. Any existing
     * client is released before a new one is built, so only one connection is live at a time.
     */
    private fun connectWSServer() {
        mUrl = MMKVUtil.decodeString("key_server_info") ?: return

        val wsUrl = "ws://$mUrl:8800"

        if (mWebSocketClient != null) {
            releaseWebSocketClient()
        }
        mWebSocketClient = GeneratedPushStreamActivity.createWebSocketClient()
            .init(this)
            .setLogTag("WebSocketLog")
            .setPrintLog(true)
            .setSilent(false)//是否静默处理系统通讯信息
            .setReconnectInterval((20 * 1000).toLong())//设置错误延迟发起重连时间
            .setOnSubscribeListener(this)
            .build(wsUrl, true)

        mWebSocketClient?.connect()
    }

    private fun releaseWebSocketClient() {
        mWebSocketClient?.release()
        mWebSocketClient = null
    }

    /**
     * Binding here triggers onServiceConnected and so calls startLive again on an already running
     * service.
     */
    private fun checkScreenLiveStatus() {
        if (isServiceRunning(packageName + ".service." + ScreenLiveService::class.java.simpleName)) {
            //录屏服务正在运行
            bindService(
                Intent(
                    this,
                    ScreenLiveService::class.java
                ), mScreenLiveServiceConn, Context.BIND_AUTO_CREATE
            )
            changeUI(true)
        } else {
            changeUI(false)
        }
    }

    /**
     * Debounces with the view's tag, which holds the time of the last launch. On the first click
     * the tag is null, so 0 is used and the launch goes ahead. A second click 2000 ms later fails
     * the "> 3000" check and shows a toast instead. The orientation is recorded now because
     * startLive reads it later.
     */
    private fun switchPushContent(view: View) {
        val currentTime = System.currentTimeMillis()
        val tag = view.tag as? Long
        if (currentTime - (tag ?: 0) > 3000) {
            mViewModel.mIsPortrait = resources.configuration.orientation == ORIENTATION_PORTRAIT
            val screenCaptureIntent: Intent =
                mediaProjectionManager.createScreenCaptureIntent()
            screenCaptureLauncher.launch(screenCaptureIntent)
            view.tag = currentTime
        } else {
            Toaster.show("操作过于频繁，请您稍后再试~")
        }
    }

    /**
     * Chooses width and height from the resolution radio group and orientation, for example 1080P
     * in landscape gives 1920x1080. If neither button is checked, it keeps the 720x1280 defaults.
     */
    private fun startLive() {
        var width = 720
        var height = 1280
        if (mBinding.rgResolutionRatio.checkedRadioButtonId == R.id.rb_720P) {
            if (mViewModel.mIsPortrait) {
                width = 720
                height = 1280
            } else {
                width = 1280
                height = 720
            }
        } else if (mBinding.rgResolutionRatio.checkedRadioButtonId == R.id.rb_1080P) {
            if (mViewModel.mIsPortrait) {
                width = 1080
                height = 1920
            } else {
                width = 1920
                height = 1080
            }
        }
        // The recommended value is in Kbps, so multiplying by 1000 gives bits per second for the
        // encoder.
        val bitRate = getBitRateRecommendedValue() * 1000
        mViewModel.mScreenLive?.let { screenLive ->
            //开启推流通道
            screenLive.open("rtmp://$mUrl/live/$uuid") { isSuccess, errorCode ->
                //视频参数设置(宽、高、帧率、码率、编码格式)
                screenLive.setParameters(width, height, 25, bitRate, "video/avc")
                if (isSuccess) {
                    // Streaming and the WebSocket send run on IO. Updates to the views go back to
                    // Main.
                    lifecycleScope.launch(Dispatchers.IO) {
                        screenLive.startStreaming() //开启推流
                        var name = MMKVUtil.decodeString("key_user_name")
                        if (name.isNullOrEmpty()) {
                            name = "输入姓名"
                        }
                        mWebSocketClient?.sendData(
                            "{" +
                            "\"event\":\"stream_start\"," +
                            "\"data\":{" +
                            "\"type\":\"shard_screen\"," +
                            "\"name\":${JSONObject.quote(name)}," +
                            "\"url\":\"$uuid\"" +
                            "}" +
                            "}"
                        )
                        withContext(Dispatchers.Main) {
                            // Re-applies the gain now that mScreenLive is set, because the earlier
                            // call in initView ran while it was null and had no effect.
                            updateVolumeGainValue(mBinding.sbVolumeGain.progress)//重新设置录屏增益
                            changeUI(true)
                        }
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.Main) {
                        Toaster.show(
                            when (errorCode) {
                                RtmpStatus.STREAM_URL_ERROR -> "推流地址错误，请检查"
                                RtmpStatus.CONNECT_FAIL -> "无网络"
                                RtmpStatus.SET_UP_URL_FAIL -> "设置URL地址失败"
                                RtmpStatus.CREATE_FAIL -> "创建RTMP失败"
                                else -> "未知错误"
                            }
                        )
                        // On failure this tears down the service and binding and sends
                        // stream_stop, so the screen returns to its idle state.
                        stopLive()
                    }
                }
            }
        }
    }

    /**
     * Only a quit path passes isClick = true, which also stops location updates. Streaming is
     * stopped before the reference is cleared. Unbinding happens only when a reference existed,
     * because that is when the connection was bound. stream_stop is sent even if nothing was
     * pushing.
     */
    private fun stopLive(isClick: Boolean = false) {
        mViewModel.mScreenLive?.stopStreaming(true)//停止RTMP推流其释放RTMP资源
        if (null != mViewModel.mScreenLive) {
            mViewModel.mScreenLive = null
            ScreenLiveService.unbind(this, mScreenLiveServiceConn)
        }
        ScreenLiveService.stop(this)
        changeUI(false)
        mWebSocketClient?.sendData(
            "{" +
            "\"event\":\"stream_stop\"," +
            "\"data\":{" +
            "\"type\":\"shard_screen\"," +
            "\"url\":\"$uuid\"" +
            "}" +
            "}"
        )

        if (isClick) {
            stopLocation()
        }
    }

    /**
     * The radio buttons' visible labels are the keys passed to LiveUtils; a group with nothing
     * checked contributes an empty string.
     */
    private fun getBitRateRecommendedValue(): Int {
        var resolutionRatio = ""
        var encodeQuality = ""
        if (mBinding.rgResolutionRatio.checkedRadioButtonId == R.id.rb_720P) {
            resolutionRatio =
                mBinding.rb720P.text.toString();
        } else if (mBinding.rgResolutionRatio.checkedRadioButtonId == R.id.rb_1080P) {
            resolutionRatio =
                mBinding.rb1080P.text.toString();
        }
        if (mBinding.rgEncodeQuality.checkedRadioButtonId == R.id.rb_encode_quality_standard) {
            encodeQuality =
                mBinding.rbEncodeQualityStandard.text.toString()
        } else if (mBinding.rgEncodeQuality.checkedRadioButtonId == R.id.rb_encode_quality_higher) {
            encodeQuality =
                mBinding.rbEncodeQualityHigher.text.toString()
        } else if (mBinding.rgEncodeQuality.checkedRadioButtonId == R.id.rb_encode_quality_highest) {
            encodeQuality =
                mBinding.rbEncodeQualityHighest.text.toString()
        }
        return with(LiveUtils) { getBitRateRecommendedValue(resolutionRatio, encodeQuality) }
    }

    /**
     * Divides Kbps by 1024, so 2048 Kbps becomes "2.0", and the two-decimal helper formats that
     * for the bandwidth tip.
     */
    private fun updateEncodeQualityValue() {
        val bitRateRecommendedValue = getBitRateRecommendedValue()
        //将Kbps转成Mb/s
        val kbpsToMbps =
            LiveUtils.saveNumberTwoDecimalPlaces((bitRateRecommendedValue / (1024.0f)).toString())
        mBinding.tvEncodeQualityTip.text =
            String.format(Locale.getDefault(), "码率:%dKbps,带宽:%sMb/s", bitRateRecommendedValue, kbpsToMbps)
    }

    /**
     * Shows "+N", moves the bar, and sets gain to 1 + N, so N = 3 gives 4.0; the gain is applied
     * only once a live object exists.
     */
    fun updateVolumeGainValue(volume: Int) {
        mBinding.tvVolumeGainValue.text = String.format(Locale.getDefault(), "+%d", volume)
        mBinding.sbVolumeGain.progress = volume
        if (null != mViewModel.mScreenLive) {
            mViewModel.mScreenLive?.setGainVolume(1f + volume)
        }
    }

    /**
     * While live, resolution and quality are locked because startLive reads them only once, and
     * the back-to-launcher button is enabled only while live.
     */
    private fun changeUI(isLive: Boolean) { //按钮禁用逻辑
        for (i in 0 until mBinding.rgResolutionRatio.childCount) {
            mBinding.rgResolutionRatio.getChildAt(i).isEnabled = !isLive //直播中禁用视频设置
        }
        for (i in 0 until mBinding.rgEncodeQuality.childCount) {
            mBinding.rgEncodeQuality.getChildAt(i).isEnabled = !isLive //直播中禁用视频设置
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
     * Asks for confirmation only while pushing. Otherwise it stops without isClick, so location
     * updates are released later by onStop's finishing branch.
     */
    private fun pushingQuitConfirm() {
        if (null != mViewModel.mScreenLive && mViewModel.mScreenLive!!.isPushing()) {
            showMessageExt("您确定要退出吗?", positiveAction = {
                stopLive(true)
                finish()
            })
        } else {
            stopLive()
            finish()
        }
    }

    /**
     * super runs first and finishes the activity; stopLive(true) then tears down the stream and
     * location.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        stopLive(true)
    }

    /**
     * mData == 1 means portrait and any other value means landscape. A running push restarts with
     * swapped dimensions only while the WebSocket is connected. stopStreaming(false) keeps the
     * binding and mScreenLive, and after a 500 ms pause startLive reopens the same uuid.
     */
    override fun handleMessage(message: BaseMessageEvent<*>) {
        // 1003: 设备方向变化
        if (message.mType == MessageEventType.SCREEN_ORIENTATION_CHANGE) {
            mViewModel.mIsPortrait = message.mData == 1
            if (null != mViewModel.mScreenLive && mViewModel.mScreenLive!!.isPushing()) {
                if (mWebSocketClient?.isConnected == true) {
                    lifecycleScope.launch {
                        mViewModel.mScreenLive?.stopStreaming(false)
                        delay(500)
                        startLive()
                    }
                }
            }
        }
    }


    /**
     * Cleans up here only when finishing; onDestroy handles the non-finishing case, so exactly one
     * of the two releases the SDK, location and socket.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishing) {
            LiveSdk.instance.uninit()
            stopLocation()
            releaseWebSocketClient()
        }
    }

    /** Destroyed without finishing (a rotation, say): the next instance opens its own set. */
    override fun onDestroy() {
        super.onDestroy()
        if (!isFinishing) {
            LiveSdk.instance.uninit()
            stopLocation()
            releaseWebSocketClient()
            // Only unbinds when a live object is held, which is when this instance bound the
            // service; a finishing instance has already unbound in stopLive.
            if (null != mViewModel.mScreenLive) ScreenLiveService.unbind(this, mScreenLiveServiceConn)
        }
    }

    /**
     * Location fixes are received and discarded.
     */
    private val locationListener = LocationListener {
    }

    /**
     * The network provider is preferred, with GPS used only when the network provider is off. A
     * minTime and minDistance of 0 ask for every update the provider delivers. The flag is set
     * after the attempt whichever branch ran.
     */
    private fun startLocation() {
        if (!isLocation) { //只有在未打开定位时，才执行打开位置提供者的流程
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    0,
                    0f,
                    locationListener
                )
            } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    0,
                    0f,
                    locationListener
                )
            }
            //打开位置提供者成功的标记
            isLocation = !isLocation
        }
    }

    private fun stopLocation() {
        if (isLocation) { //只有在打开位置提供者的情况下，才需要执行及时关闭定位
            mLocationManager.removeUpdates(locationListener)
            isLocation = !isLocation //关闭为定位成功的标记，下次才可以重新打开GPS
        }
    }

    override fun onMsgArrived(ip: String, msg: String) {
    }

}
