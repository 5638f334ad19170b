/*
 * Converts SubMealDto to and from a JSON object, passing each field to an adapter obtained from
 * the given Moshi instance. fromJson collects fields by name and skips unknown keys. foodNames and
 * mealRecordId are required, while mealGroupType may be null or absent. A bit mask records whether
 * mealGroupType was seen: if it was, the public constructor is called; if not, a constructor found
 * through reflection takes the mask and applies the declared default. toJson needs a non-null
 * instance and writes all three keys.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubMealDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SubMealDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("foodNames", "mealRecordId", "mealGroupType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "foodNames")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "mealRecordId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mealGroupType")

    @Volatile
    private var constructorRef: Constructor<SubMealDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SubMealDto)"

    override fun fromJson(reader: JsonReader): SubMealDto {
        var foodNames: String? = null
        var mealRecordId: Long? = null
        var mealGroupType: String? = null
        // With all bits set, every parameter that has a default still uses it; bit 2 stands for
        // mealGroupType, the third parameter.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> foodNames = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("foodNames", "foodNames", reader)
                1 -> mealRecordId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mealRecordId", "mealRecordId", reader)
                2 -> {
                    mealGroupType = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 gives -5, which marks that mealGroupType came from the JSON,
                    // even when its value was null.
                    mask = 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"foodNames":"rice","mealRecordId":7} leaves the mask at -1, so the else branch
        // runs and mealGroupType gets its default.
        return if (mask == -5) {
            SubMealDto(
                foodNames = foodNames ?: throw Util.missingProperty("foodNames", "foodNames", reader),
                mealRecordId = mealRecordId ?: throw Util.missingProperty("mealRecordId", "mealRecordId", reader),
                mealGroupType = mealGroupType,
            )
        } else {
            // This constructor takes the three fields plus the mask and a trailing marker
            // argument, which is passed as null below.
            val ctor = constructorRef ?: SubMealDto::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            ctor.newInstance(
                foodNames ?: throw Util.missingProperty("foodNames", "foodNames", reader),
                mealRecordId ?: throw Util.missingProperty("mealRecordId", "mealRecordId", reader),
                mealGroupType,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubMealDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("foodNames")
        stringAdapter.toJson(writer, value_.foodNames)
        writer.name("mealRecordId")
        longAdapter.toJson(writer, value_.mealRecordId)
        writer.name("mealGroupType")
        nullableStringAdapter.toJson(writer, value_.mealGroupType)
        writer.endObject()
    }
}
