/*
 * Bundles a sleep record response with its optional glucose statistics and an optional styled CV
 * string, ready for display.
 */
package com.meldano.feature.lifelog.presentation.model

import com.meldano.feature.lifelog.data.dto.RecordSleepResponse
import com.meldano.feature.lifelog.data.dto.SleepGlucoseStatistics
import com.meldano.foundation.retrofit2.adapter.StyledString

data class SleepUiModel(
    val pghdSleepDetailResponse: RecordSleepResponse,
    val sleepGlucoseStatistics: SleepGlucoseStatistics?,
    val styledCv: StyledString?
)
