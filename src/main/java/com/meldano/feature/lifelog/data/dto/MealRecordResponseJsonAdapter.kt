/*
 * Converts MealRecordResponse objects to and from JSON objects using Moshi. Each property is
 * handled by a child adapter that is obtained once from the Moshi instance at construction.
 * Reading goes through fromJson, which matches keys against a fixed options table by index,
 * collects each value into a local, and records in an int mask which defaulted parameters the JSON
 * supplied. After the object closes, required properties are checked, and either the plain
 * constructor or a reflectively looked-up default-argument constructor builds the result; that
 * constructor is cached in constructorRef across calls. Writing goes through toJson, which emits
 * all eighteen keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.TargetValue
import com.meldano.shared_feature.lifelog.data.model.BloodGlucoseInfo
import com.meldano.shared_feature.lifelog.data.model.Food
import com.meldano.shared_feature.lifelog.data.model.MealGlucoseMessage
import com.meldano.shared_feature.lifelog.data.model.MealRecordGlucoseChartDto
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MealRecordResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MealRecordResponse>() {
    /**
     * The order of these names is the contract with fromJson, because selectName returns a
     * position in this table, so index 0 is "id" and 17 is "updatedDate". Inserting or reordering
     * a name shifts every branch of the when below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "recordType",
            "mealGroupType",
            "startedAt",
            "foodShotResults",
            "memo",
            "foods",
            "totalNutrition",
            "statistics",
            "mealRecordGlucoseChart",
            "glucoseMessage",
            "isContainedAlcohol",
            "reportPointer",
            "preset",
            "isIntake",
            "fixedCount",
            "autoRequestDate",
            "updatedDate",
        )

    /**
     * The last argument only names a property for Moshi's error messages. Each adapter is shared
     * by every property of its type, so stringAdapter also serves startedAt, and
     * nullableStringAdapter serves memo, autoRequestDate and updatedDate.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "recordType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mealGroupType")

    private val listOfFoodShotAdapter: JsonAdapter<List<FoodShot>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FoodShot::class.java),
            emptySet(),
            "foodShotResults",
        )

    private val listOfFoodAdapter: JsonAdapter<List<Food>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Food::class.java),
            emptySet(),
            "foods",
        )

    private val nutritionAdapter: JsonAdapter<Nutrition> = moshi.adapter(Nutrition::class.java, emptySet(), "totalNutrition")

    private val nullableBloodGlucoseInfoAdapter: JsonAdapter<BloodGlucoseInfo?> =
        moshi.adapter(BloodGlucoseInfo::class.java, emptySet(), "statistics")

    private val nullableMealRecordGlucoseChartDtoAdapter: JsonAdapter<MealRecordGlucoseChartDto?> =
        moshi.adapter(MealRecordGlucoseChartDto::class.java, emptySet(), "mealRecordGlucoseChart")

    private val nullableMealGlucoseMessageAdapter: JsonAdapter<MealGlucoseMessage?> =
        moshi.adapter(MealGlucoseMessage::class.java, emptySet(), "glucoseMessage")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isContainedAlcohol")

    private val nullableReportPointerAdapter: JsonAdapter<ReportPointer?> =
        moshi.adapter(ReportPointer::class.java, emptySet(), "reportPointer")

    private val nullableTargetValueAdapter: JsonAdapter<TargetValue?> =
        moshi.adapter(TargetValue::class.java, emptySet(), "preset")

    /**
     * Uses the boxed Boolean type, unlike booleanAdapter, so that isIntake can be read and passed
     * on as null, matching the Boolean? constructor parameter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isIntake")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "fixedCount")

    @Volatile
    private var constructorRef: Constructor<MealRecordResponse>? = null

    /**
     * A required non-null property can fail in two ways: a JSON null throws unexpectedNull at
     * once, while a missing key throws missingProperty only after the whole object has been read.
     * A repeated key overwrites the value read earlier.
     */
    override fun fromJson(reader: JsonReader): MealRecordResponse {
        var id: Long? = null
        var recordType: String? = null
        var mealGroupType: String? = null
        var startedAt: String? = null
        var foodShotResults: List<FoodShot>? = null
        var memo: String? = null
        var foods: List<Food>? = null
        var totalNutrition: Nutrition? = null
        var statistics: BloodGlucoseInfo? = null
        var mealRecordGlucoseChart: MealRecordGlucoseChartDto? = null
        var glucoseMessage: MealGlucoseMessage? = null
        var isContainedAlcohol: Boolean? = false
        var reportPointer: ReportPointer? = null
        var preset: TargetValue? = null
        var isIntake: Boolean? = null
        var fixedCount: Int? = 0
        var autoRequestDate: String? = null
        var updatedDate: String? = null
        // With all 32 bits set, every defaulted parameter takes its default. The branches for keys
        // 2, 9, 11, 12 and 14 to 17 clear bit n for parameter n, so a parameter that was read from
        // JSON, even as null, keeps its read value.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName answers with the index of the matching entry in options, or with -1 for a
            // name that is not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    recordType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("recordType", "recordType", reader)
                }
                2 -> {
                    mealGroupType = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is a JSON null: -1 and -5 gives -5,
                    // with only bit 2 cleared, so "mealGroupType": null yields null, whereas
                    // omitting the key lets the constructor's default apply.
                    mask = mask and -5
                }
                3 -> {
                    startedAt =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("startedAt", "startedAt", reader)
                }
                4 -> {
                    foodShotResults =
                        listOfFoodShotAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("foodShotResults", "foodShotResults", reader)
                }
                // memo has no mask bit, and neither do statistics, glucoseMessage or preset, so an
                // absent key and an explicit null both pass null to the constructor.
                5 -> memo = nullableStringAdapter.fromJson(reader)
                6 -> {
                    foods =
                        listOfFoodAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("foods", "foods", reader)
                }
                7 -> {
                    totalNutrition =
                        nutritionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("totalNutrition", "totalNutrition", reader)
                }
                8 -> statistics = nullableBloodGlucoseInfoAdapter.fromJson(reader)
                9 -> {
                    mealRecordGlucoseChart = nullableMealRecordGlucoseChartDtoAdapter.fromJson(reader)
                    mask = mask and -513
                }
                10 -> glucoseMessage = nullableMealGlucoseMessageAdapter.fromJson(reader)
                11 -> {
                    isContainedAlcohol =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isContainedAlcohol", "isContainedAlcohol", reader)
                    // The bit is cleared only after the null check passes, so a JSON null here
                    // throws instead of falling back to the default.
                    mask = mask and -2049
                }
                12 -> {
                    reportPointer = nullableReportPointerAdapter.fromJson(reader)
                    mask = mask and -4097
                }
                13 -> preset = nullableTargetValueAdapter.fromJson(reader)
                14 -> {
                    isIntake = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and -16385
                }
                15 -> {
                    fixedCount =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("fixedCount", "fixedCount", reader)
                    mask = mask and -32769
                }
                16 -> {
                    autoRequestDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and -65537
                }
                17 -> {
                    updatedDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and -131073
                }
                -1 -> {
                    // When selectName returns -1, the name has not been consumed, so skipName must
                    // come before skipValue to leave the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask starts as all ones, and each defaulted parameter clears its own bit when its key is
        // read. Bits 2 (4), 9 (512), 11 (2048), 12 (4096) and 14-17 (245760) sum to 252420, so
        // -252421 means all eight keys were present and the plain constructor can be called directly.
        if (mask == -252421) {
            // This path is reached only when keys 11 and 15 were read and their adapter results
            // passed the null checks, so the casts to Boolean and Int cannot fail. A payload
            // lacking only "preset" still takes this path, because preset has no mask bit.
            @Suppress("UNCHECKED_CAST")
            return MealRecordResponse(
                id ?: throw Util.missingProperty("id", "id", reader),
                recordType ?: throw Util.missingProperty("recordType", "recordType", reader),
                mealGroupType,
                startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
                foodShotResults ?: throw Util.missingProperty("foodShotResults", "foodShotResults", reader),
                memo,
                foods ?: throw Util.missingProperty("foods", "foods", reader),
                totalNutrition ?: throw Util.missingProperty("totalNutrition", "totalNutrition", reader),
                statistics,
                mealRecordGlucoseChart,
                glucoseMessage,
                isContainedAlcohol as Boolean,
                reportPointer,
                preset,
                isIntake,
                fixedCount as Int,
                autoRequestDate,
                updatedDate,
            )
        } else {
            // This branch is reached when at least one defaulted key was absent. For example, a
            // payload lacking only "fixedCount" leaves bit 15 set, giving a mask of -252421 +
            // 32768 = -219653.
            val localConstructor = this.constructorRef
                ?: run {
                    // The parameter list must match MealRecordResponse's constructor in order and
                    // type, followed by an Int for the mask and the marker type. If the data
                    // class's parameters change and this list does not, getDeclaredConstructor
                    // throws NoSuchMethodException.
                    val constructor =
                        MealRecordResponse::class.java.getDeclaredConstructor(
                            Long::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            String::class.java,
                            List::class.java,
                            Nutrition::class.java,
                            BloodGlucoseInfo::class.java,
                            MealRecordGlucoseChartDto::class.java,
                            MealGlucoseMessage::class.java,
                            Boolean::class.javaPrimitiveType,
                            ReportPointer::class.java,
                            TargetValue::class.java,
                            Boolean::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                    this.constructorRef = constructor
                    constructor
                }
            // The last two arguments are the mask, whose set bits tell the constructor to use each
            // declared default, and null for the marker parameter, which exists only to make the
            // signature distinct.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                recordType ?: throw Util.missingProperty("recordType", "recordType", reader),
                mealGroupType,
                startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
                foodShotResults ?: throw Util.missingProperty("foodShotResults", "foodShotResults", reader),
                memo,
                foods ?: throw Util.missingProperty("foods", "foods", reader),
                totalNutrition ?: throw Util.missingProperty("totalNutrition", "totalNutrition", reader),
                statistics,
                mealRecordGlucoseChart,
                glucoseMessage,
                isContainedAlcohol,
                reportPointer,
                preset,
                isIntake,
                fixedCount,
                autoRequestDate,
                updatedDate,
                mask,
                null,
            )
        }
    }

    /**
     * The null check runs before anything is written, so a null value leaves the writer untouched.
     * Callers that need to write null must wrap this adapter with nullSafe().
     */
    override fun toJson(
        writer: JsonWriter,
        value_: MealRecordResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table on every call. Null properties
        // are handed to the nullable adapters rather than skipped here.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("recordType")
        stringAdapter.toJson(writer, value_.recordType)
        writer.name("mealGroupType")
        nullableStringAdapter.toJson(writer, value_.mealGroupType)
        writer.name("startedAt")
        stringAdapter.toJson(writer, value_.startedAt)
        writer.name("foodShotResults")
        listOfFoodShotAdapter.toJson(writer, value_.foodShotResults)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value_.memo)
        writer.name("foods")
        listOfFoodAdapter.toJson(writer, value_.foods)
        writer.name("totalNutrition")
        nutritionAdapter.toJson(writer, value_.totalNutrition)
        writer.name("statistics")
        nullableBloodGlucoseInfoAdapter.toJson(writer, value_.statistics)
        writer.name("mealRecordGlucoseChart")
        nullableMealRecordGlucoseChartDtoAdapter.toJson(writer, value_.mealRecordGlucoseChart)
        writer.name("glucoseMessage")
        nullableMealGlucoseMessageAdapter.toJson(writer, value_.glucoseMessage)
        writer.name("isContainedAlcohol")
        booleanAdapter.toJson(writer, value_.isContainedAlcohol)
        writer.name("reportPointer")
        nullableReportPointerAdapter.toJson(writer, value_.reportPointer)
        writer.name("preset")
        nullableTargetValueAdapter.toJson(writer, value_.preset)
        writer.name("isIntake")
        nullableBooleanAdapter.toJson(writer, value_.isIntake)
        writer.name("fixedCount")
        intAdapter.toJson(writer, value_.fixedCount)
        writer.name("autoRequestDate")
        nullableStringAdapter.toJson(writer, value_.autoRequestDate)
        writer.name("updatedDate")
        nullableStringAdapter.toJson(writer, value_.updatedDate)
        writer.endObject()
    }

    /**
     * The result is only a label for debugging, and the builder's 40 is an initial capacity, not a
     * limit.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("MealRecordResponse")
            append(')')
        }
}
