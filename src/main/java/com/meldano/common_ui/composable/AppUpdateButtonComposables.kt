/*
 * Holds one RowScope content lambda that shows the string resource R.string.update in the theme's
 * body style, for any slot expecting a row-scoped composable.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

internal object AppUpdateButtonComposables {
    val updateLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.update), style = VCTheme.typo.body)
    }
}
