/*
 * Bitmap and File extensions for cropping, scaling, rotating and JPEG-encoding images, such as the
 * size-bounded encoding used when ImageUtil saves to cache.
 */
@file:JvmName("ImageUtilKt")

package com.meldano.global.domain

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.max
import kotlin.math.min

fun File.getUri(): Uri = Uri.fromFile(this)

fun Bitmap.cropImageRect(rect: Rect): Bitmap {
    return Bitmap.createBitmap(this, rect.left, rect.top, rect.width(), rect.height())
}

fun Bitmap.cropWithSquareRatio(): Bitmap {
    // Centres the largest square: a 400x300 bitmap gives left 50, top 0 and size 300, so the crop
    // is Rect(50, 0, 350, 300).
    val left = max(0, (width - height) / 2)
    val top = max(0, (height - width) / 2)
    val size = min(width, height)
    val right = left + size
    val bottom = top + size
    val rect = Rect(left, top, right, bottom)
    return cropImageRect(rect)
}

fun Bitmap.compress(maxBytes: Int? = null): ByteArray {
    var quality = 100
    val stream = ByteArrayOutputStream()
    // Quality drops by 5 from 100 until the output fits within maxBytes. After the attempt at
    // quality 0 the loop stops and returns that output even if it is still too large.
    do {
        stream.reset()
        compress(Bitmap.CompressFormat.JPEG, quality, stream)
        quality -= 5
    } while (maxBytes != null && stream.size() > maxBytes && quality >= 0)
    return stream.toByteArray()
}

fun Bitmap.resize(dstWidth: Int, dstHeight: Int): Bitmap =
    Bitmap.createScaledBitmap(this, dstWidth, dstHeight, true)

fun Bitmap.rotated(degrees: Float): Bitmap {
    val w = this.width
    val h = this.height
    val mtx = Matrix()
    mtx.postRotate(degrees)
    // Filtering is enabled, and the new bitmap's bounds fit the rotated image, so a 90-degree turn
    // swaps width and height.
    return Bitmap.createBitmap(this, 0, 0, w, h, mtx, true)
}
