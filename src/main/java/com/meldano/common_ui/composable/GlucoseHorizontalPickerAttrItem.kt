/*
 * Defines two picker setups, each pairing a step interval with a visible item count.
 */
package com.meldano.common_ui.composable

enum class GlucoseHorizontalPickerAttrItem(val interval: Int, val showItemCount: Int) {
    Normal(1, 21),
    High(5, 11)

}
