/*
 * Carries birth, gender, height and weight, plus an mdlToken that may be null.
 */
package com.meldano.feature.onboarding.data.dto

data class UserPersonalInfo(
    val birth: String,
    val gender: String,
    val height: Float,
    val weight: Float,
    val mdlToken: String?
)
