/*
 * Owns an ARGB_8888 bitmap of the given size and exposes it to Compose as an ImageBitmap, with its
 * size as floats.
 */
package com.meldano.foundation.chart.common

import android.graphics.Bitmap

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

class BitmapCanvas(
    width: Int,
    height: Int,
) {
    val bitmap: Bitmap = Bitmap.createBitmap(
        width,
        height,
        Bitmap.Config.ARGB_8888,
    )
    /**
     * A new wrapper is built on every read.
     */
    val imageBitmap: ImageBitmap get() = bitmap.asImageBitmap()

    val width: Float get() = bitmap.width.toFloat()
    val height: Float get() = bitmap.height.toFloat()
}
