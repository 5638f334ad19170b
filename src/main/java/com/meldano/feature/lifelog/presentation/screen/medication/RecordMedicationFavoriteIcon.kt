/*
 * Bookmark icon for a row that opens the favorite feeds when tapped, tinted with the theme's
 * dimmed onSurface color.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable

@Composable
internal fun RowScope.RecordMedicationFavoriteIcon(
    navigateToFavoriteFeeds: () -> Unit,
) {
    // The click lambda is remembered with navigateToFavoriteFeeds as its key, so the same instance
    // survives recompositions until that callback changes. The null contentDescription gives
    // accessibility services no label.
    Icon(
        painter = painterResource(R.drawable.ic_24_bookmark),
        contentDescription = null,
        modifier = Modifier
            .singleClickable(
                onClick = remember(navigateToFavoriteFeeds) { { navigateToFavoriteFeeds() } },
            ),
        tint = VCTheme.colors.onSurface40
    )
}
