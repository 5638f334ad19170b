/*
 * Converts NotificationAlarmsRequest to and from a five-property JSON object with Moshi. The
 * constructor builds one delegate adapter per property. fromJson reads names through options and
 * tracks which optional properties appeared in a bit mask. It then calls either the primary
 * constructor or a reflectively found defaults constructor. toJson writes every property in a
 * fixed order with the same delegates.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class NotificationAlarmsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationAlarmsRequest>() {
    /**
     * The index order here is what selectName returns, so the when branches in fromJson depend on
     * it: 0 is alarmType through 4 measuredAt.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alarmType",
            "glucoseValue", "glucoseTrendType", "createdAt", "measuredAt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "alarmType")

    private val nullableGlucoseValueAdapter: JsonAdapter<GlucoseValue?> =
            moshi.adapter(GlucoseValue::class.java, emptySet(), "glucoseValue")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "glucoseTrendType")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "createdAt")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "measuredAt")

    /**
     * Cached defaults constructor, looked up on first need; concurrent first calls may each look
     * it up, and whichever write lands is reused.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationAlarmsRequest>? = null

    override fun fromJson(reader: JsonReader): NotificationAlarmsRequest {
        // Starts with every bit set; bits 1, 2 and 4 are cleared when glucoseValue,
        // glucoseTrendType or measuredAt appear, even as a JSON null, so a bit still set later
        // means that parameter takes its default.
        var mask0 = -1
        var alarmType: String? = null
        var glucoseValue: GlucoseValue? = null
        var glucoseTrendType: String? = null
        var createdAt: Date? = null
        var measuredAt: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    alarmType = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required property fails here, while an absent
                    // one fails only after the whole object is read.
                    if (alarmType == null) {
                        throw Util.unexpectedNull("alarmType", "alarmType", reader)
                    }
                }
                1 -> {
                    glucoseValue = nullableGlucoseValueAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    glucoseTrendType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    createdAt = dateAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "createdAt", reader)
                    }
                }
                4 -> {
                    measuredAt = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when all three optional properties were present, that is -1 with bits 1, 2
        // and 4 cleared; then the primary constructor is used and no defaults apply.
        return if (mask0 == 0xffffffe9.toInt()) {
            NotificationAlarmsRequest(
                    alarmType = alarmType ?: throw Util.missingProperty("alarmType", "alarmType", reader),
                    glucoseValue = glucoseValue,
                    glucoseTrendType = glucoseTrendType,
                    createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                    measuredAt = measuredAt
            )
        } else {
            // Otherwise Kotlin's synthetic defaults constructor is used, taking the mask and a
            // marker; for example, JSON with only alarmType, createdAt and glucoseValue gives mask
            // 0xfffffffd, so glucoseTrendType and measuredAt get their declared defaults.
            val localConstructor: Constructor<NotificationAlarmsRequest> =
                    this.constructorRef ?: NotificationAlarmsRequest::class.java.getDeclaredConstructor(String::class.java,
                            GlucoseValue::class.java, String::class.java, Date::class.java,
                            Date::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    alarmType ?: throw Util.missingProperty("alarmType", "alarmType", reader),
                    glucoseValue,
                    glucoseTrendType,
                    createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                    measuredAt,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all five names every time; null optional values go through the nullable delegates,
     * and whether they appear depends on the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: NotificationAlarmsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alarmType")
        stringAdapter.toJson(writer, value_.alarmType)
        writer.name("glucoseValue")
        nullableGlucoseValueAdapter.toJson(writer, value_.glucoseValue)
        writer.name("glucoseTrendType")
        nullableStringAdapter.toJson(writer, value_.glucoseTrendType)
        writer.name("createdAt")
        dateAdapter.toJson(writer, value_.createdAt)
        writer.name("measuredAt")
        nullableDateAdapter.toJson(writer, value_.measuredAt)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("NotificationAlarmsRequest").append(')')
    }
}
