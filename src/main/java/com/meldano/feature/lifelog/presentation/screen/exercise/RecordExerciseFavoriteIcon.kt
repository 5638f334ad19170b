/*
 * Draws a bookmark icon tinted with the theme's onSurface40 colour and without a content
 * description, passing its clicks through singleClickable to the supplied navigation callback.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable

@Composable
internal fun RowScope.RecordExerciseFavoriteIcon(navigateToFavoriteFeeds: () -> Unit) {
    // As a RowScope extension, this can only be placed inside a Row.
    Icon(
        painter = painterResource(id = R.drawable.ic_24_bookmark),
        contentDescription = null,
        modifier = Modifier
            .singleClickable {
                navigateToFavoriteFeeds()
            },
        tint = VCTheme.colors.onSurface40
    )
}
