/*
 * Display fields for the after-meal guide, derived from a glucose message's analysis state.
 */
package com.meldano.shared_feature.lifelog.domain.usecase

data class AfterMealGuideMessage(
    val showGuideMessage: Boolean,
    val title: String?,
    val description: String?,
    val visibleIcon: Boolean,
    val waitingAnalysisMessage: String?,
)
