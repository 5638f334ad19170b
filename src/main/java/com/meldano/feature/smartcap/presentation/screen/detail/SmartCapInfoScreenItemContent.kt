/*
 * Supplies a lazy-list item body that only adds a 24 dp vertical gap, for any place that expects a
 * LazyItemScope content lambda.
 */
package com.meldano.feature.smartcap.presentation.screen.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val SmartCapInfoScreenItemContent: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(24.dp))
}
