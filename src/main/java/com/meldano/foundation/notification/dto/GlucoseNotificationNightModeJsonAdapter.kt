/*
 * Converts GlucoseNotificationNightMode to and from a JSON object with the keys isOn, start, end
 * and notificationMode. Each value is delegated to an adapter fetched once from the Moshi instance
 * in the constructor, and start and end share one LocalTime adapter. fromJson collects fields into
 * nullable locals in any key order and skips unknown keys. It builds the object only after the
 * whole object has been read, so a missing or null field fails with a Moshi exception that carries
 * the reader's path. toJson writes the four fields back in a fixed order.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.time.LocalTime

/**
 * Moshi adapter for [GlucoseNotificationNightMode]; all four properties are required.
 */

class GlucoseNotificationNightModeJsonAdapter : JsonAdapter<GlucoseNotificationNightMode> {
    /**
     * The position of each name here is the branch number in fromJson's when, so reordering this
     * list without renumbering the branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isOn", "start", "end",
        "notificationMode")
    private val booleanAdapter: JsonAdapter<Boolean>

    private val localTimeAdapter: JsonAdapter<LocalTime>

    private val notificationRingtoneModeAdapter: JsonAdapter<NotificationRingtoneMode>

    @Suppress("DEPRECATION")
    constructor(moshi: com.squareup.moshi.Moshi) : super() {
        booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "isOn")
        localTimeAdapter = moshi.adapter<LocalTime>(LocalTime::class.java, kotlin.collections.emptySet(), "start")
        notificationRingtoneModeAdapter = moshi.adapter<NotificationRingtoneMode>(NotificationRingtoneMode::class.java, kotlin.collections.emptySet(), "notificationMode")
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("GlucoseNotificationNightMode").append(')')
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
    override fun fromJson(reader: com.squareup.moshi.JsonReader): GlucoseNotificationNightMode {


        var isOn: Boolean? = null
        var start: LocalTime? = null
        var end: LocalTime? = null
        var notificationMode: NotificationRingtoneMode? = null
        reader.beginObject()
        // A key that appears twice is read twice, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isOn = booleanAdapter.fromJson(reader)
                    if (isOn == null) {
                        throw Util.unexpectedNull("isOn", "isOn", reader)
                    }
                }
                1 -> {
                    start = localTimeAdapter.fromJson(reader)
                    if (start == null) {
                        throw Util.unexpectedNull("start", "start", reader)
                    }
                }
                2 -> {
                    end = localTimeAdapter.fromJson(reader)
                    if (end == null) {
                        throw Util.unexpectedNull("end", "end", reader)
                    }
                }
                3 -> {
                    notificationMode = notificationRingtoneModeAdapter.fromJson(reader)
                    if (notificationMode == null) {
                        throw Util.unexpectedNull("notificationMode", "notificationMode", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required-field checks run only after endObject, so a missing key is reported once the
        // whole object has been consumed; for example {"isOn":true} fails on start.
        reader.endObject()

        return GlucoseNotificationNightMode(
                isOn = isOn ?: throw Util.missingProperty("isOn", "isOn", reader),
                start = start ?: throw Util.missingProperty("start", "start", reader),
                end = end ?: throw Util.missingProperty("end", "end", reader),
                notificationMode = notificationMode ?: throw Util.missingProperty("notificationMode",
                        "notificationMode", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: GlucoseNotificationNightMode?) {
        // Null input is rejected; to write null, callers must use this adapter's nullSafe()
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isOn")
        booleanAdapter.toJson(writer, value.isOn)
        writer.name("start")
        localTimeAdapter.toJson(writer, value.start)
        writer.name("end")
        localTimeAdapter.toJson(writer, value.end)
        writer.name("notificationMode")
        notificationRingtoneModeAdapter.toJson(writer, value.notificationMode)
        writer.endObject()
    }
}
