/*
 * Converts ExerciseTypes to and from a JSON object using Moshi. The constructor fetches one child
 * adapter per property from the given Moshi instance. fromJson reads the keys in any order into
 * local variables and only then builds the data class. toJson writes the three properties in a
 * fixed order. Only otherTypes is required, and it is checked both while reading and when the
 * object is built.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExerciseTypesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExerciseTypes>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("defaultType", "recentTypes", "otherTypes")

    /**
     * The third argument names the property this adapter serves.
     */
    private val nullableExerciseTypeAdapter: JsonAdapter<ExerciseType?> =
        moshi.adapter(ExerciseType::class.java, emptySet(), "defaultType")

    /**
     * This has the same List<ExerciseType> element type as the next adapter. Only the nullability
     * differs, and for otherTypes that rule is enforced by the null checks in fromJson.
     */
    private val nullableListOfExerciseTypeAdapter: JsonAdapter<List<ExerciseType>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ExerciseType::class.java),
            emptySet(),
            "recentTypes",
        )

    private val listOfExerciseTypeAdapter: JsonAdapter<List<ExerciseType>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ExerciseType::class.java),
            emptySet(),
            "otherTypes",
        )

    /**
     * A defaultType or recentTypes key that is absent or explicit null both give null. Unknown
     * keys are skipped. If a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): ExerciseTypes {
        var defaultType: ExerciseType? = null
        var recentTypes: List<ExerciseType>? = null
        var otherTypes: List<ExerciseType>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options (0, 1 or 2), or -1 for
            // any other name.
            when (reader.selectName(options)) {
                0 -> {
                    defaultType = nullableExerciseTypeAdapter.fromJson(reader)
                }
                1 -> {
                    recentTypes = nullableListOfExerciseTypeAdapter.fromJson(reader)
                }
                2 -> {
                    // An explicit null for otherTypes throws here, naming both the property and
                    // the JSON key.
                    otherTypes = listOfExerciseTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("otherTypes", "otherTypes", reader)
                }
                -1 -> {
                    // When selectName finds no match it leaves the name unread, so the name must
                    // be skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If no otherTypes key was read, the local is still null and missingProperty is thrown.
        return ExerciseTypes(
            defaultType = defaultType,
            recentTypes = recentTypes,
            otherTypes = otherTypes ?: throw Util.missingProperty("otherTypes", "otherTypes", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ExerciseTypes?) {
        // This adapter rejects a null root value. Callers that need null must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("defaultType")
        nullableExerciseTypeAdapter.toJson(writer, value.defaultType)
        writer.name("recentTypes")
        nullableListOfExerciseTypeAdapter.toJson(writer, value.recentTypes)
        writer.name("otherTypes")
        listOfExerciseTypeAdapter.toJson(writer, value.otherTypes)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 35 is exact: 21 characters for "GeneratedJsonAdapter(", 13 for
        // "ExerciseTypes" and 1 for ")".
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("ExerciseTypes").append(')')
        }
    }
}
