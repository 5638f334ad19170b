/*
 * Offers three alignment choices for a stacked-bar segment label: start, center, end.
 */
package com.meldano.common_ui.composable.chart

enum class HorizontalStackedBarNameAlignment { Start, Center, End }
