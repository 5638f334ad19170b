/*
 * Each invocation asks the view model to load the favorite record for the captured recordId again.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

internal class RetryLoadFavoriteRecordSecond(
    private val viewModel: RecordMealViewModel,
    private val recordId: Long,
) : () -> Unit {
    override fun invoke() = viewModel.loadFavoriteRecord(recordId)
}
