/*
 * Converts a MealAnalysis to and from a JSON object with ten named properties, using Moshi.
 * fromJson reads the object in one pass. It matches each name against options to pick a
 * per-property adapter, obtained from the Moshi instance at construction, and records in a bitmask
 * which of four optional properties appeared. If all four appeared it calls the ordinary
 * constructor. Otherwise it calls Kotlin's synthetic defaults constructor, found by reflection and
 * cached, so that absent properties take their declared defaults. toJson writes every property in
 * a fixed order.
 */
package com.meldano.feature.report.data.dto

import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class MealAnalysisJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MealAnalysis>() {

    // Cached defaults constructor, used when optional properties are absent
    @Volatile
    private var constructorRef: Constructor<MealAnalysis>? = null

    /**
     * The order of names here sets the index that selectName returns, and the when branches in
     * fromJson rely on it, so inserting a name shifts every later branch; names not listed come
     * back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mealRecordId",
        "foodNames",
        "foodImage",
        "glucoseValue",
        "kcal",
        "startedAt",
        "mealGroupType",
        "subMeals",
        "foods",
        "totalNutrition"
    )

    /**
     * The third argument of each lookup names the property for Moshi's error reporting; each
     * adapter is resolved once and reused for every object.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "mealRecordId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "foodNames")

    /**
     * Shared by foodImage and mealGroupType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "foodImage")

    private val nullableMealGlucoseAdapter: JsonAdapter<MealGlucose?> =
        moshi.adapter(MealGlucose::class.java, emptySet(), "glucoseValue")

    /**
     * Uses the boxed Float type so that kcal can be read and written as JSON null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "kcal")

    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "startedAt")

    private val nullableListOfSubMealDtoAdapter: JsonAdapter<List<SubMealDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SubMealDto::class.java), emptySet(), "subMeals")

    private val nullableListOfSimpleFoodDtoAdapter: JsonAdapter<List<SimpleFoodDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SimpleFoodDto::class.java), emptySet(), "foods")

    private val nullableNutritionAdapter: JsonAdapter<Nutrition?> =
        moshi.adapter(Nutrition::class.java, emptySet(), "totalNutrition")

    override fun fromJson(reader: JsonReader): MealAnalysis {
        var mealRecordId: Long? = null
        var foodNames: String? = null
        var foodImage: String? = null
        var glucoseValue: MealGlucose? = null
        var kcal: Float? = null
        var startedAt: LocalDateTime? = null
        var mealGroupType: String? = null
        var subMeals: List<SubMealDto>? = null
        var foods: List<SimpleFoodDto>? = null
        var totalNutrition: Nutrition? = null
        // Bit i stands for constructor parameter i, and a set bit tells the defaults constructor
        // to use the declared default; starting at -1 marks every parameter as defaulted until it
        // is seen.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a required property fails here with unexpectedNull,
                    // while absence is caught after the loop with missingProperty.
                    mealRecordId = longAdapter.fromJson(reader)
                    if (mealRecordId == null) {
                        throw Util.unexpectedNull("mealRecordId", "mealRecordId", reader)
                    }
                }
                1 -> {
                    foodNames = stringAdapter.fromJson(reader)
                    if (foodNames == null) {
                        throw Util.unexpectedNull("foodNames", "foodNames", reader)
                    }
                }
                2 -> foodImage = nullableStringAdapter.fromJson(reader)
                3 -> glucoseValue = nullableMealGlucoseAdapter.fromJson(reader)
                4 -> kcal = nullableFloatAdapter.fromJson(reader)
                5 -> {
                    startedAt = localDateTimeAdapter.fromJson(reader)
                    if (startedAt == null) {
                        throw Util.unexpectedNull("startedAt", "startedAt", reader)
                    }
                }
                6 -> {
                    mealGroupType = nullableStringAdapter.fromJson(reader)
                    // Clears bit 6 (0x40), the seventh parameter, to mark the value as supplied;
                    // an explicit JSON null also clears it, so null is passed rather than the
                    // default.
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    subMeals = nullableListOfSubMealDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    foods = nullableListOfSimpleFoodDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    totalNutrition = nullableNutritionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                -1 -> {
                    // Skips an unknown property's name and its whole value, nested content
                    // included, so reading resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFC3F is -1 with bits 6 to 9 cleared, so this holds only when all four optional
        // properties appeared; for example, if only mealGroupType and foods appeared, mask0 is
        // 0xFFFFFEBF and the reflective path runs with bits 7 and 9 set, defaulting subMeals and
        // totalNutrition.
        if (mask0 == 0xFFFFFC3F.toInt()) {
            return MealAnalysis(
                mealRecordId = mealRecordId ?: throw Util.missingProperty("mealRecordId", "mealRecordId", reader),
                foodNames = foodNames ?: throw Util.missingProperty("foodNames", "foodNames", reader),
                foodImage = foodImage,
                glucoseValue = glucoseValue,
                kcal = kcal,
                startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
                mealGroupType = mealGroupType,
                subMeals = subMeals,
                foods = foods,
                totalNutrition = totalNutrition
            )
        } else {
            // The constructor is looked up once and cached, and concurrent first calls may each
            // resolve the same constructor; its signature is the ten property types, one Int mask
            // and the marker type of Kotlin's synthetic defaults constructor.
            val localConstructor: Constructor<MealAnalysis> = this.constructorRef
                ?: MealAnalysis::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    MealGlucose::class.java,
                    Float::class.javaObjectType,
                    LocalDateTime::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Nutrition::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Required properties are checked before the call, mask0 fills the Int parameter and
            // null fills the marker slot.
            return localConstructor.newInstance(
                mealRecordId ?: throw Util.missingProperty("mealRecordId", "mealRecordId", reader),
                foodNames ?: throw Util.missingProperty("foodNames", "foodNames", reader),
                foodImage,
                glucoseValue,
                kcal,
                startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
                mealGroupType,
                subMeals,
                foods,
                totalNutrition,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MealAnalysis?) {
        // Accepts only non-null values; callers writing optional values wrap this adapter in
        // nullSafe(), which writes JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All ten names are written in a fixed order, and whether null values appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("mealRecordId")
        longAdapter.toJson(writer, value_.mealRecordId)
        writer.name("foodNames")
        stringAdapter.toJson(writer, value_.foodNames)
        writer.name("foodImage")
        nullableStringAdapter.toJson(writer, value_.foodImage)
        writer.name("glucoseValue")
        nullableMealGlucoseAdapter.toJson(writer, value_.glucoseValue)
        writer.name("kcal")
        nullableFloatAdapter.toJson(writer, value_.kcal)
        writer.name("startedAt")
        localDateTimeAdapter.toJson(writer, value_.startedAt)
        writer.name("mealGroupType")
        nullableStringAdapter.toJson(writer, value_.mealGroupType)
        writer.name("subMeals")
        nullableListOfSubMealDtoAdapter.toJson(writer, value_.subMeals)
        writer.name("foods")
        nullableListOfSimpleFoodDtoAdapter.toJson(writer, value_.foods)
        writer.name("totalNutrition")
        nullableNutritionAdapter.toJson(writer, value_.totalNutrition)
        writer.endObject()
    }

    /**
     * Label returned when the adapter is printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(MealAnalysis)"
    }
}
