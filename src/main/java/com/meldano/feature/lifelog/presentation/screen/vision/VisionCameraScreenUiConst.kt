/*
 * Layout sizes for the vision camera screen, kept as plain integers, with the capture scope
 * bounded between 100 and 420.
 */
package com.meldano.feature.lifelog.presentation.screen.vision

// 뷰 구성 관련 상수값
internal object VisionCameraScreenUiConst {
    const val MARGIN_SCREEN_CONTENT = 16
    const val HEIGHT_TITLE_BAR = 56
    const val SIZE_MIN_CAPTURE_SCOPE = 100
    const val SIZE_MAX_CAPTURE_SCOPE = 420
    const val HEIGHT_USER_INTERACTION_CONTAINER = 130
    const val MARGIN_TOP_USER_INTERACTION_CONTAINER = 20
}
