/*
 * Converts Statistics to and from a JSON object with optional "min" and "max" keys, using one
 * nullable GlucoseValue adapter for both. Reading clears a bit in a mask for each key found. If
 * both keys appear, the plain two-argument constructor is used. Otherwise a reflective constructor
 * that takes the mask is looked up once, cached in a volatile field, and reused. Writing emits
 * both keys every time.
 */
package com.meldano.feature.diary.data.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StatisticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Statistics>() {
    /**
     * Key order here fixes the indices that selectName returns, so "min" is case 0 and "max" is
     * case 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("min", "max")

    private val nullableGlucoseValueAdapter: JsonAdapter<GlucoseValue?> =
        moshi.adapter(GlucoseValue::class.java, emptySet(), "min")

    @Volatile
    private var constructorRef: Constructor<Statistics>? = null

    override fun fromJson(reader: JsonReader): Statistics {
        var min: GlucoseValue? = null
        var max: GlucoseValue? = null
        // Each cleared bit marks a property read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    min = nullableGlucoseValueAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    max = nullableGlucoseValueAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 1 and 2 cleared, meaning both keys were seen. If only "min" arrives,
        // the mask is -2 and the reflective path is taken.
        if (mask0 == -4) {
            return Statistics(min, max)
        }
        // Missing properties fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<Statistics> = this.constructorRef
            ?: Statistics::class.java.getDeclaredConstructor(
                GlucoseValue::class.java,
                GlucoseValue::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which arguments to replace with defaults, and
        // the trailing null fills its marker parameter.
        return localConstructor.newInstance(min, max, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Statistics?) {
        // A null Statistics is rejected here, so callers that need null support must use the
        // nullSafe wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("min")
        nullableGlucoseValueAdapter.toJson(writer, value_.min)
        writer.name("max")
        nullableGlucoseValueAdapter.toJson(writer, value_.max)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(32).append("GeneratedJsonAdapter(").append("Statistics").append(')').toString()
}
