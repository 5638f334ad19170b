/*
 * Holds a composable lambda that shows a full-screen AnimatedToolbarLazyColumn with a back button,
 * the title "TITLE", a divider as the expanded top bar and an empty collapsed top bar.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.meldano.common_ui.design_system.widget.NavigationButton

internal object AnimatedToolbarLazyColumnLambda5 {
  val `content` : @Composable () -> Unit = @Composable f@{
    // The list state is remembered, so the scroll position survives recomposition.
    AnimatedToolbarLazyColumn(modifier = Modifier.fillMaxSize(), listState = rememberLazyListState(),
        navigationButton = NavigationButton.Back, title = "TITLE", collapsedTopBarContent = { },
        expandedTopBarContent = AnimatedToolbarLazyColumnLambda11.content, content =
        AnimatedToolbarLazyColumnLambda5Item.content)
  }
}
