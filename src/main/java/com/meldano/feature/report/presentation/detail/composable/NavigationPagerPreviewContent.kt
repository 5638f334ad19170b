package com.meldano.feature.report.presentation.detail.composable

import androidx.compose.runtime.Composable

// Sample pager with a fixed date range and no-op navigation callbacks.
internal val navigationPagerPreviewContent: @Composable () -> Unit = @Composable {
    // Flags mark the sample as having a following range but no earlier one.
    NavigationPager(
        date = "10.11-10.18",
        hasNext = true,
        loadNextPage = {},
        hasPrev = false,
        loadPrevPage = {},
    )
}
