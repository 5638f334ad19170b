/*
 * Makes a button clickable and uses the enabled flag to choose which action runs, so a disabled
 * button still responds to taps through onClickDisabled.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.singleClickable

class VCButtonClickModifier(
    private val isEnabled: Boolean,
    private val onClickEnabled: () -> Unit,
    private val onClickDisabled: () -> Unit,
    private val isSingle: Boolean
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(thisConditional: Modifier): Modifier {
        // For example, isEnabled false with isSingle true attaches singleClickable running
        // onClickDisabled.
        val onClick = if (isEnabled) onClickEnabled else onClickDisabled
        return if (isSingle) {
            // enabled is always true, so taps on a disabled button still reach onClickDisabled.
            thisConditional.singleClickable(enabled = true, onClick = onClick)
        } else {
            thisConditional.noRippleClickable(onClick = onClick)
        }
    }
}
