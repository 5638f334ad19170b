/*
 * Supplies a second lazy-list item whose body matches InsertUserInfoScreenItem.item, so both
 * render the same description text.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

/* item */
@Suppress("ktlint:standard:function-naming")
object InsertUserInfoScreenItem2
{
    // Changes to the text, padding or style here are not shared with item, so both must be edited
    // to keep them alike.
    val item2: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.default_user_data_setting_description),
            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.body
        )
    }
}
