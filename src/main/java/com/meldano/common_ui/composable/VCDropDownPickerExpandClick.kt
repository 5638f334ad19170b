/*
 * Function object that forwards each invocation to the wrapped onClickToExpand callback.
 */
package com.meldano.common_ui.composable

class VCDropDownPickerExpandClick(
    private val onClickToExpand: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClickToExpand()
}
