/*
 * Converts FoodModifyRequest to and from a JSON object with Moshi, using the keys foodId,
 * reasonType and memo. fromJson reads each key into a local variable and builds the request only
 * after endObject, so all three keys must be present and non-null. toJson writes the three keys in
 * a fixed order through the same delegate adapters.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * class FoodModifyRequestJsonAdapter : JsonAdapter<FoodModifyRequest>
 * ```
 */
public class FoodModifyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FoodModifyRequest>() {
  /**
   * The position of each name here is the index that selectName returns, so 0, 1 and 2 in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("foodId", "reasonType", "memo")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "foodId")

  /**
   * This one String adapter reads and writes both reasonType and memo.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "reasonType")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FoodModifyRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): FoodModifyRequest {
    var foodId: Long? = null
    var reasonType: String? = null
    var memo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for a key that is present fails here with unexpectedNull, instead of
            // counting as a missing key.
            foodId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foodId", "foodId",
                reader)
        }
        1 -> {
            reasonType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reasonType",
                "reasonType", reader)
        }
        2 -> {
            memo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memo", "memo",
                reader)
        }
        -1 -> {
            // An unknown key gives -1, so its name and value are skipped and extra fields in the
            // payload are ignored.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appears leaves its local null and raises missingProperty; for example,
    // {"foodId":3,"memo":"x"} fails on reasonType.
    return FoodModifyRequest(
        foodId = foodId ?: throw Util.missingProperty("foodId", "foodId", reader),
        reasonType = reasonType ?: throw Util.missingProperty("reasonType", "reasonType", reader),
        memo = memo ?: throw Util.missingProperty("memo", "memo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FoodModifyRequest?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("foodId")
    longAdapter.toJson(writer, value_.foodId)
    writer.name("reasonType")
    stringAdapter.toJson(writer, value_.reasonType)
    writer.name("memo")
    stringAdapter.toJson(writer, value_.memo)
    writer.endObject()
  }
}
