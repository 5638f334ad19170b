/*
 * Maps the response into a SleepUiModel, lifting the during-sleep CV styled text, which is null
 * when either level is absent.
 */
package com.meldano.feature.lifelog.presentation.model

import com.meldano.feature.lifelog.data.dto.SleepDetailResponse

fun SleepDetailResponse.toSleepUiModel(): SleepUiModel {
    return SleepUiModel(
        pghdSleepDetailResponse = pghdSleepDetailResponse,
        sleepGlucoseStatistics = sleepGlucoseStatistics,
        styledCv = sleepGlucoseStatistics?.duringSleepAnalysis?.cvStyledText
    )
}
