/*
 * Models a queued sensor command as one of five variants, each recording when it was queued and,
 * where it starts a sensor, its SensorCode.
 */
package com.fendaria.coresdk.g6txkit.txservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.transmitter.command.SensorCode

/**
 * Sealed, so a when over CommandState can cover all five variants without an else branch.
 */
sealed class CommandState  {

    class Calibrate(
        val queuedTimestamp: CalculatedTime
    ) : CommandState()

    class Start(
        val queuedTimestamp: CalculatedTime,
        val sensorCode: SensorCode,
        val bestGuessedWarmupEndTime: CalculatedTime
    ) : CommandState()

    class Stop(
        val queuedTimestamp: CalculatedTime
    ) : CommandState()

    /**
     * Keeps separate queued times for its start and stop, but unlike Start and StopStart it has no
     * warmup end time.
     */
    class StartStop(
        val startStopQueuedStartTimestamp: CalculatedTime,
        val startStopQueuedStopTimestamp: CalculatedTime,
        val sensorCode: SensorCode,
    ) : CommandState()

    class StopStart(
        val stopStartQueuedStartTimestamp: CalculatedTime,
        val stopStartQueuedStopTimestamp: CalculatedTime,
        val sensorCode: SensorCode,
        val bestGuessedWarmupEndTime: CalculatedTime
    ) : CommandState()
}
