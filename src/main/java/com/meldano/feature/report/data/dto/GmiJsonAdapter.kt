/*
 * Reads and writes a single Gmi as a JSON object with value, date and ordinalNumber keys. Each
 * field goes through a delegate adapter that Moshi provides at construction, so how the date is
 * parsed depends on the LocalDateTime adapter registered in that Moshi instance. All three fields
 * are required. A JSON null raises unexpectedNull while reading, and a key absent from the object
 * raises missingProperty once the object ends.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class GmiJsonAdapter(moshi: Moshi) : JsonAdapter<Gmi>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "date", "ordinalNumber")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "value")

  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "ordinalNumber")

  override fun fromJson(reader: JsonReader): Gmi {
    // Nullable locals record whether each key appeared, so an ordinalNumber of 0 is still told
    // apart from a missing one.
    var value_: Float? = null
    var date: LocalDateTime? = null
    var ordinalNumber: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value_ = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        1 -> date = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
            "date", reader)
        2 -> ordinalNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ordinalNumber",
            "ordinalNumber", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole nested value, so unknown keys holding objects or arrays
          // are passed over too.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Gmi(value_ ?: throw Util.missingProperty("value__", "value", reader),
        date ?: throw Util.missingProperty("date", "date", reader), ordinalNumber ?:
        throw Util.missingProperty("ordinalNumber", "ordinalNumber", reader))
  }

  override fun toJson(writer: JsonWriter, value_: Gmi?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    floatAdapter.toJson(writer, value_.value)
    writer.name("date")
    // The date is written in whatever form the registered LocalDateTime adapter produces.
    localDateTimeAdapter.toJson(writer, value_.date)
    writer.name("ordinalNumber")
    intAdapter.toJson(writer, value_.ordinalNumber)
    writer.endObject()
  }

  override fun toString(): String = buildString(25) {
    append("GeneratedJsonAdapter(").append("Gmi").append(')') }
}
