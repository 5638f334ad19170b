/*
 * Converts Statistics to and from a JSON object using Moshi. fromJson reads names in any order,
 * maps each one to an index in options, and parses it with either an Int adapter or a GlucoseValue
 * adapter taken from the Moshi instance. That instance must therefore be able to supply a
 * GlucoseValue adapter. Unlike the time fields of SleepTimeInRangeValue, all six fields here are
 * mandatory, so a JSON null or a missing name ends in an exception. toJson writes the six names in
 * a fixed order.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class StatisticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Statistics>() {
    /**
     * fromJson's branches depend on this index order: 0 is count, 1 and 2 are max and min, and 3
     * to 5 are the time totals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "max", "min",
        "timeInHigh", "timeInLow", "timeInTarget")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "count")

    /**
     * The same adapter reads and writes both max and min, so both nested objects use one format.
     */
    private val glucoseValueAdapter: JsonAdapter<GlucoseValue> = moshi.adapter(GlucoseValue::class.java,
        emptySet(), "max")

    public override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("Statistics").append(')')
        }

    public override fun fromJson(reader: JsonReader): Statistics {
        var count: Int? = null
        var max: GlucoseValue? = null
        var min: GlucoseValue? = null
        var timeInHigh: Int? = null
        var timeInLow: Int? = null
        var timeInTarget: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name gives -1, and its value is skipped whole. A repeated name keeps
            // only its last value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null in any field throws a JsonDataException that carries the field name
                // and the reader's path.
                0 -> count = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("count",
                    "count", reader)
                1 -> max = this.glucoseValueAdapter.fromJson(reader) ?: throw unexpectedNull("max",
                    "max", reader)
                2 -> min = this.glucoseValueAdapter.fromJson(reader) ?: throw unexpectedNull("min",
                    "min", reader)
                3 -> timeInHigh = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("timeInHigh",
                    "timeInHigh", reader)
                4 -> timeInLow = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("timeInLow",
                    "timeInLow", reader)
                5 -> timeInTarget = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("timeInTarget",
                    "timeInTarget", reader)
                else -> {
                }
            }
        }
        reader.endObject()
        // Presence is checked after endObject, in declaration order, so only the first absent
        // field is reported. For example, if both max and min are missing, the error names max.
        return Statistics(
            count = count ?: throw missingProperty("count", "count", reader),
            max = max ?: throw missingProperty("max", "max", reader),
            min = min ?: throw missingProperty("min", "min", reader),
            timeInHigh = timeInHigh ?: throw missingProperty("timeInHigh", "timeInHigh", reader),
            timeInLow = timeInLow ?: throw missingProperty("timeInLow", "timeInLow", reader),
            timeInTarget = timeInTarget ?: throw missingProperty("timeInTarget", "timeInTarget",
                reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: Statistics?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        this.intAdapter.toJson(writer, value.count)
        writer.name("max")
        this.glucoseValueAdapter.toJson(writer, value.max)
        writer.name("min")
        this.glucoseValueAdapter.toJson(writer, value.min)
        writer.name("timeInHigh")
        this.intAdapter.toJson(writer, value.timeInHigh)
        writer.name("timeInLow")
        this.intAdapter.toJson(writer, value.timeInLow)
        writer.name("timeInTarget")
        this.intAdapter.toJson(writer, value.timeInTarget)
        writer.endObject()
    }
}
