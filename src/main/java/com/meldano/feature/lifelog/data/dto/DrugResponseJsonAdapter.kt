/*
 * Converts DrugResponse to and from JSON with Moshi. fromJson matches each key against a fixed
 * option table and hands each value to a nested adapter built once in the constructor. It throws
 * if any of the three fields is null or absent, and it skips unknown keys. toJson writes the
 * fields in a fixed order and rejects a null object.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DrugResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DrugResponse>() {
  /**
   * The index order here (title 0, isRecents 1, drugs 2) must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "isRecents",
      "drugs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isRecents")

  private val listOfDrugAdapter: JsonAdapter<List<Drug>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Drug::class.java), emptySet(),
      "drugs")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DrugResponse").append(')') }

  override fun fromJson(reader: JsonReader): DrugResponse {
    reader.beginObject()
    var title: String? = null
    var isRecents: Boolean? = null
    var drugs: List<Drug>? = null
    while (reader.hasNext()) {
      // selectName returns the option index, or -1 for a key not in the table; a repeated key
      // simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> isRecents = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRecents",
            "isRecents", reader)
        2 -> drugs = listOfDrugAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drugs",
            "drugs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field still null after the loop was never present, so missingProperty is thrown; for
    // example, {"title":"x","drugs":[]} fails on isRecents.
    return DrugResponse(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        isRecents = isRecents ?: throw Util.missingProperty("isRecents", "isRecents", reader),
        drugs = drugs ?: throw Util.missingProperty("drugs", "drugs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DrugResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("isRecents")
    booleanAdapter.toJson(writer, value_.isRecents)
    writer.name("drugs")
    listOfDrugAdapter.toJson(writer, value_.drugs)
    writer.endObject()
  }
}
