/*
 * Converts RegisterSensorRequestBody to and from a flat JSON object of ten keys. The constructor
 * takes three adapters from Moshi once: one for the eight required strings, one for
 * measurementCycle as a Long, and one allowing null for sensorInfoString. fromJson fills local
 * variables as keys arrive in any order and rejects an explicit null for a required key as soon as
 * it is read. It reports absent required keys only after the whole object is consumed. toJson
 * emits the keys in the same order as the options list.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterSensorRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegisterSensorRequestBody>() {
  /**
   * selectName returns the index of a matching key in this list, and fromJson's branches 0 to 9
   * assume exactly this order, so inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("companyName", "name",
      "serialNumber", "startAt", "expireAt", "activateAt", "measurementCycle", "sensorId", "pinCode",
      "sensorInfoString")

  /**
   * Typed non-null, so each field read through it gets an explicit null check in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "companyName")

  /**
   * Reads measurementCycle, the only numeric field in the body.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "measurementCycle")

  /**
   * Kept separate from stringAdapter so a null sensorInfoString is accepted on read and passed to
   * the writer on write.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sensorInfoString")

  override fun fromJson(reader: JsonReader): RegisterSensorRequestBody {
    reader.beginObject()
    var companyName: String? = null
    var name: String? = null
    var serialNumber: String? = null
    var startAt: String? = null
    var expireAt: String? = null
    var activateAt: String? = null
    var measurementCycle: Long? = null
    var sensorId: String? = null
    var pinCode: String? = null
    // sensorInfoString stays null both when its key is absent and when the key holds an explicit
    // null, and the two cases cannot be told apart after parsing.
    var sensorInfoString: String? = null
    // A later duplicate of a key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // companyName
          companyName = stringAdapter.fromJson(reader)
          if (companyName == null) {
            throw Util.unexpectedNull("companyName", "companyName", reader)
          }
        }
        1 -> {
          // name
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        2 -> {
          // serialNumber
          serialNumber = stringAdapter.fromJson(reader)
          if (serialNumber == null) {
            throw Util.unexpectedNull("serialNumber", "serialNumber", reader)
          }
        }
        3 -> {
          // startAt
          startAt = stringAdapter.fromJson(reader)
          if (startAt == null) {
            throw Util.unexpectedNull("startAt", "startAt", reader)
          }
        }
        4 -> {
          // expireAt
          expireAt = stringAdapter.fromJson(reader)
          if (expireAt == null) {
            throw Util.unexpectedNull("expireAt", "expireAt", reader)
          }
        }
        5 -> {
          // activateAt
          activateAt = stringAdapter.fromJson(reader)
          if (activateAt == null) {
            throw Util.unexpectedNull("activateAt", "activateAt", reader)
          }
        }
        6 -> {
          // measurementCycle
          measurementCycle = longAdapter.fromJson(reader)
          if (measurementCycle == null) {
            throw Util.unexpectedNull("measurementCycle", "measurementCycle", reader)
          }
        }
        7 -> {
          // sensorId
          sensorId = stringAdapter.fromJson(reader)
          if (sensorId == null) {
            throw Util.unexpectedNull("sensorId", "sensorId", reader)
          }
        }
        8 -> {
          // pinCode
          pinCode = stringAdapter.fromJson(reader)
          if (pinCode == null) {
            throw Util.unexpectedNull("pinCode", "pinCode", reader)
          }
        }
        // No null check here, because this is the only field allowed to be null.
        9 -> {
          // sensorInfoString
          sensorInfoString = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognised key is skipped, name and value, so extra fields in the input do not
          // break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated in order, so the first absent required field is the one reported;
    // for example, if both name and pinCode are missing, the error names name.
    return RegisterSensorRequestBody(companyName =
        companyName ?: throw Util.missingProperty("companyName", "companyName", reader), name = name
        ?: throw Util.missingProperty("name", "name", reader), serialNumber =
        serialNumber ?: throw Util.missingProperty("serialNumber", "serialNumber", reader), startAt
        = startAt ?: throw Util.missingProperty("startAt", "startAt", reader), expireAt = expireAt ?:
        throw Util.missingProperty("expireAt", "expireAt", reader), activateAt = activateAt ?:
        throw Util.missingProperty("activateAt", "activateAt", reader), measurementCycle =
        measurementCycle ?: throw Util.missingProperty("measurementCycle", "measurementCycle",
        reader), sensorId = sensorId ?: throw Util.missingProperty("sensorId", "sensorId", reader),
        pinCode = pinCode ?: throw Util.missingProperty("pinCode", "pinCode", reader), sensorInfoString
        = sensorInfoString)
  }

  /**
   * The body itself must not be null; callers that need null support wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RegisterSensorRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("companyName")
    stringAdapter.toJson(writer, value_.companyName)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("serialNumber")
    stringAdapter.toJson(writer, value_.serialNumber)
    writer.name("startAt")
    stringAdapter.toJson(writer, value_.startAt)
    writer.name("expireAt")
    stringAdapter.toJson(writer, value_.expireAt)
    writer.name("activateAt")
    stringAdapter.toJson(writer, value_.activateAt)
    writer.name("measurementCycle")
    longAdapter.toJson(writer, value_.measurementCycle)
    writer.name("sensorId")
    stringAdapter.toJson(writer, value_.sensorId)
    writer.name("pinCode")
    stringAdapter.toJson(writer, value_.pinCode)
    // Written even when null; whether the key then appears in the output depends on the writer's
    // serializeNulls setting.
    writer.name("sensorInfoString")
    nullableStringAdapter.toJson(writer, value_.sensorInfoString)
    writer.endObject()
  }

  /**
   * Capacity 47 matches the result exactly: 21 prefix characters, 25 for the type name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RegisterSensorRequestBody").append(')') }
}
