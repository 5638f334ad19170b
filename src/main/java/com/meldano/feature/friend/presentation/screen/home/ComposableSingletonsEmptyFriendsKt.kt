/*
 * Holds two fixed-height vertical Spacer composables, 21 dp and 32 dp. They are kept as
 * object-level lambdas, created once when the object initializes, so every caller shares the same
 * instances instead of building new ones on each recomposition.
 */
package com.meldano.feature.friend.presentation.screen.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsEmptyFriendsKt {
  internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
      903723042, false) @Composable { Spacer(Modifier.height(21.dp)) } as @Composable () -> Unit

  internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(
      786086273, false) @Composable { Spacer(Modifier.height(32.dp)) } as @Composable () -> Unit
}
