/*
 * Builds an editable sleep state from a server response, starting from the defaults and
 * overwriting only the fields the response supplies.
 */
@file:JvmName("RecordSleepStateKt")

package com.meldano.feature.lifelog.presentation.model

import com.meldano.feature.lifelog.data.dto.RecordSleepResponse
import com.meldano.feature.lifelog.presentation.screen.sleep.SleepScore
import java.time.Instant

fun RecordSleepResponse.toState(
    isFromSpeech: Boolean = false
): RecordSleepState {
    return RecordSleepState(
        isFromSpeech = isFromSpeech
    ).apply {
        startedAt?.let {
            sleepStartedAt = Instant.parse(it).toEpochMilli()
        }

        endedAt?.let {
            sleepEndedAt = Instant.parse(it).toEpochMilli()
        }

        // A score name matching no SleepScore entry, or a null one, falls back to NORMAL rather
        // than failing.
        score = SleepScore.entries.find { it.name == this@toState.score } ?: SleepScore.NORMAL

        memo = this@toState.memo ?: ""

        pghdImage.recordedImageUrl = this@toState.image?.url
    }
}
