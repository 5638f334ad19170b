/*
 * Converts SharingDataSetting to and from a JSON object with the keys dataSetting and
 * alarmSetting, handing each value to a nested adapter taken from the Moshi instance. Reading
 * accepts the keys in any order, skips unknown keys, and throws if either value is null or absent.
 * Writing always emits both keys.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SharingDataSettingJsonAdapter(moshi: Moshi) : JsonAdapter<SharingDataSetting>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is dataSetting and 1 is
     * alarmSetting.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataSetting", "alarmSetting")

    private val dataSettingAdapter: JsonAdapter<DataSetting> =
        moshi.adapter(DataSetting::class.java, emptySet(), "dataSetting")

    private val alarmSettingAdapter: JsonAdapter<AlarmSetting> =
        moshi.adapter(AlarmSetting::class.java, emptySet(), "alarmSetting")

    override fun toString(): String =
        StringBuilder(40).append("GeneratedJsonAdapter(").append("SharingDataSetting").append(')').toString()

    override fun fromJson(reader: JsonReader): SharingDataSetting {
        var dataSetting: DataSetting? = null
        var alarmSetting: AlarmSetting? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any other key makes selectName return -1, and its name and value are skipped. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> dataSetting = dataSettingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataSetting", "dataSetting", reader)
                1 -> alarmSetting = alarmSettingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmSetting", "alarmSetting", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-field checks run only after the whole object is read, so JSON holding only
        // alarmSetting fails with missingProperty for dataSetting.
        return SharingDataSetting(
            dataSetting = dataSetting ?: throw Util.missingProperty("dataSetting", "dataSetting", reader),
            alarmSetting = alarmSetting ?: throw Util.missingProperty("alarmSetting", "alarmSetting", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SharingDataSetting?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("dataSetting")
        dataSettingAdapter.toJson(writer, value_.dataSetting)
        writer.name("alarmSetting")
        alarmSettingAdapter.toJson(writer, value_.alarmSetting)
        writer.endObject()
    }
}
