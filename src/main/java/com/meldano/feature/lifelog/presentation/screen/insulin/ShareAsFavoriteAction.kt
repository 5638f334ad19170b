/*
 * Saves the current insulin record as a favorite. The state is converted to a request DTO,
 * serialized to JSON with Moshi, tagged as INSULIN, and passed to the favorite navigation
 * callback.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import com.meldano.feature.lifelog.data.dto.RecordInsulinRequest
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState
import com.meldano.feature.lifelog.presentation.model.RecordInsulinState
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.squareup.moshi.Moshi

class ShareAsFavoriteAction(
    private val recordState: RecordInsulinState,
    private val navigateToRecordFavorite: (FavoriteRecordState) -> Unit
) : () -> Unit {
    override fun invoke() {
        val requestDto = recordState.toRequestDto(false)
        // Each call builds a new Moshi instance and adapter. The JSON string is the only form in
        // which the record's content reaches the favorite screen.
        val favoriteStatus = FavoriteRecordState(
            FeedItemDataType.INSULIN,
            Moshi.Builder().build().adapter(RecordInsulinRequest::class.java)
                .toJson(requestDto)
        )
        navigateToRecordFavorite(favoriteStatus)
    }
}
