/*
 * Implements PictureSelector's ImageEngine with Coil's ImageView.load. Each loading method skips
 * the request when assertValidRequest rejects the context or the ImageView is null. Album covers
 * and grid thumbnails are loaded into fixed squares, filled and rounded by 8, with the library
 * placeholder shown meanwhile. Plain loads use either the source size or the given bounds.
 * createCoilEngine hands out a single shared instance.
 */
package com.fc.helper.utils

import android.content.Context
import android.widget.ImageView
import coil.load
import coil.size.Scale
import coil.transform.RoundedCornersTransformation
import com.luck.picture.lib.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 * PictureSelector 图片加载引擎（使用 Coil 实现）
 */
class CoilEngine : ImageEngine {
    override fun loadImage(
        context: Context?,
        url: String?,
        imageView: ImageView?
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        if (imageView == null) return

        // With no request options, Coil picks the size itself and shows no placeholder.
        imageView.load(url)
    }

    override fun loadImage(
        context: Context?,
        imageView: ImageView?,
        url: String?,
        maxWidth: Int,
        maxHeight: Int
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        if (imageView == null) return

        imageView.load(url) {
            // The caller's maxWidth and maxHeight become Coil's pixel target for decoding this
            // image.
            size(maxWidth, maxHeight)

        }
    }

    override fun loadAlbumCover(
        context: Context?,
        url: String?,
        imageView: ImageView?
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        if (imageView == null) return

        imageView.load(url) {
            // Covers use a 180 by 180 target, and Scale.FILL crops to fill the square rather than
            // fitting inside it.
            size(180, 180)
            scale(Scale.FILL)
            // 圆角 8px
            transformations(RoundedCornersTransformation(8f))
            placeholder(R.drawable.ps_image_placeholder)
        }
    }

    override fun loadGridImage(
        context: Context?,
        url: String?,
        imageView: ImageView?
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        if (imageView == null) return

        imageView.load(url) {
            // Grid cells use a slightly larger 200 by 200 target but otherwise the same options as
            // album covers.
            size(200, 200)
            scale(Scale.FILL)
            transformations(RoundedCornersTransformation(8f))
            placeholder(R.drawable.ps_image_placeholder)

        }
    }

    /**
     * Apart from the validity check, pauseRequests and resumeRequests do nothing, so requests are
     * never paused.
     */
    override fun pauseRequests(context: Context?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
    }

    override fun resumeRequests(context: Context?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
    }

    /**
     * 单例模式：线程安全，延迟加载
     */
    companion object {
        fun createCoilEngine(): CoilEngine {
            return InstanceHolder.getInstance()
        }

        /**
         * The instance is built when InstanceHolder is first initialised, which first happens
         * inside createCoilEngine.
         */
        private class InstanceHolder {
            companion object {
                private val instance = CoilEngine()

                fun getInstance(): CoilEngine {
                    return instance
                }
            }
        }
    }
}
