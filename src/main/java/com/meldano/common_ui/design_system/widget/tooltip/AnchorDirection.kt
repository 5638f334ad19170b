package com.meldano.common_ui.design_system.widget.tooltip

/**
 * Anchor를 위를 향하게 할지 아래를 향하게 할 지 결정합니다.
 */
enum class AnchorDirection {
    /**
     * UP puts the triangle's tip at the top edge, DOWN at the bottom.
     */
    UP,
    DOWN,
}
