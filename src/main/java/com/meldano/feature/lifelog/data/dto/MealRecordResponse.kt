/*
 * Describes one meal record as Moshi reads it from JSON and as Android passes it between
 * components through Parcelable. It carries nested food, nutrition, glucose and report data.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.global.data.model.TargetValue
import com.meldano.shared_feature.lifelog.data.model.BloodGlucoseInfo
import com.meldano.shared_feature.lifelog.data.model.Food
import com.meldano.shared_feature.lifelog.data.model.MealGlucoseMessage
import com.meldano.shared_feature.lifelog.data.model.MealRecordGlucoseChartDto
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi's generated adapter requires keys for non-null properties that have no default, such as
 * id, startedAt and foods. Properties with defaults, such as fixedCount, take the default when
 * their key is absent.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class MealRecordResponse(
    val id: Long,
    val recordType: String,
    val mealGroupType: String? = null,
    val startedAt: String,
    val foodShotResults: List<FoodShot>,
    val memo: String?,
    val foods: List<Food>,
    val totalNutrition: Nutrition,
    val statistics: BloodGlucoseInfo?,
    val mealRecordGlucoseChart: MealRecordGlucoseChartDto? = null,
    val glucoseMessage: MealGlucoseMessage?,
    val isContainedAlcohol: Boolean = false,
    val reportPointer: ReportPointer? = null,
    val preset: TargetValue?,
    val isIntake: Boolean? = null,
    val fixedCount: Int = 0,
    val autoRequestDate: String? = null,
    val updatedDate: String? = null,
) : Parcelable
