package com.fendaria.coresdk.transmitterG7

// Missing from the first commit: the controller's callbacks for executed user commands (as G6UserCommandDelegate).
interface G7UserCommandDelegate {
    fun onStopExecuted(status: G7StopSensorStatus)
    fun onCalibrateExecuted(status: G7CalibrationStatus)
}
