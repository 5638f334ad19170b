/*
 * Reads and writes GlucoseValueDto as a JSON object with keys id, glucoseValue and measuredAt,
 * using one delegate adapter per property type obtained from the supplied Moshi. fromJson records
 * which keys appeared in a bitmask. It then builds the object either directly or through the
 * Kotlin defaults constructor, which is looked up reflectively once and cached. toJson writes the
 * three keys in fixed order.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class GlucoseValueDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GlucoseValueDto>() {

    /**
     * The order here fixes the indices that selectName returns below: 0 is id, 1 is glucoseValue,
     * 2 is measuredAt.
     */
    private val options = JsonReader.Options.of("id",
        "glucoseValue",
        "measuredAt")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "id")

    private val nullableOptionalGlucoseValueAdapter: JsonAdapter<OptionalGlucoseValue?> =
        moshi.adapter(OptionalGlucoseValue::class.java, emptySet(), "glucoseValue")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "measuredAt")

    /**
     * The defaults constructor is cached lazily and marked Volatile so other threads see it. Two
     * threads racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GlucoseValueDto>? = null

    override fun fromJson(reader: JsonReader): GlucoseValueDto {
        var _id: Long? = null
        var _glucoseValue: OptionalGlucoseValue? = null
        var _measuredAt: Date? = null
        // A cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _id = nullableLongAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so an explicit null is kept rather than
                    // replaced by the default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    _glucoseValue = nullableOptionalGlucoseValueAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    _measuredAt = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 4 cleared is -8, meaning all three keys were present. If only id
        // and measuredAt appear, mask0 is -6, bit 2 stays set, and glucoseValue takes its default.
        if (mask0 == -8) {
            return GlucoseValueDto(
                id = _id,
                glucoseValue = _glucoseValue,
                measuredAt = _measuredAt
            )
        }
        // Missing properties fall back to the constructor defaults.
        val localConstructor: Constructor<GlucoseValueDto> = this.constructorRef
            ?: GlucoseValueDto::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                OptionalGlucoseValue::class.java,
                Date::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the defaults constructor which arguments to replace with defaults; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(_id, _glucoseValue, _measuredAt, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: GlucoseValueDto?) {
        if (value_ == null) {
            // Null input is rejected; callers wanting nullable output must wrap the adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; Moshi drops such pairs unless the
        // writer serializes nulls.
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("glucoseValue")
        nullableOptionalGlucoseValueAdapter.toJson(writer, value_.glucoseValue)
        writer.name("measuredAt")
        nullableDateAdapter.toJson(writer, value_.measuredAt)
        writer.endObject()
    }

    /**
     * 37 is the exact length of "GeneratedJsonAdapter(GlucoseValueDto)": 21 + 15 + 1.
     */
    override fun toString(): String = buildString(capacity = 37) {
        append("GeneratedJsonAdapter(").append("GlucoseValueDto").append(')')
    }
}
