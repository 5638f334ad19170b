/*
 * Converts between JSON objects and DailyWalkingStepCount values with Moshi, treating all six
 * properties as required and non-null. fromJson reads the object in one pass. It maps each key
 * through options to one of three delegate adapters, which are fetched from Moshi at construction,
 * and then checks that every property was seen before building the value. toJson writes the same
 * six keys in a fixed order through the same delegates.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [DailyWalkingStepCount]의 Moshi JSON 변환을 담당하는 [JsonAdapter].
 */
class DailyWalkingStepCountJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<DailyWalkingStepCount>() {
    /**
     * The key order here fixes the indices that selectName returns and fromJson switches on, from
     * "date" at 0 to "stepUnit" at 5; reordering this list without renumbering the branches would
     * send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "date",
        "weekOfYear",
        "dayOfWeek",
        "label",
        "stepCount",
        "stepUnit",
    )

    /**
     * One delegate decodes date, dayOfWeek, label and stepUnit; the "date" argument is only the
     * field name Moshi reports if the lookup fails.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "date")

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaPrimitiveType, emptySet(), "weekOfYear")

    private val longAdapter: com.squareup.moshi.JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaPrimitiveType, emptySet(), "stepCount")

    @Suppress("DEPRECATION")
    public override fun fromJson(reader: JsonReader): DailyWalkingStepCount {
        // Each local stays null until its key is read, which is how the checks after the loop tell
        // a missing key from a present one.
        var date: String? = null
        var weekOfYear: Int? = null
        var dayOfWeek: String? = null
        var label: String? = null
        var stepCount: Long? = null
        var stepUnit: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    date = stringAdapter.fromJson(reader)
                    // A key present with a JSON null is rejected here at once, apart from the
                    // missing-key checks below.
                    if (date == null) throw Util.unexpectedNull("date", "date", reader)
                }

                1 -> {
                    weekOfYear = intAdapter.fromJson(reader)
                    if (weekOfYear == null) throw Util.unexpectedNull("weekOfYear", "weekOfYear", reader)
                }

                2 -> {
                    dayOfWeek = stringAdapter.fromJson(reader)
                    if (dayOfWeek == null) throw Util.unexpectedNull("dayOfWeek", "dayOfWeek", reader)
                }

                3 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) throw Util.unexpectedNull("label", "label", reader)
                }

                4 -> {
                    stepCount = longAdapter.fromJson(reader)
                    if (stepCount == null) throw Util.unexpectedNull("stepCount", "stepCount", reader)
                }

                5 -> {
                    stepUnit = stringAdapter.fromJson(reader)
                    if (stepUnit == null) throw Util.unexpectedNull("stepUnit", "stepUnit", reader)
                }

                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its whole value, including any nested object or array, are skipped to
                    // keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, an object holding only "date" passes the loop but fails here on weekOfYear,
        // the first missing key in this order.
        if (date == null) throw Util.missingProperty("date", "date", reader)
        if (weekOfYear == null) throw Util.missingProperty("weekOfYear", "weekOfYear", reader)
        if (dayOfWeek == null) throw Util.missingProperty("dayOfWeek", "dayOfWeek", reader)
        if (label == null) throw Util.missingProperty("label", "label", reader)
        if (stepCount == null) throw Util.missingProperty("stepCount", "stepCount", reader)
        if (stepUnit == null) throw Util.missingProperty("stepUnit", "stepUnit", reader)

        return DailyWalkingStepCount(
            date = date,
            weekOfYear = weekOfYear,
            dayOfWeek = dayOfWeek,
            label = label,
            stepCount = stepCount,
            stepUnit = stepUnit,
        )
    }

    override fun toJson(writer: JsonWriter, value: DailyWalkingStepCount?) {
        // A null value is refused; callers that need null output must use the nullSafe wrapper the
        // message names.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("weekOfYear")
        intAdapter.toJson(writer, value.weekOfYear)
        writer.name("dayOfWeek")
        stringAdapter.toJson(writer, value.dayOfWeek)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("stepCount")
        longAdapter.toJson(writer, value.stepCount)
        writer.name("stepUnit")
        stringAdapter.toJson(writer, value.stepUnit)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DailyWalkingStepCount)"
    }
}
