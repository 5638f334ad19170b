/*
 * Converts RecordSleepResponse to and from JSON objects with Moshi, handing each field to an
 * adapter for its type that is obtained from the Moshi instance at construction. fromJson matches
 * each name against a fixed options table, keeps the values in locals, and records in a bit mask
 * which of uuid, score and memo appeared. When all three appeared it calls the constructor
 * directly. Otherwise it calls Kotlin's synthetic default-argument constructor by reflection,
 * cached in constructorRef, so the absent ones take their declared defaults. toJson writes all
 * eleven names in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.TargetValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordSleepResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecordSleepResponse>() {

    /**
     * The index order of this table (id = 0 through preset = 10) must match the branches of the
     * when in fromJson; reordering either side sends values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "recordType", "sourceTypeMessage", "uuid", "score", "memo", "startedAt", "endedAt", "sleepTimeDisplayText", "image", "preset")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
    /**
     * stringAdapter and nullableStringAdapter are requested the same way; recordType's non-null
     * rule comes only from the checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "recordType")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sourceTypeMessage")
    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(), "image")
    private val nullableTargetValueAdapter: JsonAdapter<TargetValue?> = moshi.adapter(TargetValue::class.java, emptySet(), "preset")

    @Volatile
    private var constructorRef: Constructor<RecordSleepResponse>? = null

    override fun fromJson(reader: JsonReader): RecordSleepResponse {
        var id: Long? = null
        var recordType: String? = null
        var sourceTypeMessage: String? = null
        var uuid: String? = null
        var score: String? = null
        var memo: String? = null
        var startedAt: String? = null
        var endedAt: String? = null
        var sleepTimeDisplayText: String? = null
        var image: Image? = null
        var preset: TargetValue? = null

        // Starts with every bit set. Clearing bit 3, 4 or 5 records that uuid, score or memo
        // appeared, even as null, matching their parameter positions. Example: with only uuid and
        // score present, -1 & 0xFFFFFFF7 & 0xFFFFFFEF = 0xFFFFFFE7.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a name outside the table; its name and value are both skipped, so unknown
            // fields are ignored.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null for id or recordType fails here with unexpectedNull; an
                // absent key is caught after endObject by missingProperty.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> recordType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recordType", "recordType", reader)
                2 -> sourceTypeMessage = nullableStringAdapter.fromJson(reader)
                3 -> { uuid = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
                4 -> { score = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFEF.toInt() }
                5 -> { memo = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFDF.toInt() }
                // These fields leave the mask alone; their locals stay null when the key is
                // absent.
                6 -> startedAt = nullableStringAdapter.fromJson(reader)
                7 -> endedAt = nullableStringAdapter.fromJson(reader)
                8 -> sleepTimeDisplayText = nullableStringAdapter.fromJson(reader)
                9 -> image = nullableImageAdapter.fromJson(reader)
                10 -> preset = nullableTargetValueAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // 0xFFFFFFC7 is -1 with bits 3, 4 and 5 cleared, meaning uuid, score and memo all
        // appeared, so the plain constructor receives every value without reflection.
        if (mask == 0xFFFFFFC7.toInt()) {
            return RecordSleepResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                recordType = recordType ?: throw Util.missingProperty("recordType", "recordType", reader),
                sourceTypeMessage = sourceTypeMessage,
                uuid = uuid,
                score = score,
                memo = memo,
                startedAt = startedAt,
                endedAt = endedAt,
                sleepTimeDisplayText = sleepTimeDisplayText,
                image = image,
                preset = preset,
            )
        }

        // The parameter types are the eleven fields followed by the Int mask and the marker type
        // that Kotlin's synthetic default-argument constructor takes.
        val ctor = constructorRef
            ?: RecordSleepResponse::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Image::class.java,
                TargetValue::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Set bits in mask tell the synthetic constructor to use the declared default for that
        // parameter. In the 0xFFFFFFE7 example, memo gets its default while uuid and score keep
        // the values read.
        return ctor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            recordType ?: throw Util.missingProperty("recordType", "recordType", reader),
            sourceTypeMessage,
            uuid,
            score,
            memo,
            startedAt,
            endedAt,
            sleepTimeDisplayText,
            image,
            preset,
            mask,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Rejects a null value rather than writing JSON null; wrapping the adapter with nullSafe()
     * handles null before this point.
     */
    override fun toJson(writer: JsonWriter, value: RecordSleepResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id"); longAdapter.toJson(writer, value.id)
        writer.name("recordType"); stringAdapter.toJson(writer, value.recordType)
        writer.name("sourceTypeMessage"); nullableStringAdapter.toJson(writer, value.sourceTypeMessage)
        writer.name("uuid"); nullableStringAdapter.toJson(writer, value.uuid)
        writer.name("score"); nullableStringAdapter.toJson(writer, value.score)
        writer.name("memo"); nullableStringAdapter.toJson(writer, value.memo)
        writer.name("startedAt"); nullableStringAdapter.toJson(writer, value.startedAt)
        writer.name("endedAt"); nullableStringAdapter.toJson(writer, value.endedAt)
        writer.name("sleepTimeDisplayText"); nullableStringAdapter.toJson(writer, value.sleepTimeDisplayText)
        writer.name("image"); nullableImageAdapter.toJson(writer, value.image)
        writer.name("preset"); nullableTargetValueAdapter.toJson(writer, value.preset)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RecordSleepResponse").append(')')
    }
}
