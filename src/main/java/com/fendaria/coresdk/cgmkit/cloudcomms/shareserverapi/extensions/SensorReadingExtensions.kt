/*
 * Extension helpers that turn a SensorReading into three reportable values. The first is a status
 * name for some in-session states, the second is an integer mg/dL value with fixed sentinels for
 * High and Low, and the third is a text label chosen by the algorithm state. Each helper reads
 * only the reading's algorithmState and egvInfo, so they can be called in any order.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.extensions

import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.GlucoseReadingStatus
import stringcodec.CharCursor
import app.loader.CodeUnitScheme
import app.loader.CodecUtils
import app.loader.CryptoUtils
import app.loader.ReflectLoader
import app.loader.SeedGenerator
import app.loader.SeedRandom
import stringcodec.SeedSource
import app.loader.SensorDataUtils
import stringcodec.StringDecoder
import stringcodec.StringUnscrambler

/**
 * Yields a GlucoseReadingStatus name only while in session. Out-of-session states give null.
 */
internal val SensorReading.glucoseReadingStatus: String?
    get() {
        val readingStatusDataModel =
            (algorithmState as? TxAlgorithmState.InSession)?.let {
                // Branch order matters, because warmup and invalid sessions win over the Low and
                // High flags. A Low flag during warmup still reports SensorWarmUp. A nominal
                // session with a plain value or no flag gives null.
                when {
                    it.inSession == TxAlgorithmState.InSessionEnum.Warmup -> {
                        GlucoseReadingStatus.SensorWarmUp
                    }
                    it.inSession == TxAlgorithmState.InSessionEnum.Invalid -> {
                        GlucoseReadingStatus.SensorNoise
                    }
                    egvInfo.showEgv is ShowEgv.Low -> {
                        GlucoseReadingStatus.Low
                    }
                    egvInfo.showEgv is ShowEgv.High -> {
                        GlucoseReadingStatus.High
                    }
                    else -> null
                }
            }
        return readingStatusDataModel?.name
    }

/**
 * A shown value wins, a missing flag falls back to the raw value, and High and Low become the
 * sentinels 401 and 39.
 */
internal fun SensorReading.reportableRawEgvValue(): Int =
    when (val showEgv = egvInfo.showEgv) {
        // toInt drops any fraction, so a raw 120.7 reports as 120.
        null -> egvInfo.rawEgvValue.valueInMgdl.toInt()
        ShowEgv.High -> 401
        ShowEgv.Low -> 39
        is ShowEgv.Value -> showEgv.mgdl.valueInMgdl.toInt()
    }

/**
 * The when is exhaustive over both state families, so adding a new state means adding a branch
 * here. Each branch yields text from a decoding helper whose key is built from a seed value.
 */
internal fun SensorReading.shareGlucoseRecordString(): String =
    when (algorithmState) {
        is TxAlgorithmState.InSession -> {
            when ((algorithmState as TxAlgorithmState.InSession).inSession) {
                TxAlgorithmState.InSessionEnum.Nominal -> {
                    StringUnscrambler.decode("",
                        (SeedGenerator.value() xor 0x4887).toShort(),
                        (SeedGenerator.value() xor 0x3D5C).toShort()
                    )
                }
                TxAlgorithmState.InSessionEnum.Invalid -> {
                    CodecUtils.decode("",
                        (SeedRandom.value() xor 0x67AB).inv().toShort()
                    )
                }
                TxAlgorithmState.InSessionEnum.Warmup -> {
                    ReflectLoader.decodeString("",
                        (SeedGenerator.value() xor 0x26B6).toShort()
                    )
                }
            }
        }
        is TxAlgorithmState.OutOfSession -> {
            when (algorithmState as TxAlgorithmState.OutOfSession) {
                // These three failure states share a single label.
                TxAlgorithmState.OutOfSession.SensorFailed,
                TxAlgorithmState.OutOfSession.TransmitterFailed,
                TxAlgorithmState.OutOfSession.FailedDueToRestart -> {
                    CryptoUtils.decodeText("",
                        (SeedGenerator.value() xor 0x13B4).toShort()
                    )
                }
                TxAlgorithmState.OutOfSession.SensorExpired -> {
                    SensorDataUtils.decode("", (SeedGenerator.value() xor 0xBC2).toShort(), (SeedGenerator.value() xor 0x5855).toShort()
                    )
                }
                TxAlgorithmState.OutOfSession.TransmitterExpired -> {
                    // Decodes the obfuscated text one code unit at a time
                    val key = (SeedRandom.value() xor 0xFFFFC860.toInt()).toShort()
                    // The buffer holds at most 18 decoded units.
                    val codes = IntArray(18)
                    val cursor = CharCursor("")
                    var length = 0
                    while (cursor.hasNext()) {
                        val unit = cursor.next()
                        val scheme = CodeUnitScheme.of(unit)
                        // The scheme is looked up again for each unit, so units of different kinds
                        // are decoded and re-encoded within their own scheme.
                        codes[length] = scheme.fromCode(scheme.codeOf(unit) - (key.toInt() xor length))
                        length++
                    }
                    // Only the filled part of the buffer becomes the string.
                    String(codes, 0, length)
                }
                is TxAlgorithmState.OutOfSession.Stopped -> {
                    // Stopped is matched by type, unlike the other out-of-session states, which
                    // are matched as single values.
                    StringDecoder.decode("", (SeedSource.value() xor 0x1F76).toShort()
                    )
                }
            }
        }
    }
