/*
 * Supplies a single 48dp spacer item, used as a vertical gap between groups in the settings lazy
 * list.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val settingScreenGapItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(48.dp))
}
