/*
 * Parameterless callback that asks DiaryViewModel to load the feed tab, passing true as the only
 * argument.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

import com.meldano.feature.diary.presentation.screen.DiaryViewModel

class LoadFeedTabFirstAction(
    private val diaryViewModel: DiaryViewModel,
) : () -> Unit {

    override fun invoke() {
        diaryViewModel.loadFeedTab(true)
    }
}
