/*
 * Carries a target step count, with the friend-diary flag and sharing id defaulting to off and
 * null.
 */
package com.meldano.global.domain.model

data class AfterMealWalkGuideState(
    val targetStep: Int,
    val isFriendDiary: Boolean = false,
    val sharingId: Long? = null
)
