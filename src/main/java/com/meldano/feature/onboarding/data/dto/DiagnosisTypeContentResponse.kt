/*
 * Holds a diagnosis type's content response: a checklist flag, optional content, and three string
 * lists.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiagnosisTypeContentResponse(
    val hasChecklist: Boolean,
    val content: ContentDto?,
    val alertContent: List<String>,
    val passContent: List<String>,
    val gdmContent: List<String>
)
