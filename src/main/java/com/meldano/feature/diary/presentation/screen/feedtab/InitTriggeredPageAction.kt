/*
 * Parameterless callback that calls FeedTabViewModel.initTriggeredPage each time it is invoked.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

class InitTriggeredPageAction(
    private val feedTabViewModel: FeedTabViewModel,
) : () -> Unit {

    override fun invoke() {
        feedTabViewModel.initTriggeredPage()
    }
}
