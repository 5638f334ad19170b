/*
 * Calling it reruns the view model's vision record load.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

internal class RetryVisionRecordFirst(
    private val viewModel: RecordMealViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.loadVisionRecord()
}
