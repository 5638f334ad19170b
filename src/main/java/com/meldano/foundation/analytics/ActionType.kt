/*
 * Action categories, each paired with the lowercase string sent with events.
 */
package com.meldano.foundation.analytics

enum class ActionType(val value: String) {
    CLICK("click"),
    PAGE_VIEW("pageview"),
    NOTI("noti"),
    SCAN("scan"),
    DEBUG("debug"),
    SESSION("session")
}
