/*
 * Provides a composable lambda with an empty body, so invoking it draws nothing.
 */
package com.meldano.feature.friend.presentation.composable.share

import androidx.compose.runtime.Composable

/**
 * Composable content that emits nothing.
 */
@Suppress("unused")
internal object SelectShareDataModalEmptyContent {
    val content: @Composable () -> Unit = {}
}
