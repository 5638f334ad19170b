/*
 * Reads and writes SyncedCgmReadingResponse as a JSON object for Moshi. fromJson matches each key
 * against a fixed name table and decodes its value with one of four adapters taken from Moshi at
 * construction. It keeps the results in nullable locals and checks required fields only after the
 * object ends.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SyncedCgmReadingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SyncedCgmReadingResponse>() {
  /**
   * The index of each name is its branch number in fromJson's when, so reordering or adding a name
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("glucoseValue",
      "measuredAt", "trend", "sensorId", "sequenceNumber", "calibrationStage")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "glucoseValue")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "measuredAt")

  /**
   * Uses the boxed Int type so that sequenceNumber can be read and written as a JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "sequenceNumber")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "calibrationStage")

  override fun fromJson(reader: JsonReader): SyncedCgmReadingResponse {
    var glucoseValue: Float? = null
    var measuredAt: String? = null
    var trend: String? = null
    var sensorId: String? = null
    var sequenceNumber: Int? = null
    var calibrationStage: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the object is read again, and its last value wins.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws at once, while an absent field is
        // caught only after endObject.
        0 -> glucoseValue = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("glucoseValue", "glucoseValue", reader)
        1 -> measuredAt = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("measuredAt", "measuredAt", reader)
        2 -> trend = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("trend", "trend", reader)
        3 -> sensorId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sensorId", "sensorId", reader)
        // There is no null check here, so sequenceNumber stays null whether it is null in the JSON
        // or missing.
        4 -> sequenceNumber = nullableIntAdapter.fromJson(reader)
        5 -> calibrationStage = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("calibrationStage", "calibrationStage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required field still null here was never present; for example, an object without trend
    // throws missingProperty naming trend.
    return SyncedCgmReadingResponse(
        glucoseValue = glucoseValue ?: throw Util.missingProperty("glucoseValue", "glucoseValue",
            reader),
        measuredAt = measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt", reader),
        trend = trend ?: throw Util.missingProperty("trend", "trend", reader),
        sensorId = sensorId ?: throw Util.missingProperty("sensorId", "sensorId", reader),
        sequenceNumber = sequenceNumber,
        calibrationStage = calibrationStage ?: throw Util.missingProperty("calibrationStage",
            "calibrationStage", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SyncedCgmReadingResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all six names in declared order, sequenceNumber included.
    writer.beginObject()
    writer.name("glucoseValue")
    floatAdapter.toJson(writer, value.glucoseValue)

    writer.name("measuredAt")
    stringAdapter.toJson(writer, value.measuredAt)

    writer.name("trend")
    stringAdapter.toJson(writer, value.trend)

    writer.name("sensorId")
    stringAdapter.toJson(writer, value.sensorId)

    writer.name("sequenceNumber")
    nullableIntAdapter.toJson(writer, value.sequenceNumber)

    writer.name("calibrationStage")
    intAdapter.toJson(writer, value.calibrationStage)

    writer.endObject()
  }

  /**
   * 46 is the exact length of GeneratedJsonAdapter(SyncedCgmReadingResponse), which is 21 + 24 + 1
   * characters.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SyncedCgmReadingResponse").append(')')
    }
}
