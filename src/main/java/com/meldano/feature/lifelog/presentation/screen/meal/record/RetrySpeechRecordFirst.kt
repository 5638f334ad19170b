/*
 * Calling it reruns the view model's speech record load.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

internal class RetrySpeechRecordFirst(
    private val viewModel: RecordMealViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.loadSpeechRecord()
}
