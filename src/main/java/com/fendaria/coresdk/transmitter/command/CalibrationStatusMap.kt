/*
 * Lazily maps each G6CalibrationStatus's byte to that status.
 */
package com.fendaria.coresdk.transmitter.command

object CalibrationStatusMap {
    val map by lazy {
        G6CalibrationStatus.values().associateBy(G6CalibrationStatus::byte)
    }
}
