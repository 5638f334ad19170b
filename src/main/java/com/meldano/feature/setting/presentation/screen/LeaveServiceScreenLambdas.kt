/*
 * Provides two lazy-list items for the leave-service screen: a caution line drawn in the theme's
 * error colour, and a bulleted list of warnings. Both items apply 16dp of horizontal padding and
 * fill the available width. Each item also carries its own vertical spacing, so the list only
 * needs to place the two in order.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.BulletTextList
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * The 24dp spacer above and the 8dp spacer below sit inside this item, so the gaps move with the
 * caution text wherever the item is placed.
 */
val leaveServiceCautionItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(24.dp))

    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        text = stringResource(R.string.leave_service_caution),
        style = VCTheme.typo.body,
        color = VCTheme.colors.error
    )

    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * The warnings appear in the order the resource ids are listed here. Adding or removing a warning
 * means editing this list.
 */
val leaveServiceWarningsItem: @Composable LazyItemScope.() -> Unit = {
    BulletTextList(
        modifier = Modifier
            .padding(top = 24.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        descriptions = listOf(
            R.string.leave_warning_1,
            R.string.leave_warning_2,
            R.string.leave_warning_3,
            R.string.leave_warning_4,
            R.string.leave_warning_5,
            R.string.leave_warning_6,
            R.string.leave_warning_7
        ),
        textStyle = VCTheme.typo.subhead,
        textColor = VCTheme.colors.onSurface0
    )
}
