/*
 * Puts a fixed 24 dp vertical gap between items of a lazy list on the terms screen.
 */
package com.meldano.feature.setting.presentation.screen.terms

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun LazyItemScope.OptionalTermsSpacer() {
    // As a LazyItemScope extension, it can only be called inside a lazy list item's content.
    Spacer(modifier = Modifier.height(24.dp))
}
