/*
 * Reads and writes TermsResultDto as an object whose only known key is data, handing the list and
 * each element to the adapter Moshi supplies for List of TermsDto.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TermsResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TermsResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * The parameterized type makes Moshi build a list adapter whose element adapter is the one
   * registered for TermsDto.
   */
  private val listOfTermsDtoAdapter: JsonAdapter<List<TermsDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TermsDto::class.java), emptySet(),
      "data")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): TermsResultDto {
    var data_: List<TermsDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Errors name the property data_ and the JSON key data; a null list or a missing key
          // both fail, while an empty array gives an empty list.
          data_ = listOfTermsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
        }
      }
    }
    reader.endObject()
    return TermsResultDto(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TermsResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfTermsDtoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TermsResultDto").append(')') }
}
