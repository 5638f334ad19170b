/*
 * Reads and writes Glucose as a JSON object with two required keys, statistics and measurements.
 * fromJson fills one local per key through the delegate adapters and skips any other key together
 * with its value. It builds Glucose only after endObject. toJson writes both keys, statistics
 * first.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GlucoseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Glucose>() {
  /**
   * statistics maps to index 0 and measurements to index 1 in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("statistics",
      "measurements")

  private val statisticsAdapter: JsonAdapter<Statistics> = moshi.adapter<Statistics>(Statistics::class.java,
      emptySet(), "statistics")

  /**
   * Types.newParameterizedType builds List<Measurement>, so Moshi returns a list adapter that
   * reads each element with Measurement's adapter.
   */
  private val listOfMeasurementAdapter: JsonAdapter<List<Measurement>> =
      moshi.adapter<List<Measurement>>(Types.newParameterizedType(List::class.java,
      Measurement::class.java), emptySet(), "measurements")

  /**
   * A capacity of 29 is 21 for the prefix, 7 for Glucose and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Glucose").append(')') }

  override fun fromJson(reader: JsonReader): Glucose {
    var statistics: Statistics? = null
    var measurements: List<Measurement>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null on either key throws unexpectedNull. An absent key throws
        // missingProperty after the loop, with statistics checked before measurements.
        0 -> statistics = statisticsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statistics", "statistics", reader)
        1 -> measurements = listOfMeasurementAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("measurements", "measurements", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Glucose(
        statistics = statistics ?: throw Util.missingProperty("statistics", "statistics", reader),
        measurements = measurements ?: throw Util.missingProperty("measurements",
            "measurements", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Glucose?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statistics")
    statisticsAdapter.toJson(writer, value_.statistics)
    writer.name("measurements")
    listOfMeasurementAdapter.toJson(writer, value_.measurements)
    writer.endObject()
  }
}
