/*
 * Stateless popUpTo configuration block that sets inclusive, so the popUpTo target itself is
 * removed too.
 */
package com.meldano.virtualcare.presentation

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
