/*
 * Names every palette slot the design system exposes and maps each one to a concrete Color from
 * DarkColorScheme or LightColorScheme, picked per call by a dark-mode flag. Callers can hold a
 * slot as an enum value and resolve it with color(). They can also hold it as a plain string and
 * resolve it through the getColor extension in the companion, which matches the string against
 * entry names. The names list exposes those same entry names, so any string taken from it resolves
 * in getColor.
 */
package com.meldano.common_ui.design_system.theme

import androidx.compose.ui.graphics.Color

/**
 * Entry names double as string keys for names and getColor, so renaming an entry changes which
 * strings resolve. The numeric suffixes are part of the key, and each entry maps to the property
 * of the same name in both schemes.
 */
enum class DesignSystemColor {
    primary,
    primaryContainer,
    onPrimaryContainer,
    background,
    surface,
    surface99,
    surface90,
    line,
    secondaryLine,
    onBackground0,
    onBackground40,
    onBackground60,
    onBackground70,
    onSurface0,
    onSurface40,
    onSurface60,
    onSurface70,
    secondarySurface,
    secondarySurface40,
    secondarySurface50,
    secondarySurface90,
    onSecondarySurface0,
    error,
    graphHigh,
    graphHigh40,
    graphHigh80,
    graphHigh90,
    graphCaution,
    graphCaution90,
    graphSafety,
    graphSafety10,
    graphSafety40,
    graphSafety90,
    graphSafety99,
    graphLow,
    graphLow40,
    graphLow80,
    graphLow90,
    /**
     * The lone semicolon ends the entry list so that member declarations can follow it.
     */
    ;

    /**
     * The when has no else, so adding an entry breaks compilation until it gets a branch here.
     * Each branch reads the property of the same name from one of the two schemes; for example,
     * onSurface40.color(false) yields LightColorScheme.onSurface40. Calling it without an argument
     * selects the dark scheme.
     */
    fun color(isDarkMode: Boolean = true): Color =
        when (this) {
            primary -> if (isDarkMode) DarkColorScheme.primary else LightColorScheme.primary
            primaryContainer -> if (isDarkMode) DarkColorScheme.primaryContainer else LightColorScheme.primaryContainer
            onPrimaryContainer -> if (isDarkMode) DarkColorScheme.onPrimaryContainer else LightColorScheme.onPrimaryContainer
            background -> if (isDarkMode) DarkColorScheme.background else LightColorScheme.background
            surface -> if (isDarkMode) DarkColorScheme.surface else LightColorScheme.surface
            surface99 -> if (isDarkMode) DarkColorScheme.surface99 else LightColorScheme.surface99
            surface90 -> if (isDarkMode) DarkColorScheme.surface90 else LightColorScheme.surface90
            line -> if (isDarkMode) DarkColorScheme.line else LightColorScheme.line
            secondaryLine -> if (isDarkMode) DarkColorScheme.secondaryLine else LightColorScheme.secondaryLine
            onBackground0 -> if (isDarkMode) DarkColorScheme.onBackground0 else LightColorScheme.onBackground0
            onBackground40 -> if (isDarkMode) DarkColorScheme.onBackground40 else LightColorScheme.onBackground40
            onBackground60 -> if (isDarkMode) DarkColorScheme.onBackground60 else LightColorScheme.onBackground60
            onBackground70 -> if (isDarkMode) DarkColorScheme.onBackground70 else LightColorScheme.onBackground70
            onSurface0 -> if (isDarkMode) DarkColorScheme.onSurface0 else LightColorScheme.onSurface0
            onSurface40 -> if (isDarkMode) DarkColorScheme.onSurface40 else LightColorScheme.onSurface40
            onSurface60 -> if (isDarkMode) DarkColorScheme.onSurface60 else LightColorScheme.onSurface60
            onSurface70 -> if (isDarkMode) DarkColorScheme.onSurface70 else LightColorScheme.onSurface70
            secondarySurface -> if (isDarkMode) DarkColorScheme.secondarySurface else LightColorScheme.secondarySurface
            secondarySurface40 -> if (isDarkMode) DarkColorScheme.secondarySurface40 else LightColorScheme.secondarySurface40
            secondarySurface50 -> if (isDarkMode) DarkColorScheme.secondarySurface50 else LightColorScheme.secondarySurface50
            secondarySurface90 -> if (isDarkMode) DarkColorScheme.secondarySurface90 else LightColorScheme.secondarySurface90
            onSecondarySurface0 -> if (isDarkMode) DarkColorScheme.onSecondarySurface0 else LightColorScheme.onSecondarySurface0
            error -> if (isDarkMode) DarkColorScheme.error else LightColorScheme.error
            graphHigh -> if (isDarkMode) DarkColorScheme.graphHigh else LightColorScheme.graphHigh
            graphHigh40 -> if (isDarkMode) DarkColorScheme.graphHigh40 else LightColorScheme.graphHigh40
            graphHigh80 -> if (isDarkMode) DarkColorScheme.graphHigh80 else LightColorScheme.graphHigh80
            graphHigh90 -> if (isDarkMode) DarkColorScheme.graphHigh90 else LightColorScheme.graphHigh90
            graphCaution -> if (isDarkMode) DarkColorScheme.graphCaution else LightColorScheme.graphCaution
            graphCaution90 -> if (isDarkMode) DarkColorScheme.graphCaution90 else LightColorScheme.graphCaution90
            graphSafety -> if (isDarkMode) DarkColorScheme.graphSafety else LightColorScheme.graphSafety
            graphSafety10 -> if (isDarkMode) DarkColorScheme.graphSafety10 else LightColorScheme.graphSafety10
            graphSafety40 -> if (isDarkMode) DarkColorScheme.graphSafety40 else LightColorScheme.graphSafety40
            graphSafety90 -> if (isDarkMode) DarkColorScheme.graphSafety90 else LightColorScheme.graphSafety90
            graphSafety99 -> if (isDarkMode) DarkColorScheme.graphSafety99 else LightColorScheme.graphSafety99
            graphLow -> if (isDarkMode) DarkColorScheme.graphLow else LightColorScheme.graphLow
            graphLow40 -> if (isDarkMode) DarkColorScheme.graphLow40 else LightColorScheme.graphLow40
            graphLow80 -> if (isDarkMode) DarkColorScheme.graphLow80 else LightColorScheme.graphLow80
            graphLow90 -> if (isDarkMode) DarkColorScheme.graphLow90 else LightColorScheme.graphLow90
        }

    companion object {
        /**
         * Computed once, when the companion is initialised, in declaration order, so index 0 is
         * "primary". It lists exactly the strings that getColor can match.
         */
        val names: List<String> =
            DesignSystemColor.entries.map { it.name }

        /**
         * This is an extension on a nullable String, so it needs the companion in scope, as in
         * "graphLow".getColor(). Matching is exact and case-sensitive against entry names, so
         * "graphlow", null or any unlisted string falls back to defaultColor, which is onSurface40
         * unless one is given. Both the match and the fallback call color() with no argument, so
         * the result always comes from the dark scheme. The lookup scans entries linearly on each
         * call.
         */
        fun String?.getColor(defaultColor: DesignSystemColor = onSurface40): Color =
            DesignSystemColor.entries
                .find { it.name == this }
                ?.color()
                ?: defaultColor.color()
    }
}
