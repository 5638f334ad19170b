/*
 * Click handler that launches the view model's processing-error trigger in the given coroutine
 * scope and returns without waiting for it to finish.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MallyaSdkTestScreenProcessingError(
    private val coroutineScope: CoroutineScope,
    private val viewModel: MallyaTestViewModel
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            viewModel.triggerProcessingError()
        }
    }
}
