/*
 * Bundles a button's text, style, size, enabled flag and click callback; clicking does nothing by
 * default.
 */
package com.meldano.common_ui.design_system.model

import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle

data class VCButtonArgs(
    val text: String,
    val style: ButtonStyle,
    val size: ButtonSize,
    val enabled: Boolean = true,
    val onClick:() -> Unit = {}
)
