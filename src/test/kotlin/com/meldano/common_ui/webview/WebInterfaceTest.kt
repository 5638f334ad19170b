/*
 * Checks the javascript: URL text that WebInterface.createFunctionString builds from a function
 * name and its arguments.
 */
package com.meldano.common_ui.webview

import org.junit.Assert.assertEquals
import org.junit.Test

class WebInterfaceTest {
    @Test
    fun stringsAreQuotedAndOtherValuesPassedAsTheyAre() {
        assertEquals("javascript:setToken('abc', 3, true)", WebInterface.createFunctionString<Any>("setToken", "abc", 3, true))
        assertEquals("javascript:close()", WebInterface.createFunctionString<Any>("close"))
    }

    @Test
    fun aStringWithAnApostropheOrALineBreakStaysOneArgument() {
        // In the output, an apostrophe gets a backslash before it, a backslash is doubled, and a
        // line break becomes a backslash followed by n.
        assertEquals("javascript:share('it\\'s', 'a\\\\b', 'x\\ny')", WebInterface.createFunctionString<Any>("share", "it's", "a\\b", "x\ny"))
    }
}
