/*
 * Pairs each body-composition statistic with the string resource for its label, and lets a raw
 * type string be matched against a constant.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.annotation.StringRes

internal enum class WeightStatisticsType(@StringRes val strRes: Int) {
    VISCERAL_FAT_LEVEL(com.meldano.common_ui.R.string.visceral_fat_level),
    MINERAL(com.meldano.common_ui.R.string.mineral),
    PROTEIN(com.meldano.common_ui.R.string.protein),
    TOTAL_BODY_WATER(com.meldano.common_ui.R.string.total_body_water),
    WAIST_HIP_RATIO(com.meldano.common_ui.R.string.waist_hip_ratio),
    PERCENT_BODY_FAT(com.meldano.common_ui.R.string.percent_body_fat),
    BODY_FAT_MASS(com.meldano.common_ui.R.string.body_fat_mass),
    SKELETAL_MUSCLE_MASS(com.meldano.common_ui.R.string.skeletal_muscle_mass),
    WEIGHT(com.meldano.common_ui.R.string.weight),
    BMI(com.meldano.common_ui.R.string.bmi),
    BASAL_METABOLIC_RATE(com.meldano.common_ui.R.string.basal_metabolic_rate);

    /**
     * Matches the constant's declared name exactly and case-sensitively, so "BMI" matches BMI but
     * "bmi" does not, and unknown strings give false.
     */
    fun equalsTo(typeStr: String): Boolean {
        return this.name == typeStr
    }
}
