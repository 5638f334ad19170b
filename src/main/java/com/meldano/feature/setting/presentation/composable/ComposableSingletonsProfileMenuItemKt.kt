/*
 * Shows a filled profile row and its fallback row.
 */
package com.meldano.feature.setting.presentation.composable

import androidx.compose.runtime.Composable

internal object ComposableSingletonsProfileMenuItemKt {
    /**
     * No image URL is passed, with a fixed name, account and 1600 points.
     */
    val lambda1: @Composable (() -> Unit) = {
        ProfileMenuItem(
            profileImageUrl = null,
            name = "안드로이드",
            account = "emailaddress@example.com",
            pastaPoint = 1600,
        )
    }

    val lambda2: @Composable (() -> Unit) = {
        ProfileFallbackItem()
    }
}
