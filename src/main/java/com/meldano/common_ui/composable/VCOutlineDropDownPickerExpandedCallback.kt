/*
 * Function object that forwards each invocation to the wrapped onExpanded callback.
 */
package com.meldano.common_ui.composable

class VCOutlineDropDownPickerExpandedCallback(
    private val onExpanded: () -> Unit,
) : () -> Unit {
    override fun invoke() = onExpanded()
}
