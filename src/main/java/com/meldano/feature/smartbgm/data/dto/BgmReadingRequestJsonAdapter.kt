/*
 * Moshi adapter that turns BgmReadingRequest into a five-field JSON object and back. fromJson
 * reads keys in any order into nullable locals and builds the object only after endObject. A
 * required field given as JSON null fails at once with unexpectedNull, while an absent one fails
 * at the end with missingProperty. toJson writes the names in a fixed order, beginning with
 * glucoseValue and ending with serialNumber.
 */
package com.meldano.feature.smartbgm.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BgmReadingRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BgmReadingRequest>() {

  /**
   * selectName returns the index in this list, so the when branches 0 to 4 depend on this exact
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("glucoseValue", "measuredAt",
      "memo", "modelName", "serialNumber")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "glucoseValue")

  /**
   * One String adapter serves measuredAt, modelName and serialNumber; only memo uses a separate
   * nullable adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "measuredAt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "memo")

  override fun fromJson(reader: JsonReader): BgmReadingRequest {
    var glucoseValue: Float? = null
    var measuredAt: String? = null
    var memo: String? = null
    var modelName: String? = null
    var serialNumber: String? = null

    reader.beginObject()
    // A repeated key simply overwrites the value read earlier.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          glucoseValue = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("glucoseValue",
              "glucoseValue", reader)
        }
        1 -> {
          measuredAt = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("measuredAt", "measuredAt", reader)
        }
        // Both an explicit null and a missing memo leave it null without error, unlike the other
        // four fields.
        2 -> memo = nullableStringAdapter.fromJson(reader)
        3 -> {
          modelName = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("modelName", "modelName", reader)
        }
        4 -> {
          serialNumber = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("serialNumber", "serialNumber", reader)
        }
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields don't fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BgmReadingRequest(
        glucoseValue = glucoseValue ?: throw Util.missingProperty("glucoseValue", "glucoseValue",
                reader),
        measuredAt = measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt", reader),
        memo = memo,
        modelName = modelName ?: throw Util.missingProperty("modelName", "modelName", reader),
        serialNumber = serialNumber ?: throw Util.missingProperty("serialNumber", "serialNumber",
                reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BgmReadingRequest?) {
    // Null is refused here; callers wanting null output must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("glucoseValue")
    floatAdapter.toJson(writer, value_.glucoseValue)
    writer.name("measuredAt")
    stringAdapter.toJson(writer, value_.measuredAt)
    writer.name("memo")
    nullableStringAdapter.toJson(writer, value_.memo)
    writer.name("modelName")
    stringAdapter.toJson(writer, value_.modelName)
    writer.name("serialNumber")
    stringAdapter.toJson(writer, value_.serialNumber)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact length: "GeneratedJsonAdapter(" is 21 characters, "BgmReadingRequest"
   * 17, plus ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BgmReadingRequest").append(')') }
}
