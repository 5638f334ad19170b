/*
 * Converts between ServingTypeResponse and a JSON object with "defaultType" and "types" keys. The
 * string goes through a String adapter and the array through a List<ServingType> adapter, both
 * obtained from the same Moshi instance. fromJson accepts the keys in any order and ignores
 * unknown keys. A key that is present with a null value and a key that is absent both throw.
 * toJson writes both keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ServingTypeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServingTypeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("defaultType", "types")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "defaultType")

  /**
   * A class literal cannot carry a generic argument, so the List<ServingType> type is built at
   * runtime.
   */
  private val listOfServingTypeAdapter: JsonAdapter<List<ServingType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServingType::class.java),
      emptySet(), "types")

  override fun fromJson(reader: JsonReader): ServingTypeResponse {
    var defaultType: String? = null
    var types_: List<ServingType>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          defaultType = stringAdapter.fromJson(reader)
          if (defaultType == null) {
            throw Util.unexpectedNull("defaultType", "defaultType", reader)
          }
        }
        1 -> {
          // If a key appears twice, the later value overwrites the earlier one, and an empty array
          // yields an empty list that is accepted.
          types_ = listOfServingTypeAdapter.fromJson(reader)
          if (types_ == null) {
            throw Util.unexpectedNull("types_", "types", reader)
          }
        }
      }
    }
    reader.endObject()
    // An explicit null has already thrown unexpectedNull inside the loop, so reaching a null here
    // means the key never appeared, and missingProperty is thrown.
    return ServingTypeResponse(
        defaultType = defaultType ?: throw Util.missingProperty("defaultType", "defaultType",
            reader),
        types = types_ ?: throw Util.missingProperty("types_", "types", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ServingTypeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("defaultType")
    stringAdapter.toJson(writer, value.defaultType)
    writer.name("types")
    listOfServingTypeAdapter.toJson(writer, value.types)
    writer.endObject()
  }

  /**
   * 41 = 21 for "GeneratedJsonAdapter(" + 19 for "ServingTypeResponse" + 1 for ")".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ServingTypeResponse").append(')') }
}
