/*
 * Adds a constant 24 dp vertical gap within a lazy list item.
 */
package com.meldano.feature.setting.presentation.screen.notification

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class GlucoseVariationRangeSpacer {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(24.dp))
    }
}
