/*
 * Receives BLE requests as serialized protobuf byte arrays and forwards them to the registered
 * public BleSDKWrapper. Each request is decoded on the calling thread, and the decoded values are
 * then passed to the wrapper on the main executor. Because parsing happens before that hop, a
 * malformed payload throws to the caller and never reaches the main thread. Each task reads
 * publicCallback again when it runs, so a callback cleared after scheduling is skipped silently.
 */
package com.dortaria.alibidm.internal.callback_in

import com.dortaria.alibidm.callback_in.BleSDKWrapper
import com.dortaria.alibidm.common.BleLayerState
import com.dortaria.alibidm.common.BleState
import com.dortaria.alibidm.internal.proto.EasylogSdkBlePlatform.PROTOReadParams
import com.dortaria.alibidm.internal.proto.EasylogSdkBlePlatform.PROTORegisterParams
import com.dortaria.alibidm.internal.proto.EasylogSdkBlePlatform.PROTOScanParams
import com.dortaria.alibidm.internal.proto.EasylogSdkBlePlatform.PROTOWriteParams
import com.dortaria.alibidm.internal.proto.EasylogSdkCore.PROTODeviceConnectionID
import callbacks.BleLayerStateCallback
import app.mapping.fromProto
import app.mapping.toRegistrationType
import app.mapping.toScanIntent
import app.mapping.toWriteType
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

class BleSDKWrapperInternal(
  private val mainExecutor: Executor,
  private val sdkExecutor: ExecutorService,
) {

  /**
   * While this is null, every request except requestBleLayerState is dropped without any reply.
   */
  var publicCallback: BleSDKWrapper? = null

  fun connect(params: ByteArray) {
    val connectID = PROTODeviceConnectionID.parseFrom(params)
    mainExecutor.execute {
      publicCallback?.connect(connectID.fromProto())
    }
  }

  fun disconnect(params: ByteArray) {
    val connectID = PROTODeviceConnectionID.parseFrom(params)
    mainExecutor.execute {
      publicCallback?.disconnect(connectID.fromProto())
    }
  }

  fun read(params: ByteArray) {
    val readParams = PROTOReadParams.parseFrom(params)
    mainExecutor.execute {
      publicCallback?.read(
        readParams.connectionID.fromProto(),
        readParams.serviceUUID,
        readParams.characteristicUUID,
      )
    }
  }

  fun registerCharacteristic(params: ByteArray) {
    val registerParams = PROTORegisterParams.parseFrom(params)
    mainExecutor.execute {
      publicCallback?.registerCharacteristic(
        registerParams.connectionID.fromProto(),
        registerParams.serviceUUID,
        registerParams.characteristicUUID,
        registerParams.type.toRegistrationType(),
      )
    }
  }

  /**
   * The completion pointer is wrapped with sdkExecutor, which is used here only so the layer-state
   * result is delivered through that executor.
   */
  fun requestBleLayerState(completionPtr: Long) {
    val completion = BleLayerStateCallback(completionPtr, sdkExecutor)
    // Without a registered callback the BLE layer is reported as off.
    if (publicCallback == null) {
      completion.complete(BleLayerState(BleState.OFF, emptyList()))
      return
    }
    mainExecutor.execute {
      publicCallback?.requestBleLayerState(completion)
    }
  }

  fun scan(params: ByteArray) {
    val scanParams = PROTOScanParams.parseFrom(params)
    mainExecutor.execute {
      publicCallback?.scan(scanParams.supportedMetaUUIDList, scanParams.scanIntent.toScanIntent())
    }
  }

  /**
   * Takes no payload, so there is nothing to parse and the task is always scheduled.
   */
  fun stopScan() {
    mainExecutor.execute {
      publicCallback?.stopScan()
    }
  }

  /**
   * Reuses the registration message, so the same connection, service, characteristic and type
   * fields identify what to remove.
   */
  fun unregisterCharacteristic(params: ByteArray) {
    val registerParams = PROTORegisterParams.parseFrom(params)
    mainExecutor.execute {
      publicCallback?.unregisterCharacteristic(
        registerParams.connectionID.fromProto(),
        registerParams.serviceUUID,
        registerParams.characteristicUUID,
        registerParams.type.toRegistrationType(),
      )
    }
  }

  /**
   * The protobuf payload bytes are turned into a Kotlin list of bytes for the public write call.
   */
  fun write(params: ByteArray) {
    val writeParams = PROTOWriteParams.parseFrom(params)
    mainExecutor.execute {
      publicCallback?.write(
        writeParams.connectionID.fromProto(),
        writeParams.serviceUUID,
        writeParams.characteristicUUID,
        writeParams.writeData.toList(),
        writeParams.writeType.toWriteType(),
      )
    }
  }
}
