/*
 * Returns a composable slot that draws a 4 dp badge in the theme's error color when showBadge is
 * true, and draws nothing when it is false.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

internal fun collapsingToolbarTabBadge(showBadge: Boolean): @Composable BoxScope.() -> Unit = {
    if (showBadge) Badge(
        modifier = Modifier.size(4.dp),
        containerColor = VCTheme.colors.error,
    )
}
