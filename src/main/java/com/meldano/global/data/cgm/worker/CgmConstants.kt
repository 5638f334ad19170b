/*
 * Holds named constants for CGM background work: an initial calibration alarm duration and two tag
 * strings.
 */
package com.meldano.global.data.cgm.worker

class CgmConstants {
    companion object {
        const val InitialCalibrationAlarmDuration: Long = 3
        const val TAG_INITIAL_CALIBRATION = "tag_initial_calibration"
        const val TAG_UNREGISTER_WHEN_NO_CGM = "tag_unregister_when_no_cgm"
    }
}
