/*
 * Two glucose response types, each with a design-system graph color; getType resolves a string by
 * exact enum name.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.ui.graphics.Color
import com.meldano.common_ui.design_system.theme.DesignSystemColor

enum class GlucoseResponseType(val color: Color) {
    POSITIVE(DesignSystemColor.graphSafety10.color()),
    NEGATIVE(DesignSystemColor.graphLow.color());

    companion object {
        fun getType(type: String): GlucoseResponseType? {
            GlucoseResponseType.entries.forEach {
                if (it.name == type) {
                    return it
                }
            }
            // Any string not exactly matching a name, including one that differs only in case,
            // yields null.
            return null
        }
    }
}
