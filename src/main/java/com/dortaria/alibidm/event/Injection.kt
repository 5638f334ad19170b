package com.dortaria.alibidm.event

import com.dortaria.alibidm.device.Device
import com.dortaria.alibidm.device.Mounting
import com.google.protobuf.InvalidProtocolBufferException
import java.util.concurrent.ExecutionException

interface Injection {

    val duid: DUID

    /**
     * Only getEventStatus, doseDelivered, orientation and pressTimeAfterEndOfInjection declare
     * protobuf and future-wait exceptions. The other getters declare none.
     */
    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    val eventStatus: EventStatus

    /**
     * Boxed return types may be null, so check them before unboxing.
     */
    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    fun doseDelivered(): Float?

    fun doseSet(): Float?

    fun isPriming(): Boolean?

    fun isInjectionComplete(): Boolean?

    val UTCTimestamp: Long?

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    fun orientation(): Int?

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    fun pressTimeAfterEndOfInjection(): Int?

    val device: Device

    val mounting: Mounting?
}
