/*
 * Converts a JSON object with the keys measureStartedAt, measureEndedAt, count and data to and
 * from DiaryCgmDto. Each value is handed to an adapter that the constructor fetches once from the
 * Moshi instance. fromJson reads keys in any order into local variables and fails on an explicit
 * null as soon as it is read. It fails again for any key that never appeared, and only then builds
 * the DTO. toJson writes all four keys in a fixed order.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class DiaryCgmDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DiaryCgmDto>() {
  /**
   * The position of each key here is the number selectName returns, so the when branches in
   * fromJson depend on this order; reordering one without the other sends values into the wrong
   * field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("measureStartedAt",
      "measureEndedAt", "count", "data")

  /**
   * One Date adapter serves both timestamp fields, and it is whatever Date adapter the given Moshi
   * instance supplies.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "measureStartedAt")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val listOfCgmDtoAdapter: JsonAdapter<List<CgmDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      CgmDto::class.java), emptySet(), "data")

  override fun fromJson(reader: JsonReader): DiaryCgmDto {
    reader.beginObject()
    var measureStartedAt: Date? = null
    var measureEndedAt: Date? = null
    var count: Int? = null
    var data: List<CgmDto>? = null
    // A key seen twice keeps its last value, since each branch simply reassigns its local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // measureStartedAt
          measureStartedAt = dateAdapter.fromJson(reader)
          if (measureStartedAt == null) {
            throw Util.unexpectedNull("measureStartedAt", "measureStartedAt", reader)
          }
        }
        1 -> {
          // measureEndedAt
          measureEndedAt = dateAdapter.fromJson(reader)
          if (measureEndedAt == null) {
            throw Util.unexpectedNull("measureEndedAt", "measureEndedAt", reader)
          }
        }
        2 -> {
          // count
          count = intAdapter.fromJson(reader)
          if (count == null) {
            throw Util.unexpectedNull("count", "count", reader)
          }
        }
        3 -> {
          // data_
          data = listOfCgmDtoAdapter.fromJson(reader)
          if (data == null) {
            throw Util.unexpectedNull("data_", "data", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A key outside the four known names is consumed together with its value, so the reader
          // stays positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so the elvis throws a missing-property
    // error here instead of building a DTO with a hole.
    return DiaryCgmDto(measureStartedAt =
        measureStartedAt ?: throw Util.missingProperty("measureStartedAt", "measureStartedAt",
        reader), measureEndedAt = measureEndedAt ?: throw Util.missingProperty("measureEndedAt",
        "measureEndedAt", reader), count = count ?: throw Util.missingProperty("count", "count",
        reader), data = data ?: throw Util.missingProperty("data_", "data", reader))
  }

  /**
   * Every field is written with no null check of its own; a null DTO is rejected unless this
   * adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DiaryCgmDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("measureStartedAt")
    dateAdapter.toJson(writer, value_.measureStartedAt)
    writer.name("measureEndedAt")
    dateAdapter.toJson(writer, value_.measureEndedAt)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("data")
    listOfCgmDtoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length: 21 characters of prefix, 11 of type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DiaryCgmDto").append(')') }
}
