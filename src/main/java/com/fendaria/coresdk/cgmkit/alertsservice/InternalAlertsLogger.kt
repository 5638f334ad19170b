/*
 * Reports alert events to a LoggingDelegate as bulk-data records, each made of a type string, a
 * subtype string and a String-keyed payload map. Every logging entry point and helper calls one
 * dispatcher with a numeric id and untyped arguments. The dispatcher picks a branch from the
 * remainder of that id against a seed-derived divisor. The branches that log an alert look up its
 * id first and stop when none is found. Physiological alerts also pull the current EGV reading and
 * transmitter time from the system state, and a payload builder adds only the non-null fields.
 * Key, type and subtype strings are produced at runtime by seeded decoding rather than stored as
 * plain text.
 */
package com.fendaria.coresdk.cgmkit.alertsservice

import codec.CharCodec
import codec.CharCursor
import app.loader.CipherHelper
import app.loader.CodeUnitScheme
import app.loader.CodecUtils
import codec.KeyDecoder
import codec.KeyTable
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import codec.SeedSource
import codec.SeedState
import codec.SeedStore
import app.loader.SeedTable
import codec.SeedValue
import codec.StringDecoder
import codec.TextCodec
import codec.TextDecoder
import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.EgvInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxInSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.sensorReading
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.Alert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.PhysiologicalAlert

/**
 * Holds the delegate that receives each bulk-log call. The payload and EGV helpers are themselves
 * dispatch calls, so dispatch re-enters itself while it handles a single alert.
 */
public class InternalAlertsLogger(@JvmField val loggingDelegate: LoggingDelegate) {

    internal fun logAlertDetected(alert: Alert, systemState: CgmSystemState) {
        // Passes the alert and system state to dispatch under a fixed id. The branch that runs
        // depends on that id modulo the seed-derived divisor, so changing either the id or the
        // seed source changes the routing.
        dispatch(358499, alert, systemState)
    }

    /**
     * Public constants computed once when the companion is initialised, top to bottom. If a seed
     * source returns a different value on each call, reordering these declarations changes the
     * draws each constant receives.
     */
    companion object {

        // Each value is rebuilt code point by code point from an encoded literal.
        @JvmField
        val TYPE_ALERT: String = run {
            // The seed is mixed with a constant, cut to 16 bits by toShort, then sign-extended by
            // toInt. For example, a mixed value of 0x12345 keeps 0x2345, and 0x8000 becomes
            // -32768.
            val key = (SeedTable.nextInt() xor 0x1536).toShort().toInt()
            val step = (SeedTable.nextInt() xor 0x3776).toShort().toInt()
            // Capacity bounds the decoded length: a literal yielding more code units than this
            // would overrun the array. String(codePoints, 0, index) keeps only the filled prefix.
            val codePoints = IntArray(5)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val codeUnit = cursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                val value = scheme.decode(codeUnit)
                // The mask cycles through KeyTable.keys by index; with a four-entry table, index 5
                // would use keys[1].
                val mask = KeyTable.keys[index % KeyTable.keys.size].toInt()
                // Each code point is the decoded unit plus the mask XORed with twice the key plus
                // index times step. The scheme chosen for the unit that was read also re-encodes
                // the result.
                codePoints[index] = scheme.encode((mask xor (key + key + index * step)) + value)
                index++
            }
            String(codePoints, 0, index)
        }

        /**
         * Decoded by a library call that takes a single 16-bit key, derived from a seed draw in
         * the same way as the inline loops.
         */
        @JvmField
        val SUB_TYPE_DETECTED: String =
            StringDecoder.decodeWithKey("", (SeedGenerator.nextInt() xor 0x3633).toShort())

        @JvmField
        val SUB_TYPE_CLEARED: String = run {
            // inv() flips every bit of the constant before the XOR, giving a negative Int; toShort
            // keeps only its low 16 bits.
            val key = (SeedRandom.nextInt() xor 0x56f4.inv()).toShort().toInt()
            val step = (SeedRandom.nextInt() xor 0x3d1c.inv()).toShort().toInt()
            val codePoints = IntArray(7)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val codeUnit = cursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                // Same loop shape as above, but here the per-index term (index times step, XORed
                // with key) is subtracted rather than added.
                codePoints[index] = scheme.encode(scheme.decode(codeUnit) - ((index * step) xor key))
                index++
            }
            String(codePoints, 0, index)
        }

        @JvmField
        val SUB_TYPE_ACKNOWLEDGED: String = run {
            val key = (SeedState.nextInt() xor 0xee1).toShort().toInt()
            val codePoints = IntArray(12)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val codeUnit = cursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                val value = scheme.decode(codeUnit)
                // The shift is key plus the running index, so consecutive code units move by
                // consecutive amounts.
                codePoints[index] = scheme.encode(key + index + value)
                index++
            }
            String(codePoints, 0, index)
        }

        @JvmField
        val KEY_TREND_RATE: String =
            KeyTable.decodeText("", (SeedGenerator.nextInt() xor 0x43a7).toShort())

        @JvmField
        val KEY_TRANSMITTER_TIME: String = run {
            val key = (SeedRandom.nextInt() xor 0x6fdf.inv()).toShort().toInt()
            // 0xffff9d26.toInt() is a negative Int; after the XOR with the seed, only its low 16
            // bits survive toShort.
            val step = (SeedRandom.nextInt() xor 0xffff9d26.toInt()).toShort().toInt()
            val codePoints = IntArray(15)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val codeUnit = cursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                val value = scheme.decode(codeUnit)
                codePoints[index] = scheme.encode(((index * step) xor key) + value)
                index++
            }
            String(codePoints, 0, index)
        }

        @JvmField
        val KEY_PREDICTED_EGV: String = run {
            val key = (SeedRandom.nextInt() xor 0x6e4d.inv()).toShort().toInt()
            val codePoints = IntArray(12)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val codeUnit = cursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                val value = scheme.decode(codeUnit)
                // Here the key is XORed with the index rather than added to it, so the shift does
                // not grow steadily with position.
                codePoints[index] = scheme.encode((key xor index) + value)
                index++
            }
            String(codePoints, 0, index)
        }

        @JvmField
        val KEY_NAME: String = run {
            val offset = (SeedValue.nextInt() xor 0xffffe970.toInt()).toShort().toInt()
            val key = (SeedValue.nextInt() xor 0x5a95.inv()).toShort().toInt()
            val codePoints = IntArray(4)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val codeUnit = cursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                // Two draws from the same seed source play opposite roles: offset and index are
                // added, and key is subtracted.
                codePoints[index] = scheme.encode(offset + index + scheme.decode(codeUnit) - key)
                index++
            }
            String(codePoints, 0, index)
        }

        /**
         * The two 16-bit keys come from successive draws of one seed source, so their argument
         * order matters.
         */
        @JvmField
        val KEY_ID: String = StringDecoder.decodeWithKeys("",
            (SeedValue.nextInt() xor 0xb6d.inv()).toShort(),
            (SeedValue.nextInt() xor 0xffffed37.toInt()).toShort())

        @JvmField
        val KEY_EGV: String = TextCodec.decodeWithKeys("",
            (SeedStore.nextInt() xor 0x6e89).toShort(),
            (SeedStore.nextInt() xor 0x984).toShort())

    }

    /**
     * Typed wrapper over the payload branch of dispatch. The unchecked cast relies on that branch
     * returning either a String-keyed map or null.
     */
    private fun buildPayload(
    eventControlObject: String?,
    alertId: String?,
    tValue: UInt?,
    forecastedtValue: UInt?,
    rateOfChange: TrendArrow?,
    transmitterTime: Long?
    ): Map<String, Any>?
                = dispatch(105446, eventControlObject, alertId,
    tValue, forecastedtValue, rateOfChange, transmitterTime) as Map<String, Any>?

    // Routes the member bodies by id; the divisor is taken from a runtime seed.
    private fun dispatch(cmd: Int, vararg args: Any?): Any? {
        // A zero divisor would make the remainder throw ArithmeticException. A negative cmd yields
        // a negative remainder, since Kotlin's % takes the sign of the dividend. Any remainder not
        // listed falls to else and returns null.
        return when (cmd % (SeedProvider.nextInt() xor 0x5748c38c)) {
            // Branch taking an Alert and a CgmSystemState. It builds the payload from the alert
            // and, for physiological alerts, from the current reading, then logs it with a type
            // and subtype decoded inline.
            3 -> run {
                val alert = args[0] as Alert
                val systemState = args[1] as CgmSystemState

                // return null here exits dispatch itself, because run is inline, so an alert
                // without a usable id logs nothing.
                val alId = alertId(alert) ?: return null

                val eventControlObject = alert.identifier.description

                // Only physiological alerts look up glucose data. Other alerts pass null for every
                // reading field, and buildPayload then leaves those fields out.
                val currentUiState = if (alert is PhysiologicalAlert) {
                    egvPair(systemState)
                } else null

                // Each read is null-safe, so a missing pair or a missing raw value leaves that
                // field null rather than throwing.
                val tValue = currentUiState?.first?.rawEgvValue?.valueInMgdl

                val forecastedTValue = currentUiState?.first?.rawPredictiveEgvValue?.valueInMgdl

                val rateOfChange = currentUiState?.first?.rawTrendArrow

                // alId is non-null at this point, so the resulting map holds at least the id entry
                // and is never null here.
                val payload = buildPayload(
                    eventControlObject = eventControlObject,
                    alertId = alId,
                    tValue = tValue,
                    forecastedtValue = forecastedTValue,
                    rateOfChange = rateOfChange,
                    transmitterTime = currentUiState?.second
                )

                // Decoded afresh on each call rather than read from the companion constants, so
                // each call draws new seed values.
                val type = run {
                    val key = (SeedRandom.nextInt() xor 0x2730.inv()).toShort().toInt()
                    val step = (SeedRandom.nextInt() xor 0xffffc38d.toInt()).toShort().toInt()
                    val codePoints = IntArray(5)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codeUnit = cursor.next()
                        val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                        val value = scheme.decode(codeUnit)
                        val mask = KeyTable.keys[index % KeyTable.keys.size].toInt()
                        codePoints[index] = scheme.encode((mask xor (key + key + index * step)) + value)
                        index++
                    }
                    String(codePoints, 0, index)
                }
                val subType = StringDecoder.decodeWithKey("", (SeedSource.nextInt() xor 0x51d8).toShort())

                // The delegate gets type, subtype and payload in that order; the branch itself
                // returns null.
                loggingDelegate.logBulkData(type, subType, payload)
                null
            }
            // Same flow as the branch above; only the decoding of the type and subtype strings
            // differs.
            2 -> run {
                val alert = args[0] as Alert
                val systemState = args[1] as CgmSystemState

                // As in the other two-argument branch, this non-local return skips payload
                // building and logging when the alert has no id.
                val alId = alertId(alert) ?: return null

                val eventControlObject = alert.identifier.description

                val currentUiState = if (alert is PhysiologicalAlert) {
                    egvPair(systemState)
                } else null

                val tValue = currentUiState?.first?.rawEgvValue?.valueInMgdl

                val forecastedTValue = currentUiState?.first?.rawPredictiveEgvValue?.valueInMgdl

                val rateOfChange = currentUiState?.first?.rawTrendArrow

                val payload = buildPayload(
                    eventControlObject = eventControlObject,
                    alertId = alId,
                    tValue = tValue,
                    forecastedtValue = forecastedTValue,
                    rateOfChange = rateOfChange,
                    transmitterTime = currentUiState?.second
                )

                val type = run {
                    val key = (SeedStore.nextInt() xor 0x2c1a).toShort().toInt()
                    val codePoints = IntArray(5)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codeUnit = cursor.next()
                        val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                        // Subtracts key XOR index from each decoded unit.
                        codePoints[index] = scheme.encode(scheme.decode(codeUnit) - (key xor index))
                        index++
                    }
                    String(codePoints, 0, index)
                }
                val subType = run {
                    val key = (SeedRandom.nextInt() xor 0xfffff108.toInt()).toShort().toInt()
                    val codePoints = IntArray(7)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codeUnit = cursor.next()
                        val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                        val value = scheme.decode(codeUnit)
                        val mask = KeyTable.keys[index % KeyTable.keys.size].toInt()
                        // Unlike the similar companion loop, the index is added directly, without
                        // a step multiplier.
                        codePoints[index] = scheme.encode((mask xor (key + key + index)) + value)
                        index++
                    }
                    String(codePoints, 0, index)
                }

                loggingDelegate.logBulkData(type, subType, payload)
                null
            }
            // Branch taking only an Alert: it logs no reading data, just the id and the identifier
            // description. It guards the id with an if instead of returning early.
            1 -> run {
                val alert = args[0] as Alert

                val alId = alertId(alert)
                if (alId != null) {

                    val eventControlObject = alert.identifier.description

                    // Built by hand with exactly two entries, not through buildPayload.
                    val payload = HashMap<String, Any>()
                    payload[StringDecoder.decodeWithKeys("",
                        (SeedProvider.nextInt() xor 0xffffcfb2.toInt()).toShort(),
                        (SeedProvider.nextInt() xor 0xffff99de.toInt()).toShort())] = alId

                    val descriptionKey = run {
                        val key = (SeedSource.nextInt() xor 0x62cb).toShort().toInt()
                        val offset = (SeedSource.nextInt() xor 0x7bfa).toShort().toInt()
                        val codePoints = IntArray(4)
                        val cursor = CharCursor("")
                        var index = 0
                        while (cursor.hasNext()) {
                            val codeUnit = cursor.next()
                            val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                            // The shift applied to each unit is offset minus (key plus index).
                            codePoints[index] = scheme.encode(scheme.decode(codeUnit) - (key + index) + offset)
                            index++
                        }
                        String(codePoints, 0, index)
                    }
                    payload[descriptionKey] = eventControlObject

                    val type = CodecUtils.decodeWithKey("", (SeedSource.nextInt() xor 0x209d).toShort())
                    val subType = KeyDecoder.decodeWithKeys("",
                        (SeedStore.nextInt() xor 0x718b).toShort(),
                        (SeedStore.nextInt() xor 0x5984).toShort())

                    // Sent only when an id was found; otherwise the branch ends with null and
                    // nothing reaches the delegate.
                    loggingDelegate.logBulkData(type, subType, payload)
                }
                null
            }
            // Branch taking a CgmSystemState. It walks Operational, Paired, InSession and Nominal
            // in turn with safe casts, so any other state at any level yields null.
            7 -> run {
                val systemState = args[0] as CgmSystemState

                val state = (systemState as? CgmSystemState.Operational)
                    ?.operationalState?.txState as? TxState.Paired
                val sessionState = state?.txSessionState as? TxSessionState.InSession
                val currentUiState = sessionState?.let {
                    (it.inSessionState as? TxInSessionState.Nominal)?.sensorReading
                }

                val currentEgvInfo = currentUiState?.egvInfo

                // Adding and then subtracting UInt.MAX_VALUE leaves the Long unchanged: 1000
                // becomes 4294968295 and then 1000 again. A null time stays null.
                val rawTransmitterTime = currentUiState?.egvTxTime
                    ?.toLong()?.plus(UInt.MAX_VALUE.toLong())

                // A pair is returned only when both the EGV info and the time are present.
                currentEgvInfo?.let {
                    rawTransmitterTime?.minus(UInt.MAX_VALUE.toLong())?.let { transmitterTime ->
                        Pair(
                            first = it,
                            second = transmitterTime
                        )
                    }
                }
            }
            // Payload branch: each non-null argument adds one entry under a key decoded at that
            // point. Values are stored unchanged, except the trend arrow, which becomes a string.
            6 -> run {
                val eventControlObject = args[0] as String?
                val alertId = args[1] as String?
                val tValue = args[2] as UInt?
                val forecastedtValue = args[3] as UInt?
                val rateOfChange = args[4] as TrendArrow?
                val transmitterTime = args[5] as Long?

                val map = HashMap<String, Any>()
                // Keys are decoded only when their value is present, so seed draws happen only for
                // fields that end up in the map.
                if (eventControlObject != null) {
                    val key = (SeedTable.nextInt() xor 0x74da).toShort().toInt()
                    val step = (SeedTable.nextInt() xor 0x7075).toShort().toInt()
                    val codePoints = IntArray(4)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codeUnit = cursor.next()
                        val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                        val value = scheme.decode(codeUnit)
                        val mask = KeyTable.keys[index % KeyTable.keys.size].toInt()
                        // Subtracts the mask XORed with (index times step plus key) from each
                        // decoded unit.
                        codePoints[index] = scheme.encode(value - (mask xor (index * step + key)))
                        index++
                    }
                    map[String(codePoints, 0, index)] = eventControlObject
                }
                if (alertId != null) {
                    val key = (SeedState.nextInt() xor 0x31c0).toShort().toInt()
                    val codePoints = IntArray(2)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codeUnit = cursor.next()
                        val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                        val value = scheme.decode(codeUnit)
                        val mask = KeyTable.keys[index % KeyTable.keys.size].toInt()
                        codePoints[index] = scheme.encode(value - (mask xor (key + index)))
                        index++
                    }
                    map[String(codePoints, 0, index)] = alertId
                }
                if (tValue != null) {
                    val key = (SeedProvider.nextInt() xor 0xffff9283.toInt()).toShort().toInt()
                    val offset = (SeedProvider.nextInt() xor 0xffff8052.toInt()).toShort().toInt()
                    val codePoints = IntArray(3)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codeUnit = cursor.next()
                        val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                        val value = scheme.decode(codeUnit)
                        // The shift is key plus index plus offset, all added to the decoded unit.
                        codePoints[index] = scheme.encode(key + index + value + offset)
                        index++
                    }
                    // tValue is kept as a UInt and boxed when stored as Any.
                    map[String(codePoints, 0, index)] = tValue
                }
                if (forecastedtValue != null) {
                    val key = (SeedValue.nextInt() xor 0x220.inv()).toShort().toInt()
                    val codePoints = IntArray(12)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codeUnit = cursor.next()
                        val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                        codePoints[index] = scheme.encode(scheme.decode(codeUnit) - (key xor index))
                        index++
                    }
                    map[String(codePoints, 0, index)] = forecastedtValue
                }
                if (rateOfChange != null) {
                    val trendKey = TextDecoder.decodeWithKey("", (SeedSource.nextInt() xor 0x526e).toShort())
                    // The trend is stored as a decoded string, not as the enum. The when has no
                    // else branch, so a new TrendArrow value needs its own case here for this
                    // expression to compile.
                    map[trendKey] = when (rateOfChange) {
                        TrendArrow.DoubleUp -> KeyTable.decodeString("",
                            (SeedGenerator.nextInt() xor 0x7269).toShort())
                        TrendArrow.SingleUp -> run {
                            val key = (SeedValue.nextInt() xor 0x5e62.inv()).toShort().toInt()
                            val step = (SeedValue.nextInt() xor 0xfffffefc.toInt()).toShort().toInt()
                            val codePoints = IntArray(6)
                            val cursor = CharCursor("")
                            var index = 0
                            while (cursor.hasNext()) {
                                val codeUnit = cursor.next()
                                val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                                val value = scheme.decode(codeUnit)
                                val mask = KeyTable.keys[index % KeyTable.keys.size].toInt()
                                codePoints[index] = scheme.encode((mask xor (key + key + index * step)) + value)
                                index++
                            }
                            String(codePoints, 0, index)
                        }
                        TrendArrow.FortyFiveUp -> StringDecoder.decodeWithKey("",
                            (SeedSource.nextInt() xor 0x474d).toShort())
                        TrendArrow.Flat -> CharCodec.decodeWithKeys("",
                            (SeedValue.nextInt() xor 0xfffff21c.toInt()).toShort(),
                            (SeedValue.nextInt() xor 0x39a8.inv()).toShort())
                        TrendArrow.FortyFiveDown -> CipherHelper.decodeWithKey("",
                            (SeedGenerator.nextInt() xor 0x686e).toShort())
                        TrendArrow.SingleDown -> run {
                            val key = (SeedState.nextInt() xor 0x16e9).toShort().toInt()
                            val codePoints = IntArray(7)
                            val cursor = CharCursor("")
                            var index = 0
                            while (cursor.hasNext()) {
                                val codeUnit = cursor.next()
                                val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                                // The shift is twice the key plus the index, subtracted from each
                                // unit.
                                codePoints[index] = scheme.encode(scheme.decode(codeUnit) - (key + key + index))
                                index++
                            }
                            String(codePoints, 0, index)
                        }
                        TrendArrow.DoubleDown -> CipherHelper.decodeWithKeys("",
                            (SeedValue.nextInt() xor 0x68a5.inv()).toShort(),
                            (SeedValue.nextInt() xor 0x352d.inv()).toShort())
                        TrendArrow.None -> run {
                            val key = (SeedProvider.nextInt() xor 0xffffe3ac.toInt()).toShort().toInt()
                            val codePoints = IntArray(4)
                            val cursor = CharCursor("")
                            var index = 0
                            while (cursor.hasNext()) {
                                val codeUnit = cursor.next()
                                val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
                                codePoints[index] = scheme.encode(scheme.decode(codeUnit) - (key + index))
                                index++
                            }
                            String(codePoints, 0, index)
                        }
                    }
                }
                // The transmitter time is stored as a Long under a key decoded with a single
                // seed-derived key.
                if (transmitterTime != null) {
                    map[TextCodec.decodeWithKey("", (SeedTable.nextInt() xor 0x778a).toShort())] = transmitterTime
                }
                // Returns null rather than an empty map. For example, all six arguments null gives
                // null, and only alertId set gives a one-entry map.
                if (map.isEmpty()) null else map
            }
            // Branch taking an Alert: returns its uuid, or null when the uuid is empty or only
            // whitespace; for example, " " gives null.
            8 -> run {
                val alert = args[0] as Alert

                alert.uuid.ifBlank { null }
            }
            else -> null
        }
    }

    /**
     * Unchecked cast of the reading branch's result; callers read first and second with safe
     * calls.
     */
    private fun egvPair(systemState: CgmSystemState): Pair<EgvInfo, Long>? =
                dispatch(305783, systemState) as Pair<EgvInfo, Long>?

    private fun alertId(alert: Alert): String? = dispatch(300512, alert) as String?

    internal fun logAlertCleared(alert: Alert, systemState: CgmSystemState) {
        // Same arguments as logAlertDetected under a different id, so it reaches a different
        // branch only if the two ids leave different remainders.
        dispatch(121258, alert, systemState)
    }

    internal fun logAlertAcknowledged(alert: Alert) {
       // Passes only the alert, so the branch reached may read no more than args[0].
       dispatch(432305, alert)
    }

    /**
     * Exposes dispatch with any id and arguments. A branch that casts an argument to the wrong
     * type throws ClassCastException, and too few arguments throw ArrayIndexOutOfBoundsException.
     */
    fun invokeById(id: Int, vararg args: Any?): Any? = dispatch(id, *args)
}
