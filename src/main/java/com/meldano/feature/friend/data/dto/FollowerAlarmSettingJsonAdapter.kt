/*
 * Converts FollowerAlarmSetting to and from a JSON object with three required keys. fromJson reads
 * the object once and matches each key by its index in the options table. It hands each value to
 * the AlarmSetting adapter or the AlarmThreshold adapter, which are held as fields. toJson writes
 * the same three keys in a fixed order, and both alarm-setting fields go through the one
 * AlarmSetting adapter.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FollowerAlarmSettingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FollowerAlarmSetting>() {
  /**
   * An explicit JSON null for any key throws at once, and a key that never appears throws only
   * after the object ends. If a key appears twice, the last value wins.
   */
  public override fun fromJson(reader: JsonReader): FollowerAlarmSetting {
    var alarmSettingByGiver: AlarmSetting? = null
    var alarmSettingByViewer: AlarmSetting? = null
    var alarmThreshold: AlarmThreshold? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0, 1 or 2 for the keys listed in options and -1 for any other name. On -1
      // the name is still unread, so skipName must run before skipValue.
      when (reader.selectName(options)) {
        0 -> alarmSettingByGiver = alarmSettingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("alarmSettingByGiver", "alarmSettingByGiver", reader)

        1 -> alarmSettingByViewer = alarmSettingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("alarmSettingByViewer", "alarmSettingByViewer", reader)

        2 -> alarmThreshold = alarmThresholdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("alarmThreshold", "alarmThreshold", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with alarmSettingByGiver and alarmThreshold but no alarmSettingByViewer
    // fails here, with missingProperty naming alarmSettingByViewer.
    return FollowerAlarmSetting(
        alarmSettingByGiver = alarmSettingByGiver ?: throw
            Util.missingProperty("alarmSettingByGiver", "alarmSettingByGiver", reader),
        alarmSettingByViewer = alarmSettingByViewer ?: throw
            Util.missingProperty("alarmSettingByViewer", "alarmSettingByViewer", reader),
        alarmThreshold = alarmThreshold ?: throw Util.missingProperty("alarmThreshold",
        "alarmThreshold", reader)
    )
  }

  /**
   * A null value is rejected, not written as JSON null. Wrapping the adapter with nullSafe() lets
   * it accept one.
   */
  public override fun toJson(writer: JsonWriter, value_: FollowerAlarmSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alarmSettingByGiver")
    alarmSettingAdapter.toJson(writer, value_.alarmSettingByGiver)
    writer.name("alarmSettingByViewer")
    alarmSettingAdapter.toJson(writer, value_.alarmSettingByViewer)
    writer.name("alarmThreshold")
    alarmThresholdAdapter.toJson(writer, value_.alarmThreshold)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("FollowerAlarmSetting").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("alarmSettingByGiver",
      "alarmSettingByViewer", "alarmThreshold")

  /**
   * The giver and viewer fields share this single adapter.
   */
  private val alarmSettingAdapter: JsonAdapter<AlarmSetting> =
      moshi.adapter(AlarmSetting::class.java, emptySet(), "alarmSettingByGiver")

  private val alarmThresholdAdapter: JsonAdapter<AlarmThreshold> =
      moshi.adapter(AlarmThreshold::class.java, emptySet(), "alarmThreshold")
}
