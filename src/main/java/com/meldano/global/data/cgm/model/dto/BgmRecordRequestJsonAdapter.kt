/*
 * Converts BgmRecordRequest objects to and from JSON objects with Moshi. fromJson matches each
 * name by its index in options and reads the value through a type-specific delegate adapter built
 * once in the constructor. It also records in mask0 whether deleteImage was seen, which decides
 * between the plain constructor and a reflectively found default-applying constructor cached in
 * constructorRef. toJson writes the same eight names in a fixed order through the same delegates.
 * glucoseValue and isCGMCalibration must be present and non-null, while the other fields accept
 * null.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON Adapter for [BgmRecordRequest]
 * @see [fromJson]
 * @see [toJson]
 */
class BgmRecordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BgmRecordRequest>() {
    /**
     * The index order here is what selectName returns in fromJson, so cases 0 to 7 there must stay
     * aligned with this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "glucoseValue",
        "measuredAt",
        "isCGMCalibration",
        "sensorId",
        "memo",
        "bgmSerialNumber",
        "bgmModelName",
        "deleteImage"
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        emptySet(),
        "glucoseValue"
    )

    /**
     * Shared by measuredAt, sensorId, memo, bgmSerialNumber and bgmModelName; a JSON null becomes
     * a Kotlin null instead of an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "measuredAt"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isCGMCalibration"
    )

    /**
     * Uses the boxed type so deleteImage can be read and written as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "deleteImage"
    )

    /**
     * Caches the default-applying constructor; Volatile makes a value stored by one thread visible
     * to others, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BgmRecordRequest>? = null

    override fun fromJson(reader: JsonReader): BgmRecordRequest {
        // Starts with all bits set; bit 7 (value 128) stands for deleteImage and stays set while
        // that name has not been seen.
        var mask0 = -1
        var glucoseValue: Float? = null
        var measuredAt: String? = null
        var isCGMCalibration: Boolean? = null
        var sensorId: String? = null
        var memo: String? = null
        var bgmSerialNumber: String? = null
        var bgmModelName: String? = null
        var deleteImage: Boolean? = null
        reader.beginObject()
        // A repeated name overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped without error.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for this primitive field fails here, which is separate
                // from the missing-field check after the loop.
                0 -> glucoseValue = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "glucoseValue",
                        "glucoseValue",
                        reader
                    )

                1 -> measuredAt = nullableStringAdapter.fromJson(reader)
                2 -> isCGMCalibration = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isCGMCalibration",
                        "isCGMCalibration",
                        reader
                    )

                3 -> sensorId = nullableStringAdapter.fromJson(reader)
                4 -> memo = nullableStringAdapter.fromJson(reader)
                5 -> bgmSerialNumber = nullableStringAdapter.fromJson(reader)
                6 -> bgmModelName = nullableStringAdapter.fromJson(reader)
                // Even a JSON null clears the bit, so an explicit null is passed to the object
                // instead of the default.
                7 -> {
                    deleteImage = nullableBooleanAdapter.fromJson(reader)
                    // Clear the default-value bit for deleteImage
                    mask0 = mask0 and -129
                }
            }
        }
        reader.endObject()
        // For example, -1 and -129 gives -129, so this branch runs only when deleteImage appeared
        // in the input; every value is then known and the normal constructor is called.
        if (mask0 == -129) {
            return BgmRecordRequest(
                glucoseValue = glucoseValue ?: throw Util.missingProperty(
                    "glucoseValue",
                    "glucoseValue",
                    reader
                ),
                measuredAt = measuredAt,
                isCGMCalibration = isCGMCalibration
                    ?: throw Util.missingProperty(
                        "isCGMCalibration",
                        "isCGMCalibration",
                        reader
                    ),
                sensorId = sensorId,
                memo = memo,
                bgmSerialNumber = bgmSerialNumber,
                bgmModelName = bgmModelName,
                deleteImage = deleteImage,
            )
        } else {
            // The signature is the eight property types, an Int mask and the marker type, matching
            // the synthetic Kotlin constructor that fills defaults for parameters whose mask bits
            // are set.
            val localConstructor: Constructor<BgmRecordRequest> =
                this.constructorRef ?: BgmRecordRequest::class.java.getDeclaredConstructor(
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // With mask0 still -1, bit 7 asks the constructor to use the default for deleteImage;
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                glucoseValue ?: throw Util.missingProperty("glucoseValue", "glucoseValue", reader),
                measuredAt,
                isCGMCalibration
                    ?: throw Util.missingProperty("isCGMCalibration", "isCGMCalibration", reader),
                sensorId,
                memo,
                bgmSerialNumber,
                bgmModelName,
                deleteImage,
                mask0,
                null
            )
        }
    }

    /**
     * Handles non-null values only; callers that need null support wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BgmRecordRequest?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every field is written, and whether null entries appear in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("glucoseValue")
        floatAdapter.toJson(writer, value_.glucoseValue)
        writer.name("measuredAt")
        nullableStringAdapter.toJson(writer, value_.measuredAt)
        writer.name("isCGMCalibration")
        booleanAdapter.toJson(writer, value_.isCGMCalibration)
        writer.name("sensorId")
        nullableStringAdapter.toJson(writer, value_.sensorId)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value_.memo)
        writer.name("bgmSerialNumber")
        nullableStringAdapter.toJson(writer, value_.bgmSerialNumber)
        writer.name("bgmModelName")
        nullableStringAdapter.toJson(writer, value_.bgmModelName)
        writer.name("deleteImage")
        nullableBooleanAdapter.toJson(writer, value_.deleteImage)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 38 is the exact length: 21 characters for the prefix, 16 for the class name and
        // 1 for the closing parenthesis.
        return buildString(38) {
            append("GeneratedJsonAdapter(")
              .append("BgmRecordRequest")
              .append(')')
        }
    }
}
