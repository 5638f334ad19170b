/*
 * Wraps the view model's device-error trigger in a click handler that launches it as a coroutine
 * in the given scope.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MallyaSdkTestScreenDeviceError(
    private val coroutineScope: CoroutineScope,
    private val viewModel: MallyaTestViewModel
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            viewModel.triggerDeviceError()
        }
    }
}
