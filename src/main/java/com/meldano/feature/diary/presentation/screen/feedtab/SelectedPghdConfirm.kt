/*
 * Confirm action that does nothing when selectedPghd is null. When a pair is present, it passes
 * the pair's first and second values to onSelectPghd and then calls unselectedAllEvents on the
 * filtered list. selectedPghd itself is not reset here.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

import androidx.compose.runtime.MutableState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData

class SelectedPghdConfirm(
    private val selectedPghd: MutableState<Pair<String, Long>?>,
    private val onSelectPghd: (String, Long) -> Unit,
    private val filteredEventList: MutableState<List<FeedItemData>>,
) : () -> Unit {

    override fun invoke() {
        selectedPghd.value?.let {
            onSelectPghd(it.first, it.second)
            filteredEventList.value.unselectedAllEvents()
        }
    }
}
