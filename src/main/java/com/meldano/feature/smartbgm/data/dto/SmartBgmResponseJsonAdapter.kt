/*
 * Reads and writes SmartBgmResponse as a JSON object with three required fields: id, serialNumber
 * and sequenceNumber. fromJson matches each name to an index in the options table and fills three
 * nullable locals. It builds the response only after the object closes, so an explicit null fails
 * at that field while an absent field fails at the end. Unknown names are skipped, and toJson
 * writes all three fields in a fixed order.
 */
package com.meldano.feature.smartbgm.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SmartBgmResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmartBgmResponse>() {

  /**
   * The position of each name here is the index selectName returns, so these three must stay in
   * the same order as the branches of the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "serialNumber",
      "sequenceNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The primitive int type makes a non-numeric value fail here instead of reaching the model.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "sequenceNumber")

  override fun fromJson(reader: JsonReader): SmartBgmResponse {
    var id: String? = null
    var serialNumber: String? = null
    var sequenceNumber: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Any name not in options gives -1.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> serialNumber = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("serialNumber", "serialNumber", reader)
        2 -> sequenceNumber = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("sequenceNumber", "sequenceNumber", reader)
        -1 -> {
          // The name and its value are both dropped, so extra server fields such as "unit" are
          // ignored without error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"a","serialNumber":"b"} gets through the loop, then throws
    // missingProperty for sequenceNumber here.
    return SmartBgmResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        serialNumber = serialNumber ?: throw Util.missingProperty("serialNumber", "serialNumber",
                reader),
        sequenceNumber = sequenceNumber ?: throw Util.missingProperty("sequenceNumber",
                "sequenceNumber", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SmartBgmResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("serialNumber")
    stringAdapter.toJson(writer, value_.serialNumber)
    writer.name("sequenceNumber")
    intAdapter.toJson(writer, value_.sequenceNumber)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SmartBgmResponse").append(')') }
}
