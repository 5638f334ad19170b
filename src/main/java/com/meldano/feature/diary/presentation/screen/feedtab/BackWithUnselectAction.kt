/*
 * Back handler that calls unselectedAllEvents on the current filtered feed list first, and only
 * then runs the supplied back callback.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

import androidx.compose.runtime.MutableState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData

class BackWithUnselectAction(
    private val onBackClick: () -> Unit,
    private val filteredEventList: MutableState<List<FeedItemData>>,
) : () -> Unit {

    override fun invoke() {
        filteredEventList.value.unselectedAllEvents()
        onBackClick()
    }
}
