/*
 * Each invocation triggers loadSpeechRecord on the captured view model again.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

internal class RetrySpeechRecordSecond(
    private val viewModel: RecordMealViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.loadSpeechRecord()
}
