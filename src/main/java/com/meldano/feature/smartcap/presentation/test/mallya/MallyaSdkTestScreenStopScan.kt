/*
 * Click handler that calls the view model's stopScan for its test row.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

class MallyaSdkTestScreenStopScan(
    private val viewModel: MallyaTestViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.stopScan()
    }
}
