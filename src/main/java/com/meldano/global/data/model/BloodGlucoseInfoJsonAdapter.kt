/*
 * Converts BloodGlucoseInfo to and from a JSON object with the keys glucose and trend. Each value
 * goes through an adapter that is fetched once from the Moshi instance at construction. Reading
 * matches each name against a prebuilt options table and builds the object only after endObject.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BloodGlucoseInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BloodGlucoseInfo>() {
  /**
   * The order matters because selectName returns an index into this list, so 0 is glucose and 1 is
   * trend in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("glucose", "trend")

  private val optionalGlucoseValueAdapter: JsonAdapter<OptionalGlucoseValue> =
      moshi.adapter(OptionalGlucoseValue::class.java, emptySet(), "glucose")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "trend")

  override fun fromJson(reader: JsonReader): BloodGlucoseInfo {
    var glucose: OptionalGlucoseValue? = null
    var trend: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here, but an absent key fails later at construction:
        // {"glucose":null} throws unexpectedNull, while {} throws missingProperty.
        0 -> glucose = optionalGlucoseValueAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("glucose", "glucose", reader)
        // A null value and a missing key both leave trend null.
        1 -> trend = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BloodGlucoseInfo(
        glucose = glucose ?: throw Util.missingProperty("glucose", "glucose", reader),
        trend = trend
    )
  }

  override fun toJson(writer: JsonWriter, value_: BloodGlucoseInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are written on every call, and how a null trend appears depends on the writer's
    // serialize-nulls setting.
    writer.beginObject()
    writer.name("glucose")
    optionalGlucoseValueAdapter.toJson(writer, value_.glucose)
    writer.name("trend")
    nullableStringAdapter.toJson(writer, value_.trend)
    writer.endObject()
  }

  /**
   * The capacity 38 is 21 + 16 + 1, the exact length of the resulting text.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(")
      append("BloodGlucoseInfo")
      append(')')
    }
}
