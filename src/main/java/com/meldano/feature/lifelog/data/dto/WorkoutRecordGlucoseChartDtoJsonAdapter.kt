/*
 * Converts WorkoutRecordGlucoseChartDto to and from JSON with Moshi. fromJson matches keys by
 * their position in a fixed name table and hands each value to one of two delegate adapters, which
 * are obtained once from Moshi at construction. It builds the DTO after the object closes, and
 * toJson writes the same four keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.shared_feature.lifelog.data.model.GlucoseValueDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WorkoutRecordGlucoseChartDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkoutRecordGlucoseChartDto>() {
    /**
     * Order matters: selectName returns a key's position in this list, and the when branches in
     * fromJson map those positions to fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "glucoseValueOnStartedAt",
        "glucoseValueOnEndedAt",
        "glucoseValueAfterOneHour",
        "glucoseValueDtos",
    )

    /**
     * One delegate serves all three nullable reading fields; the last argument names the field in
     * Moshi's error messages.
     */
    private val nullableGlucoseValueDtoAdapter: JsonAdapter<GlucoseValueDto?> =
        moshi.adapter(
            GlucoseValueDto::class.java,
            emptySet(),
            "glucoseValueOnStartedAt",
        )

    private val listOfGlucoseValueDtoAdapter: JsonAdapter<List<GlucoseValueDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                GlucoseValueDto::class.java,
            ),
            emptySet(),
            "glucoseValueDtos",
        )

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, and a missing
     * reading key leaves its field null.
     */
    override fun fromJson(reader: JsonReader): WorkoutRecordGlucoseChartDto {
        var glucoseValueOnStartedAt: GlucoseValueDto? = null
        var glucoseValueOnEndedAt: GlucoseValueDto? = null
        var glucoseValueAfterOneHour: GlucoseValueDto? = null
        var glucoseValueDtos: List<GlucoseValueDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> glucoseValueOnStartedAt = nullableGlucoseValueDtoAdapter.fromJson(reader)
                1 -> glucoseValueOnEndedAt = nullableGlucoseValueDtoAdapter.fromJson(reader)
                2 -> glucoseValueAfterOneHour = nullableGlucoseValueDtoAdapter.fromJson(reader)
                // A JSON null for the list is rejected here, while a missing key is caught after
                // the loop.
                3 -> glucoseValueDtos = listOfGlucoseValueDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "glucoseValueDtos",
                        "glucoseValueDtos",
                        reader
                    )

                else -> {
                    // selectName returns -1 for an unknown key without consuming it, so the name
                    // is skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The list is the only required field, so a missing list fails here even when every
        // reading is present.
        return WorkoutRecordGlucoseChartDto(
            glucoseValueOnStartedAt = glucoseValueOnStartedAt,
            glucoseValueOnEndedAt = glucoseValueOnEndedAt,
            glucoseValueAfterOneHour = glucoseValueAfterOneHour,
            glucoseValueDtos = glucoseValueDtos ?: throw Util.missingProperty(
                "glucoseValueDtos",
                "glucoseValueDtos",
                reader
            ),
        )
    }

    /**
     * Writes all four keys on every call; null readings appear in the output only if the writer
     * serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value_: WorkoutRecordGlucoseChartDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("glucoseValueOnStartedAt")
        nullableGlucoseValueDtoAdapter.toJson(writer, value_.glucoseValueOnStartedAt)
        writer.name("glucoseValueOnEndedAt")
        nullableGlucoseValueDtoAdapter.toJson(writer, value_.glucoseValueOnEndedAt)
        writer.name("glucoseValueAfterOneHour")
        nullableGlucoseValueDtoAdapter.toJson(writer, value_.glucoseValueAfterOneHour)
        writer.name("glucoseValueDtos")
        listOfGlucoseValueDtoAdapter.toJson(writer, value_.glucoseValueDtos)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${"WorkoutRecordGlucoseChartDto"})"
}
