/*
 * Converts MealRecordGlucoseChartDto to and from a JSON object with eight keys. Reading matches
 * each key against a fixed option list and hands its value to a per-type delegate adapter that is
 * created once in the constructor. Each key read also clears that key's bit in a mask. If all
 * eight keys were seen, the primary constructor is called; otherwise a cached reflective
 * constructor receives the mask so that absent keys take the class's defaults. Writing emits the
 * eight keys in the same order.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class MealRecordGlucoseChartDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MealRecordGlucoseChartDto>() {
    /**
     * selectName returns each key's index here, 0 for baseLine up to 7 for glucoseValueDtos, or -1
     * for any other name, so this order must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("baseLine", "glucoseValueOnStartedAt",
            "maxGlucoseValueBefore2Hour", "maxGlucoseValueMeasuredAtBefore2Hour",
            "glucoseValueAfter2Hour", "highGlucoseValue", "highestGlucoseValue",
            "glucoseValueDtos")

    /**
     * Float is boxed through javaObjectType so that a JSON null can be held. Delegates are looked
     * up once here, so a type the Moshi instance cannot adapt fails when this adapter is
     * constructed rather than on the first parse.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "baseLine")

    private val nullableOptionalGlucoseValueAdapter: JsonAdapter<OptionalGlucoseValue?> =
        moshi.adapter(OptionalGlucoseValue::class.java, emptySet(), "glucoseValueOnStartedAt")

    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(),
            "maxGlucoseValueMeasuredAtBefore2Hour")

    private val nullableListOfGlucoseValueDtoAdapter:
            JsonAdapter<List<GlucoseValueDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            GlucoseValueDto::class.java), emptySet(), "glucoseValueDtos")

    /**
     * Resolved lazily on the first parse that lacks a key and reused after that. Volatile
     * publishes it to other threads, and racing first calls each just store an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MealRecordGlucoseChartDto>? = null


    override fun fromJson(reader: JsonReader): MealRecordGlucoseChartDto {
        var baseLine: Float? = null
        var glucoseValueOnStartedAt: OptionalGlucoseValue? = null
        var maxGlucoseValueBefore2Hour: OptionalGlucoseValue? = null
        var maxGlucoseValueMeasuredAtBefore2Hour: Date? = null
        var glucoseValueAfter2Hour: OptionalGlucoseValue? = null
        var highGlucoseValue: OptionalGlucoseValue? = null
        var highestGlucoseValue: OptionalGlucoseValue? = null
        var glucoseValueDtos: List<GlucoseValueDto>? = null
        // All bits start set. Reading baseLine clears bit 0, and so on up to glucoseValueDtos,
        // which clears bit 7. Any bit still set tells the synthetic constructor to use that
        // parameter's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    baseLine = this.nullableFloatAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // overrides the default while an absent key keeps it.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    glucoseValueOnStartedAt = this.nullableOptionalGlucoseValueAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    maxGlucoseValueBefore2Hour = this.nullableOptionalGlucoseValueAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    maxGlucoseValueMeasuredAtBefore2Hour = this.nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    glucoseValueAfter2Hour = this.nullableOptionalGlucoseValueAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    highGlucoseValue = this.nullableOptionalGlucoseValueAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    highestGlucoseValue = this.nullableOptionalGlucoseValueAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    glucoseValueDtos = this.nullableListOfGlucoseValueDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFF00 only when all eight keys were seen. For example, an object
        // holding just baseLine and glucoseValueDtos leaves 0xFFFFFF7E, with bits 1 to 6 still
        // set, so the six glucose fields take their defaults in the branch below.
        if (mask0 == 0xFFFFFF00.toInt()) {
            // All parameters match: invoke the constructor directly without any masking...
            @Suppress("UNCHECKED_CAST")
            return MealRecordGlucoseChartDto(baseLine, glucoseValueOnStartedAt,
                maxGlucoseValueBefore2Hour, maxGlucoseValueMeasuredAtBefore2Hour,
                glucoseValueAfter2Hour, highGlucoseValue, highestGlucoseValue,
                glucoseValueDtos)
        } else {
            // At least one parameter uses its default value: invoke the synthetic constructor and pass a mask...
            val localConstructor: Constructor<MealRecordGlucoseChartDto> =
                this.constructorRef ?: MealRecordGlucoseChartDto::class.java.getDeclaredConstructor(
                    Float::class.javaObjectType, OptionalGlucoseValue::class.java,
                    OptionalGlucoseValue::class.java, Date::class.java,
                    OptionalGlucoseValue::class.java, OptionalGlucoseValue::class.java,
                    OptionalGlucoseValue::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow the types given to getDeclaredConstructor: the eight properties,
            // then the int mask, then null for the DefaultConstructorMarker slot. Only mask bits 0
            // to 7 map to parameters.
            return localConstructor.newInstance(baseLine, glucoseValueOnStartedAt,
                maxGlucoseValueBefore2Hour, maxGlucoseValueMeasuredAtBefore2Hour,
                glucoseValueAfter2Hour, highGlucoseValue, highestGlucoseValue,
                glucoseValueDtos, mask0, null)
        }
    }


    /**
     * Throws on a null value instead of writing a JSON null, so callers that need nullable output
     * wrap this adapter with nullSafe(). Whether null properties appear in the output depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: MealRecordGlucoseChartDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseLine")
        this.nullableFloatAdapter.toJson(writer, value_.baseLine)
        writer.name("glucoseValueOnStartedAt")
        this.nullableOptionalGlucoseValueAdapter.toJson(writer,
            value_.glucoseValueOnStartedAt)
        writer.name("maxGlucoseValueBefore2Hour")
        this.nullableOptionalGlucoseValueAdapter.toJson(writer,
            value_.maxGlucoseValueBefore2Hour)
        writer.name("maxGlucoseValueMeasuredAtBefore2Hour")
        this.nullableDateAdapter.toJson(writer,
            value_.maxGlucoseValueMeasuredAtBefore2Hour)
        writer.name("glucoseValueAfter2Hour")
        this.nullableOptionalGlucoseValueAdapter.toJson(writer,
            value_.glucoseValueAfter2Hour)
        writer.name("highGlucoseValue")
        this.nullableOptionalGlucoseValueAdapter.toJson(writer,
            value_.highGlucoseValue)
        writer.name("highestGlucoseValue")
        this.nullableOptionalGlucoseValueAdapter.toJson(writer,
            value_.highestGlucoseValue)
        writer.name("glucoseValueDtos")
        this.nullableListOfGlucoseValueDtoAdapter.toJson(writer,
            value_.glucoseValueDtos)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 47 is the exact length: 21 prefix characters, 25 for the class name and 1 for
        // the closing parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("MealRecordGlucoseChartDto")
                .append(')')
        }
    }
}
