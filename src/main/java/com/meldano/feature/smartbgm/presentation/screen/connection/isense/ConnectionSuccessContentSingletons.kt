/*
 * Keeps two fixed composable lambdas: one draws ConnectionSuccessContent, and the other wraps it
 * in a LazyColumn.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection.isense

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object ConnectionSuccessContentSingletons {
  @JvmField
  val lambda1: @Composable LazyItemScope.() -> Unit = @Composable { ConnectionSuccessContent() }

  @JvmField
  val lambda2: @Composable () -> Unit = @Composable {
    LazyColumn {
      // lambda1 needs a LazyItemScope receiver, so it can only run inside an item block.
      item {
        lambda1()
      }
    }
  }
}
