/*
 * Converts Measurement to and from JSON through Moshi, passing the glucose value and the
 * java.util.Date timestamp to adapters taken from the Moshi instance. Both fields are required: an
 * explicit null fails as soon as it is read, and a missing key fails once the whole object has
 * been read. Unknown keys are skipped along with their values.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class MeasurementJsonAdapter(moshi: Moshi) : JsonAdapter<Measurement>() {
  private val options = JsonReader.Options.of("glucoseValue", "measuredAt")

  private val glucoseValueAdapter: JsonAdapter<GlucoseValue> = moshi.adapter(GlucoseValue::class.java, emptySet(),
      "glucoseValue")

  /**
   * This class sets no date format; the text form is whatever the Date adapter registered on the
   * Moshi instance accepts and produces.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "measuredAt")

  override fun fromJson(reader: JsonReader): Measurement {
    var glucoseValue: GlucoseValue? = null
    var measuredAt: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> glucoseValue = glucoseValueAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("glucoseValue", "glucoseValue", reader)
        1 -> measuredAt = dateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("measuredAt", "measuredAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"glucoseValue": {...}} with no measuredAt gets through the loop and then fails
    // here, naming measuredAt.
    return Measurement(
        glucoseValue = glucoseValue ?: throw Util.missingProperty("glucoseValue", "glucoseValue",
            reader),
        measuredAt = measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt", reader)
    )
  }

  /**
   * Both keys are always written, glucoseValue first, in the same order as the options table.
   */
  override fun toJson(writer: JsonWriter, value_: Measurement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("glucoseValue")
    glucoseValueAdapter.toJson(writer, value_.glucoseValue)
    writer.name("measuredAt")
    dateAdapter.toJson(writer, value_.measuredAt)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Measurement)"
}
