/*
 * Function value that takes a SmartCap and asks the drug view model to set a drug in it, passing
 * the cap's type and id.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.presentation.screen.drug.DrugViewModel

class MallyaSdkTestScreenSetDrugInSmartCap(
    private val drugViewModel: DrugViewModel
) : (SmartCap) -> Unit {
    override fun invoke(
        smartCap: SmartCap
    ) {
        drugViewModel.setDrugInSmartCap(smartCap.type, smartCap.id)
    }
}
