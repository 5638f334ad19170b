/*
 * Maps CV to and from a JSON object with the keys value and date. fromJson treats a missing or
 * null value as null. It requires a non-null date, and throws after the object is read if date
 * never appeared. toJson writes value and then date.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDate

class CVJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CV>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", 
      "date")

  /**
   * The boxed Float type lets this adapter carry null for an absent reading.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "value")

  /**
   * The Moshi instance must supply a LocalDate adapter. This lookup runs in the constructor, so a
   * missing one fails when CVJsonAdapter is built.
   */
  private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
      emptySet(), "date")

  override fun fromJson(reader: JsonReader): CV {
    var value: Float? = null
    var date: LocalDate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value = nullableFloatAdapter.fromJson(reader)
        1 -> date = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CV(
        value = value,
        date = date ?: throw Util.missingProperty("date", "date", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CV?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableFloatAdapter.toJson(writer, value_.value)
    writer.name("date")
    localDateAdapter.toJson(writer, value_.date)
    writer.endObject()
  }

  /**
   * 24 is the exact length of GeneratedJsonAdapter(CV): 21 + 2 + 1 characters.
   */
  override fun toString(): String = buildString(24) { append("GeneratedJsonAdapter(").append("CV")
      .append(')') }
}
