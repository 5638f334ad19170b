/*
 * Decodes protobuf-encoded device events that arrive as byte arrays, converts them to public types
 * and passes them to an optional IALiBiDMDeviceCallback. Each handler parses on the calling
 * thread, so a malformed payload throws InvalidProtocolBufferException back to the caller. The
 * handler then posts the delivery to mainExecutor. publicCallback is read only when the posted
 * task runs, so whether the event is delivered or dropped depends on the callback present at that
 * moment. The two handlers that take a completionPtr answer through a BoolCallback tied to
 * sdkExecutor and reply false themselves when no callback is set. A few handlers discard their
 * payload without parsing it.
 */
package com.dortaria.alibidm.internal.callback_in

import callbacks.BoolCallback

import device.DeviceInformationImpl
import device.DevicePowerManagementImpl
import device.DeviceStatusImpl
import device.ServicesPermissionsImpl

import com.dortaria.alibidm.callback_in.IALiBiDMDeviceCallback
import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.internal.proto.EasylogSdkComposites
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.Int64Value
import com.google.protobuf.InvalidProtocolBufferException

import app.mapping.createDevice
import app.mapping.fromProto
import app.mapping.toProcessingError

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * mainExecutor runs every delivery to the public callback, while in this class sdkExecutor is only
 * passed into BoolCallback and createDevice.
 */
class IALiBiDMDeviceCallbackInternal(
        private val mainExecutor: Executor,
        private val sdkExecutor: ExecutorService) {
    /**
     * When null, the handlers still decode their events and then drop them, except the completion
     * requests, which answer false.
     */
    var publicCallback: IALiBiDMDeviceCallback? = null

    @Throws(InvalidProtocolBufferException::class)
    fun deviceInformationReceived(params: ByteArray) {
        // Parsing before execute makes decode errors surface synchronously to the caller instead
        // of being lost inside the executor task.
        val deviceDecoded = EasylogSdkComposites.PROTODeviceInstanceID_DeviceInformation.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.deviceInformationReceived(
                    deviceDecoded.instanceID.fromProto(),
                    DeviceInformationImpl(deviceDecoded.deviceInfo))
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    fun deviceIsConnectedUpdated(params: ByteArray) {
        val deviceDecoded = EasylogSdkComposites.PROTODeviceConnectionUpdatedParams.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.deviceIsConnectedUpdated(
                    deviceDecoded.instanceID.fromProto(),
                    deviceDecoded.connected)
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    fun devicePowerManagementBatteryLevelUpdated(params: ByteArray) {
        // The battery level, charging, full and low-battery handlers all parse the same message
        // and forward the whole power-management snapshot; only the callback method differs.
        val deviceDecoded = EasylogSdkComposites.PROTODeviceInstanceID_PowerManagement.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.devicePowerManagementBatteryLevelUpdated(
                    deviceDecoded.instanceID.fromProto(),
                    DevicePowerManagementImpl(deviceDecoded.powerManagement))
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    fun devicePowerManagementIsBatteryChargingUpdated(params: ByteArray) {
        val deviceDecoded = EasylogSdkComposites.PROTODeviceInstanceID_PowerManagement.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.devicePowerManagementIsBatteryChargingUpdated(
                    deviceDecoded.instanceID.fromProto(),
                    DevicePowerManagementImpl(deviceDecoded.powerManagement))
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    fun devicePowerManagementIsBatteryFullUpdated(params: ByteArray) {
        val deviceDecoded = EasylogSdkComposites.PROTODeviceInstanceID_PowerManagement.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.devicePowerManagementIsBatteryFullUpdated(
                    deviceDecoded.instanceID.fromProto(),
                    DevicePowerManagementImpl(deviceDecoded.powerManagement))
        }
    }

    /**
     * Accepts and drops the payload without parsing it, so even malformed bytes never throw here.
     */
    fun devicePowerManagementIsChargerPluggedUpdated(params: ByteArray) {
        // Ignored.
    }

    @Throws(InvalidProtocolBufferException::class)
    fun devicePowerManagementLowBatteryUpdated(params: ByteArray) {
        val deviceDecoded = EasylogSdkComposites.PROTODeviceInstanceID_PowerManagement.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.devicePowerManagementLowBatteryUpdated(
                    deviceDecoded.instanceID.fromProto(),
                    DevicePowerManagementImpl(deviceDecoded.powerManagement))
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    fun deviceProcessingError(params: ByteArray) {
        val deviceDecoded = EasylogSdkComposites.PROTODeviceProcessingErrorWrapper.parseFrom(params)
        mainExecutor.execute {
            // The instance ID is optional in this message; checking hasInstanceID passes null
            // instead of converting the default instance that protobuf returns for an unset field.
            val instanceID = if(deviceDecoded.hasInstanceID())
                deviceDecoded.instanceID.fromProto()
            else null;
            publicCallback?.deviceProcessingError(
                    instanceID,
                    deviceDecoded.deviceProcessingError.toProcessingError())
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    fun deviceRegistered(params: ByteArray) {
        // Here the whole payload is the instance ID itself, not a wrapper that holds one.
        val deviceDecoded = EasylogSdkCore.PROTODeviceInstanceID.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.deviceRegistered(deviceDecoded.fromProto())
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    fun deviceStatusStateUpdated(params: ByteArray) {
        val deviceDecoded = EasylogSdkComposites.PROTODeviceInstanceID_DeviceStatus.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.deviceStatusStateUpdated(
                    deviceDecoded.instanceID.fromProto(),
                    DeviceStatusImpl(deviceDecoded.deviceStatus))
        }
    }

    fun deviceStatusTemperatureUpdated(params: ByteArray) {
        // Ignored.
    }

    @Throws(InvalidProtocolBufferException::class)
    fun isUTCTimeAccurate(params: ByteArray, completionPtr: Long) {
        // The payload is a bare Int64Value, and its value is handed to the callback unchanged.
        val deviceDecoded = Int64Value.parseFrom(params)
        // Built before any check so that every path below can answer the request.
        val completionResult: BoolCallback = BoolCallback(completionPtr, sdkExecutor)
        // Answers at once on the calling thread when no callback is registered, skipping the trip
        // through mainExecutor.
        if (publicCallback == null) {
            completionResult.sendBoolean(false)
        } else {
            mainExecutor.execute {
                // Re-read into a local because publicCallback may be cleared between posting and
                // running, and the local lets Kotlin smart-cast the mutable property; without this
                // branch the request would go unanswered.
                val callback = publicCallback
                if (callback == null) {
                    completionResult.sendBoolean(false)
                } else {
                    // completionResult is handed over here, so the answer comes from the public
                    // callback rather than from this class.
                    callback.isUTCTimeAccurate(deviceDecoded.value, completionResult)
                }
            }
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    fun newDeviceFound(params: ByteArray, completionPtr: Long) {
        // Follows the same pattern as isUTCTimeAccurate, but the payload is a device ID rather
        // than an instance ID.
        val deviceDecoded = EasylogSdkCore.PROTODeviceDortariaID.parseFrom(params)
        val completionResult: BoolCallback = BoolCallback(completionPtr, sdkExecutor)
        if (publicCallback == null) {
            completionResult.sendBoolean(false)
        } else {
            mainExecutor.execute {
                val callback = publicCallback
                if (callback == null) {
                    completionResult.sendBoolean(false)
                } else {
                    callback.newDeviceFound(
                            deviceDecoded.fromProto(),
                            completionResult)
                }
            }
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    fun newMountingDetected(params: ByteArray) {
        val deviceDecoded = EasylogSdkComposites.PROTONewMountingDetected.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.newMountingDetected(
                    deviceDecoded.device.createDevice(sdkExecutor))
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    fun primingEvaluationInProgress(params: ByteArray) {
        val deviceDecoded = EasylogSdkComposites.PROTOPrimingEvaluationInProgress.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.primingEvaluationInProgress(
                    deviceDecoded.instanceID.fromProto(),
                    deviceDecoded.inProgress)
        }
    }

    /**
     * Ignored like the other unparsed handlers; among the services-permission changes, only the
     * IAS-writeable one is forwarded.
     */
    fun servicesPermissionsIsCalibrationCanBeStartedUpdated(params: ByteArray) {
        // Ignored.
    }

    fun servicesPermissionsIsDeviceBodyMountingWriteableUpdated(params: ByteArray) {
        // Ignored.
    }

    @Throws(InvalidProtocolBufferException::class)
    fun servicesPermissionsIsIASWriteableUpdated(params: ByteArray) {
        val deviceDecoded = EasylogSdkComposites.PROTODeviceInstanceID_ServicesPermissions.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.servicesPermissionsIsIASWriteableUpdated(
                    deviceDecoded.instanceID.fromProto(),
                    ServicesPermissionsImpl(deviceDecoded.servicesPermissions))
        }
    }
}
