/*
 * A Player subclass that starts every instance with an emptied source, mixing off and volume 100,
 * and keeps stream bookkeeping next to playback. The stored fields are a room id, render index,
 * source name, timestamp, and original and transcoded addresses. Because load is overridden, mUrl
 * tracks the last path passed to it. Sound uses two fields: mVolume holds the level to restore and
 * isVolume records whether sound is on. openVolume and closeVolume move the player volume between
 * that level and 0 without losing it.
 */
package com.fc.helper.weight

import android.content.Context
import android.util.AttributeSet

import com.fenrelor.Player

open class PrePlayView : Player {
    constructor(context: Context):super(context){
        setEmpty()
        is_mixing = false
        volume = 100
    }
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        setEmpty()
        is_mixing = false
        volume = 100
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        setEmpty()
        is_mixing = false
        volume = 100
    }

    /**
     * Goes through the overridden load, so mUrl is also reset to "".
     */
    fun setEmpty(){
        // 播放器加载空路径，会全部清空
        load(null)
        mUrl = ""
    }

    /**
     * mUrl is recorded before delegating, so it changes even when super.load returns false; null
     * is stored as "".
     */
    override fun load(url: String?): Boolean {
        mUrl = url?:""
        return super.load(url)
    }

    /**
     * 音量
     */
    private var mVolume = 100

    // 是否开启声音
    private  var isVolume = false
    fun isVolume(): Boolean {
        return isVolume
    }

    /**
     * The level also becomes the restore level, so after setVolume(0) a later openVolume sets
     * volume back to 0 while isVolume becomes true.
     */
    fun setVolume(_volume: Int) {
        volume = _volume
        this.mVolume = _volume
        isVolume = (_volume>0)
    }

    /**
     * 开启播放声音
     */
    fun openVolume() {
        // Restores the level last given to setVolume(Int) or setMVolume, which starts at 100.
        volume = mVolume
        isVolume = true
    }

    /**
     * 关闭播放声音
     */
    fun closeVolume() {
        // mVolume is left as it is, so openVolume can bring the earlier level back.
        volume = 0
        isVolume = false
    }

    /**
     * The angle wraps only when it is already above 360 before adding. For example, 300 plus 90
     * gives 390, and the next call with 90 resets it to 0 and yields 90.
     */
    fun setRotateAngle(angle: Int) {
        if (preview_rotate > 360) {
            preview_rotate = 0
        }
        preview_rotate += angle
    }

    fun getMaxZoom(): Int {
        // Without a camera it reports 1, so callers always get a usable upper bound.
        return if(camera == null) 1 else camera.getMaxZoom()
    }

    fun zoom(zoom: Int) {
        if(camera != null) camera.zoom(zoom)
    }

    override fun setListener(listener: Listener?) {
        super.setListener(listener)
    }

    // 房间id
    private var mRoomId = -1
    /**
     * 房间id
     */
    fun getRoomId(): Int {
        return mRoomId
    }

    fun setRoomId(roomId: Int) {
        mRoomId = roomId
    }

    /**
     * 推流地址
     */
    private var mUrl : String = ""

    /**
     * 渲染顺序
     */
    private var index = -1
    fun getIndex(): Int {
        return index
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    /**
     * 原始流地址
     */
    private var mOriginalAddress=""

    /**
     * 转码流地址
     */
    private var mTranscodingAddress=""

    /**
     * 存储流地址
     */
    fun setStorageAddress(originalAddress:String, transcodingAddress:String){
        mOriginalAddress = originalAddress
        mTranscodingAddress = transcodingAddress
    }

    /**
     * 获取原始流地址
     */
    fun getOriginalAddress():String{
        return mOriginalAddress
    }

    /**
     * 获取转码流地址
     */
    fun getTranscodingAddress(): String{
        return mTranscodingAddress
    }

    private var mSourceName:String=""
    fun getSourceName(): String {
        return mSourceName
    }

    fun setSourceName(sourceName: String) {
        mSourceName = sourceName
    }

    /**
     * Stays -1 until setMTimestamp is called.
     */
    private var mTimestamp : Long = -1

    fun getMTimestamp(): Long {
        return mTimestamp
    }

    fun setMTimestamp(mTimestamp: Long) {
        this.mTimestamp = mTimestamp
    }

    fun getMUrl(): String {
        return mUrl
    }

    /**
     * Changes only the recorded address, not what the player has loaded.
     */
    fun setMUrl(mUrl: String) {
        this.mUrl = mUrl
    }

    fun getMVolume(): Int {
        return mVolume
    }

    fun setMVolume(mVolume: Int) {
        this.mVolume = mVolume
    }

    /**
     * Sets only the flag that isVolume() reports; the player volume and mVolume are not touched.
     */
    fun setVolume(isVolume: Boolean) {
        this.isVolume = isVolume
    }
}
