/*
 * A callable that records in the view model's dataStore that the grace period under the given key
 * was shown.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GracePeriodStateLaunch(
    private val viewModel: DiaryViewModel,
    private val shownGracePeriodKey: String,
): () -> Unit {
    override fun invoke() {
        // The write runs on the IO dispatcher in viewModelScope, so invoke returns before the
        // write finishes.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.dataStore.setBooleanData(shownGracePeriodKey, true)
        }
    }
}
