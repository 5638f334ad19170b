/*
 * Defines one composable lambda that draws a column of two rows of fixed text labels in the
 * theme's onSurface0 colour and title1B style. The second row ends with a spaced next-arrow icon.
 */
package com.meldano.feature.friend.presentation.screen.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

object AcceptShareScreenSingletons {
    @JvmField
    val lambda1: @Composable (() -> Unit) =
        @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The three labels sit side by side with no spacer, so they render touching
                    // each other.
                    Text(
                        text = "한글",
                        color = VCTheme.colors.onSurface0,
                        style = VCTheme.typo.title1B,
                    )
                    Text(
                        text = "ENGLISH",
                        color = VCTheme.colors.onSurface0,
                        style = VCTheme.typo.title1B,
                    )
                    Text(
                        text = "영어and한글",
                        color = VCTheme.colors.onSurface0,
                        style = VCTheme.typo.title1B,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "한글",
                        color = VCTheme.colors.onSurface0,
                        style = VCTheme.typo.title1B,
                    )
                    // The 5 dp gap keeps the arrow icon from touching the label before it.
                    Spacer(modifier = Modifier.width(5.dp))
                    // A null contentDescription lets accessibility services treat the icon as
                    // decorative.
                    Icon(
                        painter = painterResource(R.drawable.ic_16_arr_next),
                        tint = VCTheme.colors.onSurface0,
                        contentDescription = null,
                    )
                }
            }
        }
}
