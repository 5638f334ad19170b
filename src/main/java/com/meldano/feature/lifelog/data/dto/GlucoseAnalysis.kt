/*
 * Moshi-read glucose analysis block with a required title and change title, optional my and peer
 * details, optional labels, and a styled message.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlucoseAnalysis(
    val title: String,

    val my: GlucoseAnalysisDetail?,

    val peer: GlucoseAnalysisDetail?,

    val changeTitle: String,

    val changeMyLabel: String?,

    val changePeerLabel: String?,

    val message: StyledString?,
)
