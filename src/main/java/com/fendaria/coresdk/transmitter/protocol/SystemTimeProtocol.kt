package com.fendaria.coresdk.transmitter.protocol

import java.util.Date

/**
 * Source of the system time the G6 controller works with.
 */
interface SystemTimeProtocol {
    fun date(): Date
}
