/*
 * Converts PopUpDto to and from a JSON object with seven keys, one per constructor parameter.
 * fromJson matches keys through selectName, hands each value to a child adapter and skips unknown
 * keys. Once the object closes, it builds the DTO with named arguments. A required key holding
 * JSON null fails as soon as it is read, while a required key that never appears fails only after
 * endObject. accessibilityText and deepLink end up null when absent or null, and toJson writes all
 * seven keys in a fixed order.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PopUpDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PopUpDto>() {

    /**
     * Position here gives the index selectName returns, matching the when branches 0 to 6 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "imageUrl",
        "accessibilityText",
        "backgroundColor",
        "showOnOffSwitch",
        "closeButtonColor",
        "deepLink"
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Shared by the three non-null string fields imageUrl, backgroundColor and closeButtonColor.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * Also used for deepLink; a JSON null yields null here instead of an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accessibilityText")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "showOnOffSwitch")

    override fun toString(): String = "GeneratedJsonAdapter(PopUpDto)"

    override fun fromJson(reader: JsonReader): PopUpDto {
        // Each local stays null until its key is read, so a null later means the key was absent; a
        // repeated key overwrites the earlier value.
        var id: Long? = null
        var imageUrl: String? = null
        var accessibilityText: String? = null
        var backgroundColor: String? = null
        var showOnOffSwitch: Boolean? = null
        var closeButtonColor: String? = null
        var deepLink: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result from a child adapter is rejected with unexpectedNull, naming the
                // property and the reader's position.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                2 -> accessibilityText = nullableStringAdapter.fromJson(reader)
                3 -> backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                4 -> showOnOffSwitch = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showOnOffSwitch", "showOnOffSwitch", reader)
                5 -> closeButtonColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closeButtonColor", "closeButtonColor", reader)
                6 -> deepLink = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so it is skipped together with
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: an object with only id, imageUrl, backgroundColor, showOnOffSwitch and
        // closeButtonColor yields a DTO with null accessibilityText and deepLink; leaving out
        // imageUrl instead throws missingProperty for imageUrl.
        return PopUpDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            accessibilityText = accessibilityText,
            backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
            showOnOffSwitch = showOnOffSwitch ?: throw Util.missingProperty("showOnOffSwitch", "showOnOffSwitch", reader),
            closeButtonColor = closeButtonColor ?: throw Util.missingProperty("closeButtonColor", "closeButtonColor", reader),
            deepLink = deepLink
        )
    }

    override fun toJson(writer: JsonWriter, value_: PopUpDto?) {
        // A null DTO is refused here; wrapping the adapter with nullSafe() is how callers allow
        // one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("accessibilityText")
        nullableStringAdapter.toJson(writer, value_.accessibilityText)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("showOnOffSwitch")
        booleanAdapter.toJson(writer, value_.showOnOffSwitch)
        writer.name("closeButtonColor")
        stringAdapter.toJson(writer, value_.closeButtonColor)
        writer.name("deepLink")
        nullableStringAdapter.toJson(writer, value_.deepLink)
        writer.endObject()
    }
}
