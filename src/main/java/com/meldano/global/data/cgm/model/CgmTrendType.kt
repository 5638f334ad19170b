/*
 * Maps each trend direction to its local database code, an optional icon and arrow text, and the
 * string the server uses.
 */
package com.meldano.global.data.cgm.model

import androidx.annotation.DrawableRes
import com.meldano.common_ui.R

enum class CgmTrendType(
    val localDb: Int,
    @DrawableRes val drawableRes: Int? = null,
    val arrow: String? = null,
    val server: String,
) {
    RapidlyDown(
        1, R.drawable.ic_24_falling_rapidly, "↓↓", "TREND_TYPE_M3"
    ),
    Down(2, R.drawable.ic_24_falling, "↓", "TREND_TYPE_M2"),
    SlowlyDown(3, R.drawable.ic_24_falling_slowly, "↘", "TREND_TYPE_M1"),
    Normal(4, R.drawable.ic_24_stable, "→", "TREND_TYPE_0"),
    SlowlyUp(5, R.drawable.ic_24_rising_slowly, "↗", "TREND_TYPE_1"),
    Up(6, R.drawable.ic_24_rising, "↑", "TREND_TYPE_2"),
    RapidlyUp(
        7, R.drawable.ic_24_rising_rapidly, "↑↑", "TREND_TYPE_3"
    ),
    /**
     * None has code 0 and no icon or arrow, and both conversion functions fall back to it for any
     * unknown input.
     */
    None(0, null, null, "TREND_TYPE_NONE")
}
