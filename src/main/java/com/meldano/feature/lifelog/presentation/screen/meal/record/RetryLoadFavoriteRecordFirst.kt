/*
 * A retry action that reloads the favorite record for the captured recordId on every invocation.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

internal class RetryLoadFavoriteRecordFirst(
    private val viewModel: RecordMealViewModel,
    private val recordId: Long,
) : () -> Unit {
    override fun invoke() = viewModel.loadFavoriteRecord(recordId)
}
