/*
 * Holds the editable fields of a sleep record as Compose snapshot state, so UI reading them
 * recomposes on change, and builds the save request from them.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.meldano.feature.lifelog.data.dto.RecordSleepRequest
import com.meldano.feature.lifelog.presentation.screen.sleep.SleepScore
import java.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RecordSleepState(
    val isFromSpeech: Boolean = false
) {
    /**
     * Must stay declared before sleepStartedAt, whose initializer reads it.
     */
    var sleepEndedAt by mutableLongStateOf(System.currentTimeMillis())

    // Defaults to an 8-hour sleep ending now
    var sleepStartedAt by mutableLongStateOf(
        sleepEndedAt - 8.toDuration(DurationUnit.HOURS).inWholeMilliseconds
    )

    var score by mutableStateOf(SleepScore.NORMAL)

    var pghdImage by mutableStateOf(PghdImageState())

    var memo by mutableStateOf("")

    /**
     * Times go out as ISO-8601 UTC strings, e.g. epoch 0 becomes "1970-01-01T00:00:00Z"; isModify
     * only feeds the image-deletion flag.
     */
    fun toRequest(isModify: Boolean): RecordSleepRequest {
        return RecordSleepRequest(
            score = score.name,
            memo = memo,
            startedAt = Instant.ofEpochMilli(sleepStartedAt).toString(),
            endedAt = Instant.ofEpochMilli(sleepEndedAt).toString(),
            deleteImage = pghdImage.isDeleteImage(isModify)
        )
    }
}
