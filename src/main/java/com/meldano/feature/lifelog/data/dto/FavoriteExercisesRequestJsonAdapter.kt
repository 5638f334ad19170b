/*
 * Reads and writes FavoriteExercisesRequest as a JSON object with one typesFavorites array.
 * Parsing matches key names against a prebuilt options table and hands the array to a
 * List<ExerciseType> adapter obtained from Moshi. A JSON null for the field is rejected, and so is
 * a missing field. Writing emits the same single field through the same delegate adapter.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class FavoriteExercisesRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteExercisesRequest>() {
    /**
     * selectName returns 0 for this one name and -1 for any other key, and the when in fromJson
     * branches on those two results.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("typesFavorites")
    private val listOfExerciseTypeAdapter: JsonAdapter<List<ExerciseType>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExerciseType::class.java),
                emptySet(), "typesFavorites")

    /**
     * A repeated typesFavorites key overwrites the earlier value, so the last occurrence wins, and
     * unknown keys are skipped with their values.
     */
    override fun fromJson(reader: JsonReader): FavoriteExercisesRequest {
        var typesFavorites: List<ExerciseType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> typesFavorites =
                        listOfExerciseTypeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("typesFavorites", "typesFavorites", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-field check runs only after the whole object is consumed. A key that is
        // absent gives missingProperty, while an explicit null has already failed inside the loop
        // with unexpectedNull.
        return FavoriteExercisesRequest(
                typesFavorites = typesFavorites ?:
                        throw Util.missingProperty("typesFavorites", "typesFavorites", reader)
        )
    }

    /**
     * A null value throws instead of writing a JSON null, so callers that need nulls must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FavoriteExercisesRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("typesFavorites")
        listOfExerciseTypeAdapter.toJson(writer, value_.typesFavorites)
        writer.endObject()
    }

    /**
     * The capacity of 46 equals the built text's length: 21 characters for
     * "GeneratedJsonAdapter(", 24 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("FavoriteExercisesRequest").append(')')
    }
}
