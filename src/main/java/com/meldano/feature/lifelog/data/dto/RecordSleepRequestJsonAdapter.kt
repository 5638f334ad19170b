/*
 * Converts RecordSleepRequest to and from JSON with Moshi, using delegate adapters built once from
 * the given Moshi instance. Reading matches each key against a fixed name table and records in a
 * bit mask which defaultable properties were seen. It then builds the object through the plain
 * constructor, or through a cached, reflectively found defaults constructor when some were absent.
 * Writing emits the six properties in a fixed order. startedAt and endedAt must be present and
 * non-null; the rest may be absent or null.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordSleepRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordSleepRequest>() {
    /**
     * selectName returns the index into this list, so this order must match the branch numbers in
     * fromJson; unknown keys give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "score",
        "memo",
        "startedAt",
        "endedAt",
        "deleteImage"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "uuid"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "startedAt"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "deleteImage"
    )

    /**
     * Found lazily and volatile, so a constructor stored by one thread is seen by others; a
     * concurrent first read may simply look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<RecordSleepRequest>? = null

    override fun fromJson(reader: JsonReader): RecordSleepRequest {
        var uuid: String? = null
        var score: String? = null
        var memo: String? = null
        var startedAt: String? = null
        var endedAt: String? = null
        var deleteImage: Boolean? = null
        // Starts with every bit set; reading uuid, score, memo and deleteImage clears bits 0, 1, 2
        // and 5, so a still-set bit marks a property that should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    uuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                    continue
                }
                1 -> {
                    score = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                    continue
                }
                2 -> {
                    memo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0004.inv()
                    continue
                }
                3 -> {
                    startedAt = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required property fails here, while a missing
                    // key fails later with missingProperty.
                    if (startedAt == null) {
                        throw Util.unexpectedNull(
                            "startedAt", "startedAt",
                            reader
                        )
                    }
                    continue
                }
                4 -> {
                    endedAt = stringAdapter.fromJson(reader)
                    if (endedAt == null) {
                        throw Util.unexpectedNull(
                            "endedAt", "endedAt",
                            reader
                        )
                    }
                    continue
                }
                5 -> {
                    deleteImage = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0020.inv()
                    continue
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFD8 is -1 with bits 0x07 and 0x20 cleared, so this path runs only when all four
        // defaultable keys appeared; a body with only startedAt and endedAt leaves mask0 at -1 and
        // takes the defaults constructor.
        return if (mask0 == 0xFFFFFFD8.toInt()) {
            RecordSleepRequest(
                uuid = uuid,
                score = score,
                memo = memo,
                startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
                endedAt = endedAt ?: throw Util.missingProperty("endedAt", "endedAt", reader),
                deleteImage = deleteImage
            )
        } else {
            // The parameter types are the six properties, then the int mask and the marker type,
            // matching the signature Kotlin generates for a constructor with default arguments.
            val localConstructor: Constructor<RecordSleepRequest> = this.constructorRef ?:
                RecordSleepRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with their declared
            // defaults; the trailing marker is passed as null.
            localConstructor.newInstance(
                /* uuid = */uuid,
                /* score = */score,
                /* memo = */memo,
                /* startedAt = */startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
                /* endedAt = */endedAt ?: throw Util.missingProperty("endedAt", "endedAt", reader),
                /* deleteImage = */deleteImage,
                /* mask0 = */mask0,
                /* constructorMarker = */null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecordSleepRequest?) {
        // Null is rejected here, so nullable values need the adapter wrapped with nullSafe, which
        // handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.name("score")
        nullableStringAdapter.toJson(writer, value_.score)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value_.memo)
        writer.name("startedAt")
        stringAdapter.toJson(writer, value_.startedAt)
        writer.name("endedAt")
        stringAdapter.toJson(writer, value_.endedAt)
        writer.name("deleteImage")
        nullableBooleanAdapter.toJson(writer, value_.deleteImage)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("RecordSleepRequest").append(')')
        }
    }
}
