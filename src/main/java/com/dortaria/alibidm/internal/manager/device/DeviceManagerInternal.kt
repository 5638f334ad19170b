package com.dortaria.alibidm.internal.manager.device

import callbacks.ProtoResult
import com.dortaria.alibidm.common.ALiBiDMResult
import com.dortaria.alibidm.device.Device
import com.dortaria.alibidm.device.DeviceConnectionID
import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.dortaria.alibidm.manager.device.IDeviceManager
import app.mapping.createDevice
import app.mapping.fromProto
import app.mapping.fromProtoList
import app.mapping.toBytes
import com.google.protobuf.BoolValue
import com.google.protobuf.Int32Value
import java.util.concurrent.ExecutorService

/**
 * Manages the interaction with an external system.
 *
 * The DeviceManager API provides functionality to manage and interact with
 * an external system involved with the AlibiDM SDK.
 */
internal class DeviceManagerInternal(
    private val executor: ExecutorService
) : IDeviceManager {

    /**
     * Retrieves the number of available registration slots for devices.
     *
     * @return The number of available slots for registering new devices.
     */
    override fun availableRegistrationSlots(): Int =
        executor.submit<Int> {
            // Each blocking method makes its native call on the executor and waits with get(), so
            // the native side is entered only from executor threads. Exceptions thrown inside the
            // task reach the caller wrapped in ExecutionException.
            val resultData = availableRegistrationSlotsInternal()
            // If the returned bytes lack the value field, Int32Value decodes the count as 0.
            val int32Value = Int32Value.parseFrom(resultData)
            return@submit int32Value.value
        }.get()

    /**
     * Implemented natively. It must return a serialized Int32Value, or parseFrom throws
     * InvalidProtocolBufferException.
     */
    external fun availableRegistrationSlotsInternal(): ByteArray

    /**
     * Cancels ongoing scans for new devices.
     */
    override fun cancelScanNewDevice() {
        // This returns before the native cancel runs, and a failure in it is not reported to the
        // caller.
        executor.execute {
            cancelScanNewDeviceInternal()
        }
    }

    external fun cancelScanNewDeviceInternal()

    /**
     * Deletes a device and all related data from the system.
     *
     * @param deviceInstanceID Unique identifier of the device to be deleted.
     * @return `true` if the deletion was successful, `false` otherwise.
     */
    override fun deleteDeviceAndRelatedData(deviceInstanceID: DeviceInstanceID): Boolean =
        executor.submit<Boolean> {
            // The ID is encoded inside the task, so a conversion failure also surfaces through
            // get() rather than before submission.
            val idBytes =
                deviceInstanceID.toBytes()
            val resultData = deleteDeviceAndRelatedDataInternal(idBytes)
            // If the value field is absent, BoolValue decodes as false, which is the same as a
            // reported failure.
            val boolValue = BoolValue.parseFrom(resultData)
            return@submit boolValue.value
        }.get()

    external fun deleteDeviceAndRelatedDataInternal(params: ByteArray): ByteArray

    external fun forceDeviceStatusUpdateInternal(params: ByteArray)

    /**
     * Generates a new device connection ID.
     *
     * @return A new DeviceConnectionID for connecting to a device.
     */
    override fun generateDeviceConnectionID(): DeviceConnectionID =
        executor.submit<DeviceConnectionID> {
            val resultData = generateDeviceConnectionIDInternal()
            // Malformed bytes make parseFrom throw rather than return a partially filled ID.
            val protoConnectionID = EasylogSdkCore.PROTODeviceConnectionID.parseFrom(resultData)
            return@submit protoConnectionID.fromProto()
        }.get()

    external fun generateDeviceConnectionIDInternal(): ByteArray

    /**
     * Retrieves the list of all device instance IDs managed by the system.
     *
     * @return A list of all DeviceInstanceIDs.
     */
    override fun getAllDeviceInstanceID(): List<DeviceInstanceID> =
        executor.submit<List<DeviceInstanceID>> {
            val resultData = getAllDevicesInstanceIDInternal()
            // Both ID queries decode the same list message; only the native call decides which
            // devices are included.
            val protoList = EasylogSdkCore.PROTODeviceInstanceIDList.parseFrom(resultData)
            return@submit protoList.fromProtoList()
        }.get()

    external fun getAllDevicesInstanceIDInternal(): ByteArray

    /**
     * Retrieves the list of all registered device instance IDs.
     *
     * @return A list of all registered DeviceInstanceIDs.
     */
    override fun getAllRegisteredDeviceInstanceID(): List<DeviceInstanceID> =
        executor.submit<List<DeviceInstanceID>> {
            val resultData = getRegisteredDevicesInstanceIDInternal()
            val protoList = EasylogSdkCore.PROTODeviceInstanceIDList.parseFrom(resultData)
            return@submit protoList.fromProtoList()
        }.get()

    external fun getRegisteredDevicesInstanceIDInternal(): ByteArray

    /**
     * Retrieves a device by its instance ID.
     *
     * @param deviceInstanceID Unique identifier of the device to retrieve.
     * @return The Device object if found, or `null` if not found.
     */
    override fun getDevice(deviceInstanceID: DeviceInstanceID): Device? =
        executor.submit<Device?> {
            val idBytes =
                deviceInstanceID.toBytes()
            val resultData = getDeviceInternal(idBytes)
            // hasDevice() separates "no such device" from a device whose fields are all defaults.
            // Only a present device is built.
            val deviceWrapper = EasylogSdkCore.PROTODeviceWrapper.parseFrom(resultData)
            return@submit if (deviceWrapper.hasDevice()) {
                // The created device is handed this manager's executor.
                deviceWrapper.device.createDevice(executor)
            } else {
                null
            }
        }.get()

    external fun getDeviceInternal(params: ByteArray): ByteArray

    /**
     * Checks if a device with the given instance ID exists.
     *
     * @param deviceInstanceID Unique identifier of the device to check.
     * @return `true` if the device exists, `false` otherwise.
     */
    override fun isDeviceExists(deviceInstanceID: DeviceInstanceID): Boolean =
        executor.submit<Boolean> {
            val idBytes =
                deviceInstanceID.toBytes()
            val resultData = isDeviceExistsInternal(idBytes)
            val boolValue = BoolValue.parseFrom(resultData)
            return@submit boolValue.value
        }.get()

    external fun isDeviceExistsInternal(params: ByteArray): ByteArray

    /**
     * Checks if a device with the given instance ID is registered.
     *
     * @param deviceInstanceID Unique identifier of the device to check.
     * @return `true` if the device is registered, `false` otherwise.
     */
    override fun isDeviceRegistered(deviceInstanceID: DeviceInstanceID): Boolean =
        executor.submit<Boolean> {
            val idBytes =
                deviceInstanceID.toBytes()
            val resultData = isDeviceRegisteredInternal(idBytes)
            val boolValue = BoolValue.parseFrom(resultData)
            return@submit boolValue.value
        }.get()

    external fun isDeviceRegisteredInternal(params: ByteArray): ByteArray

    external fun requestReleaseInternal(params: ByteArray)

    /**
     * Initiates a scan for new devices.
     *
     * @return An ALiBiDMResult indicating the result of the scan operation.
     */
    override fun scanNewDevice(): ALiBiDMResult =
        executor.submit<ALiBiDMResult> {
            val resultData = scanNewDeviceInternal()
            // The native status is wrapped as-is in ProtoResult; nothing here turns a failed
            // status into an exception.
            val result = EasylogSdkCore.PROTOALiBiDMResult.parseFrom(resultData)
            return@submit ProtoResult(result)
        }.get()

    external fun scanNewDeviceInternal(): ByteArray

    external fun setBodyMountInternal(params: ByteArray)

    external fun setBodyUnmountInternal(params: ByteArray)

    external fun setSoundEnableInternal(params: ByteArray)

    external fun startAutoCalibrationInternal(params: ByteArray)

    /**
     * Unregisters a device from the system.
     *
     * @param deviceInstanceID Unique identifier of the device to unregister.
     */
    override fun unregisterDevice(deviceInstanceID: DeviceInstanceID) {
        // Like cancelScanNewDevice, this returns without waiting, so neither completion nor
        // failure of the unregistration reaches the caller.
        executor.execute {
            val idBytes =
                deviceInstanceID.toBytes()
            unregisterDeviceInternal(idBytes)
        }
    }

    external fun unregisterDeviceInternal(params: ByteArray)
}
