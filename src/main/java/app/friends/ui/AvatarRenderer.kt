/*
 * Composes up to four profile bitmaps into one 110 by 110 ARGB bitmap. Each image sits in its own
 * bubble shape from BubbleShapes and is drawn as a shadow, then the image, then an outline. Layout
 * and shape depend only on how many images are passed and on each image's index. The three paints
 * are shared across calls, and every call resets the stroke width and the image shader. The result
 * is stored in memoryCache under the caller's key and also returned.
 */
package app.friends.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.util.LruCache
import app.picker.actions.BubbleShapes

internal object AvatarRenderer {
    /**
     * Must be assigned before the first renderAvatar call, which writes into it; using it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var memoryCache: LruCache<Long, Bitmap>

    private val shadowPaint: Paint = Paint()
    private val strokePaint: Paint = Paint()
    private val imagePaint: Paint = Paint()

    init {
        shadowPaint.color = Color.parseColor("#4a000000")
        shadowPaint.isAntiAlias = true

        strokePaint.color = Color.parseColor("#0c000000")
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE

        imagePaint.isAntiAlias = true
        imagePaint.isFilterBitmap = true
    }

    private fun dpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }
    
    fun renderAvatar(context: Context, cacheKey: Long, profileImages: List<Bitmap?>): Bitmap {
        val avatarWidth = 110
        val avatarHeight = 110
        val avatar = Bitmap.createBitmap(avatarWidth, avatarHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(avatar)
        val path = Path()

        val size = minOf(avatarWidth, avatarHeight)

        // Half the screen density, truncated to whole pixels. Density 3 gives 1.5, which becomes
        // 1; density 1.5 gives 0.75, which becomes 0, and Android draws a zero width as a
        // hairline.
        val strokeInPx = (context.resources.displayMetrics.density * 0.5f).toInt().toFloat()
        strokePaint.strokeWidth = strokeInPx

        for (idx in profileImages.indices) {
            val count = profileImages.size
            canvas.save()

            // With size 110, two images get 68 pixel bubbles at (0,0) and (42,42). Three get 57
            // pixel bubbles, one centred on top at x 26 and two in the bottom corners. Four get 52
            // pixel quadrants. More than four images each get an empty rect.
            val bubble = when(count) {
                1 -> Rect(0, 0, avatarWidth, avatarHeight)

                2 -> {
                    val bubbleSize = (30 * size / 48f).toInt()
                    if (idx == 0) {
                        Rect(0, 0, bubbleSize, bubbleSize)
                    } else {
                        Rect(size - bubbleSize, size - bubbleSize, size, size)
                    }
                }

                3 -> {
                    val bubbleSize = (25 * size / 48f).toInt()
                    val offset = (size - bubbleSize) / 2
                    when (idx) {
                        0 -> Rect(offset, 0, offset + bubbleSize, bubbleSize)
                        1 -> Rect(0, size - bubbleSize, bubbleSize, size)
                        else -> Rect(size - bubbleSize, size - bubbleSize, size, size)
                    }
                }

                4 -> {
                    val bubbleSize = (23 * size / 48f).toInt()
                    when (idx) {
                        0 -> Rect(0, 0, bubbleSize, bubbleSize)
                        1 -> Rect(size - bubbleSize, 0, size, bubbleSize)
                        2 -> Rect(0, size - bubbleSize, bubbleSize, size)
                        else -> Rect(size - bubbleSize, size - bubbleSize, size, size)
                    }
                }

                else -> Rect()
            }

            // Moves the origin to the bubble's top-left corner plus one pixel, so the shape path
            // is drawn in bubble-local coordinates.
            canvas.translate((bubble.left + 1).toFloat(), (bubble.top + 1).toFloat())

            // Shape index understood by BubbleShapes.pathFor
            val shapeType = when (count) {
                2 -> if (idx == 0) 1 else 0
                3 -> when (idx) {
                    0 -> 0
                    1 -> 2
                    else -> 3
                }
                else -> 0
            }
            path.set(BubbleShapes.pathFor(shapeType))
            // dpToPx of 0 is 0, so this passes the bubble's width and height less 2 and a zero
            // third value; for two images that is 66, 66 and 0.
            BubbleShapes.addCorner(
                path,
                (bubble.width() - dpToPx(context, 0f)) - 2f,
                (bubble.height() - dpToPx(context, 0f)) - 2f,
                dpToPx(context, 0f)
            )

            // The shadow is the same path shifted down one pixel, kept inside its own save and
            // restore so the shift does not reach the image.
            canvas.save()
            canvas.translate(0f, 1f)
            canvas.drawPath(path, shadowPaint)
            canvas.restore()

            val matrix = Matrix()
            // Scales the source image by bubble width over 110; with two images that is 68/110,
            // about 0.62.
            val scale = bubble.width() / size.toFloat()
            matrix.postScale(scale, scale)

            val img = profileImages[idx]
            // A null image leaves only the shadow; this restore balances the save made at the top
            // of the loop.
            if (img == null) {
                canvas.restore()
                continue
            }
            val shader = BitmapShader(img, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            shader.setLocalMatrix(matrix)

            imagePaint.shader = shader
            canvas.drawPath(path, imagePaint)

            canvas.drawPath(path, strokePaint)
            canvas.restore()
        }
        memoryCache.put(cacheKey, avatar)
        return avatar
    }
}
