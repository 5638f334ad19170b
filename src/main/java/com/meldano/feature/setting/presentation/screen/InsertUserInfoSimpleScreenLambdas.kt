/*
 * Defines one lazy-list item that shows the extra description text for the simple user-info
 * screen. The text is inset 16dp at the sides and 4dp from the top, and drawn in the muted
 * onSurface40 colour with the body style.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

val insertUserInfoSimpleDescriptionItem: @Composable LazyItemScope.() -> Unit = {

    Text(
        text = stringResource(id = R.string.default_user_data_setting_more_description),
        modifier = Modifier.padding(
            start = 16.dp,
            top = 4.dp,
            end = 16.dp
        ),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.body
    )
}
