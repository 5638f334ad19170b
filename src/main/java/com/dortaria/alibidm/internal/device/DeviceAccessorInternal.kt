/*
 * Gives blocking and fire-and-forget access to per-device data held by native code. Every native
 * call runs on the SDK executor. Commands such as the factory reset and the immediate alert are
 * queued with execute and return at once. Queries are submitted as Callables, and the caller
 * blocks on Future.get until the task finishes. A query passes the device instance ID as bytes and
 * gets a serialized protobuf back. That result is parsed into a BoolValue, a message wrapped in an
 * Impl object, or a wrapper whose missing inner message becomes null. The class keeps no state
 * besides the executor.
 */
package com.dortaria.alibidm.internal.device

import app.mapping.toBytes
import app.mapping.toProto
import callbacks.AlertLevel
import com.dortaria.alibidm.device.DeviceInformation
import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.device.DevicePowerManagement
import com.dortaria.alibidm.device.DeviceStatus
import com.dortaria.alibidm.device.DeviceSupportedFeatures
import com.dortaria.alibidm.device.Mounting
import com.dortaria.alibidm.device.ServicesPermissions
import com.dortaria.alibidm.internal.proto.EasylogSdkComposites
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.BoolValue
import device.DeviceInformationImpl
import device.DevicePowerManagementImpl
import device.DeviceStatusImpl
import device.DeviceSupportedFeaturesImpl
import device.MountingImpl
import device.ServicesPermissionsImpl
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

class DeviceAccessorInternal(sdkExecutor: ExecutorService) {
    private val executor = sdkExecutor

    external fun sendResetfactoryInternal(params: ByteArray)
    fun resetFactory(deviceInstanceID: DeviceInstanceID) {
        // The reset is queued with no result, so the caller gets no sign of whether it reached the
        // device or failed.
        executor.execute(Runnable { runResetFactory(deviceInstanceID) })
    }

    private fun runResetFactory(deviceInstanceID: DeviceInstanceID) {
        sendResetfactoryInternal(deviceInstanceID.toBytes())
    }

    external fun isLastDeviceSyncCompleteInternal(params: ByteArray): ByteArray
    fun isLastDeviceSyncComplete(deviceInstanceID: DeviceInstanceID): Boolean {
        // The caller waits until the executor runs the task. An exception thrown in the task
        // arrives as an ExecutionException from get. Calling this from a task on the same executor
        // can wait indefinitely when no other worker thread is free.
        val future: Future<Boolean> =
            executor.submit(Callable({ fetchLastDeviceSyncComplete(deviceInstanceID) }))
        return (future.get())!!
    }

    private fun fetchLastDeviceSyncComplete(deviceInstanceID: DeviceInstanceID): Boolean {
        val resultPtr = isLastDeviceSyncCompleteInternal(deviceInstanceID.toBytes())
        // The native side returns a serialized google.protobuf.BoolValue. parseFrom throws
        // InvalidProtocolBufferException when the bytes are not a valid message.
        return BoolValue.parseFrom(resultPtr).getValue()
    }

    external fun getCurrentMountingInternal(params: ByteArray): ByteArray
    fun getMounting(deviceInstanceID: DeviceInstanceID): Mounting {
        val future: Future<ByteArray> =
            executor.submit(Callable({ fetchMounting(deviceInstanceID) }))
        val protoData: ByteArray = (future.get())!!
        // The bytes are parsed on the caller's thread after the native call returns, and the same
        // executor is handed to the MountingImpl.
        return MountingImpl(EasylogSdkCore.PROTOMounting.parseFrom(protoData), executor)
    }

    private fun fetchMounting(deviceInstanceID: DeviceInstanceID): ByteArray {
        return getCurrentMountingInternal(deviceInstanceID.toBytes())
    }

    external fun getDeviceInformationInternal(params: ByteArray): ByteArray
    fun getDeviceInformation(deviceInstanceID: DeviceInstanceID): DeviceInformation {
        val future: Future<ByteArray> =
            executor.submit(Callable({ fetchDeviceInformation(deviceInstanceID) }))
        // Unlike the mounting query, the result is parsed straight from future.get(), and no
        // executor is passed to the Impl.
        return DeviceInformationImpl(
            EasylogSdkCore.PROTODeviceInformation.parseFrom(future.get())
        )
    }

    private fun fetchDeviceInformation(deviceInstanceID: DeviceInstanceID): ByteArray {
        return getDeviceInformationInternal(deviceInstanceID.toBytes())
    }

    external fun getDevicePowerManagementInternal(params: ByteArray): ByteArray
    fun getDevicePowerManagement(deviceInstanceID: DeviceInstanceID): DevicePowerManagement? {
        val future: Future<ByteArray> =
            executor.submit(Callable({ fetchDevicePowerManagement(deviceInstanceID) }))
        val devicePowerManagementWrapper: EasylogSdkCore.PROTODevicePowerManagementWrapper =
            EasylogSdkCore.PROTODevicePowerManagementWrapper.parseFrom(future.get())
        // The wrapper lets the native side report that no power management data exists. When the
        // inner message is absent, the method returns null rather than an Impl built from default
        // values.
        return if (devicePowerManagementWrapper.hasDevicePowerManagement()) DevicePowerManagementImpl(
            devicePowerManagementWrapper.getDevicePowerManagement()
        ) else null
    }

    private fun fetchDevicePowerManagement(deviceInstanceID: DeviceInstanceID): ByteArray {
        return getDevicePowerManagementInternal(
            deviceInstanceID.toBytes()
        )
    }

    external fun getDeviceSupportedFeaturesInternal(params: ByteArray): ByteArray
    fun getDeviceSupportedFeatures(deviceInstanceID: DeviceInstanceID): DeviceSupportedFeatures {
        val future: Future<ByteArray> =
            executor.submit(
                Callable(
                    { fetchDeviceSupportedFeatures(deviceInstanceID) })
            )
        // The parsed message is wrapped directly, so this query returns an object or throws; it
        // never returns null.
        return DeviceSupportedFeaturesImpl(EasylogSdkCore.PROTODeviceSupportedFeatures.parseFrom(future.get()))
    }

    private fun fetchDeviceSupportedFeatures(deviceInstanceID: DeviceInstanceID): ByteArray {
        return getDeviceSupportedFeaturesInternal(deviceInstanceID.toBytes())
    }

    external fun getServicesPermissionsInternal(params: ByteArray): ByteArray
    fun getServicesPermissions(deviceInstanceID: DeviceInstanceID): ServicesPermissions? {
        val future: Future<ByteArray> =
            executor.submit(Callable({ fetchServicesPermissions(deviceInstanceID) }))
        val servicePermissionWrapper: EasylogSdkCore.PROTOServicesPermissionsWrapper =
            EasylogSdkCore.PROTOServicesPermissionsWrapper.parseFrom(future.get())
        // Follows the same wrapper rule as power management: an absent permissions message yields
        // null.
        return if (servicePermissionWrapper.hasServicesPermissions()) ServicesPermissionsImpl(
            servicePermissionWrapper.getServicesPermissions()
        ) else null
    }

    private fun fetchServicesPermissions(deviceInstanceID: DeviceInstanceID): ByteArray {
        return getServicesPermissionsInternal(
            deviceInstanceID.toBytes()
        )
    }

    external fun getStatusInternal(params: ByteArray): ByteArray
    fun getDeviceStatus(deviceInstanceID: DeviceInstanceID): DeviceStatus? {
        val future: Future<ByteArray> =
            executor.submit(Callable({ fetchStatus(deviceInstanceID) }))
        val statusWrapper: EasylogSdkCore.PROTODeviceStatusWrapper =
            EasylogSdkCore.PROTODeviceStatusWrapper.parseFrom(future.get())
        // An absent status message yields null rather than a default DeviceStatus.
        return if (statusWrapper.hasDeviceStatus()) DeviceStatusImpl(statusWrapper.getDeviceStatus()) else null
    }

    private fun fetchStatus(deviceInstanceID: DeviceInstanceID): ByteArray {
        return getStatusInternal(deviceInstanceID.toBytes())
    }

    external fun isConnectedInternal(params: ByteArray): ByteArray
    fun isConnected(deviceInstanceID: DeviceInstanceID): Boolean {
        // The answer comes back as a BoolValue, as in isLastDeviceSyncComplete. Here, though, the
        // task returns the raw bytes and they are parsed on the caller's thread.
        val future: Future<ByteArray> = executor.submit(Callable({ fetchConnected(deviceInstanceID) }))
        val resultPtr: ByteArray = (future.get())!!
        return BoolValue.parseFrom(resultPtr).getValue()
    }

    private fun fetchConnected(deviceInstanceID: DeviceInstanceID): ByteArray {
        return isConnectedInternal(
            deviceInstanceID.toBytes()
        )
    }


    external fun isUnregisteredInternal(params: ByteArray): ByteArray
    /**
     * Follows the isConnected pattern: the native bytes are produced on the executor thread and
     * the BoolValue is parsed on the caller's thread.
     */
    fun isUnregistered(deviceInstanceID: DeviceInstanceID): Boolean {
        val future: Future<ByteArray> =
            executor.submit(Callable({ fetchUnregistered(deviceInstanceID) }))
        val resultPtr: ByteArray = (future.get())!!
        return BoolValue.parseFrom(resultPtr).getValue()
    }

    private fun fetchUnregistered(deviceInstanceID: DeviceInstanceID): ByteArray {
        return isUnregisteredInternal(
            deviceInstanceID.toBytes()
        )
    }

    external fun sendImmediateAlertInternal(params: ByteArray)
    fun sendImmediateAlert(deviceInstanceID: DeviceInstanceID) {
        // The alert level is always HIGH_ALERT. The message is built and serialized on the
        // caller's thread, and only the bytes are queued.
        val data =
            EasylogSdkComposites.PROTOSendImmediateAlertParams.newBuilder().setInstanceID(
                deviceInstanceID.toProto()
            ).setAlertLevel(AlertLevel.HIGH_ALERT.toProto()).build()
        executor.execute(Runnable { runSendImmediateAlert(data.toByteArray()) })
    }

    private fun runSendImmediateAlert(protoData: ByteArray) {
        sendImmediateAlertInternal(protoData)
    }
}
