/*
 * Lists the text-style tokens of the design system and resolves each one to a TextStyle from
 * customTypography, while names offers the token names as strings.
 */
package com.meldano.common_ui.design_system.theme

import androidx.compose.ui.text.TextStyle

enum class DesignSystemTypo {
    LargeTitle2B,
    LargeTitleB,
    LargeTitle,
    Title1B,
    Title2B,
    Title3B,
    Title3,
    BodyB,
    Body,
    SubheadB,
    Subhead,
    FootnoteB,
    Footnote,
    Caption1B,
    Caption1,
    Caption2B,
    Caption2,
    ;

    /**
     * Because this is a getter, customTypography is read on each access rather than cached. The
     * else branch covers any entry without its own case, such as Title2B, which resolves to the
     * body style.
     */
    val textStyle: TextStyle
        get() =
            when (this) {
                LargeTitle2B -> customTypography.titleLarge2B
                LargeTitleB -> customTypography.titleLargeB
                LargeTitle -> customTypography.titleLarge
                Title1B -> customTypography.title1B
                Title3B -> customTypography.title3B
                Title3 -> customTypography.title3
                BodyB -> customTypography.bodyB
                Body -> customTypography.body
                SubheadB -> customTypography.subheadB
                Subhead -> customTypography.subhead
                FootnoteB -> customTypography.footnoteB
                Footnote -> customTypography.footnote
                Caption1B -> customTypography.caption1B
                Caption1 -> customTypography.caption1
                Caption2B -> customTypography.caption2B
                Caption2 -> customTypography.caption2
                else -> customTypography.body
            }

    companion object {
        /**
         * Built once in declaration order, so the first name is "LargeTitle2B".
         */
        val names: List<String> =
            DesignSystemTypo.entries.map { it.name }
    }
}
