package com.meldano.feature.report.presentation.detail.composable

import com.meldano.foundation.retrofit2.adapter.StyledString

/**
 * Holds a message box's title and its rows, each a pair of styled strings.
 */
data class KeyValueAnalysisMessageBoxState(
    val title: String,
    val messages: List<Pair<StyledString, StyledString>>,
)
