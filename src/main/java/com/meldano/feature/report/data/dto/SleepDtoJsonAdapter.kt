/*
 * Converts SleepDto to and from a JSON object keyed by its seven property names. fromJson walks
 * the keys once, dispatches each by its position in options to one of five adapters fetched from
 * Moshi at construction, and checks required properties only after the object closes. Unknown keys
 * are skipped. toJson writes all seven names in declaration order and rejects a null root.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SleepDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SleepDto>() {
    /**
     * Key order fixes the indices selectName returns (-1 for any key not listed), so it must match
     * the when branches in fromJson: 0 is currentEndAt and 6 is sleepAnalysisMessageBox.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currentEndAt",
        "nextEndAt",
        "prevEndAt",
        "date",
        "sleep",
        "sleepTimeInRange",
        "sleepAnalysisMessageBox",
    )
    /**
     * Serves both currentEndAt and date; the last argument only names the property in error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currentEndAt")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nextEndAt")
    private val sleepDataAdapter: JsonAdapter<SleepData> = moshi.adapter(SleepData::class.java, emptySet(), "sleep")
    private val nullableSleepTimeInRangeAdapter: JsonAdapter<SleepTimeInRange?> = moshi.adapter(SleepTimeInRange::class.java, emptySet(), "sleepTimeInRange")
    private val nullableAnalysisMessageBoxAdapter: JsonAdapter<AnalysisMessageBox?> = moshi.adapter(AnalysisMessageBox::class.java, emptySet(), "sleepAnalysisMessageBox")

    override fun fromJson(reader: JsonReader): SleepDto {
        // Locals start null so an absent key can be detected after the loop; a repeated key simply
        // overwrites the earlier value.
        var currentEndAt: String? = null
        var nextEndAt: String? = null
        var prevEndAt: String? = null
        var date: String? = null
        var sleep: SleepData? = null
        var sleepTimeInRange: SleepTimeInRange? = null
        var sleepAnalysisMessageBox: AnalysisMessageBox? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required property fails here with unexpectedNull.
                0 -> currentEndAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentEndAt", "currentEndAt", reader)
                1 -> nextEndAt = nullableStringAdapter.fromJson(reader)
                2 -> prevEndAt = nullableStringAdapter.fromJson(reader)
                3 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                4 -> sleep = sleepDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sleep", "sleep", reader)
                5 -> sleepTimeInRange = nullableSleepTimeInRangeAdapter.fromJson(reader)
                6 -> sleepAnalysisMessageBox = nullableAnalysisMessageBoxAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and its whole value, nested content included, must be consumed
                    // to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing currentEndAt, date or sleep raises missingProperty here, while missing
        // nullable properties stay null.
        return SleepDto(
            currentEndAt = currentEndAt ?: throw Util.missingProperty("currentEndAt", "currentEndAt", reader),
            nextEndAt = nextEndAt,
            prevEndAt = prevEndAt,
            date = date ?: throw Util.missingProperty("date", "date", reader),
            sleep = sleep ?: throw Util.missingProperty("sleep", "sleep", reader),
            sleepTimeInRange = sleepTimeInRange,
            sleepAnalysisMessageBox = sleepAnalysisMessageBox,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SleepDto?) {
        // Callers that need null support wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentEndAt")
        stringAdapter.toJson(writer, value_.currentEndAt)
        writer.name("nextEndAt")
        nullableStringAdapter.toJson(writer, value_.nextEndAt)
        writer.name("prevEndAt")
        nullableStringAdapter.toJson(writer, value_.prevEndAt)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("sleep")
        sleepDataAdapter.toJson(writer, value_.sleep)
        writer.name("sleepTimeInRange")
        nullableSleepTimeInRangeAdapter.toJson(writer, value_.sleepTimeInRange)
        writer.name("sleepAnalysisMessageBox")
        nullableAnalysisMessageBoxAdapter.toJson(writer, value_.sleepAnalysisMessageBox)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 30 is exact: 21 prefix characters, 8 for SleepDto and the closing parenthesis.
        return buildString(30) { 
                append("GeneratedJsonAdapter(").append("SleepDto").append(')') 
            }
    }
}
