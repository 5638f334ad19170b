/*
 * Carries one Boolean and two Int event values, and copy() builds instances with changed fields.
 */
package com.meldano.feature.diary.presentation.model

data class RefreshTriggerEvent(
    val calibrationSuccessEvent: Boolean,
    val syncInjectionsEvent: Int,
    val syncBgmReadingsEvent: Int
)
