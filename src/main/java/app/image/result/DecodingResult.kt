/*
 * Pairs a bitmap or error text with its receiving callback.
 */
package app.image.result

import android.graphics.Bitmap

data class DecodingResult(
    val bitmap: Bitmap? = null,
    val error: String? = null,
    val callback: (bitmap: Bitmap) -> Unit
)
