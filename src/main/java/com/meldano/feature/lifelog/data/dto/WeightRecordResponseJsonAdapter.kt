/*
 * Converts between JSON objects and WeightRecordResponse with Moshi, handing each field to a
 * per-type adapter fetched once from the Moshi instance at construction. Reading walks the
 * object's keys through a fixed name table and stores each recognised value in a local. After the
 * closing brace it requires id, recordType, statisticList and measuredAt. If sourceType appeared,
 * the primary constructor is called directly; otherwise the Kotlin default-arguments constructor
 * is found by reflection, cached, and given a bitmask so sourceType takes its declared default.
 * Writing emits all nine keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeightRecordResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WeightRecordResponse>() {
    /**
     * Positions in this list are the numbers matched by the when in fromJson, so adding or
     * reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "recordType",
            "statisticList",
            "statisticResult",
            "sourceTypeMessage",
            "measuredAt",
            "image",
            "memo",
            "sourceType",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "id",
        )

    /**
     * Shared by the non-null String fields recordType and measuredAt, although it is requested
     * under the name recordType.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "recordType",
        )

    private val listOfWeightStatisticsAdapter: JsonAdapter<List<WeightStatistics>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WeightStatistics::class.java),
            emptySet(),
            "statisticList",
        )

    private val nullableGuideMessageAdapter: JsonAdapter<GuideMessage?> =
        moshi.adapter(
            GuideMessage::class.java,
            emptySet(),
            "statisticResult",
        )

    /**
     * Shared by the nullable String fields sourceTypeMessage, memo and sourceType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "sourceTypeMessage",
        )

    private val nullableImageAdapter: JsonAdapter<Image?> =
        moshi.adapter(
            Image::class.java,
            emptySet(),
            "image",
        )

    @Volatile
    private var constructorRef: Constructor<WeightRecordResponse>? = null

    override fun fromJson(reader: JsonReader): WeightRecordResponse {
        // A set bit i means constructor parameter i was absent from the JSON. Starting from all
        // ones (-1) marks every parameter absent, and only the sourceType bit is ever cleared
        // below.
        var mask0 = 0xffffffff.toInt()
        // Each local stays null until its key is read, so after the loop a null required field
        // means its key never appeared; a repeated key overwrites the earlier value.
        var id: Long? = null
        var recordType: String? = null
        var statisticList: List<WeightStatistics>? = null
        var statisticResult: GuideMessage? = null
        var sourceTypeMessage: String? = null
        var measuredAt: String? = null
        var image: Image? = null
        var memo: String? = null
        var sourceType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched position in options, or -1 for an unknown name;
            // skipping both that name and its value leaves the reader on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // For required fields, a present key holding JSON null fails here with
                    // unexpectedNull, while a missing key is reported after the loop with
                    // missingProperty.
                    id =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }

                1 -> {
                    recordType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "recordType",
                            "recordType",
                            reader,
                        )
                }

                2 -> {
                    statisticList =
                        listOfWeightStatisticsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "statisticList",
                            "statisticList",
                            reader,
                        )
                }

                3 -> {
                    statisticResult = nullableGuideMessageAdapter.fromJson(reader)
                }

                4 -> {
                    sourceTypeMessage = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    measuredAt =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "measuredAt",
                            "measuredAt",
                            reader,
                        )
                }

                6 -> {
                    image = nullableImageAdapter.fromJson(reader)
                }

                7 -> {
                    memo = nullableStringAdapter.fromJson(reader)
                }

                8 -> {
                    sourceType = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 8 (value 256) turns -1 into 0xfffffeff. This happens even when
                    // the value is JSON null, so an explicit null reaches the constructor as null
                    // instead of being replaced by the default.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // Equality holds only when sourceType was read, since no other bit is ever cleared; every
        // parameter then has a value, and the primary constructor is called without reflection.
        if (mask0 == 0xfffffeff.toInt()) {
            val _result =
                WeightRecordResponse(
                    id =
                        id ?: throw Util.missingProperty(
                            "id",
                            "id",
                            reader,
                        ),
                    recordType =
                        recordType ?: throw Util.missingProperty(
                            "recordType",
                            "recordType",
                            reader,
                        ),
                    statisticList =
                        statisticList ?: throw Util.missingProperty(
                            "statisticList",
                            "statisticList",
                            reader,
                        ),
                    statisticResult = statisticResult,
                    sourceTypeMessage = sourceTypeMessage,
                    measuredAt =
                        measuredAt ?: throw Util.missingProperty(
                            "measuredAt",
                            "measuredAt",
                            reader,
                        ),
                    image = image,
                    memo = memo,
                    sourceType = sourceType,
                )
            return _result
        } else {
            // Reached when sourceType was absent. The lookup matches Kotlin's default-arguments
            // constructor: the nine property types with id as primitive long, then an Int mask and
            // the DefaultConstructorMarker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WeightRecordResponse> =
                this.constructorRef ?: WeightRecordResponse::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    List::class.java,
                    GuideMessage::class.java,
                    String::class.java,
                    String::class.java,
                    Image::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // With mask0 still -1, bit 8 is set, so the constructor applies the default for
            // sourceType, the ninth parameter; the trailing null fills the marker slot. Required
            // fields are still checked before the call.
            val _result =
                localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    recordType ?: throw Util.missingProperty("recordType", "recordType", reader),
                    statisticList ?: throw Util.missingProperty("statisticList", "statisticList", reader),
                    statisticResult,
                    sourceTypeMessage,
                    measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt", reader),
                    image,
                    memo,
                    sourceType,
                    mask0,
                    null,
                )
            return _result
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: WeightRecordResponse?,
    ) {
        // A null argument is rejected rather than written; wrapping this adapter with nullSafe()
        // makes it emit JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, nullable ones included, each through the same adapter that reads
        // it.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(
            writer,
            value.id,
        )

        writer.name("recordType")
        stringAdapter.toJson(
            writer,
            value.recordType,
        )

        writer.name("statisticList")
        listOfWeightStatisticsAdapter.toJson(
            writer,
            value.statisticList,
        )

        writer.name("statisticResult")
        nullableGuideMessageAdapter.toJson(
            writer,
            value.statisticResult,
        )

        writer.name("sourceTypeMessage")
        nullableStringAdapter.toJson(
            writer,
            value.sourceTypeMessage,
        )

        writer.name("measuredAt")
        stringAdapter.toJson(
            writer,
            value.measuredAt,
        )

        writer.name("image")
        nullableImageAdapter.toJson(
            writer,
            value.image,
        )

        writer.name("memo")
        nullableStringAdapter.toJson(
            writer,
            value.memo,
        )

        writer.name("sourceType")
        nullableStringAdapter.toJson(
            writer,
            value.sourceType,
        )

        writer.endObject()
    }

    /**
     * Capacity 42 is the exact length: 21 characters for GeneratedJsonAdapter(, 20 for
     * WeightRecordResponse and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(")
            append("WeightRecordResponse")
            append(')')
        }
}
