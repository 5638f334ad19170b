/*
 * Reads and writes MeanWeightGlucoseValue as a JSON object through Moshi, passing the date,
 * display string and glucose value to adapters that are looked up when the adapter is built. The
 * date and displayDate fields are required: a JSON null fails at read time, and an absent key
 * fails after the object ends. meanGlucose is optional, so a JSON null and a missing key both
 * leave it null.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDate

class MeanWeightGlucoseValueJsonAdapter(moshi: Moshi) : JsonAdapter<MeanWeightGlucoseValue>() {
  /**
   * Index order must match the when branches 0 to 2 in fromJson.
   */
  private val options = JsonReader.Options.of("date", "displayDate", "meanGlucose")

  private val localDateAdapter: JsonAdapter<LocalDate> =
      moshi.adapter(LocalDate::class.java, emptySet(), "date")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "displayDate")

  /**
   * The only nullable field; its adapter is typed to allow null results.
   */
  private val nullableGlucoseValueAdapter: JsonAdapter<GlucoseValue?> =
      moshi.adapter(GlucoseValue::class.java, emptySet(), "meanGlucose")

  override fun fromJson(reader: JsonReader): MeanWeightGlucoseValue {
    var date: LocalDate? = null
    var displayDate: String? = null
    var meanGlucose: GlucoseValue? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> date = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> displayDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayDate",
            "displayDate", reader)
        // Unlike the other branches there is no null check here, so an explicit null and an absent
        // key both end in a null meanGlucose.
        2 -> meanGlucose = nullableGlucoseValueAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"date": ..., "displayDate": "Mon"} builds a value with meanGlucose null, while
    // dropping "date" throws a missing-property error.
    return MeanWeightGlucoseValue(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        displayDate = displayDate ?: throw Util.missingProperty("displayDate", "displayDate",
            reader),
        meanGlucose = meanGlucose
    )
  }

  override fun toJson(writer: JsonWriter, value_: MeanWeightGlucoseValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    localDateAdapter.toJson(writer, value_.date)
    writer.name("displayDate")
    stringAdapter.toJson(writer, value_.displayDate)
    writer.name("meanGlucose")
    // The name is written even when meanGlucose is null; how that null appears in the output
    // depends on the writer and the nested adapter.
    nullableGlucoseValueAdapter.toJson(writer, value_.meanGlucose)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MeanWeightGlucoseValue)"
}
