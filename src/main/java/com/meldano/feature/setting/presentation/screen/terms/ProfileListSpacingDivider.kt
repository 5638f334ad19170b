package com.meldano.feature.setting.presentation.screen.terms

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The gap between the toolbar and the terms list. */
@Composable
internal fun ProfileListSpacingDivider() {
    Spacer(modifier = Modifier.height(12.dp))
}
