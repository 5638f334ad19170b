/*
 * Click handler that calls the view model's connect for the pairing row.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

class MallyaSdkTestScreenPairing(
    private val viewModel: MallyaTestViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.connect()
    }
}
