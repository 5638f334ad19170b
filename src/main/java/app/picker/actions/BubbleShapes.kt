package app.picker.actions

import android.graphics.Path
import android.graphics.RectF

/**
 * Outlines of the profile bubbles in a group avatar. Shape 0 is rounded on every corner; shapes 1
 * to 3 leave one corner square (bottom right, top right, top left), where the bubble meets the
 * others.
 */
object BubbleShapes {
    private var squareCorner = -1

    @JvmStatic
    fun pathFor(shapeType: Int): Path {
        squareCorner = shapeType
        return Path()
    }

    /** Adds the outline of a width x height bubble; a radius of 0 means a squircle-like 40% corner. */
    @JvmStatic
    fun addCorner(path: Path, width: Float, height: Float, radius: Float) {
        val r = if (radius > 0f) radius else minOf(width, height) * 0.4f
        val radii = FloatArray(8) { r }
        when (squareCorner) {
            1 -> { radii[4] = 0f; radii[5] = 0f }
            2 -> { radii[2] = 0f; radii[3] = 0f }
            3 -> { radii[0] = 0f; radii[1] = 0f }
        }
        path.addRoundRect(RectF(0f, 0f, width, height), radii, Path.Direction.CW)
    }
}
