package com.meldano.common_ui.design_system.widget.tooltip

/**
 * Tooltip의 Anchor를 어디에 위치시킬지 정합니다.
 */
enum class AnchorAlign {
    /**
     * Each value maps to a horizontal Alignment through toAlignment().
     */
    START,
    CENTER,
    END,
}
