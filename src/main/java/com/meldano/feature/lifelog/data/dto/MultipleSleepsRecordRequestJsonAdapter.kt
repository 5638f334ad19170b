/*
 * Reads and writes MultipleSleepsRecordRequest as a JSON object holding sourceType and
 * sleepRecords, with the values handled by adapters obtained from Moshi. fromJson collects both
 * fields. It then picks between the normal constructor and a cached reflective one that can apply
 * the sourceType default. toJson emits the same two keys.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MultipleSleepsRecordRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MultipleSleepsRecordRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sourceType",
      "sleepRecords")

  private val sourceTypeAdapter: JsonAdapter<SourceType> =
      moshi.adapter(SourceType::class.java, emptySet(), "sourceType")

  private val listOfRecordSleepRequestAdapter:
      JsonAdapter<List<RecordSleepRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RecordSleepRequest::class.java), emptySet(), "sleepRecords")

  @Volatile
  private var constructorRef: Constructor<MultipleSleepsRecordRequest>? = null

  override fun fromJson(reader: JsonReader): MultipleSleepsRecordRequest {
    var sourceType: SourceType? = null
    var sleepRecords: List<RecordSleepRequest>? = null
    // For example, {"sleepRecords":[]} leaves mask0 at -1 and takes the reflective branch. Adding
    // "sourceType" makes it -1 and 0xfffffffe = -2, which takes the direct call.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sourceType = sourceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceType",
              "sourceType", reader)
          // Clear the default bit: sourceType was present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // A missing sleepRecords key is not checked here; it throws missingProperty only after
        // endObject.
        1 -> sleepRecords = listOfRecordSleepRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sleepRecords", "sleepRecords", reader)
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
      MultipleSleepsRecordRequest(
        sourceType = sourceType as SourceType,
        sleepRecords = sleepRecords ?: throw Util.missingProperty("sleepRecords", "sleepRecords",
            reader)
      )
    } else {
      // This looks up the constructor that takes both properties plus an Int mask and a marker,
      // passed as null. A set bit 0 tells it to use the declared GOOGLE_HEALTH_CONNECT default
      // instead of the null sourceType.
      val localConstructor: Constructor<MultipleSleepsRecordRequest> =
          this.constructorRef ?:
          MultipleSleepsRecordRequest::class.java.getDeclaredConstructor(SourceType::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          sourceType,
          sleepRecords ?: throw Util.missingProperty("sleepRecords", "sleepRecords", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MultipleSleepsRecordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sourceType")
    sourceTypeAdapter.toJson(writer, value_.sourceType)
    writer.name("sleepRecords")
    listOfRecordSleepRequestAdapter.toJson(writer, value_.sleepRecords)
    writer.endObject()
  }

  /**
   * The capacity 49 is the exact length of the resulting text: 21 + 27 + 1.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("MultipleSleepsRecordRequest").append(')') }
}
