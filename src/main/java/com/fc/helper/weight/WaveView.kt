/*
 * Draws a circular progress gauge: a grey ring with a coloured arc, a filled inner disc holding
 * two animated water waves, and two lines of centred text. onSizeChanged derives all geometry from
 * the content size, and the percent setter turns a 0..100 value into water level, wave amplitude
 * and gradient shaders. Two infinite ValueAnimators shift the waves horizontally, and each update
 * triggers a redraw. Assigning lifeDelegate starts, pauses or cancels those animators. Layout
 * should happen before percent is set, and lifeDelegate must be RESUME when percent is set, or the
 * level and shaders are not updated.
 */
package com.fc.helper.weight

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.fc.helper.utils.sp2px
import kotlin.properties.Delegates

class WaveView : View {
    /**
     * Values for lifeDelegate: RESUME starts or resumes the animators, STOP pauses them, DESTROY
     * cancels them; any other value does nothing.
     */
    companion object {
        const val RESUME = 1
        const val STOP = 2
        const val DESTROY = 3
    }

    //宽高参数
    private var mHeight = 0
    /**
     * Content-area size with padding removed, set in onSizeChanged; centerX and centerY are half
     * of these.
     */
    private var mWidth = 0
    private var centerX = 0
    private var centerY = 0

    //外圆半径
    private var outerRadius = 0

    //内圆半径
    private var innerRadius = 250f

    //外圆与内圆半径差值
    private var radiusDist = 50f

    //波形宽度
    private var waveWidth = 0f

    //波形振幅
    private var waveAmplitude = 0f

    //最大波形振幅
    private var maxWaveAmplitude = 0f

    //水位上升比例
    private var waveWaterLevelRatio = 0f

    /**
     * Both paths are reused for every wave on every frame and reset at the start of each loop pass
     * in drawWave.
     */
    private var wavePath = Path()
    private var waveCirclePath = Path()

    //波浪个数
    private val waveNum = 2

    /**
     * Gradient colour pairs for the two waves, used as indices 0/1, 2/3 or 4/5 depending on which
     * percent range applies.
     */
    private val waveColors by lazy {
        arrayListOf(
            intArrayOf(Color.parseColor("#e8e6421a"), Color.parseColor("#e2E96827")),
            intArrayOf(Color.parseColor("#e8e6421a"), Color.parseColor("#e2F19A7F")),
            intArrayOf(Color.parseColor("#e8Fda085"), Color.parseColor("#e2F6D365")),
            intArrayOf(Color.parseColor("#e8Fda085"), Color.parseColor("#e2F5E198")),
            intArrayOf(Color.parseColor("#e8009eFD"), Color.parseColor("#e22aF598")),
            intArrayOf(Color.parseColor("#e8009eFD"), Color.parseColor("#e28eF0C6"))
        )
    }

    /**
     * Sweep-gradient colour pairs for the outer arc, one per percent range, in the same order as
     * waveColors.
     */
    private val circleColors by lazy {
        arrayListOf(
            intArrayOf(Color.parseColor("#fff83600"), Color.parseColor("#fff9D423")),
            intArrayOf(Color.parseColor("#fffdA085"), Color.parseColor("#fff6D365")),
            intArrayOf(Color.parseColor("#ff2aF598"), Color.parseColor("#ff009eFD"))
        )
    }

    /**
     * These stay null until percent is assigned while lifeDelegate is RESUME, so earlier frames
     * fill the waves with wavePaint's own colour.
     */
    private var fWaveShader: LinearGradient? = null
    private var sWaveShader: LinearGradient? = null
    private val wavePaint: Paint by lazy {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.strokeWidth = 1f
        paint
    }

    /**
     * Its shader is replaced by a rotated SweepGradient on each accepted percent update; round
     * caps give the arc rounded ends.
     */
    private val outerCirclePaint: Paint by lazy {
        val paint = Paint()
        paint.strokeWidth = 20f
        paint.strokeCap = Paint.Cap.ROUND

        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint
    }

    /**
     * Full grey ring drawn under the coloured arc so the unfilled part of the track stays visible.
     */
    private val outerNormalCirclePaint: Paint by lazy {
        val paint = Paint()
        paint.strokeWidth = 20f
        paint.color = Color.parseColor("#FFF2F3F3")

        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint
    }

    private val bgCirclePaint: Paint by lazy {
        val paint = Paint()
        paint.color = Color.parseColor("#FFF6FAFF")
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint
    }

    private val textPaint: Paint by lazy {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.isFakeBoldText = true
        paint.isAntiAlias = true
        paint
    }

    /**
     * Stroke width is recomputed on every drawWave call from the gap between the inner circle and
     * the outer stroke.
     */
    private val ringPaint: Paint by lazy {
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        paint
    }

    /**
     * Computed once, on first access in onDraw, from the size and stroke width at that moment; it
     * is inset by the stroke width so the arc stroke stays inside the view.
     */
    private val outerCircleRectf by lazy {
        val rectF = RectF()
        rectF.set(
            centerX - outerRadius + outerCirclePaint.strokeWidth,
            centerY - outerRadius + outerCirclePaint.strokeWidth,
            centerX + outerRadius - outerCirclePaint.strokeWidth,
            centerY + outerRadius - outerCirclePaint.strokeWidth
        )
        rectF
    }

    /**
     * Ignored apart from storing the field unless lifeDelegate is RESUME. Otherwise it updates the
     * water level, amplitude and all three shaders, then redraws.
     */
    var percent = 0
        set(value) {
            field = value
            if (lifeDelegate != RESUME) {
                return
            }
            //求最大值对应比例
            val waveWaterLevelRatio = value / 100.0f
            this.waveWaterLevelRatio = waveWaterLevelRatio
            //根据一元二次函数求振幅：y = -4(x-0.5)(x-0.5) + 1
            this.waveAmplitude =
                (-4 * (waveWaterLevelRatio * waveWaterLevelRatio) + 4 * waveWaterLevelRatio) * this.maxWaveAmplitude

            val sweepGradient: SweepGradient
            // 0..46 and 47..54 use the first two colour sets; anything else, including values
            // below 0 or above 100, falls to the last set.
            when (value) {
                in 0..46 -> {
                    //修改渐变效果
                    this.fWaveShader = LinearGradient(
                        0f,
                        mHeight.toFloat(),
                        0f,
                        mHeight.toFloat() * (1 - this.waveWaterLevelRatio),
                        waveColors[0],
                        null,
                        Shader.TileMode.CLAMP
                    )
                    this.sWaveShader = LinearGradient(
                        0f,
                        mHeight.toFloat(),
                        0f,
                        mHeight.toFloat() * (1 - this.waveWaterLevelRatio),
                        waveColors[1],
                        null,
                        Shader.TileMode.CLAMP
                    )
                    // Positions [0, r] make the colour change over the first r of the turn and
                    // hold the second colour after it. Example: r = 0.25 blends across the first
                    // 90°.
                    sweepGradient = SweepGradient(
                        centerX.toFloat(),
                        centerY.toFloat(),
                        circleColors[0],
                        floatArrayOf(0f, waveWaterLevelRatio)
                    )
                }
                in 47..54 -> {
                    //修改渐变效果
                    this.fWaveShader = LinearGradient(
                        0f,
                        mHeight.toFloat(),
                        0f,
                        mHeight.toFloat() * (1 - this.waveWaterLevelRatio),
                        waveColors[2],
                        null,
                        Shader.TileMode.CLAMP
                    )
                    this.sWaveShader = LinearGradient(
                        0f,
                        mHeight.toFloat(),
                        0f,
                        mHeight.toFloat() * (1 - this.waveWaterLevelRatio),
                        waveColors[3],
                        null,
                        Shader.TileMode.CLAMP
                    )

                    sweepGradient = SweepGradient(
                        centerX.toFloat(),
                        centerY.toFloat(),
                        circleColors[1],
                        floatArrayOf(0f, waveWaterLevelRatio)
                    )
                }
                else -> {
                    //修改渐变效果
                    this.fWaveShader = LinearGradient(
                        0f,
                        mHeight.toFloat(),
                        0f,
                        mHeight.toFloat() * (1 - this.waveWaterLevelRatio),
                        waveColors[4],
                        null,
                        Shader.TileMode.CLAMP
                    )
                    this.sWaveShader = LinearGradient(
                        0f,
                        mHeight.toFloat(),
                        0f,
                        mHeight.toFloat() * (1 - this.waveWaterLevelRatio),
                        waveColors[5],
                        null,
                        Shader.TileMode.CLAMP
                    )

                    sweepGradient = SweepGradient(
                        centerX.toFloat(),
                        centerY.toFloat(),
                        circleColors[2],
                        floatArrayOf(0f, waveWaterLevelRatio)
                    )
                }
            }
            // Rotating by sweepMatrix moves the gradient's start near the arc's 90° start angle,
            // so the blend follows the arc.
            sweepGradient.setLocalMatrix(sweepMatrix)
            this.outerCirclePaint.shader = sweepGradient
            invalidate()
        }

    /**
     * Rotation of 88° about the centre as read on first access. It is shared by every
     * SweepGradient built in the percent setter.
     */
    private val sweepMatrix by lazy {
        val matrix = Matrix()
        matrix.setRotate(88f, centerX.toFloat(), centerY.toFloat())
        matrix
    }

    /**
     * Text size for useParam, converted through sp2px. It is applied to textPaint on each draw.
     */
    private var percentSize = sp2px(16f)

    fun setPercentSize(size: Float) {
        percentSize = size
        invalidate()
    }

    /**
     * Text size for greedTip, applied to the shared textPaint just before that line is drawn.
     */
    private var greedSize = sp2px(15f)

    fun setGreedSize(size: Float) {
        greedSize = size
        invalidate()
    }

    private var textColor = Color.BLACK

    fun setTextColor(color: Int) {
        textColor = color
        textPaint.color = textColor
        invalidate()
    }

    /**
     * Used in drawWave to size the white gap ring. The setter also copies it to both arc paints.
     */
    private var outerStrokeWidth = 10f

    fun setOuterStrokeWidth(width: Float) {
        outerStrokeWidth = width
        outerCirclePaint.strokeWidth = outerStrokeWidth
        outerNormalCirclePaint.strokeWidth = outerStrokeWidth
        invalidate()
    }

    /**
     * onSizeChanged resets innerRadius to 0.9 of outerRadius, so a value set here holds only until
     * the next size change.
     */
    fun setInnerRadius(radius: Float) {
        innerRadius = radius
        invalidate()
    }

    /**
     * Main text drawn above the centre on a translucent rounded box; any change redraws the view.
     */
    var useParam = "0"
        set(value) {
            field = value
            invalidate()
        }

    var greedTip = "已用时长"
        set(value) {
            field = value
            invalidate()
        }

    /**
     * setFloatValues is read with waveWidth when the animator is first touched. If that happens
     * before onSizeChanged, the range is 0..0 until onSizeChanged sets it from the new width.
     */
    private val fValueAnimator: ValueAnimator by lazy {
        val fValueAnimator = ValueAnimator()
        fValueAnimator.duration = 1500
        fValueAnimator.repeatCount = ValueAnimator.INFINITE
        fValueAnimator.interpolator = LinearInterpolator()
        fValueAnimator.setFloatValues(0f, waveWidth)
        fValueAnimator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            fAnimatedValue = animatedValue
            invalidate()
        }
        fValueAnimator
    }


    /**
     * Same as fValueAnimator but slower, so the two waves drift apart. With waveWidth 720, the
     * first moves 480 px/s and this one 360 px/s. Each run covers exactly one waveWidth, the wave
     * period, so the repeat is seamless.
     */
    private val sValueAnimator by lazy {
        val sValueAnimator: ValueAnimator = ValueAnimator()
        sValueAnimator.duration = 2000
        sValueAnimator.repeatCount = ValueAnimator.INFINITE
        sValueAnimator.interpolator = LinearInterpolator()
        sValueAnimator.setFloatValues(0f, waveWidth)
        sValueAnimator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            sAnimatedValue = animatedValue
            invalidate()
        }
        sValueAnimator
    }

    /**
     * Drives only the arc sweep in drawCircle (value × 3.6°, so 100 gives a full turn). It does
     * not call invalidate when set.
     */
    var realPercent = 0
    private var fAnimatedValue = 0f
    private var sAnimatedValue = 0f

    /**
     * 控制动画
     */
    var lifeDelegate: Int by Delegates.observable(0) { _, old, new ->
        when (new) {
            // Delegates.observable calls this on every assignment, even of the same value, so
            // repeated RESUME calls reach onResume again.
            RESUME -> onResume()
            STOP -> onPause()
            DESTROY -> onDestroy()
        }
    }

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet)

    fun startAnimator() {
        lifeDelegate
    }

    /**
     * Example: a 400×400 content area gives centre 200, outer radius 200, inner radius 180, gap
     * 20, waveWidth 720 and max amplitude 60.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //获取实际宽高
        mWidth = width - paddingStart - paddingEnd
        mHeight = height - paddingTop - paddingBottom
        centerX = mWidth / 2
        centerY = mHeight / 2
        outerRadius = mWidth.coerceAtMost(mHeight) / 2
        // Overrides any value from setInnerRadius.
        innerRadius = 0.9f * outerRadius
        radiusDist = outerRadius - innerRadius
        //增加宽度，避免波形两边出现断层
        this.waveWidth = mWidth * 1.8f
        fValueAnimator.setFloatValues(0f, waveWidth)
        sValueAnimator.setFloatValues(0f, waveWidth)
        //计算最大波形振幅
        this.maxWaveAmplitude = mHeight * 0.15f
    }


    /**
     * isStarted stays true while paused, so a paused pair is resumed rather than restarted. After
     * cancel it is false and both restart from zero.
     */
    internal fun onResume() {
        if (fValueAnimator.isStarted) {
            animatorResume()
        } else {
            fValueAnimator.start()
            sValueAnimator.start()
        }
    }

    /**
     * Each animator is checked on its own, so the second is resumed even if the first was already
     * running.
     */
    private fun animatorResume() {
        if (fValueAnimator.isPaused || !fValueAnimator.isRunning) {
            fValueAnimator.resume()
        }
        if (sValueAnimator.isPaused || !sValueAnimator.isRunning) {
            sValueAnimator.resume()
        }
    }

    /**
     * Pauses only running animators and keeps their current offsets.
     */
    internal fun onPause() {
        if (fValueAnimator.isRunning) {
            fValueAnimator.pause()
        }
        if (sValueAnimator.isRunning) {
            sValueAnimator.pause()
        }
    }

    /**
     * Also called on detach. After cancel, the next RESUME starts both animators from the
     * beginning.
     */
    internal fun onDestroy() {
        fValueAnimator.cancel()
        sValueAnimator.cancel()
    }

    override fun onDetachedFromWindow() {
        onDestroy()
        super.onDetachedFromWindow()
    }

    /**
     * Order matters: the background disc must precede the waves, and the text is drawn last so it
     * sits on top of them.
     */
    override fun onDraw(canvas: Canvas) {
        drawCircle(canvas)
        drawWave(canvas)
        drawText(canvas)
    }

    /**
     * waterY runs from radiusDist + 2·innerRadius when empty to radiusDist when full. Example:
     * inner 180, gap 20, r = 0.25 gives 135·2 + 20 = 290.
     */
    private fun drawWave(canvas: Canvas) {
        //根据比例求出最小控制点Y位置
        val waterHeight = (1 - waveWaterLevelRatio) * innerRadius
        //根据最小范围比例加上圆高度求最小控制Y
        val waterY = waterHeight * 2 + radiusDist
        // Wave 0 is offset by fAnimatedValue and wave 1 by sAnimatedValue; wave 1 is drawn over
        // wave 0.
        for (i in 0 until waveNum) {
            wavePath.reset()
            waveCirclePath.reset()
            var waveX: Float
            var animatorWidth: Float
            if (i == 0) {
                wavePath.moveTo(-waveWidth + fAnimatedValue, waterY)
                waveX = -waveWidth
                animatorWidth = fAnimatedValue
            } else {
                wavePath.moveTo(-waveWidth + sAnimatedValue, waterY)
                waveX = -waveWidth
                animatorWidth = sAnimatedValue
            }
            //根据最大范围绘制波形
            while (true) {
                //首段按动画偏移前进，之后每段前进一个波形宽度
                waveX += animatorWidth
                // Segments are added until one would start past mWidth + waveWidth. Example: width
                // 400, waveWidth 720, offset 360 gives segments starting at -360, 360 and 1080;
                // 1800 stops the loop.
                if (!(waveX < mWidth + waveWidth)) {
                    break
                }
                //波形绘制只考虑上半部分即可
                wavePath.quadTo(
                    waveX + waveWidth / 4,
                    waterY + waveAmplitude,
                    waveX + waveWidth / 2,
                    waterY
                )
                // The first quad dips below waterY and this one rises above it; together they form
                // one full period of width waveWidth.
                wavePath.quadTo(
                    waveX + waveWidth / 4 * 3,
                    waterY - waveAmplitude,
                    waveX + waveWidth,
                    waterY
                )
                animatorWidth = waveWidth
            }
            //绘制水位
            wavePath.lineTo(waveX, mHeight.toFloat())
            // Drops from the last segment end to the bottom and back along it, then close returns
            // to the start point, giving a filled water body.
            wavePath.lineTo(0f, mHeight.toFloat())
            wavePath.close()
            // Intersecting with the inner circle clips the water to the disc; geometry outside it
            // is discarded.
            waveCirclePath.addCircle(centerX.toFloat(), centerY.toFloat(), innerRadius, Path.Direction.CCW)
            waveCirclePath.op(wavePath, Path.Op.INTERSECT)
            // Wave 0 takes the second shader and wave 1 the first.
            wavePaint.shader = if (i == 0) {
                sWaveShader
            } else {
                fWaveShader
            }
            canvas.drawPath(waveCirclePath, wavePaint)
        }
        // The white ring covers the inner half of the gap outside the disc. Example: 200 - 10 -
        // 180 = 10 gives a 5 px stroke at radius 182.5, covering 180..185.
        val gapWidth = (outerRadius - outerStrokeWidth - innerRadius)
        ringPaint.strokeWidth = gapWidth / 2
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), innerRadius + gapWidth / 4, ringPaint)

    }

    private fun drawText(canvas: Canvas) {
        textPaint.isFakeBoldText = true
        textPaint.textSize = percentSize
        // The same paint draws the translucent box behind useParam, padded 20 px each side of its
        // measured width and spanning centerY-80..centerY-15.
        textPaint.color = Color.parseColor("#30000000")
        canvas.drawRoundRect(
            centerX - textPaint.measureText(useParam) / 2 - 20f,
            centerY.toFloat() - 80f,
            centerX + textPaint.measureText(useParam) / 2 + 20f,
            centerY.toFloat() - 15f,
            20f, 20f, textPaint
        )
        textPaint.color = textColor
        // Baselines sit half a text size above and below the centre, placing the two lines on
        // either side of it.
        canvas.drawText(
            useParam,
            centerX.toFloat(),
            centerY.toFloat() - textPaint.textSize / 2,
            textPaint
        )
        // Bold and size are reset on every draw because textPaint is shared by both lines.
        textPaint.isFakeBoldText = false
        textPaint.textSize = greedSize
        canvas.drawText(
            greedTip,
            centerX.toFloat(),
            centerY.toFloat() + textPaint.textSize / 2,
            textPaint
        )
    }


    /**
     * The grey full ring comes first, then the coloured arc over it, then the filled disc inside.
     */
    private fun drawCircle(canvas: Canvas?) {
        canvas?.drawArc(outerCircleRectf, 0f, 360f, false, outerNormalCirclePaint)
        // Android angles run clockwise from 3 o'clock, so the arc starts at 6 o'clock; realPercent
        // 50 sweeps 180°.
        canvas?.drawArc(outerCircleRectf, 90f, realPercent * 3.6f, false, outerCirclePaint)
        canvas?.drawCircle(centerX.toFloat(), centerY.toFloat(), innerRadius, bgCirclePaint)
    }


}
