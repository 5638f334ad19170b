/*
 * Each call ignores its Boolean and flags the first food of the view model's current record state,
 * so foods must be non-empty because first() throws otherwise.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

internal class FirstAddedFoodCollector(
    private val viewModel: RecordMealViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(p1: Boolean) {
        viewModel.recordState.value.foods.first().showModificationTool = true
    }
}
