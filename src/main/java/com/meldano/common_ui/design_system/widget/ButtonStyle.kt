package com.meldano.common_ui.design_system.widget

/**
 * How a button paints itself: a filled container, a line border, or the text alone.
 */
enum class ButtonStyle {
    Outline, Filled, Ghost;
}
