/*
 * Converts InbodyRecordRequest objects to and from JSON with Moshi. Reading walks the object's
 * names once and matches each one against a fixed option table. Each value goes to one of four
 * per-type adapters built from the shared Moshi instance, and a bit mask records which optional
 * fields appeared. After the object closes, the mask decides between a direct constructor call and
 * a cached reflective call that lets absent fields take their declared defaults. Writing emits all
 * thirteen names in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InbodyRecordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<InbodyRecordRequest>() {
    /**
     * The index that selectName returns is a position in this list, so the branches in fromJson
     * and their mask bits depend on this order; adding or reordering a name means renumbering
     * both.
     */
    private val options = JsonReader.Options.of("measuredAt", "weight", "memo", "sourceType",
        "deleteImage", "muscleMass", "bodyFat", "abdominalFat", "bodyWater", "protein", "minerals",
        "visceralFat", "basalMetabolicRate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "measuredAt")

    /**
     * One adapter serves all ten InbodyComposition fields: weight, and muscleMass through
     * basalMetabolicRate.
     */
    private val nullableInbodyCompositionAdapter: JsonAdapter<InbodyComposition?> =
        moshi.adapter(InbodyComposition::class.java, emptySet(), "weight")

    /**
     * Shared by memo and sourceType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "memo")

    /**
     * javaObjectType selects the boxed java.lang.Boolean, matching the nullable Boolean? field.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "deleteImage")

    @Volatile
    private var constructorRef: Constructor<InbodyRecordRequest>? = null

    override fun fromJson(reader: JsonReader): InbodyRecordRequest {
        var measuredAt: String? = null
        var weight: InbodyComposition? = null
        var memo: String? = null
        var sourceType: String? = null
        var deleteImage: Boolean? = null
        var muscleMass: InbodyComposition? = null
        var bodyFat: InbodyComposition? = null
        var abdominalFat: InbodyComposition? = null
        var bodyWater: InbodyComposition? = null
        var protein: InbodyComposition? = null
        var minerals: InbodyComposition? = null
        var visceralFat: InbodyComposition? = null
        var basalMetabolicRate: InbodyComposition? = null
        // Starts as -1, with every bit set; bit n stands for constructor parameter n, and bits 1
        // to 12 are cleared as the matching field is read. A field given as explicit JSON null
        // still clears its bit, so it is passed as null instead of taking its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the reader stays aligned on the next name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here, while a missing measuredAt is caught only
                    // after endObject; its bit 0 is never cleared. As in every branch, a repeated
                    // name overwrites the earlier value.
                    measuredAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("measuredAt",
                            "measuredAt", reader)
                    // Property kept non-null, so leave out from mask
                }
                1 -> {
                    weight = nullableInbodyCompositionAdapter.fromJson(reader)
                    // Each optional branch clears bit 1 shl its option index: 0x0002 for index 1,
                    // up to 0x1000 for index 12.
                    mask = mask and 0x0002.inv()
                }
                2 -> {
                    memo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0004.inv()
                }
                3 -> {
                    sourceType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0008.inv()
                }
                4 -> {
                    deleteImage = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x0010.inv()
                }
                5 -> {
                    muscleMass = nullableInbodyCompositionAdapter.fromJson(reader)
                    mask = mask and 0x0020.inv()
                }
                6 -> {
                    bodyFat = nullableInbodyCompositionAdapter.fromJson(reader)
                    mask = mask and 0x0040.inv()
                }
                7 -> {
                    abdominalFat = nullableInbodyCompositionAdapter.fromJson(reader)
                    mask = mask and 0x0080.inv()
                }
                8 -> {
                    bodyWater = nullableInbodyCompositionAdapter.fromJson(reader)
                    mask = mask and 0x0100.inv()
                }
                9 -> {
                    protein = nullableInbodyCompositionAdapter.fromJson(reader)
                    mask = mask and 0x0200.inv()
                }
                10 -> {
                    minerals = nullableInbodyCompositionAdapter.fromJson(reader)
                    mask = mask and 0x0400.inv()
                }
                11 -> {
                    visceralFat = nullableInbodyCompositionAdapter.fromJson(reader)
                    mask = mask and 0x0800.inv()
                }
                12 -> {
                    basalMetabolicRate = nullableInbodyCompositionAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffe001 is -1 with only bits 1 to 12 cleared, so equality means all twelve optional
        // names appeared. Example: JSON holding only measuredAt and weight leaves mask =
        // 0xfffffffd, which differs, so the reflective branch runs.
        if (mask == 0xffffe001.toInt()) {
            // All parameters with reflection defaults are present,
            // therefore call the constructor directly
            @Suppress("UNCHECKED_CAST")
            return InbodyRecordRequest(
                measuredAt = measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt",
                        reader),
                weight = weight,
                memo = memo,
                sourceType = sourceType,
                deleteImage = deleteImage,
                muscleMass = muscleMass,
                bodyFat = bodyFat,
                abdominalFat = abdominalFat,
                bodyWater = bodyWater,
                protein = protein,
                minerals = minerals,
                visceralFat = visceralFat,
                basalMetabolicRate = basalMetabolicRate
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor marked with
            // DefaultConstructorMarker (the last parameter)
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?:
                    InbodyRecordRequest::class.java.getDeclaredConstructor(String::class.java,
                        InbodyComposition::class.java, String::class.java, String::class.java,
                        Boolean::class.javaObjectType, InbodyComposition::class.java,
                        InbodyComposition::class.java, InbodyComposition::class.java,
                        InbodyComposition::class.java, InbodyComposition::class.java,
                        InbodyComposition::class.java, InbodyComposition::class.java,
                        InbodyComposition::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Arguments must follow the parameter types given to getDeclaredConstructor: thirteen
            // field values, then the mask, then null for the DefaultConstructorMarker slot. By
            // Kotlin's convention, each set mask bit makes the constructor ignore the passed value
            // and use that parameter's default.
            return constructor.newInstance(
                measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt", reader),
                weight,
                memo,
                sourceType,
                deleteImage,
                muscleMass,
                bodyFat,
                abdominalFat,
                bodyWater,
                protein,
                minerals,
                visceralFat,
                basalMetabolicRate,
                mask,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InbodyRecordRequest?) {
        if (value_ == null) {
            // Top-level null is refused rather than written; a nullSafe() wrapper handles null
            // before this adapter is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written even when null; whether a null pair reaches the output depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("measuredAt")
        stringAdapter.toJson(writer, value_.measuredAt)
        writer.name("weight")
        nullableInbodyCompositionAdapter.toJson(writer, value_.weight)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value_.memo)
        writer.name("sourceType")
        nullableStringAdapter.toJson(writer, value_.sourceType)
        writer.name("deleteImage")
        nullableBooleanAdapter.toJson(writer, value_.deleteImage)
        writer.name("muscleMass")
        nullableInbodyCompositionAdapter.toJson(writer, value_.muscleMass)
        writer.name("bodyFat")
        nullableInbodyCompositionAdapter.toJson(writer, value_.bodyFat)
        writer.name("abdominalFat")
        nullableInbodyCompositionAdapter.toJson(writer, value_.abdominalFat)
        writer.name("bodyWater")
        nullableInbodyCompositionAdapter.toJson(writer, value_.bodyWater)
        writer.name("protein")
        nullableInbodyCompositionAdapter.toJson(writer, value_.protein)
        writer.name("minerals")
        nullableInbodyCompositionAdapter.toJson(writer, value_.minerals)
        writer.name("visceralFat")
        nullableInbodyCompositionAdapter.toJson(writer, value_.visceralFat)
        writer.name("basalMetabolicRate")
        nullableInbodyCompositionAdapter.toJson(writer, value_.basalMetabolicRate)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is the exact length of the result: 21 + 19 + 1 characters.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("InbodyRecordRequest").append(')')
        }
    }
}
