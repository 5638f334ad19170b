/*
 * Each invocation triggers loadVisionRecord on the captured view model again.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

internal class RetryVisionRecordSecond(
    private val viewModel: RecordMealViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.loadVisionRecord()
}
