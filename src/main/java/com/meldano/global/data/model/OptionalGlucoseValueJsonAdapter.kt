/*
 * Converts OptionalGlucoseValue to and from a JSON object with the keys value, unit, min and max
 * using Moshi. Reading requires a non-null unit, accepts a null or missing value, min and max, and
 * skips unknown keys. It records in a bitmask which of min and max were present, so that absent
 * ones get the class's default through the synthetic defaults constructor. Writing puts the four
 * names in that order.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionalGlucoseValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionalGlucoseValue>() {

    private val options = JsonReader.Options.of("value", "unit", "min", "max")

    /**
     * A boxed Float lets a JSON null read as null; the same adapter serves value, min and max.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "unit")

    /**
     * The defaults constructor is looked up once by reflection. Volatile lets a lookup on one
     * thread be seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OptionalGlucoseValue>? = null

    override fun fromJson(reader: JsonReader): OptionalGlucoseValue {
        var _value: Float? = null
        var _unit: String? = null
        var _min: Float? = null
        var _max: Float? = null
        // A cleared bit marks a defaulted property (min, max) that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _value = nullableFloatAdapter.fromJson(reader)
                // An explicit null unit fails at once; a missing unit fails only after the whole
                // object is read.
                1 -> _unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
                2 -> {
                    _min = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    _max = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -13 is -1 with bits 4 and 8 cleared, so both min and max were present, no default is
        // needed and the plain constructor is used.
        if (mask0 == -13) {
            return OptionalGlucoseValue(
                value = _value,
                unit = _unit ?: throw Util.missingProperty("unit", "unit", reader),
                min = _min,
                max = _max
            )
        }
        val localConstructor: Constructor<OptionalGlucoseValue> = this.constructorRef
            ?: OptionalGlucoseValue::class.java.getDeclaredConstructor(
                Float::class.javaObjectType,
                String::class.java,
                Float::class.javaObjectType,
                Float::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // If, for example, only min is present, the mask is -5, and its set bit 8 tells the
        // constructor to default max.
        return localConstructor.newInstance(
            _value,
            _unit ?: throw Util.missingProperty("unit", "unit", reader),
            _min,
            _max,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: OptionalGlucoseValue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        nullableFloatAdapter.toJson(writer, value_.value)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.name("min")
        nullableFloatAdapter.toJson(writer, value_.min)
        writer.name("max")
        nullableFloatAdapter.toJson(writer, value_.max)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 42) {
        append("GeneratedJsonAdapter(").append("OptionalGlucoseValue").append(')')
    }
}
