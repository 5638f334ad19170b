/*
 * Pairs a bitmap list or error text with its receiving callback.
 */
package app.image.result

import android.graphics.Bitmap

data class MultiDecodingResult(
    val bitmaps: List<Bitmap>? = null,
    val error: String? = null,
    val callback: (bitmaps: List<Bitmap>) -> Unit
)
