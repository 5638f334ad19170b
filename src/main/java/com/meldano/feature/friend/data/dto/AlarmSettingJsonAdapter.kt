/*
 * Converts an AlarmSetting to and from a JSON object with four boolean keys. fromJson scans the
 * keys through options and parks each value in a nullable local. It skips keys it does not know,
 * then builds the object once the whole JSON object is read. toJson writes all four keys from the
 * same shared boolean adapter.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlarmSettingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlarmSetting>() {
  /**
   * The index of each name here must match the branch numbers in fromJson, where 0 is the too-low
   * flag and 3 the low-soon flag; reordering only one side would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isTooLowBloodGlucoseAlarmOn",
      "isHighBloodGlucoseAlarmOn", "isLowBloodGlucoseAlarmOn", "isLowSoonBloodGlucoseAlarmOn")

  /**
   * A single adapter serves all four fields because they share the Boolean type and carry no
   * qualifier annotations.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isTooLowBloodGlucoseAlarmOn")

  /**
   * The capacity 34 is exactly the length of the result: 21 characters before the class name, 12
   * for AlarmSetting and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AlarmSetting").append(')') }

  override fun fromJson(reader: JsonReader): AlarmSetting {
    // Starting at null lets the end of fromJson tell a key that never appeared from one that was
    // read.
    var isTooLowBloodGlucoseAlarmOn: Boolean? = null
    var isHighBloodGlucoseAlarmOn: Boolean? = null
    var isLowBloodGlucoseAlarmOn: Boolean? = null
    var isLowSoonBloodGlucoseAlarmOn: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 if the key is not listed; a duplicate
      // key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once, naming the field and the reader's path.
        0 -> isTooLowBloodGlucoseAlarmOn = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isTooLowBloodGlucoseAlarmOn", "isTooLowBloodGlucoseAlarmOn",
            reader)
        1 -> isHighBloodGlucoseAlarmOn = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isHighBloodGlucoseAlarmOn", "isHighBloodGlucoseAlarmOn", reader)
        2 -> isLowBloodGlucoseAlarmOn = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isLowBloodGlucoseAlarmOn", "isLowBloodGlucoseAlarmOn", reader)
        3 -> isLowSoonBloodGlucoseAlarmOn = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isLowSoonBloodGlucoseAlarmOn", "isLowSoonBloodGlucoseAlarmOn",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // After a -1 the key is still unread, so skipName consumes it and skipValue drops the
          // whole value, nested ones included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so {"isHighBloodGlucoseAlarmOn":true} fails first on the
    // missing too-low flag.
    return AlarmSetting(
        isTooLowBloodGlucoseAlarmOn = isTooLowBloodGlucoseAlarmOn ?: throw
            Util.missingProperty("isTooLowBloodGlucoseAlarmOn", "isTooLowBloodGlucoseAlarmOn",
            reader),
        isHighBloodGlucoseAlarmOn = isHighBloodGlucoseAlarmOn ?: throw
            Util.missingProperty("isHighBloodGlucoseAlarmOn", "isHighBloodGlucoseAlarmOn", reader),
        isLowBloodGlucoseAlarmOn = isLowBloodGlucoseAlarmOn ?: throw
            Util.missingProperty("isLowBloodGlucoseAlarmOn", "isLowBloodGlucoseAlarmOn", reader),
        isLowSoonBloodGlucoseAlarmOn = isLowSoonBloodGlucoseAlarmOn ?: throw
            Util.missingProperty("isLowSoonBloodGlucoseAlarmOn", "isLowSoonBloodGlucoseAlarmOn",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AlarmSetting?) {
    // A null value is refused rather than written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written each time, so the output always satisfies fromJson's required fields.
    writer.beginObject()
    writer.name("isTooLowBloodGlucoseAlarmOn")
    booleanAdapter.toJson(writer, value_.isTooLowBloodGlucoseAlarmOn)
    writer.name("isHighBloodGlucoseAlarmOn")
    booleanAdapter.toJson(writer, value_.isHighBloodGlucoseAlarmOn)
    writer.name("isLowBloodGlucoseAlarmOn")
    booleanAdapter.toJson(writer, value_.isLowBloodGlucoseAlarmOn)
    writer.name("isLowSoonBloodGlucoseAlarmOn")
    booleanAdapter.toJson(writer, value_.isLowSoonBloodGlucoseAlarmOn)
    writer.endObject()
  }
}
