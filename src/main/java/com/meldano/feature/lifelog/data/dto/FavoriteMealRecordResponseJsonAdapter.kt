/*
 * Maps FavoriteMealRecordResponse to and from a JSON object with the keys foodShotResults, memo
 * and foods. Delegate adapters for the two lists and for memo come from the Moshi instance once,
 * at construction. fromJson collects fields into nullable locals in any key order, skips unknown
 * keys, and checks the required lists only after endObject. toJson writes the three keys in
 * declaration order.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.shared_feature.lifelog.data.model.Food
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FavoriteMealRecordResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoriteMealRecordResponse>() {
    /**
     * The indexes 0, 1 and 2 returned by selectName follow this order, so inserting a key means
     * renumbering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("foodShotResults", "memo",
        "foods")

    private val listOfFoodShotAdapter: JsonAdapter<List<FoodShot>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FoodShot::class.java),
            emptySet(), "foodShotResults")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "memo")

    private val listOfFoodAdapter: JsonAdapter<List<Food>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Food::class.java), emptySet(),
        "foods")

    override fun fromJson(reader: JsonReader): FavoriteMealRecordResponse {
        var foodShotResults: List<FoodShot>? = null
        var memo: String? = null
        var foods: List<Food>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null foodShotResults raises unexpectedNull right away. An
                    // absent key is reported instead by missingProperty after the loop.
                    foodShotResults = listOfFoodShotAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("foodShotResults",
                            "foodShotResults", reader)
                }
                1 -> {
                    memo = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    foods = listOfFoodAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("foods", "foods", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"foods": []} reaches here with foodShotResults still null and throws
        // missingProperty, even though foods parsed.
        return FavoriteMealRecordResponse(
            foodShotResults ?: throw Util.missingProperty("foodShotResults", "foodShotResults", reader),
            memo,
            foods ?: throw Util.missingProperty("foods", "foods", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteMealRecordResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("foodShotResults")
        listOfFoodShotAdapter.toJson(writer, value_.foodShotResults)
        // The memo pair is written even when memo is null, so whether it appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value_.memo)
        writer.name("foods")
        listOfFoodAdapter.toJson(writer, value_.foods)
        writer.endObject()
    }

    /**
     * 48 is the exact length: 21 for the prefix, 26 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("FavoriteMealRecordResponse").append(')')
    }
}
