/*
 * Keeps the static pieces of a friend list as shared composable lambdas, created once when the
 * object initializes: a divider, vertical spacers for lazy-list items, and two lambdas that draw
 * nothing. None of them captures outside state, so the same instance can be passed on every
 * recomposition.
 */
package com.meldano.feature.friend.presentation.screen.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.HorizontalDivider

object ComposableSingletonsFriendListKt {
  /**
   * Takes no parameters and draws HorizontalDivider with its default arguments.
   */
  internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-2024453851,
      false) @Composable { HorizontalDivider() } as @Composable () -> Unit

  /**
   * The LazyItemScope receiver is needed only to fit a lazy item slot; it is ignored, so the
   * spacer looks the same in any item.
   */
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
      -198218563, false) @Composable { _: LazyItemScope -> Spacer(Modifier.height(16.dp)) } as @Composable LazyItemScope.() -> Unit

  internal val lambda_3: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
      256098319, false) @Composable { _: LazyItemScope -> Spacer(Modifier.height(16.dp)) } as @Composable LazyItemScope.() -> Unit

  internal val lambda_4: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
      -158000712, false) @Composable { _: LazyItemScope -> Spacer(Modifier.height(16.dp)) } as @Composable LazyItemScope.() -> Unit

  /**
   * Same shape as the 16 dp item spacers but 106 dp tall, which leaves a much larger gap.
   */
  internal val lambda_5: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
      1952291380, false) @Composable { _: LazyItemScope -> Spacer(Modifier.height(106.dp)) } as @Composable LazyItemScope.() -> Unit

  // Empty content
  internal val lambda_6: @Composable () -> Unit =
      composableLambdaInstance(-418388906, false) @Composable {
      } as @Composable () -> Unit

  // Empty content
  internal val lambda_7: @Composable () -> Unit =
      composableLambdaInstance(1187410127, false) @Composable {
      } as @Composable () -> Unit
}
