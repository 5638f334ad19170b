package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Nutrients of a food or a meal, as the server sends them (field names are the JSON keys, read by
 * the checked-in NutritionJsonAdapter). Every value is optional.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Nutrition(
    val ratio: RatioHorizontalBarChartData? = null,
    val statistics: List<NutrientStatistic>? = null,
    val carbohydrate_g: Float? = null,
    val fat_g: Float? = null,
    val servingKcal: Float? = null,
    val kcal: Float? = null,
    val protein_g: Float? = null,
    val saturatedfat_g: Float? = null,
    val servingType: String? = null,
    val servingTypeBaseQuantity: Float? = null,
    val servingTypeQuantity: Float? = null,
    val servingUnit: String? = null,
    val servingSize: Float? = null,
    val amount: Float? = null,
    val sugar_g: Float? = null,
    val transfat_g: Float? = null,
    val cholesterol_mg: Float? = null,
    val salt_mg: Float? = null,
    val dailyGoalCarbohydrate_g: Float? = null,
    val dailyGoalProtein_g: Float? = null,
    val dailyGoalFat_g: Float? = null,
    val dailyGoalSugar_g: Float? = null,
    val dailyGoalSaturatedfat_g: Float? = null,
    val dailyGoalTransfat_g: Float? = null,
    val dailyGoalCholesterol_mg: Float? = null,
    val dailyGoalSalt_mg: Float? = null,
    val message: String? = null,
) : Parcelable
