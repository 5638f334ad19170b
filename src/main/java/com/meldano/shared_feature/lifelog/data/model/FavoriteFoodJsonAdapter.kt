/*
 * Reads and writes FavoriteFood as a JSON object through Moshi, with one nested adapter for each
 * property type. fromJson collects each known key into a local, rejects null or missing required
 * values, and records in an int mask which defaulted properties were present. When all three were
 * present it calls the primary constructor. Otherwise it calls the synthetic defaults constructor,
 * found once by reflection, so absent ones get their declared defaults. toJson writes every
 * property in declaration order.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FavoriteFoodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoriteFood>() {

    /**
     * The index of each name here is the value selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "manualFoodId", "name", "nutrition",
        "exampleImageUrl", "isContainedAlcohol", "isManualFood",
        "priorityScore", "recommendationType"
    )

    /**
     * There is one adapter for each distinct type, so the nullable Long adapter and the nullable
     * String adapter each serve two properties.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nutritionAdapter: JsonAdapter<Nutrition> = moshi.adapter(Nutrition::class.java, emptySet(), "nutrition")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "exampleImageUrl")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isContainedAlcohol")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isManualFood")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "priorityScore")

    /**
     * Set on the first read that needs defaults, so the reflective lookup runs only while no value
     * is cached; volatile makes a stored reference visible across threads.
     */
    @Volatile private var constructorRef: Constructor<FavoriteFood>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FavoriteFood)"

    override fun fromJson(reader: JsonReader): FavoriteFood {
        reader.beginObject()

        // Starts with every bit set; bits 0x10, 0x20 and 0x80 match parameter positions 4, 5 and
        // 7, the properties with defaults, and each bit is cleared when its key appears.
        var mask = -1
        var id: Long? = null
        var manualFoodId: Long? = null
        var name: String? = null
        var nutrition: Nutrition? = null
        var exampleImageUrl: String? = null
        var isContainedAlcohol: Boolean? = null
        var isManualFood: Boolean? = null
        var priorityScore: Int? = null
        var recommendationType: String? = null

        while (reader.hasNext()) {
            // Unknown keys give -1, and both the name and the value are skipped.
            when (reader.selectName(options)) {
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> manualFoodId = nullableLongAdapter.fromJson(reader)

                // An explicit JSON null for a non-null property throws here, while an absent key
                // throws later as a missing property.
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                3 -> nutrition = nutritionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("nutrition", "nutrition", reader)

                4 -> {
                    exampleImageUrl = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit records that the key was present even if its value was
                    // null, so the given null is kept rather than the default.
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    isContainedAlcohol = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> isManualFood = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isManualFood", "isManualFood", reader)

                7 -> {
                    priorityScore = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                // recommendationType has no default, so an absent key simply leaves null.
                8 -> recommendationType = nullableStringAdapter.fromJson(reader)

                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()

        // -1 with 0x10, 0x20 and 0x80 cleared is -177, which means all three defaulted keys were
        // present and the primary constructor can take every value as read.
        if (mask == -177) {   // 0xFFFFFF4F
            return FavoriteFood(
                id = id,
                manualFoodId = manualFoodId,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                nutrition = nutrition ?: throw Util.missingProperty("nutrition", "nutrition", reader),
                exampleImageUrl = exampleImageUrl,
                isContainedAlcohol = isContainedAlcohol,
                isManualFood = isManualFood ?: throw Util.missingProperty("isManualFood", "isManualFood", reader),
                priorityScore = priorityScore,
                recommendationType = recommendationType,
            )
        }

        // The signature is the nine properties, then the int mask and the marker; isManualFood is
        // a primitive boolean here, while the other Booleans, the Longs and the Int are boxed.
        val ctor = constructorRef ?: FavoriteFood::class.java.getDeclaredConstructor(
            Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
            Nutrition::class.java, String::class.java, Boolean::class.javaObjectType,
            Boolean::class.java, Int::class.javaObjectType, String::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Example: if only priorityScore was absent, mask is -1 with 0x10 and 0x20 cleared, which
        // is -49, so bit 0x80 stays set and the constructor uses the default for priorityScore
        // while taking the passed values elsewhere.
        return ctor.newInstance(
            id, manualFoodId,
            name ?: throw Util.missingProperty("name", "name", reader),
            nutrition ?: throw Util.missingProperty("nutrition", "nutrition", reader),
            exampleImageUrl, isContainedAlcohol,
            isManualFood ?: throw Util.missingProperty("isManualFood", "isManualFood", reader),
            priorityScore,
            recommendationType,
            mask,        // 기본값을 쓸 파라미터를 표시하는 마스크
            null
        )
    }

    /**
     * Only non-null values are accepted; a null value throws instead of being written as JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: FavoriteFood?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All nine names are written each time, but for null values Moshi's writer drops the pair
        // unless serializeNulls is enabled.
        writer.name("id");                    nullableLongAdapter.toJson(writer, value_.id)
        writer.name("manualFoodId");          nullableLongAdapter.toJson(writer, value_.manualFoodId)
        writer.name("name");                  stringAdapter.toJson(writer, value_.name)
        writer.name("nutrition");             nutritionAdapter.toJson(writer, value_.nutrition)
        writer.name("exampleImageUrl");       nullableStringAdapter.toJson(writer, value_.exampleImageUrl)
        writer.name("isContainedAlcohol");    nullableBooleanAdapter.toJson(writer, value_.isContainedAlcohol)
        writer.name("isManualFood");          booleanAdapter.toJson(writer, value_.isManualFood)
        writer.name("priorityScore");         nullableIntAdapter.toJson(writer, value_.priorityScore)
        writer.name("recommendationType");    nullableStringAdapter.toJson(writer, value_.recommendationType)
        writer.endObject()
    }
}
