/*
 * Holds the default ButtonSize and ButtonStyle, which are Large and Filled.
 */
package com.meldano.common_ui.design_system.widget

object VCButtonDefaults {
    val buttonSize = ButtonSize.Large
    val buttonStyle = ButtonStyle.Filled
}
