/*
 * Moshi adapter that writes SmartBgmRequest as a two-field JSON object and reads it back. fromJson
 * accepts the keys in either order, ignores unknown ones and builds the object only once the JSON
 * object closes. Both fields are required: an explicit null fails at once, an absent key fails
 * after endObject.
 */
package com.meldano.feature.smartbgm.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SmartBgmRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmartBgmRequest>() {

  /**
   * Index 0 is serialNumber and 1 is sequenceNumber, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serialNumber", "sequenceNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serialNumber")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "sequenceNumber")

  override fun fromJson(reader: JsonReader): SmartBgmRequest {
    var serialNumber: String? = null
    var sequenceNumber: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          serialNumber = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("serialNumber", "serialNumber", reader)
        }
        1 -> {
          // Read as an Int, so a fractional number such as 3.5 is rejected.
          sequenceNumber = intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("sequenceNumber", "sequenceNumber", reader)
        }
        -1 -> {
          // Skipping both name and value keeps the reader aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SmartBgmRequest(
        serialNumber = serialNumber ?: throw Util.missingProperty("serialNumber", "serialNumber",
                reader),
        sequenceNumber = sequenceNumber ?: throw Util.missingProperty("sequenceNumber",
                "sequenceNumber", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SmartBgmRequest?) {
    // Null is refused; wrap with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serialNumber")
    stringAdapter.toJson(writer, value_.serialNumber)
    writer.name("sequenceNumber")
    intAdapter.toJson(writer, value_.sequenceNumber)
    writer.endObject()
  }

  /**
   * Capacity 37 is 21 characters of prefix, 15 for "SmartBgmRequest" and 1 for ")".
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SmartBgmRequest").append(')') }
}
