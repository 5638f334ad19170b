/*
 * Callback that captures the current medication record as a JSON request string and passes it,
 * tagged as a medication item, to the favorite-record navigation callback.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.data.dto.MedicationRecordRequest
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState
import com.meldano.feature.lifelog.presentation.model.RecordMedicationState
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.squareup.moshi.Moshi

internal class FavoriteRecordAction(private val recordState: RecordMedicationState,private val navigateToRecordFavorite: (FavoriteRecordState) -> Unit): () -> Unit {
    override fun invoke() {
        // The record is turned into a string at the moment of the tap, so later edits to
        // recordState do not change what was passed; toRequestDto receives false, and a fresh
        // Moshi instance is built on every call.
        navigateToRecordFavorite(
            FavoriteRecordState(
                type = FeedItemDataType.MEDICATION,
                pghdCreateRequest = Moshi.Builder().build().adapter(
                    MedicationRecordRequest::class.java
                ).toJson(recordState.toRequestDto(false))
            )
        )
    }
}
