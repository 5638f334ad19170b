/*
 * Converts DetectionResult to and from a JSON object with the keys foods, foodId, manualFoodId, h,
 * w, x and y. fromJson reads each key into a nullable local by its index in options, and builds
 * the object only after the whole JSON object has been read. toJson writes all seven keys in a
 * fixed order. Both directions hand values to three nested adapters, which are fetched once from
 * the Moshi instance at construction.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.shared_feature.lifelog.data.model.Food
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DetectionResultJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DetectionResult>() {
    /**
     * The order of these names sets the indexes that selectName returns, so it must stay in step
     * with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("foods", "foodId", "manualFoodId", "h", "w", "x", "y")

    private val listOfFoodAdapter: JsonAdapter<List<Food>> = moshi.adapter<List<Food>>(Types.newParameterizedType(MutableList::class.java, Food::class.java),
            emptySet(), "foods")

    /**
     * The boxed Long type lets JSON null come back as null. foodId and manualFoodId share this
     * adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "foodId")

    /**
     * h, w, x and y share this one int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "h")

    override fun toString(): String = "GeneratedJsonAdapter(DetectionResult)"

    /**
     * When a key appears twice, the later value overwrites the earlier one. For example, "h":1
     * followed by "h":2 yields h = 2.
     */
    override fun fromJson(reader: JsonReader): DetectionResult {
        var foods: List<Food>? = null
        var foodId: Long? = null
        var manualFoodId: Long? = null
        var h: Int? = null
        var w: Int? = null
        var x: Int? = null
        var y: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for foods fails here at once. A foods key that is missing
                // altogether is caught only after the object ends.
                0 -> foods = listOfFoodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foods",
                        "foods", reader)
                // A null foodId and an absent foodId both leave foodId null, so the two cases
                // cannot be told apart afterwards.
                1 -> foodId = nullableLongAdapter.fromJson(reader)
                2 -> manualFoodId = nullableLongAdapter.fromJson(reader)
                3 -> h = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("h",
                        "h", reader)
                4 -> w = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("w",
                        "w", reader)
                5 -> x = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x",
                        "x", reader)
                6 -> y = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y",
                        "y", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before construction, so every key is known before any
        // required-field check runs.
        reader.endObject()
        // Each required value is checked for absence here. For example, input with only foods and
        // h fails on the missing w and reports w by name.
        return DetectionResult(
                foods = foods ?: throw Util.missingProperty("foods", "foods", reader),
                foodId = foodId,
                manualFoodId = manualFoodId,
                h = h ?: throw Util.missingProperty("h", "h", reader),
                w = w ?: throw Util.missingProperty("w", "w", reader),
                x = x ?: throw Util.missingProperty("x", "x", reader),
                y = y ?: throw Util.missingProperty("y", "y", reader)
        )
    }

    /**
     * A null value is rejected rather than written. Callers that need null output must use the
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: DetectionResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("foods")
        listOfFoodAdapter.toJson(writer, value_.foods)
        writer.name("foodId")
        // With a null foodId, the writer's serializeNulls setting decides whether the key is
        // written as null or dropped.
        nullableLongAdapter.toJson(writer, value_.foodId)
        writer.name("manualFoodId")
        nullableLongAdapter.toJson(writer, value_.manualFoodId)
        writer.name("h")
        intAdapter.toJson(writer, value_.h)
        writer.name("w")
        intAdapter.toJson(writer, value_.w)
        writer.name("x")
        intAdapter.toJson(writer, value_.x)
        writer.name("y")
        intAdapter.toJson(writer, value_.y)
        writer.endObject()
    }
}
