package com.fc.helper.weight

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.util.AttributeSet
import android.view.MotionEvent

import com.fenrelor.Player

import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * 采集本地摄像头
 */
class RenderPlayerView : Player {
    constructor(context: Context):this(context,null)
    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)


    fun changeCamera(){
        load(null)
        val config: Configuration = resources.configuration
        load("camera://${if(isFrontCamera)"front" else"back"}${if(config.orientation == Configuration.ORIENTATION_PORTRAIT) "" else "?def=1080p"}")
        if(config.orientation == Configuration.ORIENTATION_PORTRAIT){
            mirror_mode = if(isFrontCamera) 2 else 0
        }else{
            mirror_mode = if(isFrontCamera) 1 else 0
        }
    }

    /**
     * Starts on the back camera, so the first switchCamera selects the front one; the constructors
     * here do not call changeCamera.
     */
    private var isFrontCamera = false // 默认后置
    fun switchCamera() {
        isFrontCamera = !isFrontCamera
        changeCamera()
    }


    private var isMute = false
    fun switchAudio() {
        isMute = !isMute
        // Unmuting always sets 100; no earlier level is kept.
        volume = if(isMute) 0 else 100
    }

    fun getMaxZoom(): Int {
        return if(camera == null) 1 else camera.getMaxZoom()
    }

    fun zoom(zoom: Int) {
        if(camera != null) camera.zoom(zoom)
    }

    /**
     * Sets an absolute zoom level on the device. It returns silently when there is no camera, no
     * device or no zoom support. A failure to apply is swallowed, and unlike handleZoom it does
     * not call zoomTask.
     */
    fun cameraToBig(zoom:Int){
        val c = camera?:return
        val mDev = c.mDev?:return
        val parameters = mDev.parameters
        if(!parameters.isZoomSupported){
            return
        }
        //设置放大缩放等级
        parameters.setZoom(zoom)
        try {
            mDev.parameters =parameters
        }catch (_:Exception){}
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A nonzero flag returns false, leaving the event unconsumed so neither focus nor zoom
        // runs.
        if(handleFocusFlag != 0){
            return false
        }
        // Any exception is only printed, and the event still counts as consumed.
        try {
            // One finger focuses at the tap point as it touches down, not again as it moves or
            // lifts. Two or more fingers pinch to zoom, and each move changes the zoom by one step.
            if (event.pointerCount == 1 ) {// 两个手指为缩放
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    handleFocus(event)
                    // focusTask runs even when handleFocus returned early for lack of a camera.
                    focusTask?.invoke(event.x,event.y)
                }
            } else {
                when (event.action and MotionEvent.ACTION_MASK) {
                    // Stores the reference spacing when another finger lands, so the first move
                    // compares against the real distance and not against the starting 0.
                    MotionEvent.ACTION_POINTER_DOWN -> // 式记下两指的距离
                        mOldDistance = getFingerSpacing(
                            event
                        )
                    MotionEvent.ACTION_MOVE -> {
                        val newDistance = getFingerSpacing(
                            event
                        )

                        // Only the direction counts: a move of any size changes zoom by one step,
                        // and an equal distance changes nothing.
                        if (newDistance > mOldDistance) {
                            handleZoom(true)
                        } else if (newDistance < mOldDistance) {
                            handleZoom(false)
                        }
                        mOldDistance = newDistance
                    }
                    else -> {}
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return true
    }

    private fun rotateCamera(orientation: Int) {
        when (orientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ->
                setRotateAngle(0)
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ->
                setRotateAngle(180)
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ->
                setRotateAngle(180)
            else -> {}
        }
    }

    private fun setRotateAngle(angle: Int) {
        if (preview_rotate > 360) {
            preview_rotate = 0
        }
        preview_rotate += angle
    }

    /**
     * Reads the current zoom and steps it by one within 0 to maxZoom. The value goes to zoomTask
     * before it is applied, so the callback hears it even if setting parameters fails. For
     * example, at zoom 5 with max 5, zooming in keeps 5 and still reports it.
     */
    private fun handleZoom(isZoomIn: Boolean) {
        val c = camera?:return
        val mDev = c.mDev?:return
        val parameters = mDev.parameters
        if (parameters.isZoomSupported) {
            var maxZoom = parameters.maxZoom
            var zoom = parameters.zoom

            if (isZoomIn) {
                if (zoom < maxZoom) zoom++
            } else if (zoom > 0) {
                zoom--
            }
            parameters.zoom = zoom
            zoomTask?.invoke(zoom)
            try {
                mDev.parameters = parameters
            }catch (_:Exception){
            }
        }
    }

    // 触控时两指间距离
    private var mOldDistance = 0f

    /**
     * Distance between the first two pointers. For example, (0,0) and (30,40) give 50. The method
     * needs at least two pointers, and it is called only from the multi-pointer branch.
     */
    private fun getFingerSpacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y.toDouble()).toFloat()
    }

    /**
     * Cancels any running autofocus first. It sets one focus area of weight 800 if the device
     * allows focus areas, switches to auto mode and starts autofocus.
     */
    private fun handleFocus(event: MotionEvent) {
        val c = camera?:return
        val mDev = c.mDev?:return
        val parameters = mDev.parameters?:return
        val x = event.x
        val y = event.y

        val previewSize = parameters.previewSize
        // A coefficient of 1 gives a square 300 units wide in camera area space.
        val focusRect = calculateTapArea(x, y, 1f, previewSize)
        mDev.cancelAutoFocus()
        if (parameters.maxNumFocusAreas > 0) {
            val focusAreas: MutableList<Camera.Area?> =
                ArrayList()
            focusAreas.add(Camera.Area(focusRect, 800))
            parameters.setFocusAreas(focusAreas)
        }
        val currentFocusMode = parameters.focusMode
        parameters.focusMode =
            Camera.Parameters.FOCUS_MODE_AUTO

        try {
            mDev.parameters = parameters
        }catch (_:Exception){}

        // Puts back the focus mode that was active before the tap, whether or not focusing
        // succeeded.
        mDev.autoFocus(Camera.AutoFocusCallback { success, camera ->
            val curParameters = camera.parameters
            curParameters.focusMode = currentFocusMode
            camera.parameters = curParameters
        })
    }

    /**
     * Maps touch coordinates into the -1000..1000 camera area space by dividing by the preview
     * size. With a 1920x1080 preview, a tap at (960,540) centres at (0,0) and gives the rect
     * (-150,-150,150,150).
     */
    private fun calculateTapArea(
        x: Float,
        y: Float,
        coefficient: Float,
        previewSize: Camera.Size
    ): Rect {
        val focusAreaSize = 300f
        val areaSize = (focusAreaSize * coefficient).toInt()
        val centerX = (x / previewSize.width * 2000 - 1000).toInt()
        val centerY = (y / previewSize.height * 2000 - 1000).toInt()
        // Only left and top are clamped; the width and height stay areaSize.
        val left = clamp(centerX - areaSize / 2, -1000, 1000)
        val top = clamp(centerY - areaSize / 2, -1000, 1000)
        val rectF = RectF(
            left.toFloat(),
            top.toFloat(),
            (left+areaSize).toFloat(),
            (top+areaSize).toFloat()
        )
        // The coordinates are already whole numbers, so rounding leaves them unchanged.
        return Rect(
            rectF.left.roundToInt(),
            rectF.top.roundToInt(),
            rectF.right.roundToInt(),
            rectF.bottom.roundToInt()
        )
    }

    private fun clamp(x: Int, min: Int, max: Int): Int {
        return if(x > max) max else if(x < min) min else x
    }

    // 是否需要处理点击焦距
    // 0 处理, 1 不处理
    private var handleFocusFlag = 0
    fun getHandleFocusFlag(): Int {
        return handleFocusFlag
    }

    fun getMute(): Boolean {
        return isMute
    }

    /**
     * Receives the view coordinates of each one-finger press.
     */
    private var focusTask:((x:Float,y:Float)->Unit)?=null

    fun setFocusTask(task:((x:Float,y:Float)->Unit)) {
        this.focusTask = task
    }

    /**
     * Any nonzero value, not only 1, makes onTouchEvent return false and turns off both tap focus
     * and pinch zoom.
     */
    fun setHandleFocusFlag(handleFocusFlag: Int) {
        this.handleFocusFlag = handleFocusFlag
    }

    /**
     * Receives the new level after each pinch step; cameraToBig does not call it.
     */
    private var zoomTask: ((Int)->Unit)?=null

    fun setZoomTask(task: ((Int)->Unit)) {
        this.zoomTask = task
    }
}
