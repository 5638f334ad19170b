/*
 * Collects favorite record sets into screen state and opens the delete dialog on every emission.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.runtime.MutableState
import com.meldano.shared_feature.lifelog.data.model.FavoriteRecordSet
import kotlinx.coroutines.flow.FlowCollector

internal class RouteFavoriteSetCollector(
    private val favoriteSet: MutableState<List<FavoriteRecordSet>>,
    private val showDeleteDialog: MutableState<Boolean>,
) : FlowCollector<List<FavoriteRecordSet>> {
    override suspend fun emit(value: List<FavoriteRecordSet>) {
        // The list is stored before the dialog flag is set, so the dialog reads the new sets. An
        // empty list still opens it.
        favoriteSet.value = value
        showDeleteDialog.value = true
    }
}
