package com.meldano.common_ui.composable

class CameraLayoutConstant {

    /**
     * Durations are in milliseconds.
     */
    companion object {
        /**
         * 가이드가 화면에 보여있을 시간 (msec)
         */
        const val SENSOR_GUIDE_DELAY_DURATION: Long = 1400

        /**
         * 보이거나 사라질 때의 애니메이션 시간 (msec)
         */
        const val SENSOR_GUIDE_FADE_ANIMATION_DURATION: Int = 300
    }
}
