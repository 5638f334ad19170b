/*
 * Converts an InfoByDate to and from a JSON object with the keys "average" and "measuredAt",
 * handing each value to a nullable GlucoseValue or Date adapter obtained from the given Moshi.
 * fromJson clears one mask bit per key it sees. It then uses the plain constructor when both keys
 * were present, and otherwise a reflectively found mask constructor cached in constructorRef.
 * toJson writes both keys back in the same order.
 */
package com.meldano.feature.diary.data.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

@Suppress("unused")
class InfoByDateJsonAdapter(moshi: Moshi) : JsonAdapter<InfoByDate>() {
    /**
     * Each index in this list is what selectName returns, so it must match the when branches 0 and
     * 1 below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("average", "measuredAt")

    private val nullableGlucoseValueAdapter: JsonAdapter<GlucoseValue?> =
        moshi.adapter<GlucoseValue?>(GlucoseValue::class.java, emptySet(), "average")

    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter<Date?>(Date::class.java, emptySet(), "measuredAt")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; two threads racing
     * here only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<InfoByDate>? = null

    override fun fromJson(reader: JsonReader): InfoByDate {
        var average: GlucoseValue? = null
        var measuredAt: Date? = null
        // Each property read clears its bit; remaining set bits select default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their values, and a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null still clears the bit, so the property stays null instead of
                    // taking its default.
                    average = nullableGlucoseValueAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    measuredAt = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()

        // -4 has only bits 0 and 1 cleared, meaning both keys came. With only "average", mask0 is
        // -1 and 0xfffffffe = -2, so bit 1 stays set and measuredAt takes its default.
        return if (mask0 == -4) {
            InfoByDate(
                average = average,
                measuredAt = measuredAt
            )
        } else {
            val constructor =
                constructorRef
                    ?: InfoByDate::class.java.getDeclaredConstructor(
                        GlucoseValue::class.java, Date::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also { constructorRef = it }
            // The trailing null fills the marker parameter, which sets this constructor apart from
            // the public one.
            constructor.newInstance(
                average,
                measuredAt,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InfoByDate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("average")
        nullableGlucoseValueAdapter.toJson(writer, value_.average)
        writer.name("measuredAt")
        nullableDateAdapter.toJson(writer, value_.measuredAt)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("InfoByDate").append(')')
    }
}
