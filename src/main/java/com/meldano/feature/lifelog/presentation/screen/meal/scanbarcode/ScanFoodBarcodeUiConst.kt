/*
 * Groups the capture-area size bounds, container heights, margins and timing values for the
 * barcode-scan screen, split into layout values and animation values.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode

private object ScanFoodBarcodeUiConst {

    // ui
    const val SIZE_MAX_CAPTURE_SCOPE = 420
    const val SIZE_MIN_CAPTURE_SCOPE = 100

    const val HEIGHT_BARCODE_SWITCHER_CONTAINER: Int = 80
    const val HEIGHT_CLOSING_ICON_CONTAINER: Int = 56

    const val MARGIN_FIXED_HEIGHT: Int = 20
    const val MARGIN_SCREEN_CONTENT: Int = 16

    const val DURATION_GUIDE_TEXT_VISIBILE: Long = 1100

    // animation
    const val DELAY_ACTIVITY_ENTER_ANIMATION: Long = 100
    const val DURATION_GUIDE_TEXT_VISIBILITY_ANIMTAION = 200
}
