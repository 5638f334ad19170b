/*
 * Converts BgmRecordResponse to and from JSON with Moshi, one property at a time. The constructor
 * gets one delegate adapter per property type from the given Moshi instance, and fromJson and
 * toJson send each property through its delegate. fromJson collects values in local variables
 * while scanning the object and builds the response only after endObject, so required fields are
 * checked once at the end. toJson always writes the ten keys in one fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BgmRecordResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BgmRecordResponse>() {
    /**
     * Each name's position here is its case number in fromJson's when, so reordering or inserting
     * a name without renumbering those branches would assign values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "recordType",
        "glucoseValue", "measuredAt", "memo", "timeZoneId", "calibration", "bgmSerialNumber",
        "bgmModelName", "image")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * This one string delegate serves recordType, measuredAt and timeZoneId, the three non-null
     * String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "recordType")

    private val nullableGlucoseValueAdapter: JsonAdapter<GlucoseValue?> =
        moshi.adapter(GlucoseValue::class.java, emptySet(), "glucoseValue")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "memo")

    /**
     * javaObjectType requests boxed java.lang.Boolean rather than primitive boolean, so the
     * delegate can carry the null that calibration allows.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "calibration")

    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
        emptySet(), "image")

    /**
     * Capacity 39 matches the result exactly: 21 characters of GeneratedJsonAdapter(, 17 of
     * BgmRecordResponse and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BgmRecordResponse").append(')') }

    override fun fromJson(reader: JsonReader): BgmRecordResponse {
        // Every slot starts null, so after the loop null means the key never appeared; the
        // nullable properties simply keep that null.
        var id: Long? = null
        var recordType: String? = null
        var glucoseValue: GlucoseValue? = null
        var measuredAt: String? = null
        var memo: String? = null
        var timeZoneId: String? = null
        var calibration: Boolean? = null
        var bgmSerialNumber: String? = null
        var bgmModelName: String? = null
        var image: Image? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unlisted key; if a key
            // repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // For required properties an explicit JSON null fails here with
                    // unexpectedNull, distinct from the missingProperty error raised after the
                    // loop when the key is absent.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }

                1 -> {
                    recordType = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("recordType", "recordType", reader)
                }

                2 -> {
                    glucoseValue = nullableGlucoseValueAdapter.fromJson(reader)
                }

                3 -> {
                    measuredAt = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("measuredAt", "measuredAt", reader)
                }

                4 -> {
                    memo = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    timeZoneId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("timeZoneId", "timeZoneId", reader)
                }

                6 -> {
                    calibration = nullableBooleanAdapter.fromJson(reader)
                }

                7 -> {
                    bgmSerialNumber = nullableStringAdapter.fromJson(reader)
                }

                8 -> {
                    bgmModelName = nullableStringAdapter.fromJson(reader)
                }

                9 -> {
                    image = nullableImageAdapter.fromJson(reader)
                }

                -1 -> {
                    // The unknown key is consumed name first, then value, so the reader stays on
                    // the next key and extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body with id, recordType and measuredAt but no timeZoneId passes the loop,
        // then throws missingProperty for timeZoneId here.
        return BgmRecordResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            recordType = recordType ?: throw Util.missingProperty("recordType", "recordType",
                reader),
            glucoseValue = glucoseValue,
            measuredAt = measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt",
                reader),
            memo = memo,
            timeZoneId = timeZoneId ?: throw Util.missingProperty("timeZoneId", "timeZoneId",
                reader),
            calibration = calibration,
            bgmSerialNumber = bgmSerialNumber,
            bgmModelName = bgmModelName,
            image = image
        )
    }

    override fun toJson(writer: JsonWriter, value_: BgmRecordResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        // Keys follow the options order; whether a null nullable property appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("recordType")
        stringAdapter.toJson(writer, value_.recordType)
        writer.name("glucoseValue")
        nullableGlucoseValueAdapter.toJson(writer, value_.glucoseValue)
        writer.name("measuredAt")
        stringAdapter.toJson(writer, value_.measuredAt)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value_.memo)
        writer.name("timeZoneId")
        stringAdapter.toJson(writer, value_.timeZoneId)
        writer.name("calibration")
        nullableBooleanAdapter.toJson(writer, value_.calibration)
        writer.name("bgmSerialNumber")
        nullableStringAdapter.toJson(writer, value_.bgmSerialNumber)
        writer.name("bgmModelName")
        nullableStringAdapter.toJson(writer, value_.bgmModelName)
        writer.name("image")
        nullableImageAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
