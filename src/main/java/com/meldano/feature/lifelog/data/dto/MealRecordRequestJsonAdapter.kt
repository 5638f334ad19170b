/*
 * Reads and writes MealRecordRequest as a JSON object with the keys mealGroupType, startedAt,
 * foodShotImages, memo and foods, passing each value to a Moshi adapter built once in the
 * constructor. fromJson matches each name against the options table and records in a bit mask
 * which of mealGroupType, foodShotImages and memo appeared. It then calls either the plain
 * constructor or a cached reflective constructor that fills in defaults. toJson writes the same
 * five keys in a fixed order. startedAt and foods must be present and non-null when reading.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MealRecordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MealRecordRequest>() {

    /**
     * selectName returns the index of a name in this table, so the branches in fromJson depend on
     * this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "mealGroupType", "startedAt", "foodShotImages", "memo", "foods"
        )

    /**
     * Used for both mealGroupType and memo, since both have the same nullable String type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "mealGroupType"
        )

    /**
     * Used only for startedAt; a JSON null read through it is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "startedAt"
        )

    /**
     * Long::class.javaObjectType makes the element type java.lang.Long, because list elements are
     * boxed.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Long::class.javaObjectType
            ),
            emptySet(), "foodShotImages"
        )

    private val listOfFoodRequestAdapter: JsonAdapter<List<FoodRequest>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FoodRequest::class.java
            ),
            emptySet(), "foods"
        )

    @Volatile
    private var constructorRef: Constructor<MealRecordRequest>? = null

    override fun fromJson(reader: JsonReader): MealRecordRequest {
        var mealGroupType: String? = null
        var startedAt: String? = null
        var foodShotImages: List<Long>? = null
        var memo: String? = null
        var foods: List<FoodRequest>? = null
        // All bits start set, and clearing bit 0, 2 or 3 records that mealGroupType,
        // foodShotImages or memo was present. Bits 1 and 4 (startedAt, foods) are never cleared.
        var mask0 = -1
        reader.beginObject()
        // If a key appears twice, its later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mealGroupType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    // An explicit JSON null fails here with unexpectedNull, while an absent key
                    // fails after the loop with missingProperty.
                    startedAt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "startedAt",
                            "startedAt", reader
                        )
                }
                2 -> {
                    foodShotImages = nullableListOfLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }
                3 -> {
                    memo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08.inv()
                }
                4 -> foods = listOfFoodRequestAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "foods", "foods", reader
                    )
                -1 -> {
                    // selectName returned -1 because the name is not in options, so both the name
                    // and its whole value are skipped and the key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -14 is -1 with bits 0x01, 0x04 and 0x08 cleared, meaning all three optional keys were
        // seen and the primary constructor can take every argument directly.
        if (mask0 == -14) {
            @Suppress("UNCHECKED_CAST")
            return MealRecordRequest(
                mealGroupType = mealGroupType,
                startedAt = startedAt ?: throw Util.missingProperty(
                    "startedAt", "startedAt", reader
                ),
                foodShotImages = foodShotImages,
                memo = memo,
                foods = foods ?: throw Util.missingProperty(
                    "foods", "foods", reader
                )
            )
        } else {
            // If memo was missing, for example, the mask is -1 & ~0x01 & ~0x04 = -6. Bit 3 stays
            // set, so the mask-taking constructor fills memo from its declared default.
            val localConstructorRef = this.constructorRef
                ?: MealRecordRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                   .also { this.constructorRef = it }
            return localConstructorRef.newInstance(
                mealGroupType,
                startedAt ?: throw Util.missingProperty(
                    "startedAt", "startedAt", reader
                ),
                foodShotImages,
                memo,
                foods ?: throw Util.missingProperty("foods", "foods", reader),
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * All five names are written on every call. A null value_ is rejected unless the adapter is
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MealRecordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mealGroupType")
        nullableStringAdapter.toJson(writer, value_.mealGroupType)
        writer.name("startedAt")
        stringAdapter.toJson(writer, value_.startedAt)
        writer.name("foodShotImages")
        nullableListOfLongAdapter.toJson(writer, value_.foodShotImages)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value_.memo)
        writer.name("foods")
        listOfFoodRequestAdapter.toJson(writer, value_.foods)
        writer.endObject()
    }

    /**
     * 39 is only the starting capacity of the builder.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(")
                .append("MealRecordRequest")
                .append(')')
        }
}
