/*
 * Holds integer margin, height and capture-scope size values as compile-time constants, reachable
 * without creating an instance.
 */
package com.meldano.feature.cgm.presentation.model

class CgmLayoutConstant {

    companion object {
        const val MARGIN_FIXED_HEIGHT = 20
        const val MARGIN_SCREEN_CONTENT = 16
        /**
         * Capture scope size bounds: the minimum, 100, stays below the maximum, 420.
         */
        const val SIZE_MIN_CAPTURE_SCOPE = 100
        const val SIZE_MAX_CAPTURE_SCOPE = 420

        const val HEIGHT_CLOSING_ICON_CONTAINER = 56
        const val HEIGHT_GUIDE_TEXT_CONTAINER = 80
        const val HEIGHT_MANUAL_INSERT_CONTAINER = 80
    }

}
