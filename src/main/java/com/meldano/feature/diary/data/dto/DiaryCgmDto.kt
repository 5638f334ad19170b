/*
 * Carries optional CGM measurements, per-date info and statistics, and any of the three may be
 * absent and stay null.
 */
package com.meldano.feature.diary.data.dto

import com.meldano.global.data.cgm.model.dto.CgmDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiaryCgmDto (
    val measurements: List<CgmDto>? = null,
    val infoByDate: List<InfoByDate>? = null,
    val statistics: Statistics? = null
)
