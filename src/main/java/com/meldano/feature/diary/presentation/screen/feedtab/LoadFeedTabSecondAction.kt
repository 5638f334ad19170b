/*
 * Invoking it calls diaryViewModel.loadFeedTab(true), the same call that LoadFeedTabFirstAction
 * makes.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

import com.meldano.feature.diary.presentation.screen.DiaryViewModel

class LoadFeedTabSecondAction(
    private val diaryViewModel: DiaryViewModel,
) : () -> Unit {

    override fun invoke() {
        diaryViewModel.loadFeedTab(true)
    }
}
