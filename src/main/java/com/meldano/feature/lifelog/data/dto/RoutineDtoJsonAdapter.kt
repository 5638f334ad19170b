/*
 * Converts RoutineDto to and from a JSON object with two required array keys, dayOfWeek and
 * routineTimes. A list adapter for each element type is built from the given Moshi once, at
 * construction. fromJson collects both lists in any key order, skips unknown keys and builds the
 * object only at the end, while toJson writes both keys in fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.DayOfWeek
import java.time.LocalTime

class RoutineDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoutineDto>() {

    private val options = JsonReader.Options.of("dayOfWeek", "routineTimes")

    private val listOfDayOfWeekAdapter = moshi.adapter<List<DayOfWeek>>(
        Types.newParameterizedType(List::class.java, DayOfWeek::class.java), emptySet(), "dayOfWeek"
    )
    /**
     * Construction fails if the given Moshi cannot supply an adapter for LocalTime, which has no
     * built-in Moshi adapter and has to be registered on it.
     */
    private val listOfLocalTimeAdapter = moshi.adapter<List<LocalTime>>(
        Types.newParameterizedType(List::class.java, LocalTime::class.java), emptySet(), "routineTimes"
    )

    override fun fromJson(reader: JsonReader): RoutineDto {
        reader.beginObject()

        var dayOfWeek: List<DayOfWeek>? = null
        var routineTimes: List<LocalTime>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either list throws at once, while an empty array is
                // accepted as an empty list.
                0 -> dayOfWeek = listOfDayOfWeekAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dayOfWeek", "dayOfWeek", reader)
                1 -> routineTimes = listOfLocalTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("routineTimes", "routineTimes", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key absent from the object throws here, e.g. {"dayOfWeek":["MONDAY"]} fails for
        // routineTimes.
        return RoutineDto(
            dayOfWeek = dayOfWeek
                ?: throw Util.missingProperty("dayOfWeek", "dayOfWeek", reader),
            routineTimes = routineTimes
                ?: throw Util.missingProperty("routineTimes", "routineTimes", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: RoutineDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("dayOfWeek")
        listOfDayOfWeekAdapter.toJson(writer, value.dayOfWeek)
        writer.name("routineTimes")
        listOfLocalTimeAdapter.toJson(writer, value.routineTimes)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(RoutineDto)"
}
