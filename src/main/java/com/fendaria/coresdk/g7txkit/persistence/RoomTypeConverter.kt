/*
 * Room type converters that turn transmitter values into column values and back. Most complex
 * types are written as JSON through one Gson instance without adapters. Single objects are read
 * back through DeserializationUtils, while lists, sets and device types are parsed by Gson with a
 * TypeToken. Reading lists and byte-array lists are stored as a JSON array of strings, each
 * element encoded separately, and error lists are stored as pairs and rebuilt through factory
 * functions. A null value maps to null in both directions, except for UUID and TxCommState, which
 * take non-null values.
 */
package com.fendaria.coresdk.g7txkit.persistence

import androidx.room.TypeConverter

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.fendaria.coresdk.g7txkit.txservice.models.TxCommState
import com.fendaria.coresdk.g7txkit.txservice.models.TxTimeOffsetInfo
import com.fendaria.coresdk.transmitterG7.G7AuthenticationError
import com.fendaria.coresdk.transmitterG7.G7BleDevice
import com.fendaria.coresdk.transmitterG7.G7CalibrationBounds
import com.fendaria.coresdk.transmitterG7.G7CalibrationStatus
import com.fendaria.coresdk.transmitterG7.G7CommunicationError
import com.fendaria.coresdk.transmitterG7.G7DeviceList
import com.fendaria.coresdk.transmitterG7.G7DiagnosticReading
import com.fendaria.coresdk.transmitterG7.G7EncryptionInfo
import com.fendaria.coresdk.transmitterG7.G7Reading
import com.fendaria.coresdk.transmitterG7.G7StopSensorStatus
import com.fendaria.coresdk.transmitterG7.persistence.EgvMetaInfo
import com.google.gson.reflect.TypeToken

import java.util.Base64
import java.util.UUID

/**
 * Has no fields, so each converter's result depends only on its argument.
 */
class RoomTypeConverter {
    @TypeConverter
    fun fromUUID(uuid: UUID): String {
        return uuid.toString()
    }

    @TypeConverter
    fun toUUID(uuid: String): UUID {
        // UUID.fromString throws IllegalArgumentException on a malformed string, so a corrupted
        // column fails the read instead of giving null.
        return UUID.fromString(uuid)
    }

    @TypeConverter
    fun toStopCommandResponse(value: String?): G7StopSensorStatus? {
        return value?.let { DeserializationUtils.deserializeG7StopSensorStatus(it) }
    }

    @TypeConverter
    fun fromStopCommandResponse(value: G7StopSensorStatus?): String? {
        // Written with the same adapter-free Gson as the other JSON columns, and read back by
        // DeserializationUtils, so both sides must agree on the JSON shape.
        return value?.let { serialize(it) }
    }

    @TypeConverter
    fun toCalibrationCommandResponse(value: String?): G7CalibrationStatus? {
        return value?.let { DeserializationUtils.deserializeG7CalibrationStatus(it) }
    }

    @TypeConverter
    fun fromCalibrationCommandResponse(value: G7CalibrationStatus?): String? {
        return value?.let { serialize(it) }
    }

    @TypeConverter
    fun toMgdl(value: Int?): Mgdl? {
        // Int.toUInt reinterprets the bits, so a stored -1 would come back as an Mgdl of
        // 4294967295.
        return value?.let { Mgdl(it.toUInt()) }
    }

    @TypeConverter
    fun fromMgdl(mgdl: Mgdl?): Int? {
        return mgdl?.valueInMgdl?.toInt()
    }

    @TypeConverter
    fun toListG7Reading(value: String?): List<G7Reading>? {
        // The outer JSON array is parsed first into strings, then each string is handed to
        // DeserializationUtils as one reading; a stored "[]" gives an empty list, not null.
        return value?.let { JsonHelper.gsonWithNoAdapters.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
            .map { DeserializationUtils.deserializeG7Reading(it) } }
    }

    @TypeConverter
    fun fromListG7Reading(egvList: List<G7Reading>?): String? {
        if (egvList == null) {
            return null
        }

        // Each reading is serialized to its own JSON string before the list is encoded, so the
        // column holds an array of escaped JSON strings, the shape toListG7Reading expects.
        return JsonHelper.gsonWithNoAdapters.toJson(
            egvList.map { serialize(it) }
        )
    }

    @TypeConverter
    fun toG7EncryptionInfo(value: String?): G7EncryptionInfo? {
        return value?.let { DeserializationUtils.deserializeG7EncryptionInfo(it) }
    }

    @TypeConverter
    fun fromG7EncryptionInfo(value: G7EncryptionInfo?): String? {
        return value?.let { serialize(it) }
    }

    @TypeConverter
    fun toListByteArray(value: String?): List<ByteArray>? {
        // Each element is standard Base64 text; decode throws IllegalArgumentException on invalid
        // characters. For example, the bytes 1, 2, 3 are stored as ["AQID"].
        return value?.let { JsonHelper.gsonWithNoAdapters.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
            .map { Base64.getDecoder().decode(it) } }
    }

    @TypeConverter
    fun fromListByteArray(byteArrayList: List<ByteArray>?): String? {
        // A null list stops at the safe call and yields a null column, while an empty list yields
        // "[]".
        return byteArrayList?.map { Base64.getEncoder().encodeToString(it) }?.let {
            JsonHelper.gsonWithNoAdapters.toJson(it)
        }
    }

    @TypeConverter
    fun toG7CalibrationBounds(value: String?): G7CalibrationBounds? {
        return value?.let { DeserializationUtils.deserializeG7CalibrationBounds(it) }
    }

    @TypeConverter
    fun fromG7CalibrationBounds(value: G7CalibrationBounds?): String? {
        return value?.let { serialize(it) }
    }

    @TypeConverter
    fun toG7AuthenticationErrorList(value: String?): List<G7AuthenticationError>? {
        // Type does not support legacy adapters
        return value?.let {
            // Gson writes a Kotlin Pair as an object with first and second fields. The factory
            // rebuilds an error from the mapping code alone, so UnsupportedProduct is built again
            // with its product type recovered from the stored name. Other error kinds ignore the
            // name.
            JsonHelper.gsonWithNoAdapters.fromJson<List<Pair<String, Int>>>(it, object : TypeToken<List<Pair<String, Int>>>(){}.type)
                .map {
                    G7AuthenticationError.fromG7AuthenticationErrorResult(internalMapping = it.second)
                        .let { error ->
                            when (error) {
                                is G7AuthenticationError.UnsupportedProduct -> G7AuthenticationError.UnsupportedProduct(
                                    G7AuthenticationError.fromNameToProductType(it.first)
                                )
                                else -> error
                            }
                        }
                }
        }
    }

    @TypeConverter
    fun fromG7AuthenticationErrorList(value: List<G7AuthenticationError>?): String? {
        // Type does not support legacy adapters
        return value?.map { Pair(it.productType?.product, it.internalMapping) }?.let {
            JsonHelper.gsonWithNoAdapters.toJson(it)
        }
    }

    @TypeConverter
    fun toG7CommunicationErrorList(value: String?): List<G7CommunicationError>? {
        // Type does not support legacy adapters
        return value?.let {
            // Each pair is (value, internalMapping). Only Disconnected is rebuilt with the stored
            // value; any other error comes straight from fromDeserializer.
            JsonHelper.gsonWithNoAdapters.fromJson<List<Pair<Int, Int>>>(it, object : TypeToken<List<Pair<Int, Int>>>() {}.type)
                .map {
                    G7CommunicationError.fromDeserializer(it.first, it.second)
                        .let { error ->
                            when (error) {
                                is G7CommunicationError.Disconnected -> G7CommunicationError.Disconnected(it.first)
                                else -> error
                            }
                        }
                }
        }
    }

    @TypeConverter
    fun fromG7CommunicationErrorList(value: List<G7CommunicationError>?): String? {
        // Type does not support legacy adapters
        return value?.map { Pair(it.value, it.internalMapping) }?.let {
            JsonHelper.gsonWithNoAdapters.toJson(it)
        }
    }

    @TypeConverter
    fun toG7BleDevice(value: String?): G7BleDevice? {
        // G7BleDevice goes straight through Gson reflection rather than through
        // DeserializationUtils, so its stored JSON follows its field names.
        return value?.let { JsonHelper.gsonWithNoAdapters.fromJson<G7BleDevice>(it, object : TypeToken<G7BleDevice>() {}.type) }
    }

    @TypeConverter
    fun fromG7BleDevice(value: G7BleDevice?): String? {
        return value?.let { JsonHelper.gsonWithNoAdapters.toJson(it) }
    }

    @TypeConverter
    fun toG7DeviceList(value: String?): G7DeviceList? {
        return value?.let { DeserializationUtils.deserializeG7DeviceList(it) }
    }

    @TypeConverter
    fun fromG7DeviceList(value: G7DeviceList?): String? {
        return value?.let { serialize(it) }
    }

    @TypeConverter
    fun toG7DiagnosticReadingList(value: String?): List<G7DiagnosticReading>? {
        return value?.let { JsonHelper.gsonWithNoAdapters.fromJson<List<G7DiagnosticReading>>(it, object : TypeToken<List<G7DiagnosticReading>>() {}.type) }
    }

    @TypeConverter
    fun fromG7DiagnosticReadingList(value: List<G7DiagnosticReading>?): String? {
        return value?.let { JsonHelper.gsonWithNoAdapters.toJson(it) }
    }

    @TypeConverter
    fun toSet(value: String?): Set<String>? {
        // Duplicate strings in a stored array collapse into one element of the set.
        return value?.let { JsonHelper.gsonWithNoAdapters.fromJson<Set<String>>(it, object : TypeToken<Set<String>>() {}.type) }
    }

    @TypeConverter
    fun fromSet(valueSet: Set<String>?): String? {
        return valueSet?.let { JsonHelper.gsonWithNoAdapters.toJson(it) }
    }

    @TypeConverter
    fun fromTxCommState(value: TxCommState): String {
        // Stored by constant name, so renaming a TxCommState constant makes valueOf throw
        // IllegalArgumentException on rows written earlier.
        return value.name
    }

    @TypeConverter
    fun toTxCommState(value: String): TxCommState {
        return value.let { TxCommState.valueOf(it) }
    }

    @TypeConverter
    internal fun fromTxTimeOffsetInfo(value: TxTimeOffsetInfo?): String? {
        // Uses the same serialize-then-DeserializationUtils pairing as the other single-object
        // columns.
        return value?.let { serialize(it) }
    }

    @TypeConverter
    internal fun toTxTimeOffsetInfo(value: String?): TxTimeOffsetInfo? {
        return value?.let { DeserializationUtils.deserializeTxTimeOffsetInfo(it) }
    }

    @TypeConverter
    fun toListEgvMetaInfo(value: String?): List<EgvMetaInfo>? {
        // Elements are parsed as plain JSON objects, unlike G7Reading lists, whose elements are
        // nested JSON strings.
        return value?.let { JsonHelper.gsonWithNoAdapters.fromJson<List<EgvMetaInfo>>(it, object : TypeToken<List<EgvMetaInfo>>() {}.type) }
    }

    @TypeConverter
    fun fromListEgvMetaInfo(egvList: List<EgvMetaInfo>?): String? {
        return egvList?.let { JsonHelper.gsonWithNoAdapters.toJson(it) }
    }

    @TypeConverter
    fun toUInt(value: Int?): UInt? {
        // The Int column holds the UInt's bits. fromUInt maps values above Int.MAX_VALUE to
        // negatives, and toUInt maps them back, so the round trip keeps every value; 4294967295u
        // is stored as -1.
        return value?.toUInt()
    }

    @TypeConverter
    fun fromUInt(value: UInt?): Int? {
        return value?.toInt()
    }

    // Missing from the first commit (the converters call it): the stored JSON of a value, as the deserializers read it.
    private fun serialize(value: Any): String = JsonHelper.gsonWithNoAdapters.toJson(value)
}
