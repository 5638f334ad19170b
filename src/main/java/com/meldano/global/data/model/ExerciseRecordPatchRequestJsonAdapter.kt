/*
 * Converts ExerciseRecordPatchRequest to and from a JSON object with one integer "steps" key.
 * Reading matches names against options, hands the number to intAdapter and skips any other key
 * with its value; writing always emits "steps".
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExerciseRecordPatchRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExerciseRecordPatchRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("steps")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "steps")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ExerciseRecordPatchRequest {
    var steps: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "steps" and -1 for any name not in options.
      when (reader.selectName(options)) {
        0 -> steps = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps", "steps",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "steps" key throws here, after the object is closed, while an explicit null was
    // already rejected inside the loop.
    return ExerciseRecordPatchRequest(
        steps = steps ?: throw Util.missingProperty("steps", "steps", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExerciseRecordPatchRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("steps")
    intAdapter.toJson(writer, value_.steps)
    writer.endObject()
  }

  /**
   * 48 is the exact length of the result: 21 + 26 + 1 characters.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ExerciseRecordPatchRequest").append(')')
    }
}
