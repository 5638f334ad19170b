/*
 * Builds a RecordSpeechRequest from the state, keeping only selected records and optionally
 * dropping calibration records, then sending their ids in list order.
 */
package com.meldano.feature.lifelog.presentation.model

import com.meldano.feature.lifelog.data.dto.RecordSpeechRequest
import com.meldano.shared_feature.lifelog.data.model.GlucoseSubType

fun SelectRecordsState.toRequest(speechId: Long, excludeCalibrationRecord: Boolean): RecordSpeechRequest {
    val items = selectableRecords
        .filter { it.isSelected.value }
        .run {
            if (excludeCalibrationRecord) {
                this.filterNot { it.glucoseSubType == GlucoseSubType.CALIBRATION }
            } else this
        }
    return RecordSpeechRequest(
        speechId,
        items.map { it.id },
        when (satisfied) {
            true -> RecordSpeechRequest.Evaluation.GOOD
            false -> RecordSpeechRequest.Evaluation.BAD
            else -> null
        }
    )
}
