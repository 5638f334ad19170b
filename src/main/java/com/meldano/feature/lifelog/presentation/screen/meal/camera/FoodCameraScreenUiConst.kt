/*
 * Layout numbers for the food camera screen, private to this file; the capture scope is bounded
 * between 100 and 420 units.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.camera

private object FoodCameraScreenUiConst {
    const val MARGIN_SCREEN_CONTENT = 16
    const val MARGIN_TOP_USER_INTERACTION_CONTAINER = 20
    const val SIZE_MIN_CAPTURE_SCOPE = 100
    const val SIZE_MAX_CAPTURE_SCOPE = 420
    const val HEIGHT_USER_INTERACTION_CONTAINER = 130
    const val HEIGHT_BARCODE_SWITCHER_CONTAINER = 80
    const val HEIGHT_CLOSING_ICON_CONTAINER = 56
}
