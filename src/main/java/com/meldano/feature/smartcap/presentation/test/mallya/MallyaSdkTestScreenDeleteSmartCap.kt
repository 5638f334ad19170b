/*
 * Adapts the view model's delete call into a function value that takes the SmartCap to remove.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap

class MallyaSdkTestScreenDeleteSmartCap(
    private val viewModel: MallyaTestViewModel
) : (SmartCap) -> Unit {
    override fun invoke(
        smartCap: SmartCap
    ) {
        viewModel.delete(smartCap)
    }
}
