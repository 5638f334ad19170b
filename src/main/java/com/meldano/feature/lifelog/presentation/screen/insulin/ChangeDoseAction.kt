/*
 * A string callback bound to one insulin item, passing each edited dose text unchanged to the view
 * model's changeDose for that item.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import com.meldano.feature.lifelog.presentation.model.InsulinUiModel

internal class ChangeDoseAction(
    private val viewModel: RecordInsulinViewModel,
    private val item: InsulinUiModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.changeDose(item, value)
    }
}
