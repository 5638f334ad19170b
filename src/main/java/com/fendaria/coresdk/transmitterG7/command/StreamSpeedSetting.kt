/*
 * Maps a raw unsigned byte to its stream speed constant; a byte matching no constant makes first
 * throw NoSuchElementException.
 */
package com.fendaria.coresdk.transmitterG7.command

enum class StreamSpeedSetting(val value: UByte) {
    LOW_POWER_RF_BAUD_INDEX(7u);

    companion object {
        operator fun invoke(value: UByte): StreamSpeedSetting {
            return values().first { it.value == value }
        }
    }
}
