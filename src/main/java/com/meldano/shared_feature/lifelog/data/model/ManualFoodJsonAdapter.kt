/*
 * Reads and writes ManualFood as a JSON object with Moshi. fromJson reads the object's keys once
 * and matches each against the option list. Each value goes into a nullable local, and ManualFood
 * is built only after the object closes, so missing required keys can be reported. toJson writes
 * all five keys in a fixed order through the same delegate adapters.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ManualFoodJsonAdapter(moshi: Moshi) : JsonAdapter<ManualFood>() {
    /**
     * The order of these keys fixes the indexes that selectName returns, and the when branches in
     * fromJson depend on them. Reordering the list without changing the branches sends values to
     * the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "manualFoodId", "name", "type", "nutrition", "isFavoriteFood"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "manualFoodId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nutritionAdapter: JsonAdapter<Nutrition> = moshi.adapter(Nutrition::class.java, emptySet(), "nutrition")
    /**
     * Requested for the boxed Boolean type so the field can hold null, since isFavoriteFood is the
     * only optional key here.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFavoriteFood")

    override fun fromJson(reader: JsonReader): ManualFood {
        // A null local means the key has not been seen yet. A repeated key simply overwrites the
        // earlier value.
        var manualFoodId: Long? = null
        var name: String? = null
        var type: String? = null
        var nutrition: Nutrition? = null
        var isFavoriteFood: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key that is present with a JSON null fails here with unexpectedNull.
                // A key that never appears fails later with missingProperty.
                0 -> manualFoodId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("manualFoodId", "manualFoodId", reader)
                1 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> nutrition = nutritionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nutrition", "nutrition", reader)
                // No null check here, so an explicit null and an absent key both leave
                // isFavoriteFood null.
                4 -> isFavoriteFood = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for unknown keys; both the name and the value are
                    // skipped so the reader moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ManualFood(
            manualFoodId = manualFoodId ?: throw Util.missingProperty("manualFoodId", "manualFoodId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            nutrition = nutrition ?: throw Util.missingProperty("nutrition", "nutrition", reader),
            isFavoriteFood = isFavoriteFood,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ManualFood?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("manualFoodId")
        longAdapter.toJson(writer, value_.manualFoodId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("nutrition")
        nutritionAdapter.toJson(writer, value_.nutrition)
        writer.name("isFavoriteFood")
        nullableBooleanAdapter.toJson(writer, value_.isFavoriteFood)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(")
            append("ManualFood")
            append(')')
        }
    }
}
