/*
 * Rebuilds transmitter model objects from JSON text in one of two ways. Most methods hand the
 * whole string to the Gson instance from JsonHelper.gsonWithNoAdapters together with a TypeToken
 * for the target type. Calibration status, time offset and reading are instead read field by field
 * through org.json's JSONObject, where every field key is computed at runtime by a codec decoder
 * or by decodeInline from a seed value XORed with a constant. Integer fields are then narrowed or
 * reinterpreted as unsigned types before the model constructor or factory is called.
 */
package com.fendaria.coresdk.g7txkit.persistence

import codec.CharCodec
import codec.CharCursor
import codec.FlagSeed
import codec.OffsetSeed
import codec.ReadingSeed
import codec.ShiftTable
import codec.StatusSeed
import codec.StringDecoder
import codec.StringRestorer
import codec.StringUnmasker
import codec.StringUnscrambler
import codec.TimeSeed
import codec.ValueSeed
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.fendaria.coresdk.g7txkit.txservice.models.TxTimeOffsetInfo
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState
import com.fendaria.coresdk.transmitterG7.G7CalibrationBounds
import com.fendaria.coresdk.transmitterG7.G7CalibrationStatus
import com.fendaria.coresdk.transmitterG7.G7DeviceList
import com.fendaria.coresdk.transmitterG7.G7DiagnosticReading
import com.fendaria.coresdk.transmitterG7.G7EncryptionInfo
import com.fendaria.coresdk.transmitterG7.G7Reading
import com.fendaria.coresdk.transmitterG7.G7StaticInfo
import com.fendaria.coresdk.transmitterG7.G7StopSensorStatus
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Only the companion's internal functions are used, so callers never need an instance.
 */
class DeserializationUtils {
    companion object {
        internal fun deserializeG7StaticInfo(jsonString: String): G7StaticInfo {
            // The anonymous TypeToken subclass captures the full target type, which is what
            // fromJson needs when it is passed a Type.
            val g7StaticInfoType = object : TypeToken<G7StaticInfo>() {}.type
            val gson = JsonHelper.gsonWithNoAdapters
            return gson.fromJson<G7StaticInfo>(jsonString, g7StaticInfoType)
        }

        internal fun deserializeG7EncryptionInfo(jsonString: String): G7EncryptionInfo {
            val g7EncryptionInfoType = object : TypeToken<G7EncryptionInfo>() {}.type
            val gson = JsonHelper.gsonWithNoAdapters
            return gson.fromJson<G7EncryptionInfo>(jsonString, g7EncryptionInfoType)
        }

        internal fun deserializeG7CalibrationStatus(jsonString: String): G7CalibrationStatus {
            // getInt throws JSONException when a computed key is absent or its value cannot be
            // read as a number, so malformed input fails here rather than producing a default.
            val calibrationStatusResultJSON = JSONObject(jsonString)

            // toUByte keeps only the low 8 bits, so a stored 257 becomes 1u and -1 becomes 255u.
            val status = calibrationStatusResultJSON.getInt(
                StringDecoder.decode(
                    "",
                    (StatusSeed.seed() xor 0x6cad).toShort(),
                    (StatusSeed.seed() xor 0x5800).toShort()
                )
            ).toUByte()
            // The key's per-position offset is the position XORed with this shift, so each
            // character is moved by a different amount.
            val bglKeyShift = (ValueSeed.seed() xor 0x1567).toShort()
            val bgl = calibrationStatusResultJSON.getInt(
                decodeInline("", 15) { index -> index xor bglKeyShift.toInt() }
            ).toUByte()

            val nullableResult =
                G7CalibrationStatus.fromCalibrationStatusResult(status, bgl)

            // A null from the factory is never returned; it is turned into an
            // IllegalStateException whose message embeds both raw values between three decoded
            // text pieces.
            return if (nullableResult != null) {
                return nullableResult
            } else {
                val prefixBase = (StatusSeed.seed() xor 0x7b90).toShort()
                val prefixShift = (StatusSeed.seed() xor 0x5cdd).toShort()
                val prefix = decodeInline("", 57) { index -> prefixBase + index - prefixShift }
                val separator = StringUnscrambler.decode(
                    "",
                    (StatusSeed.seed() xor 0xd55).toShort(),
                    (StatusSeed.seed() xor 0x2676).toShort()
                )
                val suffixBase = (StatusSeed.seed() xor 0xd43).toShort()
                val suffixShift = (StatusSeed.seed() xor 0x15f2).toShort()
                val suffix = decodeInline("", 1) { index -> suffixShift - (suffixBase + index) }
                throw IllegalStateException(
                    prefix + "${status}" + separator + "${bgl}" + suffix
                )
            }
        }

        internal fun deserializeG7CalibrationBounds(jsonString: String): G7CalibrationBounds {
            val g7CalibrationBoundsType = object : TypeToken<G7CalibrationBounds>() {}.type
            val gson = JsonHelper.gsonWithNoAdapters
            return gson.fromJson<G7CalibrationBounds>(jsonString, g7CalibrationBoundsType)
        }

        internal fun deserializeG7StopSensorStatus(jsonString: String): G7StopSensorStatus {
            val g7StopSensorStatusType = object : TypeToken<G7StopSensorStatus>() {}.type
            val gson = JsonHelper.gsonWithNoAdapters
            return gson.fromJson<G7StopSensorStatus>(jsonString, g7StopSensorStatusType)
        }

        /**
         * Being inline and reified lets T survive to runtime, so generic targets such as a List of
         * some model keep their element type for Gson.
         */
        internal inline fun <reified T> deserializeGeneric(jsonString: String): T {
            val type = object : TypeToken<T>() {}.type
            val gson = JsonHelper.gsonWithNoAdapters
            return gson.fromJson<T>(jsonString, type)
        }

        internal fun deserializeTxTimeOffsetInfo(jsonString: String): TxTimeOffsetInfo {
            val jsonObject = JSONObject(jsonString)
            val offsetKeyBase = (OffsetSeed.seed() xor 0x3828.inv()).toShort()
            val offsetKeyShift = (OffsetSeed.seed() xor 0x5058.inv()).toShort()
            // toUInt reinterprets the bits, so a stored -1 becomes 4294967295u rather than
            // failing.
            val offset = jsonObject.getInt(
                decodeInline("", 12) { index -> offsetKeyBase + index - offsetKeyShift }
            ).toUInt()
            // The time is read as a Long and paired with the boolean flag below to build the
            // CalculatedTime.
            val timeValue = jsonObject.getLong(
                StringUnscrambler.decode(
                    "",
                    (ValueSeed.seed() xor 0x7ddb).toShort(),
                    (ValueSeed.seed() xor 0x6827).toShort()
                )
            )
            val flagKeyBase = (FlagSeed.seed() xor 0x6862.inv()).toShort()
            val flagKeyShift = (FlagSeed.seed() xor 0x3b09.inv()).toShort()
            // The flag key offset falls as the position rises: each step subtracts one more from
            // flagKeyShift - flagKeyBase.
            val timeFlag = jsonObject.getBoolean(
                decodeInline("", 9) { index -> flagKeyShift - (flagKeyBase + index) }
            )
            val time = CalculatedTime(timeValue, timeFlag)
            return TxTimeOffsetInfo(offset, time)
        }

        internal fun deserializeG7DeviceList(jsonString: String): G7DeviceList {
            val g7DeviceListType = object : TypeToken<G7DeviceList>() {}.type

            val gson = JsonHelper.gsonWithNoAdapters
            return gson.fromJson<G7DeviceList>(jsonString, g7DeviceListType)
        }

        internal fun deserializeG7DiagnosticReading(jsonString: String): G7DiagnosticReading {
            val reading = object : TypeToken<G7DiagnosticReading>() {}.type
            val gsonBuilder = JsonHelper.gsonWithNoAdapters
            return gsonBuilder.fromJson<G7DiagnosticReading>(jsonString, reading)
        }

        internal fun deserializeG7Reading(jsonString: String): G7Reading {
            val jsonObject = JSONObject(jsonString)
            val status = jsonObject.getInt(
                StringRestorer.decode("", (ValueSeed.seed() xor 0x3d32).toShort())
            ).toUInt()
            val glucoseKeyShift = (ReadingSeed.seed() xor 0x7eba.inv()).toShort()
            // The offset cycles through ShiftTable.shifts by index modulo its size, XORed with
            // twice the seed-derived shift plus the position.
            val glucoseValue = jsonObject.getInt(
                decodeInline("", 13) { index ->
                    ShiftTable.shifts[index % ShiftTable.shifts.size].toInt() xor
                        (glucoseKeyShift + glucoseKeyShift + index)
                }
            ).toUInt()
            val prediction = jsonObject.getInt(
                ShiftTable.decode("", (FlagSeed.seed() xor 0x4f47.inv()).toShort())
            ).toUInt()
            // toByte then toUByte keeps the low 8 bits, so 300 becomes 44u and -1 becomes 255u;
            // the second status byte passed to the factory below is narrowed the same way.
            val stateUByte = jsonObject.getInt(
                ShiftTable.restore("", (StatusSeed.seed() xor 0x5358).toShort())
            ).toByte().toUByte()
            val state = G7AlgorithmState.fromG7AlgorithmicStatusResult(
                stateUByte,
                jsonObject.getInt(
                    StringUnmasker.decode(
                        "",
                        (StatusSeed.seed() xor 0x2035).toShort(),
                        (StatusSeed.seed() xor 0x1715).toShort()
                    )
                ).toByte().toUByte()
            )
            val phaseKeyShift = (ReadingSeed.seed() xor 0x19ae.inv()).toShort()
            // The phase value stays a signed Int, unlike the neighbouring fields.
            val phaseMessage = jsonObject.getInt(
                decodeInline("", 4) { index -> phaseKeyShift + phaseKeyShift + index }
            )
            val timeKeyMask = (TimeSeed.seed() xor 0x6f32).toShort()
            val timeKeyStep = (TimeSeed.seed() xor 0xf13).toShort()
            // Each key position is offset by the negation of (index * timeKeyStep) XOR
            // timeKeyMask, so position 0 is offset by -timeKeyMask.
            val timeSinceMidnight = jsonObject.getInt(
                decodeInline("", 13) { index -> -((index * timeKeyStep) xor timeKeyMask.toInt()) }
            ).toUInt()
            // Arguments follow the constructor's parameter order, so reordering the reads above
            // does not change the result, but reordering this list does.
            val reading = G7Reading(
                status,
                glucoseValue,
                prediction,
                state,
                phaseMessage,
                timeSinceMidnight
            )
            return reading
        }

        // Rebuilds an obfuscated string, shifting each code point by the offset for its position.
        private fun decodeInline(encoded: String, capacity: Int, offset: (Int) -> Int): String {
            // encoded must yield no more characters than capacity, or the write below throws
            // ArrayIndexOutOfBoundsException; fewer is fine because only index entries are used.
            val codePoints = IntArray(capacity)
            val cursor = CharCursor(encoded)
            var index = 0
            while (cursor.hasNext()) {
                val character = cursor.next()
                // A codec is chosen per character, so one string can mix characters handled by
                // different codecs.
                val charCodec = CharCodec.of(character)
                // The offset is applied in code space and mapped back to a character; for example,
                // if offset(i) is i + 3, positions 0 and 2 move by 3 and 5.
                codePoints[index] = charCodec.fromCode(charCodec.toCode(character) + offset(index))
                index++
            }
            // Only the filled prefix becomes the result, so empty input yields an empty string; an
            // invalid code point makes this constructor throw IllegalArgumentException.
            return String(codePoints, 0, index)
        }
    }
}
