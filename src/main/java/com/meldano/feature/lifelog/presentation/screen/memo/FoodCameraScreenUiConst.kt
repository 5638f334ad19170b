/*
 * Fixed integer layout sizes and margins for the food camera screen.
 */
package com.meldano.feature.lifelog.presentation.screen.memo

internal object FoodCameraScreenUiConst {
    const val MARGIN_TOP_USER_INTERACTION_CONTAINER = 20
    const val MARGIN_SCREEN_CONTENT = 16
    const val HEIGHT_USER_INTERACTION_CONTAINER = 130
    /**
     * Capture scope size ranges from 100 to 420.
     */
    const val SIZE_MAX_CAPTURE_SCOPE = 420
    const val SIZE_MIN_CAPTURE_SCOPE = 100
    const val HEIGHT_CLOSING_ICON_CONTAINER = 56
}
