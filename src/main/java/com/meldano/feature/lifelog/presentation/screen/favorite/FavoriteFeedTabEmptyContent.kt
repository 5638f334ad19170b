/*
 * Composable lambda that emits nothing, so it takes no layout space.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.runtime.Composable

internal val FavoriteFeedTabEmptyContent: @Composable () -> Unit = {}
