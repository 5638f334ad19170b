/*
 * Converts ModifyUserRequest to and from a JSON object with one required string, timeZoneId.
 * fromJson checks each key against a one-entry options table, skips all other keys, and throws if
 * timeZoneId is null or absent. toJson writes only that field.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A JSON adapter used to serialize and deserialize [ModifyUserRequest].
 */
public class ModifyUserRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ModifyUserRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timeZoneId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "timeZoneId")

  public override fun fromJson(reader: JsonReader): ModifyUserRequest {
    var timeZoneId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key lets the last value win, while a JSON null throws immediately.
        0 -> timeZoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneId",
            "timeZoneId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is caught only after endObject, so an empty object {} fails here.
    return ModifyUserRequest(
        timeZoneId = timeZoneId ?: throw Util.missingProperty("timeZoneId", "timeZoneId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ModifyUserRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeZoneId")
    stringAdapter.toJson(writer, value_.timeZoneId)
    writer.endObject()
  }

  /**
   * 39 is the exact length of "GeneratedJsonAdapter(ModifyUserRequest)".
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ModifyUserRequest").append(')') }
}
