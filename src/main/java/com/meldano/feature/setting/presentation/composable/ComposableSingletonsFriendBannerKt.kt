/*
 * Holds two lazy-item composable lambdas that each draw an empty Spacer.
 */
package com.meldano.feature.setting.presentation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsFriendBannerKt {
    /**
     * With a bare Modifier the Spacer has zero size, so this item shows nothing.
     */
    val lambda1: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier
        )
    }

    /**
     * Identical to lambda1.
     */
    val lambda2: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier
        )
    }
}
