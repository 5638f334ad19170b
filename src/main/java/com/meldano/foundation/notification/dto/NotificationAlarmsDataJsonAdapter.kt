/*
 * Converts NotificationAlarmsData to and from JSON with Moshi, reading each of the ten keys
 * through a per-type delegate adapter. fromJson walks the object once and tracks in a bitmask
 * which defaulted fields were present. It then builds the instance with the normal constructor,
 * or, when some defaults are needed, through a defaults constructor found by reflection and cached
 * in constructorRef. toJson writes every key in declaration order.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class NotificationAlarmsDataJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationAlarmsData>() {
    /**
     * Key names in the order selectName reports them: index 0 is id through index 9 is preset,
     * matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "alarmType", "glucoseTrendType", "title", "message", "glucoseValue", "imageUrl", "scheme",
        "createdAt", "preset")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "alarmType")

    /**
     * Same String type as stringAdapter; here a JSON null is kept for glucoseTrendType, title and
     * imageUrl, while the required string keys reject it through their own null checks.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "glucoseTrendType")

    private val nullableGlucoseValueAdapter: JsonAdapter<GlucoseValue?> =
            moshi.adapter(GlucoseValue::class.java, emptySet(), "glucoseValue")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "createdAt")

    private val nullableTargetGlucoseValueAdapter: JsonAdapter<TargetGlucoseValue?> =
            moshi.adapter(TargetGlucoseValue::class.java, emptySet(), "preset")

    /**
     * Defaults constructor looked up by reflection on first need and reused afterwards; Volatile
     * makes a stored value visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationAlarmsData>? = null

    /**
     * Capacity 44 is the exact length: 21 characters for the prefix, 22 for the class name and 1
     * for the closing bracket.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NotificationAlarmsData").append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationAlarmsData {
        // Every field starts null, so after the loop null means the key never appeared; required
        // fields reject an explicit JSON null inside the loop instead.
        var id: Long? = null
        var alarmType: String? = null
        var glucoseTrendType: String? = null
        var title: String? = null
        var message: String? = null
        var glucoseValue: GlucoseValue? = null
        var imageUrl: String? = null
        var scheme: String? = null
        var createdAt: Date? = null
        var preset: TargetGlucoseValue? = null

        reader.beginObject()
        // All bits set means every default is wanted. Reading glucoseTrendType, title,
        // glucoseValue or imageUrl clears bit 2, 3, 5 or 6, which is that parameter's constructor
        // position, even when the JSON value is null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra keys do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    alarmType = stringAdapter.fromJson(reader)
                    if (alarmType == null) {
                        throw Util.unexpectedNull("alarmType", "alarmType",
                            reader)
                    }
                }
                2 -> {
                    glucoseTrendType = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message",
                            reader)
                    }
                }
                5 -> {
                    glucoseValue = nullableGlucoseValueAdapter.fromJson(reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                }
                7 -> {
                    scheme = stringAdapter.fromJson(reader)
                    if (scheme == null) {
                        throw Util.unexpectedNull("scheme", "scheme",
                            reader)
                    }
                }
                8 -> {
                    createdAt = dateAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "createdAt",
                            reader)
                    }
                }
                9 -> {
                    // preset declares no default, so it clears no bit, and an absent key simply
                    // leaves it null.
                    preset = nullableTargetGlucoseValueAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // 0xffffff93 is -1 with bits 2, 3, 5 and 6 cleared, so it matches only when all four
        // defaulted keys appeared. Example: JSON without title leaves bit 3 set and mask becomes
        // 0xffffff9b, so the reflective branch gives title its default empty string. An explicit
        // "title": null instead clears the bit and keeps null.
        if (mask == 0xffffff93.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NotificationAlarmsData(
                id = id ?: throw Util.missingProperty("id", "id",
                    reader),
                alarmType = alarmType ?: throw Util.missingProperty("alarmType", "alarmType",
                    reader),
                glucoseTrendType = glucoseTrendType,
                title = title,
                message = message ?: throw Util.missingProperty("message", "message",
                    reader),
                glucoseValue = glucoseValue,
                imageUrl = imageUrl,
                scheme = scheme ?: throw Util.missingProperty("scheme", "scheme", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt",
                    reader),
                preset = preset
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    NotificationAlarmsData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java,
                            String::class.java, String::class.java, String::class.java, GlucoseValue::class.java, String::class.java,
                            String::class.java, Date::class.java, TargetGlucoseValue::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask is passed as is: the defaults constructor substitutes the declared default
            // for each defaulted parameter whose bit is still set. Missing required keys still
            // throw before the call.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                alarmType ?: throw Util.missingProperty("alarmType",
                    "alarmType", reader),
                glucoseTrendType,
                title,
                message ?: throw Util.missingProperty("message", "message",
                    reader),
                glucoseValue,
                imageUrl,
                scheme ?: throw Util.missingProperty("scheme", "scheme", reader),
                createdAt ?: throw Util.missingProperty("createdAt",
                    "createdAt", reader),
                preset,
                mask,
                /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Writes all ten keys in declaration order. Whether null optional values appear as JSON null
     * depends on the writer's null-serialization setting, not on this method.
     */
    override fun toJson(writer: JsonWriter, value_: NotificationAlarmsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("alarmType")
        stringAdapter.toJson(writer, value_.alarmType)
        writer.name("glucoseTrendType")
        nullableStringAdapter.toJson(writer, value_.glucoseTrendType)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("glucoseValue")
        nullableGlucoseValueAdapter.toJson(writer, value_.glucoseValue)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("scheme")
        stringAdapter.toJson(writer, value_.scheme)
        writer.name("createdAt")
        dateAdapter.toJson(writer, value_.createdAt)
        writer.name("preset")
        nullableTargetGlucoseValueAdapter.toJson(writer, value_.preset)
        writer.endObject()
    }
}
