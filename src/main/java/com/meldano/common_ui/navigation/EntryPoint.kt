/*
 * Names where a navigation came from, so that origin can be added to a route.
 */
package com.meldano.common_ui.navigation

enum class EntryPoint {
    AlarmCenter;

    /**
     * Appends with & when the route already has a ?, so "a?x=1" becomes
     * "a?x=1&entryPoint=AlarmCenter".
     */
    fun attachQueryParamToEntryPoint(route: String): String = if (route.contains("?")) {
        "$route&$entryPointArgs=$name"
    } else {
        "$route?$entryPointArgs=$name"
    }
}
