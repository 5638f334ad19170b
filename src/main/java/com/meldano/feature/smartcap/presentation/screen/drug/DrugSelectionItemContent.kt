/*
 * Supplies a lazy-list item body that shows the insulin-pen selection description, indented 16 dp
 * on each side in the body style and onSurface40 colour, then leaves a 24 dp gap below it.
 */
package com.meldano.feature.smartcap.presentation.screen.drug

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * Uses the Material Text, not the Material3 one, with its look set by VCTheme.
 */
val DrugSelectionItemContent: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.select_insulin_pen_desc),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.body,
    )

    Spacer(modifier = Modifier.height(24.dp))
}
