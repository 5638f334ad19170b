/*
 * Converts a UsedDeviceDto to and from a JSON object with five fields, using Moshi. Reading
 * matches each key by its position in the name table, hands the value to the adapter for its type,
 * and builds the DTO only after the object is closed. Writing emits the same five keys in a fixed
 * order.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class UsedDeviceDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UsedDeviceDto>() {
  /**
   * The order of these names sets the indexes 0 to 4 that selectName returns in fromJson, so
   * reordering them without changing the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "companyName", "ordinalNumber", "startAt", "expireAt")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "companyName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "ordinalNumber")

  /**
   * One adapter serves both startAt and expireAt, in both reading and writing.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "startAt")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UsedDeviceDto").append(')') }

  /**
   * An explicit JSON null for any field throws unexpectedNull at once. A missing field throws
   * missingProperty only after the whole object is read, so {"id":1} fails on companyName first. A
   * repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): UsedDeviceDto {
    var id: Long? = null
    var companyName: String? = null
    var ordinalNumber: Int? = null
    var startAt: Date? = null
    var expireAt: Date? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> companyName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("companyName", "companyName", reader)
        2 -> ordinalNumber = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ordinalNumber", "ordinalNumber", reader)
        3 -> startAt = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("startAt", "startAt", reader)
        4 -> expireAt = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("expireAt", "expireAt", reader)
        -1 -> { // Unknown name, skip it.
          // Both the unknown name and its value have to be consumed, so the next hasNext and
          // selectName start at the following key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each local variable is still nullable here, so the elvis checks are what guarantee the DTO
    // gets five non-null values.
    return UsedDeviceDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        companyName = companyName ?: throw Util.missingProperty("companyName", "companyName",
            reader),
        ordinalNumber = ordinalNumber ?: throw Util.missingProperty("ordinalNumber",
            "ordinalNumber", reader),
        startAt = startAt ?: throw Util.missingProperty("startAt", "startAt", reader),
        expireAt = expireAt ?: throw Util.missingProperty("expireAt", "expireAt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UsedDeviceDto?) {
    // Nulls are rejected instead of being written as JSON null, so callers that have nullable
    // values must use the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("companyName")
    stringAdapter.toJson(writer, value_.companyName)
    writer.name("ordinalNumber")
    intAdapter.toJson(writer, value_.ordinalNumber)
    writer.name("startAt")
    dateAdapter.toJson(writer, value_.startAt)
    writer.name("expireAt")
    dateAdapter.toJson(writer, value_.expireAt)
    writer.endObject()
  }
}
