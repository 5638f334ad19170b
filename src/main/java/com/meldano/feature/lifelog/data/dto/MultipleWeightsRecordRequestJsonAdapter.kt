/*
 * Maps MultipleWeightsRecordRequest to and from a JSON object with sourceType and weightRecords,
 * delegating each value to an adapter from Moshi. Unknown keys are skipped, and null values or a
 * missing weightRecords throw. An absent sourceType is left to the class default through a
 * reflective constructor cached in constructorRef.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MultipleWeightsRecordRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MultipleWeightsRecordRequest>() {
  /**
   * Options holds the names in this order, so selectName can return their index, or -1 for
   * anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sourceType",
      "weightRecords")

  private val sourceTypeAdapter: JsonAdapter<SourceType> =
      moshi.adapter(SourceType::class.java, emptySet(), "sourceType")

  private val listOfWeightRecordRequestAdapter:
      JsonAdapter<List<WeightRecordRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WeightRecordRequest::class.java), emptySet(), "weightRecords")

  @Volatile
  private var constructorRef: Constructor<MultipleWeightsRecordRequest>? = null

  override fun fromJson(reader: JsonReader): MultipleWeightsRecordRequest {
    var sourceType: SourceType? = null
    var weightRecords: List<WeightRecordRequest>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, and clearing bit 0 again
      // changes nothing.
      when (reader.selectName(options)) {
        0 -> {
          sourceType = sourceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceType",
              "sourceType", reader)
          // Clear the default bit: sourceType was present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> weightRecords = listOfWeightRecordRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("weightRecords", "weightRecords", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      MultipleWeightsRecordRequest(
        sourceType = sourceType as SourceType,
        weightRecords = weightRecords ?: throw Util.missingProperty("weightRecords",
            "weightRecords", reader)
      )
    } else {
      val localConstructor: Constructor<MultipleWeightsRecordRequest> =
          this.constructorRef ?:
          MultipleWeightsRecordRequest::class.java.getDeclaredConstructor(SourceType::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // newInstance wraps any exception thrown by the constructor in InvocationTargetException.
      localConstructor.newInstance(
          sourceType,
          weightRecords ?: throw Util.missingProperty("weightRecords", "weightRecords", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MultipleWeightsRecordRequest?) {
    // Nulls are refused here; wrapping this adapter with nullSafe() handles them before this
    // method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, sourceType first, even when sourceType equals its default.
    writer.beginObject()
    writer.name("sourceType")
    sourceTypeAdapter.toJson(writer, value_.sourceType)
    writer.name("weightRecords")
    listOfWeightRecordRequestAdapter.toJson(writer, value_.weightRecords)
    writer.endObject()
  }

  /**
   * The capacity 50 matches the final length: 21 + 28 + 1 characters.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("MultipleWeightsRecordRequest").append(')') }
}
