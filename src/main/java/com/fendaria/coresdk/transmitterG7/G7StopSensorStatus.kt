package com.fendaria.coresdk.transmitterG7

// Missing from the first commit: written from its callers. The transmitter's answer to a stop-session command (the
// same outcomes as the G6 one).
enum class G7StopSensorStatus { StopSuccessful, NoSessionInProgress, StaleStopCommand }
