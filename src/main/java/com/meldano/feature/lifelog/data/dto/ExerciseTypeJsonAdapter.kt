/*
 * Reads and writes ExerciseType as a JSON object with two required string keys, code and name,
 * through one String adapter obtained from Moshi. Unknown keys are skipped, a null value throws at
 * its key, and an absent key throws after the object closes.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExerciseTypeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExerciseType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * Both locals start as null; a repeated key keeps its later value.
   */
  override fun fromJson(reader: JsonReader): ExerciseType {
    reader.beginObject()
    var code: String? = null
    var name: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = stringAdapter.fromJson(reader)
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (code == null) {
      throw Util.missingProperty("code", "code", reader)
    }
    if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    return ExerciseType(
        code = code,
        name = name
    )
  }

  /**
   * A null record throws; code is written before name.
   */
  override fun toJson(writer: JsonWriter, value_: ExerciseType?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  /**
   * The capacity 34 is the text's exact length: 21 for "GeneratedJsonAdapter(", 12 for
   * "ExerciseType" and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ExerciseType").append(')')
  }
}
