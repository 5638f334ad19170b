/*
 * Defines four reusable Spacer item lambdas for lazy lists: two 8.dp horizontal gaps and two 91.dp
 * bottom spaces. Each is a LazyItemScope extension, so it can be passed where item content is
 * expected.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Horizontal gap items used inside lazy rows
internal val firstRowGapItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(8.dp))
}

/**
 * Has the same 8.dp width as firstRowGapItem, but changing one does not change the other.
 */
internal val secondRowGapItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(8.dp))
}

// Bottom space items used at the end of lazy columns
internal val firstListBottomSpaceItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(91.dp))
}

internal val secondListBottomSpaceItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(91.dp))
}
