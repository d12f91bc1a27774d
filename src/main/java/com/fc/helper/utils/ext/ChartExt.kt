/*
 * Setup helpers for chart views: one gives a BarChart a fixed look, the other styles a PieChart as
 * a ring. The BarChart helper turns off user zoom and applies a 1.5x horizontal zoom, starts the X
 * axis at -0.5, and shows only the left Y axis from zero, with no legend. Call each helper once
 * after the chart is created and before data is set.
 */
package com.fc.helper.utils.ext

import android.graphics.Color
import android.graphics.Matrix
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis

fun BarChart.initSetting() {
    //无数据提示文字的颜色
    setNoDataTextColor(Color.parseColor("#003B4C"))
    //没有数据时显示的文字
    setNoDataText("暂无数据~")
    setBackgroundColor(Color.WHITE)
    setDrawGridBackground(false)
    //不绘制柱子阴影
    setDrawBarShadow(false)
    isHighlightFullBarEnabled = false
    //不允许缩放
    setScaleEnabled(false)
    //此处进行隐藏上下左右的边线，具体的style样式、尺寸、颜色等等在dataSet中设置
    setDrawBorders(false)
    isScaleXEnabled = false
    //屏幕滑动
    val mat2 = Matrix()
    mat2.postScale(1.5f, 1f)
    // The 1.5x X scale is put straight into the viewport matrix, so the chart opens already zoomed
    // even though user scaling is off.
    viewPortHandler.refresh(mat2, this@initSetting, false)
    //动画显示
    animateX(1000)
    //X轴设置
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    //设置最小值，默认值为0
    xAxis.axisMinimum = -0.5f
    //设置缩放步长
    xAxis.granularity = 1f
    //是否绘制X轴上的网格线
    xAxis.setDrawGridLines(false)
    xAxis.setAvoidFirstLastClipping(false)
    //X轴文字大小
    xAxis.textSize = 8f
    //Y轴设置
    val yAxisRight = axisRight
    val yAxisLeft = axisLeft
    //最小值
    yAxisLeft.axisMinimum = 0f
    //是否绘制间隔格子
    yAxisLeft.setDrawGridLines(false)
    yAxisRight.axisMinimum = 0f
    // The right axis is hidden, so only the left axis shows values, always starting at zero.
    yAxisRight.isEnabled = false
    //设置图例
    //图例形状
    legend.form = Legend.LegendForm.LINE
    //字体
    legend.textSize = 11f

    //隐藏图例
    legend.isEnabled = false
    //图例不绘制在图表内部
    legend.setDrawInside(false)
    // 描述文字
    description.text = "单位（GB）"
    // These are pixel coordinates on the chart view, so the unit label sits at a fixed spot
    // whatever the chart size.
    description.setPosition(180f, 30f)
    description.yOffset = 10f
}

fun PieChart.initChart() {
    getDescription().isEnabled = false
    getLegend().setEnabled(false)
    // 启用PieChart孔
    setDrawHoleEnabled(true)
    setHoleColor(Color.WHITE)
    // 设置PieChart内部圆的颜色
    setTransparentCircleColor(Color.LTGRAY)
    setTransparentCircleAlpha(110)
    // 设置孔半径与半透明圆半径
    holeRadius = 58f
    setTransparentCircleRadius(61f)
    // The center text is set but not drawn until drawing is turned back on.
    setDrawCenterText(false)
    centerText = "分布"
    setCenterTextSize(14f)
    // 设置是否旋转
    isRotationEnabled = true
    // 开启点击表按时转换
    isHighlightPerTapEnabled = true
}
