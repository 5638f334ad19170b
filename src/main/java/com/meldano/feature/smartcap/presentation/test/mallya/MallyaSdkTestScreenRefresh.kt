/*
 * Click handler that forwards the refresh row's tap to the view model.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

class MallyaSdkTestScreenRefresh(
    private val viewModel: MallyaTestViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
