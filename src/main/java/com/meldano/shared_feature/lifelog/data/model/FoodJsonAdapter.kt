/*
 * Converts Food objects to and from JSON objects with Moshi, handing each field to a type-specific
 * adapter built once from the Moshi instance passed in. Reading matches each key against a fixed
 * options list and keeps the values in locals. It also tracks, in a bit mask, which constructor
 * parameters that have defaults were present. When all of them were present it calls the Food
 * constructor directly; otherwise it calls the defaults constructor through reflection, looked up
 * once and then cached in a volatile field. Writing emits all twelve fields in a fixed order.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FoodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Food>() {
    /**
     * The index selectName returns for a key is its position in this list, so reordering these
     * names means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "foodId", "manualFoodId",
        "name", "nutrition", "exampleImageUrl", "isManualFoodDeleted", "product",
        "isContainedAlcohol", "recommendationType", "priorityScore", "isFavoriteFood")

    /**
     * Shared by id, foodId and manualFoodId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nutritionAdapter: JsonAdapter<Nutrition> =
        moshi.adapter(Nutrition::class.java, emptySet(), "nutrition")

    /**
     * Shared by exampleImageUrl and recommendationType; unlike stringAdapter, it passes a JSON
     * null through as a Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "exampleImageUrl")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isManualFoodDeleted")

    private val nullableFoodProductInfoAdapter: JsonAdapter<FoodProductInfo?> =
        moshi.adapter(FoodProductInfo::class.java, emptySet(), "product")

    /**
     * Shared by isContainedAlcohol and isFavoriteFood; the boxed Boolean type lets it hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isContainedAlcohol")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "priorityScore")

    @Volatile
    private var constructorRef: Constructor<Food>? = null

    override fun fromJson(reader: JsonReader): Food {
        // Primitive locals start at 0 or false only so they are initialized; when a key is absent
        // its mask bit stays set, and the defaults constructor substitutes Food's own default for
        // this value.
        var id = 0L
        var foodId = 0L
        var manualFoodId = 0L
        var name: String? = null
        var nutrition: Nutrition? = null
        var exampleImageUrl: String? = null
        var isManualFoodDeleted = false
        var product: FoodProductInfo? = null
        var isContainedAlcohol: Boolean? = null
        var recommendationType: String? = null
        var priorityScore: Int? = null
        var isFavoriteFood: Boolean? = null
        // Starts with all 32 bits set; each branch for a parameter with a default clears bit n for
        // option n, and a bit still set later tells the defaults constructor to use the declared
        // default. The branches for name (bit 3) and isFavoriteFood (bit 11) never clear a bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options, so both its name and its value are
            // skipped and unknown fields cause no error.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable field fails at once with unexpectedNull
                    // rather than falling back to a default.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)

                    // 0xfffffffe clears bit 0; the later branches clear bits 1, 2 and 4 through 10
                    // the same way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    foodId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foodId",
                        "foodId", reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    manualFoodId = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("manualFoodId", "manualFoodId", reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // No mask bit is cleared for name, so its presence is checked only by the null
                    // test when Food is built.
                    name = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)
                }
                4 -> {
                    nutrition = nutritionAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("nutrition", "nutrition", reader)

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    exampleImageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    isManualFoodDeleted = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isManualFoodDeleted", "isManualFoodDeleted", reader)

                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    product = nullableFoodProductInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    isContainedAlcohol = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    recommendationType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    priorityScore = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // Stored without touching the mask.
                    isFavoriteFood = nullableBooleanAdapter.fromJson(reader)
                }
            }
        }

        reader.endObject()
        // 0xfffff808 keeps bits 3, 11 and 12 upward set, so it matches only when all ten defaulted
        // keys were read. For example, JSON with every key but product keeps bit 7 set, giving
        // 0xfffff888, so the reflective branch runs and Food gets product's default. On the direct
        // path, the cast of nutrition holds because bit 4 is cleared only after a non-null
        // nutrition has been read.
        if (mask0 == 0xfffff808.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Food(
                id = id,
                foodId = foodId,
                manualFoodId = manualFoodId,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                nutrition = nutrition as Nutrition,
                exampleImageUrl = exampleImageUrl,
                isManualFoodDeleted = isManualFoodDeleted,
                product = product,
                isContainedAlcohol = isContainedAlcohol,
                recommendationType = recommendationType,
                priorityScore = priorityScore,
                isFavoriteFood = isFavoriteFood
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor: Constructor<Food> =
                this.constructorRef ?:
                Food::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Nutrition::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    FoodProductInfo::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Cached so later reads with missing keys skip getDeclaredConstructor; the
                        // parameter list mirrors Food's twelve properties, followed by the Int
                        // mask and the marker type.
                        this.constructorRef = it
                    }

            // The mask tells the constructor which arguments to replace with defaults, so the
            // placeholder 0L, false or null passed for an absent key is ignored; the trailing null
            // fills the marker parameter. A missing name still throws missingProperty here.
            return constructor.newInstance(
                id,
                foodId,
                manualFoodId,
                name ?: throw Util.missingProperty("name", "name", reader),
                nutrition,
                exampleImageUrl,
                isManualFoodDeleted,
                product,
                isContainedAlcohol,
                recommendationType,
                priorityScore,
                isFavoriteFood,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Food?) {
        // Null handling is left to a nullSafe() wrapper, so this adapter only writes a present
        // Food.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All twelve keys are written every time, in the same order as options; nullable fields go
        // through the nullable adapters, and whether a null value keeps its key depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("foodId")
        longAdapter.toJson(writer, value_.foodId)
        writer.name("manualFoodId")
        longAdapter.toJson(writer, value_.manualFoodId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("nutrition")
        nutritionAdapter.toJson(writer, value_.nutrition)
        writer.name("exampleImageUrl")
        nullableStringAdapter.toJson(writer, value_.exampleImageUrl)
        writer.name("isManualFoodDeleted")
        booleanAdapter.toJson(writer, value_.isManualFoodDeleted)
        writer.name("product")
        nullableFoodProductInfoAdapter.toJson(writer, value_.product)
        writer.name("isContainedAlcohol")
        nullableBooleanAdapter.toJson(writer, value_.isContainedAlcohol)
        writer.name("recommendationType")
        nullableStringAdapter.toJson(writer, value_.recommendationType)
        writer.name("priorityScore")
        nullableIntAdapter.toJson(writer, value_.priorityScore)
        writer.name("isFavoriteFood")
        nullableBooleanAdapter.toJson(writer, value_.isFavoriteFood)
        writer.endObject()
    }

    /**
     * The capacity 26 is exactly the length of the text GeneratedJsonAdapter(Food).
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Food").append(')')
    }
}
