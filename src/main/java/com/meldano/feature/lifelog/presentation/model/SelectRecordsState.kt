/*
 * Holds Compose-observable state for choosing records: the record lists and an optional
 * satisfaction answer are set from outside, while the selected count, whether Next is enabled and
 * a calibration glucose value are derived from them. Derived values recompute only when the state
 * they read changes, so callers should replace the lists rather than mutate them.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.data.model.GlucoseSubType

class SelectRecordsState {

    var selectableRecords: List<FeedItemData> by mutableStateOf(emptyList())
    var incompleteRecords: List<FeedItemData> by mutableStateOf(emptyList())
    var satisfied: Boolean? by mutableStateOf(null)
    val selectedCount: Int by derivedStateOf {
        selectableRecords.count { it.isSelected.value }
    }
    val enabledNext: Boolean by derivedStateOf {
        selectedCount > 0
    }
    /**
     * Uses the first calibration record in list order, and is null when there is none or it has no
     * glucose value.
     */
    val calibrationGlucoseValue: Float? by derivedStateOf {
        selectableRecords.find {
            it.glucoseSubType == GlucoseSubType.CALIBRATION
        }?.glucoseValue?.value
    }

    fun hasRecordOfType(type: FeedItemDataType): Boolean =
        selectableRecords.find { it.dataType == type } != null
}
