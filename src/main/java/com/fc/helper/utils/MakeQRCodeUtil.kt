package com.fc.helper.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * QR code bitmaps (ZXing), optionally with a logo in the middle.
 */
object MakeQRCodeUtil {

    /**
     * The bitmap takes the matrix's size. QRCodeWriter makes the matrix larger than width x height
     * when these are too small for the code.
     */
    fun makeQRImage(content: String, width: Int, height: Int): Bitmap {
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            // High correction keeps the code readable under a centre logo.
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 1
        )
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        // Row-major: index it maps to x = it % width and y = it / width. For example, with width
        // 200, index 401 is (1, 2).
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    fun makeQRImage(logo: Bitmap?, content: String, width: Int, height: Int): Bitmap {
        val qr = makeQRImage(content, width, height)
        // A null logo returns the plain code bitmap, not a copy.
        logo ?: return qr
        // The pixel-array bitmap is immutable, and Canvas needs a mutable one.
        val result = qr.copy(Bitmap.Config.ARGB_8888, true)
        // The logo takes a fifth of the code's width, centred.
        val size = result.width / 5
        // For a 500-pixel-wide code, size is 100 and left is 200. The top offset uses height, but
        // size still comes from width.
        val left = (result.width - size) / 2
        val top = (result.height - size) / 2
        Canvas(result).drawBitmap(logo, null, Rect(left, top, left + size, top + size), null)
        return result
    }

    fun gainBitmap(context: Context, resId: Int): Bitmap? =
        BitmapFactory.decodeResource(context.resources, resId)
}
