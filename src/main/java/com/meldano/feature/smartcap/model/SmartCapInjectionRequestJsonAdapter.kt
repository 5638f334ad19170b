/*
 * Converts a SmartCapInjectionRequest to and from a JSON object with seven required keys. It uses
 * one string adapter, one int adapter and one float adapter, all taken from the Moshi instance at
 * construction. Reading stores each matched key in a nullable local and builds the request only
 * after the whole object is consumed. Writing emits all seven keys in one fixed order. Explicit
 * nulls and absent keys both throw instead of falling back to defaults.
 */
package com.meldano.feature.smartcap.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SmartCapInjectionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SmartCapInjectionRequest>() {

  /**
   * The when branches in fromJson depend on this order: selectName returns 0 for duid through 6
   * for injectedAt, so inserting or reordering a name shifts every branch; a key not listed here
   * yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duid", "sourceType", "smartCapId",
      "smartCapMountingId", "insulinPenId", "dose", "injectedAt")

  /**
   * The four string properties duid, sourceType, smartCapId and injectedAt all share this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "duid")

  /**
   * Both smartCapMountingId and insulinPenId use this adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "smartCapMountingId")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "dose")

  override fun fromJson(reader: JsonReader): SmartCapInjectionRequest {
    var duid: String? = null
    var sourceType: String? = null
    var smartCapId: String? = null
    var smartCapMountingId: Int? = null
    var insulinPenId: Int? = null
    var dose: Float? = null
    var injectedAt: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch simply reassigns its local, so a key that appears twice keeps its last value;
      // an explicit JSON null throws at once with that key's name.
      when (reader.selectName(options)) {
        0 -> duid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duid", "duid",
            reader)
        1 -> sourceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceType",
            "sourceType", reader)
        2 -> smartCapId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smartCapId",
            "smartCapId", reader)
        3 -> smartCapMountingId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("smartCapMountingId", "smartCapMountingId", reader)
        4 -> insulinPenId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("insulinPenId",
            "insulinPenId", reader)
        5 -> dose = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dose", "dose",
            reader)
        6 -> injectedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("injectedAt",
            "injectedAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader on the next key, so an
          // unknown key whose value is an object or array is also passed over whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The checks run in constructor argument order, so for an empty object {} the error names
    // duid, even though all seven properties are absent.
    return SmartCapInjectionRequest(
        duid = duid ?: throw Util.missingProperty("duid", "duid", reader),
        sourceType = sourceType ?: throw Util.missingProperty("sourceType", "sourceType",
            reader),
        smartCapId = smartCapId ?: throw Util.missingProperty("smartCapId", "smartCapId",
            reader),
        smartCapMountingId = smartCapMountingId ?: throw
            Util.missingProperty("smartCapMountingId", "smartCapMountingId", reader),
        insulinPenId = insulinPenId ?: throw Util.missingProperty("insulinPenId", "insulinPenId",
            reader),
        dose = dose ?: throw Util.missingProperty("dose", "dose", reader),
        injectedAt = injectedAt ?: throw Util.missingProperty("injectedAt", "injectedAt",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SmartCapInjectionRequest?) {
    // This adapter never writes JSON null itself, so callers that may hold null must use the
    // nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duid")
    stringAdapter.toJson(writer, value_.duid)

    writer.name("sourceType")
    stringAdapter.toJson(writer, value_.sourceType)

    writer.name("smartCapId")
    stringAdapter.toJson(writer, value_.smartCapId)

    writer.name("smartCapMountingId")
    intAdapter.toJson(writer, value_.smartCapMountingId)

    writer.name("insulinPenId")
    intAdapter.toJson(writer, value_.insulinPenId)

    writer.name("dose")
    floatAdapter.toJson(writer, value_.dose)

    writer.name("injectedAt")
    stringAdapter.toJson(writer, value_.injectedAt)

    writer.endObject()
  }

  override fun toString(): String {
    // 46 is the exact final length: 21 characters for GeneratedJsonAdapter(, 24 for
    // SmartCapInjectionRequest and 1 for the closing parenthesis.
    return buildString(46) {
      append("GeneratedJsonAdapter(").append("SmartCapInjectionRequest").append(')')
    }
  }
}
