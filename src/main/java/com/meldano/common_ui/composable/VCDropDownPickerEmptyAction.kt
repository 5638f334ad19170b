/*
 * Singleton no-argument action whose invocation does nothing and returns Unit.
 */
package com.meldano.common_ui.composable

object VCDropDownPickerEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
