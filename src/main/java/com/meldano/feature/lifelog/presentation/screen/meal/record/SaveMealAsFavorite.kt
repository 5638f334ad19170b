/*
 * Turns the current meal record into a favorite. It converts the RecordMealState to a
 * MealRecordRequest and serializes that to JSON with Moshi. It then wraps the JSON in a
 * FavoriteRecordState of type MEAL and hands it to navigateToRecordFavorite.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.State
import com.meldano.feature.lifelog.data.dto.MealRecordRequest
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState
import com.meldano.feature.lifelog.presentation.model.RecordMealState
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.squareup.moshi.Moshi

class SaveMealAsFavorite(
    private val navigateToRecordFavorite: (FavoriteRecordState) -> Unit,
    private val recordState: State<RecordMealState>
) : () -> Unit {

    override fun invoke() {
        val request = recordState.value.toRequest()
        // A new Moshi with no added adapters is built on every call.
        val moshi = Moshi.Builder().build()
        FavoriteRecordState(
            FeedItemDataType.MEAL,
            moshi.adapter(MealRecordRequest::class.java).toJson(request)
        ).let(navigateToRecordFavorite)
    }
}
