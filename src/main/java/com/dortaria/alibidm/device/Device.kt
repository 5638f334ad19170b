package com.dortaria.alibidm.device

import com.google.protobuf.InvalidProtocolBufferException
import java.util.concurrent.ExecutionException

interface Device {
    // ------------------------ Immutable fields ------------------------------

    val deviceInstanceID: DeviceInstanceID




    // ------------------------  Mutable fields  ------------------------------

    // Status
    @get:Throws(InterruptedException::class, ExecutionException::class)
    val isLastDeviceSyncComplete: Boolean
    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    val isDeviceUnregistered: Boolean
    val isConnected: Boolean
    val status: DeviceStatus?
    val devicePowerManagement: DevicePowerManagement?

    // Device information
    val deviceInformation: DeviceInformation
    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    val deviceSupportedFeatures: DeviceSupportedFeatures
    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    val servicesPermissions: ServicesPermissions?

    // Mounting
    val currentMounting: Mounting




    // ------------------------ Public actions  ------------------------------

    fun sendImmediateAlert()

    fun sendFactoryReset()
}
