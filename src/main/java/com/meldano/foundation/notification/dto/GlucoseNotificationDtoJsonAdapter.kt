/*
 * Converts GlucoseNotificationDto to and from a JSON object with eight keys, using Moshi adapters
 * taken once from the Moshi instance in the constructor. fromJson matches each key against
 * options, runs the branch for that key's index and skips unknown keys. isOn is the only key this
 * adapter requires to be present and non-null. isPersistentSoundOn and glucoseValuePerMinute are
 * tracked with set-flags so their constructor defaults apply only when the key is missing. toJson
 * writes the same eight keys in the same order.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GlucoseNotificationDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GlucoseNotificationDto>() {
    /**
     * Each name's position is the number selectName returns, so this order must match the when
     * branches 0 to 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isOn", "value", "interval",
            "notificationMode", "isPersistentSoundOn", "min", "max", "glucoseValuePerMinute")

    /**
     * This adapter serves isOn only. The null check where isOn is read turns a null result into a
     * JSON error naming the property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isOn")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "value")

    /**
     * interval, min, max and glucoseValuePerMinute share this one adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "interval")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "notificationMode")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "isPersistentSoundOn")

    override fun fromJson(reader: JsonReader): GlucoseNotificationDto {
        var isOn: Boolean? = null
        var value: Float? = null
        var interval: Int? = null
        var notificationMode: String? = null
        var isPersistentSoundOn: Boolean? = null
        // The set-flags record that a key appeared even when its value was null, which is how an
        // explicit null stays distinct from an absent key.
        var isPersistentSoundOnSet = false
        var min: Int? = null
        var max: Int? = null
        var glucoseValuePerMinute: Int? = null
        var glucoseValuePerMinuteSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and its last value wins.
            when (reader.selectName(options)) {
                0 -> isOn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOn", "isOn", reader)
                1 -> value = nullableFloatAdapter.fromJson(reader)
                2 -> interval = nullableIntAdapter.fromJson(reader)
                3 -> notificationMode = nullableStringAdapter.fromJson(reader)
                4 -> {
                    isPersistentSoundOn = nullableBooleanAdapter.fromJson(reader)
                    isPersistentSoundOnSet = true
                }
                5 -> min = nullableIntAdapter.fromJson(reader)
                6 -> max = nullableIntAdapter.fromJson(reader)
                7 -> {
                    glucoseValuePerMinute = nullableIntAdapter.fromJson(reader)
                    glucoseValuePerMinuteSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value, nested or not, are discarded.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The Kotlin defaults apply only when the key is absent; an explicit JSON null stays null.
        val default = GlucoseNotificationDto(isOn = isOn ?: throw Util.missingProperty("isOn", "isOn", reader),
                value = value, interval = interval, notificationMode = notificationMode, min = min, max = max)
        // For example, JSON without glucoseValuePerMinute keeps default.glucoseValuePerMinute,
        // while glucoseValuePerMinute: null sets it to null.
        return default.copy(
                isPersistentSoundOn = if (isPersistentSoundOnSet) isPersistentSoundOn else default.isPersistentSoundOn,
                glucoseValuePerMinute = if (glucoseValuePerMinuteSet) glucoseValuePerMinute else default.glucoseValuePerMinute
        )
    }

    /**
     * Writes every member under its JSON name. A null DTO is rejected, so nullable positions need
     * the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: GlucoseNotificationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isOn")
        booleanAdapter.toJson(writer, value_.isOn)
        writer.name("value")
        // For the nullable members, whether a null value appears in the output depends on the
        // writer's serializeNulls setting.
        nullableFloatAdapter.toJson(writer, value_.value)
        writer.name("interval")
        nullableIntAdapter.toJson(writer, value_.interval)
        writer.name("notificationMode")
        nullableStringAdapter.toJson(writer, value_.notificationMode)
        writer.name("isPersistentSoundOn")
        nullableBooleanAdapter.toJson(writer, value_.isPersistentSoundOn)
        writer.name("min")
        nullableIntAdapter.toJson(writer, value_.min)
        writer.name("max")
        nullableIntAdapter.toJson(writer, value_.max)
        writer.name("glucoseValuePerMinute")
        nullableIntAdapter.toJson(writer, value_.glucoseValuePerMinute)
        writer.endObject()
    }

    /**
     * The capacity 44 is the exact length of the result: 21 characters of prefix, plus 22 for the
     * type name, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("GlucoseNotificationDto").append(')') }
}
