/*
 * Checks that getColor on a colour name string resolves through DesignSystemColor to its dark-mode
 * colour, and falls back to a default for other input.
 */
package com.meldano.common_ui.design_system.theme

import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.common_ui.design_system.theme.DesignSystemColor.Companion.getColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class DesignSystemColorTest {
    @Test
    fun colorNamesFromServerDataResolveToTheDarkPaletteWithAFallback() {
        assertEquals(DesignSystemColor.primary.color(isDarkMode = true), "primary".getColor())
        // Dark and light primary differ, so the first check really shows that the dark palette is
        // used.
        assertNotEquals(DesignSystemColor.primary.color(isDarkMode = true), DesignSystemColor.primary.color(isDarkMode = false))
        // Unknown, wrongly cased or missing names fall back to the default colour.
        assertEquals(DesignSystemColor.onSurface40.color(), "Primary".getColor())
        assertEquals(DesignSystemColor.error.color(), null.getColor(DesignSystemColor.error))
    }
}
