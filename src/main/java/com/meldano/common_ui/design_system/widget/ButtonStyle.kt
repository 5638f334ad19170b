package com.meldano.common_ui.design_system.widget

/**
 * Visible only inside this module.
 */
internal enum class ButtonStyle {
    Outline, Filled, Ghost;
}
