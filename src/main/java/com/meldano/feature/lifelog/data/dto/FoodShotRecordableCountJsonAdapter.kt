/*
 * Reads and writes FoodShotRecordableCount as a JSON object with three required integer keys:
 * breakfast, lunch and dinner. fromJson accepts the keys in any order, skips unknown ones, and
 * throws if a value is null or a key is absent. toJson writes the three keys in that fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FoodShotRecordableCountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FoodShotRecordableCount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("breakfast", "lunch",
            "dinner")

    /**
     * A single Int adapter serves all three counts because they share one type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "breakfast")

    /**
     * The capacity of 45 equals the length of GeneratedJsonAdapter(FoodShotRecordableCount).
     */
    override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("FoodShotRecordableCount").append(')')
    }

    override fun fromJson(reader: JsonReader): FoodShotRecordableCount {
      var breakfast: Int? = null
      var lunch: Int? = null
      var dinner: Int? = null

      reader.beginObject()
      while (reader.hasNext()) {
        // selectName returns 0 to 2 for the listed keys in the order of options, and -1 for any
        // other key, which then has its name and value consumed.
        when (reader.selectName(options)) {
          0 -> breakfast = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("breakfast",
              "breakfast", reader)
          1 -> lunch = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lunch", "lunch",
              reader)
          2 -> dinner = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dinner", "dinner",
              reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // For example, {"breakfast":1,"lunch":2} ends the loop with dinner still null, so
      // missingProperty is thrown for dinner.
      return FoodShotRecordableCount(
        breakfast = breakfast ?: throw Util.missingProperty("breakfast", "breakfast", reader),
        lunch = lunch ?: throw Util.missingProperty("lunch", "lunch", reader),
        dinner = dinner ?: throw Util.missingProperty("dinner", "dinner", reader)
      )
    }

    override fun toJson(writer: JsonWriter, value_: FoodShotRecordableCount?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("breakfast")
      intAdapter.toJson(writer, value_.breakfast)
      writer.name("lunch")
      intAdapter.toJson(writer, value_.lunch)
      writer.name("dinner")
      intAdapter.toJson(writer, value_.dinner)
      writer.endObject()
    }
}
