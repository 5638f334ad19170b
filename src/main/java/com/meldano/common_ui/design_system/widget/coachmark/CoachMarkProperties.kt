/*
 * Holds the dismiss flags for a coach mark; both default to true.
 */
package com.meldano.common_ui.design_system.widget.coachmark

data class CoachMarkProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
)
