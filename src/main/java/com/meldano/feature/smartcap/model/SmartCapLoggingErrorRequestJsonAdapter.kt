/*
 * Converts a SmartCapLoggingErrorRequest to and from a JSON object whose seven required keys all
 * hold strings, so one string adapter from the Moshi instance handles every property. fromJson
 * matches each key against a fixed option list, stores its value in a nullable local and builds
 * the request only after the object ends. toJson writes the same seven keys in declaration order.
 * A missing key and an explicit null both throw.
 */
package com.meldano.feature.smartcap.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SmartCapLoggingErrorRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<SmartCapLoggingErrorRequest>() {

  /**
   * selectName maps these names to indexes 0 to 6 in exactly this order, and the when branches in
   * fromJson rely on it; a key not listed here yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "smartCapId", "errorType", "errorCode", "deviceInstanceId", "duid", "mountingId",
      "occurredAt")

  /**
   * All seven properties go through this one adapter, including mountingId, which is a string in
   * this request.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "smartCapId")

  override fun fromJson(reader: JsonReader): SmartCapLoggingErrorRequest {
    var smartCapId: String? = null
    var errorType: String? = null
    var errorCode: String? = null
    var deviceInstanceId: String? = null
    var duid: String? = null
    var mountingId: String? = null
    var occurredAt: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key keeps its last occurrence because each branch overwrites its local; a JSON
      // null throws immediately and names the offending key.
      when (reader.selectName(options)) {
        0 -> smartCapId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smartCapId",
            "smartCapId", reader)
        1 -> errorType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorType",
            "errorType", reader)
        2 -> errorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
            "errorCode", reader)
        3 -> deviceInstanceId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceInstanceId", "deviceInstanceId", reader)
        4 -> duid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duid", "duid",
            reader)
        5 -> mountingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mountingId",
            "mountingId", reader)
        6 -> occurredAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("occurredAt",
            "occurredAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the value too keeps the reader aligned on the next key, so unknown keys of
          // any shape, nested objects included, are ignored without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The first absent property in constructor order is the one reported; for example, an object
    // holding only smartCapId fails on errorType.
    return SmartCapLoggingErrorRequest(
        smartCapId = smartCapId ?: throw Util.missingProperty("smartCapId", "smartCapId", reader),
        errorType = errorType ?: throw Util.missingProperty("errorType", "errorType", reader),
        errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
        deviceInstanceId = deviceInstanceId ?: throw
            Util.missingProperty("deviceInstanceId", "deviceInstanceId", reader),
        duid = duid ?: throw Util.missingProperty("duid", "duid", reader),
        mountingId = mountingId ?: throw Util.missingProperty("mountingId", "mountingId", reader),
        occurredAt = occurredAt ?: throw Util.missingProperty("occurredAt", "occurredAt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SmartCapLoggingErrorRequest?) {
    // A non-null value is required here, and writing JSON null is left to the nullSafe wrapper
    // that the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("smartCapId")
    stringAdapter.toJson(writer, value_.smartCapId)

    writer.name("errorType")
    stringAdapter.toJson(writer, value_.errorType)

    writer.name("errorCode")
    stringAdapter.toJson(writer, value_.errorCode)

    writer.name("deviceInstanceId")
    stringAdapter.toJson(writer, value_.deviceInstanceId)

    writer.name("duid")
    stringAdapter.toJson(writer, value_.duid)

    writer.name("mountingId")
    stringAdapter.toJson(writer, value_.mountingId)

    writer.name("occurredAt")
    stringAdapter.toJson(writer, value_.occurredAt)

    writer.endObject()
  }

  override fun toString(): String {
    // 49 matches the final length: 21 characters for GeneratedJsonAdapter(, 27 for
    // SmartCapLoggingErrorRequest and 1 for the closing parenthesis.
    return buildString(49) {
      append("GeneratedJsonAdapter(").append("SmartCapLoggingErrorRequest").append(')')
    }
  }
}
