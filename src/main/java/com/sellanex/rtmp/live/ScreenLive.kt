/*
 * Binder that holds one streaming session. It stores the capture and encoding parameters and
 * creates a new FlexPusher on each open(). startStreaming() builds the AudioVideoEncoder and hands
 * it the current pusher, so it comes after open(). stopStreaming() tears down the encoder and the
 * pusher. mIsHandStop records a stop made by hand, which lets isNeedReconnection() tell it apart
 * from other cases.
 */
package com.sellanex.rtmp.live

import android.media.projection.MediaProjection
import android.os.Binder
import com.sellanex.rtmp.hardfilter.SetVolumeAudioFilter
import com.sellanex.rtmp.llistener.RtmpStatusListener
import com.sellanex.rtmp.sender.model.RESCoreParameters
import kotlin.math.max
import kotlin.math.min

class ScreenLive :Binder(){

    /**
     * Replaced on every open(); the encoder keeps whichever instance it was given when it was
     * built.
     */
    private var mFlexPusher: FlexPusher?= null

    private var mAudioVideoEncoder: AudioVideoEncoder?=null
    private var mAudioCodec: AudioEncoder?=null
    private var mVideoCodec:VideoEncoder?=null

    private var mParameters = RESCoreParameters()
    private var mAudioFilter =  SetVolumeAudioFilter()
    /**
     * Set by stopStreaming(true); cleared by setParameters() and by a successful open.
     */
    var mIsHandStop = false
        private set

    fun setMediaProjection(mediaProjection: MediaProjection){
        mParameters.mediaProjection = mediaProjection
    }

    fun setParameters(width:Int, height: Int, frameRate:Int, bitRate: Int, encodeMineType: String){
        mIsHandStop = false
        mParameters.apply {
            videoWidth = width
            videoHeight = height
            mediacodecAVCFrameRate = frameRate
            videoFPS = frameRate
            mediacdoecAVCBitRate = bitRate
            this.encodeMineType = encodeMineType
        }
    }

    fun open(pushUrl:String, listener: RtmpStatusListener){
        mParameters.pushUrl = pushUrl
        // Any earlier pusher is stopped before it is replaced, so its connection and sender thread
        // are closed.
        mFlexPusher?.stop()
        mFlexPusher = FlexPusher()
        mFlexPusher!!.open(pushUrl,mParameters){success,status->
            if (success){
                mIsHandStop = false
            }
            listener.onStatus(success,status)
        }
    }

    fun setGainVolume(volumeScale: Float){
        mAudioFilter.setVolumeScale(volumeScale)
    }

    fun startStreaming(){
        // An encoder that already exists is reused, and it keeps the pusher it was built with,
        // even if a later open() created a new one.
        if (mAudioVideoEncoder == null){
            mAudioVideoEncoder = AudioVideoEncoder(mParameters,mAudioFilter,mFlexPusher)
        }
        mAudioVideoEncoder?.startEncoding()
    }

    fun reEncoding(isPortrait: Boolean){
        if (isPushing()){
            // Example: 1920x1080 becomes 1080x1920 in portrait, and stays 1920x1080 in landscape.
            val shortEdge = min(mParameters.videoWidth,mParameters.videoHeight)
            val longEdge = max(mParameters.videoWidth,mParameters.videoHeight)
            if (isPortrait){
                mParameters.videoWidth=shortEdge
                mParameters.videoHeight=longEdge
            }else{
                mParameters.videoWidth=longEdge
                mParameters.videoHeight=shortEdge
            }
            mAudioVideoEncoder?.reEncoding()
        }
    }

    /**
     * A stop made by hand also stops and drops the MediaProjection, so the next session needs a
     * new projection.
     */
    fun stopStreaming(isHandStop: Boolean){
        mIsHandStop = isHandStop
        if (isHandStop){
            stopMediaProjection()
        }
        mAudioVideoEncoder?.stopEncoding()
        mAudioVideoEncoder = null
        mFlexPusher?.stop()
        mFlexPusher = null
    }

    fun isPushing():Boolean{
        return mFlexPusher !=null && mFlexPusher!!.mIsPushing
    }

    @Synchronized
    fun isNeedReconnection():Boolean{
        // True only while a pusher is connected and the session was not stopped by hand.
        return isPushing() && !mIsHandStop
    }

    fun getMediaProjection(): MediaProjection?{
        return mParameters.mediaProjection
    }

    private fun stopMediaProjection(){
        mParameters.mediaProjection?.stop()
        mParameters.mediaProjection = null
    }

}
