/*
 * Singleton callback that accepts any value, including null, and does nothing.
 */
package com.meldano.common_ui.composable

object VCDropDownPickerEmptyItemAction : (Any?) -> Unit {
    override fun invoke(any: Any?) = Unit
}
