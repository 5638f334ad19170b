/*
 * Holds one selector row's text, selection flag and divider flag.
 */
package com.meldano.feature.report.presentation.home.composable

data class SelectorItem(
    val title: String,
    val description: String = "",
    val isSelected: Boolean = false,
    val hasDivider: Boolean = true
)
