package com.dortaria.alibidm.event

import com.dortaria.alibidm.device.Device
import com.google.protobuf.InvalidProtocolBufferException
import java.util.concurrent.ExecutionException

interface DeviceError {

    val duid: DUID

    val eventStatus: EventStatus

    val errorType: ErrorType?

    /**
     * Unlike the other getters, this one declares protobuf parsing and future-wait exceptions,
     * which callers must catch.
     */
    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    val UTCTimestamp: Long?

    val errorCode: Int?

    val device: Device
}
