/*
 * Converts between JSON objects and InsulinRecordResponse with Moshi's streaming reader and
 * writer. The constructor gets one delegate adapter for each distinct property type from the
 * supplied Moshi, and fromJson and toJson pass each property's value to the matching delegate.
 * Reading accepts keys in any order and collects them into nullable locals, then builds the
 * response after the object closes, so a missing required key is found only at that point. Writing
 * emits the keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.TargetValue
import com.meldano.shared_feature.lifelog.data.model.GlucoseWithMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InsulinRecordResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InsulinRecordResponse>() {
    /**
     * This key order is the contract with fromJson: selectName returns the position of a matching
     * key, so "id" goes to branch 0 and "preset" to branch 8. Inserting or reordering a name
     * shifts every branch below it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "recordType",
        "smartCapNickName", "injectedAt", "insulinInjectionTypeRecordDtos", "insulinGlucoseInfo",
        "memo", "image", "preset")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
        emptySet(), "id")

    /**
     * Shared by recordType and injectedAt, because both are non-null Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "recordType")

    /**
     * Shared by smartCapNickName and memo.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "smartCapNickName")

    private val listOfInsulinAdapter: JsonAdapter<List<Insulin>> = moshi.adapter<List<Insulin>>(
        Types.newParameterizedType(List::class.java, Insulin::class.java), emptySet(),
        "insulinInjectionTypeRecordDtos")

    private val nullableGlucoseWithMessageAdapter: JsonAdapter<GlucoseWithMessage?> =
        moshi.adapter<GlucoseWithMessage?>(GlucoseWithMessage::class.java, emptySet(),
            "insulinGlucoseInfo")

    private val nullableImageAdapter: JsonAdapter<Image?> =
        moshi.adapter<Image?>(Image::class.java, emptySet(), "image")

    private val nullableTargetValueAdapter: JsonAdapter<TargetValue?> =
        moshi.adapter<TargetValue?>(TargetValue::class.java, emptySet(), "preset")

    override fun fromJson(reader: JsonReader): InsulinRecordResponse {
        // Each local starts null, so after the loop null means the key never appeared; a repeated
        // key overwrites the earlier value.
        var id: Long? = null
        var recordType: String? = null
        var smartCapNickName: String? = null
        var injectedAt: String? = null
        var insulinInjectionTypeRecordDtos: List<Insulin>? = null
        var insulinGlucoseInfo: GlucoseWithMessage? = null
        var memo: String? = null
        var image: Image? = null
        var preset: TargetValue? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required property rejects an explicit JSON null here with unexpectedNull. An
                // absent key is a separate case, caught only when the object is built.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> recordType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "recordType", "recordType", reader)
                // An optional property accepts null, and its local stays null if the key is
                // absent.
                2 -> smartCapNickName = nullableStringAdapter.fromJson(reader)
                3 -> injectedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "injectedAt", "injectedAt", reader)
                4 -> insulinInjectionTypeRecordDtos = listOfInsulinAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("insulinInjectionTypeRecordDtos",
                            "insulinInjectionTypeRecordDtos", reader)
                5 -> insulinGlucoseInfo = nullableGlucoseWithMessageAdapter.fromJson(reader)
                6 -> memo = nullableStringAdapter.fromJson(reader)
                7 -> image = nullableImageAdapter.fromJson(reader)
                8 -> preset = nullableTargetValueAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body with id, recordType and injectedAt but no
        // insulinInjectionTypeRecordDtos reaches this point with that local still null, and it
        // fails with missingProperty for that key.
        return InsulinRecordResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            recordType = recordType ?: throw Util.missingProperty("recordType", "recordType",
                reader),
            smartCapNickName = smartCapNickName,
            injectedAt = injectedAt ?: throw Util.missingProperty("injectedAt", "injectedAt",
                reader),
            insulinInjectionTypeRecordDtos = insulinInjectionTypeRecordDtos
                    ?: throw Util.missingProperty("insulinInjectionTypeRecordDtos",
                        "insulinInjectionTypeRecordDtos", reader),
            insulinGlucoseInfo = insulinGlucoseInfo,
            memo = memo,
            image = image,
            preset = preset
        )
    }

    override fun toJson(writer: JsonWriter, value_: InsulinRecordResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("recordType")
        stringAdapter.toJson(writer, value_.recordType)
        writer.name("smartCapNickName")
        // Nullable properties go through the nullable delegates. Under Moshi's default writer
        // settings a null value drops its key, so the output can hold fewer than nine keys.
        nullableStringAdapter.toJson(writer, value_.smartCapNickName)
        writer.name("injectedAt")
        stringAdapter.toJson(writer, value_.injectedAt)
        writer.name("insulinInjectionTypeRecordDtos")
        listOfInsulinAdapter.toJson(writer, value_.insulinInjectionTypeRecordDtos)
        writer.name("insulinGlucoseInfo")
        nullableGlucoseWithMessageAdapter.toJson(writer, value_.insulinGlucoseInfo)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value_.memo)
        writer.name("image")
        nullableImageAdapter.toJson(writer, value_.image)
        writer.name("preset")
        nullableTargetValueAdapter.toJson(writer, value_.preset)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact length: 21 characters for "GeneratedJsonAdapter(", 21 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("InsulinRecordResponse").append(')')
    }
}
