/*
 * Converts AnalysisMessageBox to and from a JSON object with the keys title and
 * detailAnalysisMessage. Both keys are required and must not be null. The constructor fetches a
 * String adapter and a List<DetailAnalysisMessage> adapter from Moshi once. fromJson reads the
 * keys in any order into locals and builds the object only after the closing brace. toJson always
 * writes the two keys in a fixed order.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AnalysisMessageBoxJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AnalysisMessageBox>() {
  /**
   * Each key's index here is its branch in fromJson: title is 0 and detailAnalysisMessage is 1, so
   * reordering this list would remap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "detailAnalysisMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfDetailAnalysisMessageAdapter:
      JsonAdapter<List<DetailAnalysisMessage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DetailAnalysisMessage::class.java),
      emptySet(), "detailAnalysisMessage")

  override fun fromJson(reader: JsonReader): AnalysisMessageBox {
    var title: String? = null
    var detailAnalysisMessage: List<DetailAnalysisMessage>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. A JSON null for either
      // key throws at once instead of waiting for the missing-property check.
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> detailAnalysisMessage = listOfDetailAnalysisMessageAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("detailAnalysisMessage", "detailAnalysisMessage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AnalysisMessageBox(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        detailAnalysisMessage = detailAnalysisMessage ?:
            throw Util.missingProperty("detailAnalysisMessage", "detailAnalysisMessage", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AnalysisMessageBox?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("detailAnalysisMessage")
    listOfDetailAnalysisMessageAdapter.toJson(writer, value_.detailAnalysisMessage)
    writer.endObject()
  }

  /**
   * The capacity of 40 is the exact length of GeneratedJsonAdapter(AnalysisMessageBox): 21 + 18 +
   * 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AnalysisMessageBox").append(')') }
}
