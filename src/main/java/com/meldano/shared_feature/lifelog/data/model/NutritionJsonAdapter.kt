/*
 * Converts Nutrition objects to and from JSON objects with 27 known keys. Each value is handed to
 * one of four Moshi adapters, all fetched once when this adapter is built. fromJson reads keys in
 * any order into locals and records in a bitmask which keys appeared. If all 27 appeared it calls
 * the Nutrition constructor directly; otherwise it calls Kotlin's default-argument constructor
 * through reflection, so missing keys take their declared defaults. toJson writes every property
 * in one fixed key order. The key list, the when branches, the bit constants and both constructor
 * calls must stay in step with each other and with Nutrition's parameter order.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi 코드 생성기에 의해 자동 생성된 [Nutrition] 어댑터 클래스.
 */
public class NutritionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Nutrition>() {
    /**
     * Position in this list is the index selectName returns, so name n selects branch n in
     * fromJson and bit n in mask0. Inserting or reordering a name shifts every later branch and
     * bit. Keys match exactly, so "carbohydrate_g" and "carbohydrateG" count as different keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ratio",
            "statistics", "carbohydrate_g", "fat_g", "servingKcal", "kcal", "protein_g",
            "saturatedfat_g", "servingType", "servingTypeBaseQuantity", "servingTypeQuantity",
            "servingUnit", "servingSize", "amount", "sugar_g", "transfat_g", "cholesterol_mg",
            "salt_mg", "dailyGoalCarbohydrate_g", "dailyGoalProtein_g", "dailyGoalFat_g",
            "dailyGoalSugar_g", "dailyGoalSaturatedfat_g", "dailyGoalTransfat_g",
            "dailyGoalCholesterol_mg", "dailyGoalSalt_mg", "message")

    /**
     * The third argument is the property name Moshi uses in its error messages. The adapter is
     * resolved once per NutritionJsonAdapter and reused on every call.
     */
    private val ratioAdapter: JsonAdapter<RatioHorizontalBarChartData?> =
            moshi.adapter(RatioHorizontalBarChartData::class.java, emptySet(), "ratio")

    /**
     * Builds the parameterized List<NutrientStatistic> type so Moshi resolves an adapter for
     * NutrientStatistic elements rather than a raw list.
     */
    private val statisticsAdapter: JsonAdapter<List<NutrientStatistic>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NutrientStatistic::class.java),
            emptySet(), "statistics")

    /**
     * Uses the boxed java.lang.Float type so values stay nullable. This one instance serves all 22
     * Float properties, even though it is named after carbohydrate_g.
     */
    private val floatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "carbohydrate_g")

    /**
     * Shared by the three String properties: servingType, servingUnit and message.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "servingType")

    @Volatile
    private var constructorRef: Constructor<Nutrition>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Nutrition)"

    override fun fromJson(reader: JsonReader): Nutrition {
        // All 32 bits start set, and each key read clears its own bit, 0 to 26. A bit still set at
        // the end marks an absent parameter that should take its default, which is the convention
        // Kotlin's default-argument constructor expects.
        var mask0 = -1
        var ratio: RatioHorizontalBarChartData? = null
        var statistics: List<NutrientStatistic>? = null
        var carbohydrateG: Float? = null
        var fatG: Float? = null
        var servingKcal: Float? = null
        var kcal: Float? = null
        var proteinG: Float? = null
        var saturatedfatG: Float? = null
        var servingType: String? = null
        var servingTypeBaseQuantity: Float? = null
        var servingTypeQuantity: Float? = null
        var servingUnit: String? = null
        var servingSize: Float? = null
        var amount: Float? = null
        var sugarG: Float? = null
        var transfatG: Float? = null
        var cholesterolMg: Float? = null
        var saltMg: Float? = null
        var dailyGoalCarbohydrateG: Float? = null
        var dailyGoalProteinG: Float? = null
        var dailyGoalFatG: Float? = null
        var dailyGoalSugarG: Float? = null
        var dailyGoalSaturatedfatG: Float? = null
        var dailyGoalTransfatG: Float? = null
        var dailyGoalCholesterolMg: Float? = null
        var dailyGoalSaltMg: Float? = null
        var message: String? = null
        // Throws if the next token is not an object start. Locals for keys that never appear stay
        // null.
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the matching options index, or -1 for a name not in the list. If a key
            // repeats, the later value overwrites the earlier one, and its bit is already clear.
            when (reader.selectName(options)) {
                0 -> {
                    ratio = ratioAdapter.fromJson(reader)
                    // 0xfffffffe clears bit 0 only, and every branch n below clears bit n; for
                    // example, branch 5 uses 0xffffffdf, which is the inverse of 1 shl 5. The bit
                    // is cleared whatever value the adapter returned, so a key read as null passes
                    // null to the constructor, not the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    statistics = statisticsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    carbohydrateG = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    fatG = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    servingKcal = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    kcal = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    proteinG = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    saturatedfatG = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    servingType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    servingTypeBaseQuantity = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    servingTypeQuantity = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    servingUnit = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    servingSize = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    amount = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    sugarG = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    transfatG = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    cholesterolMg = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    saltMg = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    dailyGoalCarbohydrateG = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    dailyGoalProteinG = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    dailyGoalFatG = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    dailyGoalSugarG = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    dailyGoalSaturatedfatG = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    dailyGoalTransfatG = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    dailyGoalCholesterolMg = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    dailyGoalSaltMg = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                // message is index 26, the highest bit used, so all 27 keys fit in the single Int
                // mask0.
                26 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName comes before skipValue because selectName does not consume a name
                    // it fails to match.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace of the object opened above.
        reader.endObject()
        // 0xf8000000 has only bits 27 to 31 set, which is exactly what remains once all 27 keys
        // have cleared bits 0 to 26. For example, input with only "ratio" and "kcal" ends with
        // mask0 = 0xffffffde, fails this test and goes to the reflective branch.
        val result: Nutrition = if (mask0 == 0xf8000000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Nutrition(
                ratio = ratio,
                statistics = statistics,
                carbohydrate_g = carbohydrateG,
                fat_g = fatG,
                servingKcal = servingKcal,
                kcal = kcal,
                protein_g = proteinG,
                saturatedfat_g = saturatedfatG,
                servingType = servingType,
                servingTypeBaseQuantity = servingTypeBaseQuantity,
                servingTypeQuantity = servingTypeQuantity,
                servingUnit = servingUnit,
                servingSize = servingSize,
                amount = amount,
                sugar_g = sugarG,
                transfat_g = transfatG,
                cholesterol_mg = cholesterolMg,
                salt_mg = saltMg,
                dailyGoalCarbohydrate_g = dailyGoalCarbohydrateG,
                dailyGoalProtein_g = dailyGoalProteinG,
                dailyGoalFat_g = dailyGoalFatG,
                dailyGoalSugar_g = dailyGoalSugarG,
                dailyGoalSaturatedfat_g = dailyGoalSaturatedfatG,
                dailyGoalTransfat_g = dailyGoalTransfatG,
                dailyGoalCholesterol_mg = dailyGoalCholesterolMg,
                dailyGoalSalt_mg = dailyGoalSaltMg,
                message = message
            )
        } else {
            // The parameter types list Nutrition's 27 constructor parameters in declaration order,
            // then the Int mask and the marker type Kotlin appends to default-argument
            // constructors. Any mismatch with Nutrition makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor: Constructor<Nutrition> = this.constructorRef ?:
                Nutrition::class.java.getDeclaredConstructor(RatioHorizontalBarChartData::class.java,
                List::class.java, Float::class.javaObjectType, Float::class.javaObjectType,
                Float::class.javaObjectType, Float::class.javaObjectType, Float::class.javaObjectType,
                Float::class.javaObjectType, String::class.java, Float::class.javaObjectType,
                Float::class.javaObjectType, String::class.java, Float::class.javaObjectType,
                Float::class.javaObjectType, Float::class.javaObjectType, Float::class.javaObjectType,
                Float::class.javaObjectType, Float::class.javaObjectType, Float::class.javaObjectType,
                Float::class.javaObjectType, Float::class.javaObjectType, Float::class.javaObjectType,
                Float::class.javaObjectType, Float::class.javaObjectType, Float::class.javaObjectType,
                Float::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passes the locals in declaration order, then mask0, so each set bit selects that
            // parameter's default, then null for the marker slot. With mask0 = 0xffffffde, ratio
            // and kcal get the parsed values and the other 25 parameters get their defaults. An
            // exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException.
            localConstructor.newInstance(
                ratio,
                statistics,
                carbohydrateG,
                fatG,
                servingKcal,
                kcal,
                proteinG,
                saturatedfatG,
                servingType,
                servingTypeBaseQuantity,
                servingTypeQuantity,
                servingUnit,
                servingSize,
                amount,
                sugarG,
                transfatG,
                cholesterolMg,
                saltMg,
                dailyGoalCarbohydrateG,
                dailyGoalProteinG,
                dailyGoalFatG,
                dailyGoalSugarG,
                dailyGoalSaturatedfatG,
                dailyGoalTransfatG,
                dailyGoalCholesterolMg,
                dailyGoalSaltMg,
                message,
                mask0,
                null
            )
        }
        return result
    }

    /**
     * Writes all 27 names in options order, whatever fields the value came from. Null properties
     * are passed to their adapters too, so this method does no filtering of its own.
     */
    override fun toJson(writer: JsonWriter, value: Nutrition?) {
        // A null Nutrition is rejected outright rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call must be followed by exactly one value write before the next name, which
        // is why every name is paired with its adapter's toJson.
        writer.beginObject()
        writer.name("ratio")
        ratioAdapter.toJson(writer, value.ratio)
        writer.name("statistics")
        statisticsAdapter.toJson(writer, value.statistics)
        writer.name("carbohydrate_g")
        floatAdapter.toJson(writer, value.carbohydrate_g)
        writer.name("fat_g")
        floatAdapter.toJson(writer, value.fat_g)
        writer.name("servingKcal")
        floatAdapter.toJson(writer, value.servingKcal)
        writer.name("kcal")
        floatAdapter.toJson(writer, value.kcal)
        writer.name("protein_g")
        floatAdapter.toJson(writer, value.protein_g)
        writer.name("saturatedfat_g")
        floatAdapter.toJson(writer, value.saturatedfat_g)
        writer.name("servingType")
        stringAdapter.toJson(writer, value.servingType)
        writer.name("servingTypeBaseQuantity")
        floatAdapter.toJson(writer, value.servingTypeBaseQuantity)
        writer.name("servingTypeQuantity")
        floatAdapter.toJson(writer, value.servingTypeQuantity)
        writer.name("servingUnit")
        stringAdapter.toJson(writer, value.servingUnit)
        writer.name("servingSize")
        floatAdapter.toJson(writer, value.servingSize)
        writer.name("amount")
        floatAdapter.toJson(writer, value.amount)
        writer.name("sugar_g")
        floatAdapter.toJson(writer, value.sugar_g)
        writer.name("transfat_g")
        floatAdapter.toJson(writer, value.transfat_g)
        writer.name("cholesterol_mg")
        floatAdapter.toJson(writer, value.cholesterol_mg)
        writer.name("salt_mg")
        floatAdapter.toJson(writer, value.salt_mg)
        writer.name("dailyGoalCarbohydrate_g")
        floatAdapter.toJson(writer, value.dailyGoalCarbohydrate_g)
        writer.name("dailyGoalProtein_g")
        floatAdapter.toJson(writer, value.dailyGoalProtein_g)
        writer.name("dailyGoalFat_g")
        floatAdapter.toJson(writer, value.dailyGoalFat_g)
        writer.name("dailyGoalSugar_g")
        floatAdapter.toJson(writer, value.dailyGoalSugar_g)
        writer.name("dailyGoalSaturatedfat_g")
        floatAdapter.toJson(writer, value.dailyGoalSaturatedfat_g)
        writer.name("dailyGoalTransfat_g")
        floatAdapter.toJson(writer, value.dailyGoalTransfat_g)
        writer.name("dailyGoalCholesterol_mg")
        floatAdapter.toJson(writer, value.dailyGoalCholesterol_mg)
        writer.name("dailyGoalSalt_mg")
        floatAdapter.toJson(writer, value.dailyGoalSalt_mg)
        // message is written last, matching its last place in options.
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        // The writer accepts this only after the final name has received its value.
        writer.endObject()
    }
}
