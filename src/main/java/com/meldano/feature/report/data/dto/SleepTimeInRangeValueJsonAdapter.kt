/*
 * Converts SleepTimeInRangeValue to and from a JSON object using Moshi. fromJson reads the
 * object's names in whatever order they appear and matches each one to an index in the options
 * list. It parses the five time fields with a nullable Int adapter and the two display fields with
 * a String adapter, then builds the value once the object is closed. toJson writes all seven names
 * in a fixed order through the same two adapters, which are taken once from the Moshi instance
 * passed in.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SleepTimeInRangeValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SleepTimeInRangeValue>() {
    /**
     * fromJson's when branches depend on this index order: 0 to 4 are the time fields and 5 and 6
     * are the display strings. Reordering these names without changing the branches would store
     * values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timeInVeryHigh",
        "timeInHigh", "timeInTarget", "timeInLow", "timeInVeryLow", "displayTime",
        "displayTimeRange")

    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null gives a null property
     * instead of an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "timeInVeryHigh")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "displayTime")

    public override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("SleepTimeInRangeValue").append(')')
        }

    public override fun fromJson(reader: JsonReader): SleepTimeInRangeValue {
        var timeInVeryHigh: Int? = null
        var timeInHigh: Int? = null
        var timeInTarget: Int? = null
        var timeInLow: Int? = null
        var timeInVeryLow: Int? = null
        var displayTime: String? = null
        var displayTimeRange: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, and that whole entry is skipped. If
            // a name appears twice, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> timeInVeryHigh = this.nullableIntAdapter.fromJson(reader)
                1 -> timeInHigh = this.nullableIntAdapter.fromJson(reader)
                2 -> timeInTarget = this.nullableIntAdapter.fromJson(reader)
                3 -> timeInLow = this.nullableIntAdapter.fromJson(reader)
                4 -> timeInVeryLow = this.nullableIntAdapter.fromJson(reader)
                // The display strings do not accept a JSON null; a null throws a JsonDataException
                // that names the field and gives the reader's path.
                5 -> displayTime = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("displayTime",
                    "displayTime", reader)
                6 -> displayTimeRange = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("displayTimeRange",
                    "displayTimeRange", reader)
                else -> {
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so an absent displayTime or displayTimeRange
        // fails only once the whole object has been consumed. Absent time fields simply stay null.
        return SleepTimeInRangeValue(
            timeInVeryHigh = timeInVeryHigh,
            timeInHigh = timeInHigh,
            timeInTarget = timeInTarget,
            timeInLow = timeInLow,
            timeInVeryLow = timeInVeryLow,
            displayTime = displayTime ?: throw missingProperty("displayTime", "displayTime", reader),
            displayTimeRange = displayTimeRange ?: throw missingProperty("displayTimeRange",
                "displayTimeRange", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: SleepTimeInRangeValue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeInVeryHigh")
        this.nullableIntAdapter.toJson(writer, value.timeInVeryHigh)
        writer.name("timeInHigh")
        this.nullableIntAdapter.toJson(writer, value.timeInHigh)
        writer.name("timeInTarget")
        this.nullableIntAdapter.toJson(writer, value.timeInTarget)
        writer.name("timeInLow")
        this.nullableIntAdapter.toJson(writer, value.timeInLow)
        writer.name("timeInVeryLow")
        this.nullableIntAdapter.toJson(writer, value.timeInVeryLow)
        writer.name("displayTime")
        this.stringAdapter.toJson(writer, value.displayTime)
        writer.name("displayTimeRange")
        this.stringAdapter.toJson(writer, value.displayTimeRange)
        writer.endObject()
    }
}
