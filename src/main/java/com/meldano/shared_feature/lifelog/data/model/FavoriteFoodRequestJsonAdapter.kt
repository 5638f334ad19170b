/*
 * Reads and writes FavoriteFoodRequest as a JSON object with two optional numeric fields, foodId
 * and manualFoodId. Both fields go through one shared nullable Long adapter, so a JSON null and an
 * absent key both yield null, and unknown keys are skipped.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FavoriteFoodRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteFoodRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("foodId", "manualFoodId")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "foodId")

  override fun fromJson(reader: JsonReader): FavoriteFoodRequest {
    var foodId: Long? = null
    var manualFoodId: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches keys against options by position: 0 is foodId, 1 is manualFoodId, and
      // -1 is any other key. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> foodId = nullableLongAdapter.fromJson(reader)
        1 -> manualFoodId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FavoriteFoodRequest(
        foodId = foodId,
        manualFoodId = manualFoodId
    )
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteFoodRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are always written. For a null field, the writer's serializeNulls setting decides
    // whether null appears or the pair is dropped.
    writer.name("foodId")
    nullableLongAdapter.toJson(writer, value_.foodId)
    writer.name("manualFoodId")
    nullableLongAdapter.toJson(writer, value_.manualFoodId)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("FavoriteFoodRequest").append(')')
    }
}
