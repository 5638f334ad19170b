/*
 * Pairs a bitmap or error text with the ImageView it targets.
 */
package app.image.result

import android.graphics.Bitmap
import android.widget.ImageView

data class DownloadResult(
    val bitmap: Bitmap? = null,
    val error: String? = null,
    val target: ImageView
)
