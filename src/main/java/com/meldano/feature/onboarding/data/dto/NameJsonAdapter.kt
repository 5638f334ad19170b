/*
 * Converts between JSON objects and Name values with Moshi: fromJson matches each key against
 * options and reads its value through the boolean or string adapter, while toJson writes both
 * fields in a fixed order. Both fields are required, so a JSON null or a missing key makes
 * fromJson throw.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Name>() {
  /**
   * Index order here must match the when branches in fromJson: isValid is 0 and name is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isValid", "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isValid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Capacity 26 is the exact result length: 21 prefix characters, 4 for Name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Name").append(')') }

  public override fun fromJson(reader: JsonReader): Name {
    var isValid: Boolean? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            isValid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isValid",
                "isValid", reader)
        }
        1 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key seen twice keeps its last value, and a key never seen throws missingProperty here.
    return Name(
        isValid = isValid ?: throw Util.missingProperty("isValid", "isValid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: Name?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isValid")
    booleanAdapter.toJson(writer, value_.isValid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
