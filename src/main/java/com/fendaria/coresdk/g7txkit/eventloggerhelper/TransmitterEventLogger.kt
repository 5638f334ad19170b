/*
 * Builds transmitter event records and hands them to an IEventLogger through extension functions.
 * Each log function takes fields from G7 transmitter models or a TxServiceRecord and puts them
 * into a HashMap. Most of the map keys are produced at call time by decodeString or by helper
 * calls. Every record goes through the shared logEvent wrapper, which tags it with
 * EventLogType.Transmitter and a Transmitter subtype name. Some functions put a fallback text in
 * place of null fields, while the stop, calibrate and connected-devices loggers log nothing when
 * their argument is null. The only top-level state is NA, which is computed once at
 * initialization.
 */
package com.fendaria.coresdk.g7txkit.eventloggerhelper

import androidx.annotation.VisibleForTesting
import com.fendaria.cgmfoundation.systemstate.txsessionstate.DisplayType
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions.format8601
import com.fendaria.coresdk.cgmkit.eventlogger.EventLog
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.EventLogType
import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord
import com.fendaria.coresdk.transmitterG7.G7AuthenticationError
import com.fendaria.coresdk.transmitterG7.G7CalibrationStatus
import com.fendaria.coresdk.transmitterG7.G7CommunicationError
import com.fendaria.coresdk.transmitterG7.G7DeviceList
import com.fendaria.coresdk.transmitterG7.G7StaticInfo
import com.fendaria.coresdk.transmitterG7.G7StopSensorStatus
import app.loader.___3
import app.loader._u1ac0u1ac4
import app.loader._u1ac6_
import app.loader._u1acc
import app.loader._u1acc_
import app.loader._u1acdu1ac4
import app.loader._u1ad3_
import app.loader._u1ad4u1acd
import app.loader._u1ad5_
import app.loader._u1ad6u1ac0
import app.loader._u1ad9u871
import app.loader._u1adb
import app.loader._u1adc_
import app.loader._u1adcu1aca
import app.loader.u862_
import app.loader.u865u1ac0
import app.loader.u867u1ac4
import app.loader.u868u1acd
import app.loader.u872_
import app.loader.u873_
import java.util.Objects

@JvmField
val NA: String = run {
    val seed = u865u1ac0.`_᫄`()
    // The seed is combined bitwise with two constants and then narrowed with toShort().toInt(),
    // which keeps the low 16 bits and sign-extends them: 0x12345 becomes 0x2345, and 0x9000
    // becomes -28672. Every key, offset and step in this file is narrowed the same way.
    val key = ((seed.inv() or 0x42c0) and (seed or 0xffffbd3f.toInt())).toShort().toInt()
    // Each output code point is the decoded code plus the key plus its position, so each later
    // character gets a shift one larger than the one before.
    decodeString("", 2) { code, index -> key + index + code }
}

/**
 * Logs one TxStaticInfo event keyed by TransmitterStaticInfo values instead of decoded text,
 * mixing the transmitter's reported static fields with the pairing code and activation time from
 * the service record.
 */
fun IEventLogger.logTransmitterStaticInfo(g7StaticInfo: G7StaticInfo, txServiceRecord: TxServiceRecord) {
    // hashMapOf keeps only the last value for a repeated key, so the TransmitterStaticInfo values
    // must stay distinct or an earlier field would be dropped.
    val transmitterStaticInfo = hashMapOf(
        TransmitterStaticInfo.SWNumber.value to g7StaticInfo.softwareNumber,
        TransmitterStaticInfo.APIVersion.value to g7StaticInfo.apiVersion,
        TransmitterStaticInfo.WarmUpDuration.value to g7StaticInfo.warmUpLengthSeconds,
        TransmitterStaticInfo.PairingCode.value to txServiceRecord.pairingCode,
        TransmitterStaticInfo.MaxRuntime.value to g7StaticInfo.maxRuntimeSeconds,
        TransmitterStaticInfo.AlgorithmVersion.value to g7StaticInfo.algorithmVersion,
        TransmitterStaticInfo.TxId.value to g7StaticInfo.serialNumber,
        TransmitterStaticInfo.TxVersion.value to g7StaticInfo.firmwareVersion,
        TransmitterStaticInfo.HardwareVersion.value to g7StaticInfo.hardwareVersion,
        TransmitterStaticInfo.ActivateOn.value to (txServiceRecord.txTimeOffsetInfo?.activatedOnTime?.epochTime ?: run {
            // When the record has no activation time, ActivateOn falls back to text from a helper
            // call with a seed-derived 16-bit argument, so this value is either the epoch time or
            // that text.
            val seed = _u1adcu1aca.`_᫄`()
            _u1ad6u1ac0.`_ᫀ`("", ((seed.inv() or 0xffff8176.toInt()) and (seed or 0x7e89)).toShort())
        }),
        TransmitterStaticInfo.SiliconVersion.value to g7StaticInfo.siliconVersion
    )
    // Sent through the local wrapper, so the record has type Transmitter and subtype TxStaticInfo.
    logEvent(Transmitter.TxStaticInfo.name, transmitterStaticInfo)
}

/**
 * Every log function here goes through this wrapper, which fixes the event type to
 * EventLogType.Transmitter.name and passes subtype and payload on unchanged, including a null
 * payload.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun IEventLogger.logEvent(subType: String, moreInfo: Map<String, Any>?) {
    // This call passes an EventLog, so it resolves to the IEventLogger member and does not recurse
    // into this extension.
    logEvent(EventLog(EventLogType.Transmitter.name, subType, moreInfo))
}

/**
 * Builds the ConnectionSuccess payload from the record's timing, readings, calibration bounds and
 * RSSI, plus the disconnect status written as hex text.
 */
fun IEventLogger.logTransmitterConnectionSuccess(
    txServiceRecord: TxServiceRecord,
    disconnectStatus: Int?
) {
    val rssi = txServiceRecord.rssi
    // A null status gives an empty string; any other status becomes hex digits wrapped in a
    // decoded prefix and suffix.
    val disconnectStatusInHex = disconnectStatus?.let {
        val prefix = run {
            val seed = u868u1acd.`_᫄`()
            val key = ((seed.inv() and 0x569d) or (0x569d.inv() and seed)).toShort().toInt()
            val offsetSeed = u868u1acd.`_᫄`()
            val offset = ((offsetSeed.inv() and 0x754f) or (0x754f.inv() and offsetSeed)).toShort().toInt()
            // The prefix shift subtracts the key plus the position, then subtracts the offset as
            // well.
            decodeString("", 3) { code, index -> code - (key + index) - offset }
        }
        // Integer.toHexString prints unsigned lowercase hex with no padding: 19 gives "13", 255
        // gives "ff" and -1 gives "ffffffff".
        val hex = Integer.toHexString(disconnectStatus)
        val suffix = run {
            val seed = u867u1ac4.`_᫄`()
            val key = ((seed.inv() or 0xffffe968.toInt()) and (seed or 0x1697)).toShort().toInt()
            val offsetSeed = u867u1ac4.`_᫄`()
            val offset = ((offsetSeed.inv() or 0xffff9cf8.toInt()) and (offsetSeed or 0x6307)).toShort().toInt()
            // For the one suffix character, key plus position is subtracted and the offset is
            // added back.
            decodeString("", 1) { code, index -> code - (key + index) + offset }
        }
        prefix + hex + suffix
    } ?: ""

    // The duration is the end of the communication window minus its start: an end of 5000 and a
    // start of 2000 give 3000. It is negative if the end comes before the start.
    val durationMillis =
        txServiceRecord.communicationEndTime.epochTime - txServiceRecord.communicationStartTime.epochTime
    val backFillSampleCount = computeBackFillCount(txServiceRecord)
    val transmitterId = txServiceRecord.txId
    // Masking keeps the low 32 bits, so a negative transmitter time is read as unsigned: -1
    // becomes 4294967295. With no current reading, endTime is null and is logged later as 0.
    val endTime = txServiceRecord.currentSensorReading()?.egvTxTime?.toLong()?.and(0x00000000FFFFFFFFL)
    val lastEGVTime = txServiceRecord.currentSensorReading()?.sensorReadingTimestamp?.epochTime

    // Missing calibration bounds count as calibrations not permitted.
    val postLinkageCalibrationsPermitted = txServiceRecord.calibrationBounds?.calibrationsPermitted ?: false

    val postLinkageEarliestCalibrationTimestamp = txServiceRecord.calibrationBounds?.lastCalibrationTime
    val postLinkageEarliestBg = txServiceRecord.calibrationBounds?.lastBgValue

    val postLinkageCurrentCalibrationProcessingStatus =
        txServiceRecord.calibrationBounds?.calibrationProcessingStatus?.name ?: run {
            val seed = u867u1ac4.`_᫄`()
            val secondSeed = u867u1ac4.`_᫄`()
            _u1ad3_.`_᫂`(
                "",
                ((seed or 0x5241) and (seed.inv() or 0xffffadbe.toInt())).toShort(),
                ((secondSeed.inv() or 0xffffd33c.toInt()) and (secondSeed or 0x2cc3)).toShort()
            )
        }

    // Used in place of any missing value below
    val fallback = run {
        // Computed once per call and shared by four nullable entries: earliest calibration
        // timestamp, earliest BG, RSSI and transmitter id.
        val seed = _u1acdu1ac4.`_᫄`()
        val key = ((seed.inv() or 0xffffdd75.toInt()) and (seed or 0x228a)).toShort().toInt()
        decodeString("", 2) { code, index -> key + key + index + code }
    }

    // All keys are rebuilt on every call. The values mix counts, a duration, a formatted time, a
    // boolean and texts, so the map's value type is inferred broadly.
    val payload =
        hashMapOf(
            run {
                val seed = _u1adcu1aca.`_᫄`()
                val key = ((0x51c7.inv() and seed) or (seed.inv() and 0x51c7)).toShort().toInt()
                decodeString("", 13) { code, index -> code - (key xor index) }
            } to backFillSampleCount,
            run {
                val key = (u867u1ac4.`_᫄`() xor 0x26bc).toShort().toInt()
                decodeString("", 18) { code, index ->
                    val mask = _u1ad6u1ac0.`_᫄`
                    // The addend XORs an element of a shared array, picked with index % mask.size
                    // so positions past its length wrap around, with twice the key plus the
                    // position.
                    code + (mask[index % mask.size].toInt() xor (key + key + index))
                }
            } to durationMillis,
            run {
                val key = (u865u1ac0.`_᫄`() xor 0xffff9c91.toInt()).toShort().toInt()
                decodeString("", 13) { code, index -> code - (key + index) }
            } to format8601(lastEGVTime),
            run {
                val key = (u867u1ac4.`_᫄`() xor 0x3114).toShort().toInt()
                // Three times the key plus the position is subtracted from each code.
                decodeString("", 9) { code, index -> code - (key + key + key + index) }
            } to (endTime ?: 0L),
            run {
                val seed = u867u1ac4.`_᫄`()
                val secondSeed = u867u1ac4.`_᫄`()
                u862_.`_᫗`(
                    "",
                    ((seed.inv() or 0xffffe52d.toInt()) and (seed or 0x1ad2)).toShort(),
                    ((secondSeed.inv() and 0xf63) or (0xf63.inv() and secondSeed)).toShort()
                )
            } to (postLinkageCalibrationsPermitted == true),
            run {
                val seed = _u1adcu1aca.`_᫄`()
                val offset = ((seed.inv() and 0x411f) or (0x411f.inv() and seed)).toShort().toInt()
                val stepSeed = _u1adcu1aca.`_᫄`()
                val step = ((stepSeed.inv() and 0x3ba2) or (0x3ba2.inv() and stepSeed)).toShort().toInt()
                // The shift at each position is (index * step) xor offset, so it does not grow
                // steadily along the string.
                decodeString("", 19) { code, index -> code - ((index * step) xor offset) }
            } to (postLinkageEarliestCalibrationTimestamp ?: fallback),
            run {
                val seed = u867u1ac4.`_᫄`()
                val key = ((seed.inv() or 0xffffe338.toInt()) and (seed or 0x1cc7)).toShort().toInt()
                decodeString("", 11) { code, index -> key + index + code }
            } to (postLinkageEarliestBg ?: fallback),
            run {
                val seed = _u1acc.`_᫄`()
                _u1ad6u1ac0.`_ᫍ`("", ((seed.inv() or 0x7723) and (seed or 0xffff88dc.toInt())).toShort())
            } to postLinkageCurrentCalibrationProcessingStatus,
            run {
                val seed = _u1acc.`_᫄`()
                val secondSeed = _u1acc.`_᫄`()
                _u1ac6_.`_᫚`(
                    "",
                    ((seed.inv() and 0x3b22.inv()) or (0x3b22 and seed)).toShort(),
                    ((secondSeed.inv() or 0x756) and (secondSeed or 0xfffff8a9.toInt())).toShort()
                )
            } to (rssi ?: fallback),
            run {
                val seed = u868u1acd.`_᫄`()
                u872_.`_ᫌ`("", ((seed.inv() or 0xffffc9c2.toInt()) and (seed or 0x363d)).toShort())
            } to (transmitterId ?: fallback),
            ___3.`_᫋`(
                "",
                (_u1ac0u1ac4.`_᫄`() xor 0x7714).toShort(),
                (_u1ac0u1ac4.`_᫄`() xor 0x66fc).toShort()
            ) to 0,
            run {
                val seed = _u1adcu1aca.`_᫄`()
                _u1ad5_.`ࡱ`("", ((seed.inv() and 0x2094) or (0x2094.inv() and seed)).toShort())
            } to disconnectStatusInHex
        )

    // A message text and the payload text are built here but never written anywhere
    run {
        val seed = u868u1acd.`_᫄`()
        val offset = ((seed.inv() and 0x3446) or (0x3446.inv() and seed)).toShort().toInt()
        val stepSeed = u868u1acd.`_᫄`()
        val step = ((stepSeed.inv() or 0xffffae3a.toInt()) and (stepSeed or 0x51c5)).toShort().toInt()
        decodeString("", 40) { code, index ->
            val mask = _u1ad6u1ac0.`_᫄`
            code - (mask[index % mask.size].toInt() xor (index * step + offset))
        }
    }
    Objects.toString(payload)
    run {
        val seed = u865u1ac0.`_᫄`()
        _u1adc_.`ࡠ`("", ((seed.inv() or 0x2f18) and (seed or 0xffffd0e7.toInt())).toShort())
    }
    logEvent(Transmitter.ConnectionSuccess.name, payload)
}

/**
 * Logs ConnectionError with the communication duration, the hex disconnect status, RSSI,
 * transmitter id and one entry fixed at 128; it adds no reading or calibration data.
 */
fun IEventLogger.logTransmitterConnectionError(
    txServiceRecord: TxServiceRecord,
    disconnectStatus: Int?
) {
    // Used in place of a missing RSSI or transmitter id
    val fallback = run {
        // This fallback is built from its own seed, key and offset, separately from the success
        // path's fallback.
        val key = (u867u1ac4.`_᫄`() xor 0x2f7b).toShort().toInt()
        val offsetSeed = u867u1ac4.`_᫄`()
        val offset = ((offsetSeed.inv() or 0xfffff4b8.toInt()) and (offsetSeed or 0xb47)).toShort().toInt()
        // The output code is the decoded code plus the key plus the position, minus the offset.
        decodeString("", 2) { code, index -> key + index + code - offset }
    }
    logEvent(Transmitter.ConnectionError.name, hashMapOf(
        run {
            val seed = u865u1ac0.`_᫄`()
            _u1ac6_.`_᫊`("", ((seed.inv() or 0x1b62) and (seed or 0xffffe49d.toInt())).toShort())
        } to (txServiceRecord.communicationEndTime.epochTime - txServiceRecord.communicationStartTime.epochTime),
        run {
            val seed = _u1ad9u871.`_᫄`()
            val key = ((seed.inv() and 0x7917.inv()) or (0x7917 and seed)).toShort().toInt()
            // The position is XORed with the key before it is added, so the shift does not rise by
            // one per character.
            decodeString("", 16) { code, index -> (index xor key) + code }
        } to (disconnectStatus?.let {
            val prefix = run {
                val seed = _u1ad9u871.`_᫄`()
                _u1ad6u1ac0.`_ᫍ`("", ((seed.inv() or 0x2a81) and (seed or 0xffffd57e.toInt())).toShort())
            }
            val hex = Integer.toHexString(
                    disconnectStatus
            )
            val suffix = run {
                val offset = (_u1acdu1ac4.`_᫄`() xor 0x564b).toShort().toInt()
                val step = (_u1acdu1ac4.`_᫄`() xor 0x46f).toShort().toInt()
                // The suffix has one character, so its index is 0 and the shift reduces to (0 *
                // step) xor offset, which is just offset.
                decodeString("", 1) { code, index -> ((index * step) xor offset) + code }
            }
            prefix + hex + suffix
        }
            ?: ""),
        run {
            val seed = _u1ac0u1ac4.`_᫄`()
            val secondSeed = _u1ac0u1ac4.`_᫄`()
            _u1acc_.`ࡰ`(
                "",
                ((seed.inv() and 0x3332) or (0x3332.inv() and seed)).toShort(),
                ((secondSeed.inv() or 0xffffa6d0.toInt()) and (secondSeed or 0x592f)).toShort()
            )
        } to (txServiceRecord.rssi ?: fallback),
        run {
            val seed = u865u1ac0.`_᫄`()
            val key = ((seed.inv() or 0x6444) and (seed or 0xffff9bbb.toInt())).toShort().toInt()
            val offsetSeed = u865u1ac0.`_᫄`()
            val offset = ((offsetSeed.inv() or 0x67de) and (offsetSeed or 0xffff9821.toInt())).toShort().toInt()
            // Key plus position is subtracted from each code, then the offset is added back.
            decodeString("", 4) { code, index -> code - (key + index) + offset }
        } to (txServiceRecord.txId ?: fallback),
        _u1ad5_.`ࡱ`("", (_u1acc.`_᫄`() xor 0xffffb3ef.toInt()).toShort()) to 128))
}

/**
 * FatalError carries no payload, and the null map is passed through the wrapper.
 */
fun IEventLogger.logTransmitterFatalError() {
    logEvent(Transmitter.FatalError.name, null)
}

/**
 * Logs nothing for a null device list; otherwise logs the maximum device count, the restriction
 * mask and the names of connected display types.
 */
fun IEventLogger.logTransmitterConnectedDevices(deviceList: G7DeviceList?) {
    deviceList?.let { list ->
        this.logEvent(Transmitter.ConnectedDevices.name, hashMapOf(
            run {
                val seed = u867u1ac4.`_᫄`()
                val key = ((seed.inv() or 0xffffe310.toInt()) and (seed or 0x1cef)).toShort().toInt()
                decodeString("", 10) { code, index -> code - (key + index) }
            } to list.maxDevices,
            _u1ad6u1ac0.`_ᫀ`("", (_u1acc.`_᫄`() xor 0xffffccb1.toInt()).toShort()) to list.getRestrictionsMask(),
            run {
                val seed = _u1ac0u1ac4.`_᫄`()
                val secondSeed = _u1ac0u1ac4.`_᫄`()
                u862_.`_᫗`(
                    "",
                    ((seed.inv() or 0xfffff610.toInt()) and (seed or 0x9ef)).toShort(),
                    ((secondSeed.inv() and 0x7220) or (0x7220.inv() and secondSeed)).toShort()
                )
            } to (list.getConnectedDisplayTypes().map {
                // Each connected display type is converted to Int and looked up with
                // DisplayType.get, so the logged value is a list of enum names in the order
                // getConnectedDisplayTypes returns them.
                DisplayType.get(it.toInt()).name
            })
        ))
    }
}


/**
 * The error object itself is the only value, so its text form depends on how the logger renders
 * it.
 */
fun IEventLogger.logTransmitterAuthError(error: G7AuthenticationError) {
    // offset and step are read once, before the map is built, and are used for every position of
    // the key decode.
    val offset = (u865u1ac0.`_᫄`() xor 0xfffff0ff.toInt()).toShort().toInt()
    val step = (u865u1ac0.`_᫄`() xor 0xffffacfe.toInt()).toShort().toInt()
    logEvent(Transmitter.AuthError.name, hashMapOf(
        decodeString("", 6) { code, index ->
            val mask = _u1ad6u1ac0.`_᫄`
            // The shift at each position is a wrapped mask element XORed with index * step +
            // offset, and it is subtracted from the decoded code.
            code - (mask[index % mask.size].toInt() xor (index * step + offset))
        } to error
    ))
}

/**
 * Unlike the auth error, the communication error is logged through toString(), so its value is
 * always text.
 */
fun IEventLogger.logTransmitterCommError(error: G7CommunicationError) {
    val key = (_u1adcu1aca.`_᫄`() xor 0x689b).toShort().toInt()
    logEvent(Transmitter.CommError.name, hashMapOf(
        decodeString("", 4) { code, index -> code - ((key or index) and (key.inv() or index.inv())) } to error.toString()
    ))
}

/**
 * Logs nothing when the stop status is null; otherwise puts the reason, status name, session stop
 * time and transmitter time into one StopCmd event.
 */
fun IEventLogger.logTransmitterStopCommand(
    g7StopSensorStatus: G7StopSensorStatus?,
    sessionStopTime: Long,
    transmitterTime: Long,
    stoppedReason: String
) {
    g7StopSensorStatus?.let {
        this.logEvent(Transmitter.StopCmd.name, hashMapOf(
            run {
                val seed = u868u1acd.`_᫄`()
                val secondSeed = u868u1acd.`_᫄`()
                u873_.`ࡧ`(
                    "",
                    ((seed.inv() or 0xffffde3f.toInt()) and (seed or 0x21c0)).toShort(),
                    ((secondSeed.inv() or 0xffffd108.toInt()) and (secondSeed or 0x2ef7)).toShort()
                )
            } to stoppedReason,
            run {
                val key = (_u1ad9u871.`_᫄`() xor 0xffffc668.toInt()).toShort().toInt()
                // The key plus the position is added to each code.
                decodeString("", 8) { code, index -> key + index + code }
            } to g7StopSensorStatus.name,
            run {
                val seed = _u1acc.`_᫄`()
                _u1ad6u1ac0.`_ᫍ`("", ((seed.inv() or 0x1b4f) and (seed or 0xffffe4b0.toInt())).toShort())
            } to sessionStopTime,
            _u1ac6_.`_᫚`(
                "",
                (u867u1ac4.`_᫄`() xor 0xd87).toShort(),
                (u867u1ac4.`_᫄`() xor 0x21d4).toShort()
            ) to transmitterTime
        ))
    }
}

/**
 * Counts readings whose egvInfo marks them as backfilled. A null or empty reading list gives 0,
 * and three readings with two backfilled give 2.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun computeBackFillCount(txServiceRecord: TxServiceRecord) = txServiceRecord
    .sensorReadings
    ?.filter {
        it.egvInfo.isBackfilled
    }?.size ?: 0

/**
 * Logs nothing for a null status; otherwise the status object is the only value, under a decoded
 * key.
 */
fun IEventLogger.logCalibrateCommand(g7CalibrationStatus: G7CalibrationStatus?) {
    g7CalibrationStatus?.let { status ->
        val key = (_u1adcu1aca.`_᫄`() xor 0x605c).toShort().toInt()
        logEvent(Transmitter.CalCmd.name, hashMapOf(decodeString("", 8) { code, index -> (index xor key) + code } to status))
    }
}

// Decodes a protected string literal; transform maps each decoded code and its position to the output code point
private inline fun decodeString(encoded: String, capacity: Int, transform: (code: Int, index: Int) -> Int): String {
    // The array has exactly capacity slots, so a cursor that yields more codes than that throws
    // ArrayIndexOutOfBoundsException at the write below.
    val codePoints = IntArray(capacity)
    // Codes are read in order from a cursor over the encoded text, and the loop runs while the
    // cursor reports another code.
    val cursor = _u1adb(encoded)
    var index = 0
    while (cursor.`_᫑᫄`()) {
        val next = cursor.`ࡪ᫄`()
        // A codec is chosen for each code from its raw value. It first extracts the number given
        // to transform, then turns the transform result into the stored code point.
        val codec = _u1ad4u1acd.`_᫄`(next)
        codePoints[index] = codec.`_᫄_4`(transform(codec.`_᫜᫄`(next), index))
        index++
    }
    // Only the filled slots become the string, so fewer codes than capacity give a shorter result
    // and no codes give an empty one. String(int[], int, int) throws IllegalArgumentException for
    // an invalid code point.
    return String(codePoints, 0, index)
}
