/*
 * Immutable value holding an integer key, year, month and yearMonth string.
 */
package com.meldano.common_ui.composable

data class VCCalendarDate(
    val key: Int,
    val year: Int,
    val month: Int,
    val yearMonth: String,
)
